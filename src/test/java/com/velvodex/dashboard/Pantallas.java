package com.velvodex.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Opens the app's screens the way the app itself does: from the launcher, through the intents each
 * screen starts.
 */
class Pantallas {

	static File almacenamiento(String ruta) {
		// All paths in these tests are relative to the external storage root.
		return new File(Environment.getExternalStorageDirectory(), ruta);
	}

	static void permitirAlmacenamiento() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static InicioSectores iniciar() {
		permitirAlmacenamiento();
		// The permissions are granted before the build, so the first start copies the bundled
		// files without a permission prompt.
		return Robolectric.buildActivity(InicioSectores.class).setup().get();
	}

	/** Builds the screen that the given one started last, checking that it is of the given class. */
	static <T extends Activity> T abrir(Activity desde, Class<T> clase) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// taken only once.
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	static <T extends Activity> T pulsar(Activity desde, int id, Class<T> clase) {
		desde.findViewById(id).performClick();
		return abrir(desde, clase);
	}

	static int botonSector(String sector) {
		// Any sector other than Electro or Bazar maps to the Almacen button.
		return sector.equals("Electro") ? R.id.ImageViewBotonElectro
				: sector.equals("Bazar") ? R.id.ImageViewBotonBazar : R.id.ImageViewBotonAlmacen;
	}

	static PanelHerramientas panel(String sector) {
		return pulsar(iniciar(), botonSector(sector), PanelHerramientas.class);
	}

	/** Installs another app whose activity answers the given action and category. */
	static void instalarApp(String paquete, String accion, String categoria) throws Exception {
		ComponentName actividad = new ComponentName(paquete, paquete + ".Inicio");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// The activity is registered before its filter is added to it.
		pm.addActivityIfNotPresent(actividad);
		IntentFilter filtro = new IntentFilter(accion);
		filtro.addCategory(categoria);
		pm.addIntentFilterForActivity(actividad, filtro);
	}

	static void instalarFinanzas() throws Exception {
		instalarApp("com.velvodex.dashboardfinanzas", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	}

	/** Types the code in the popup, hands its result back to the panel, returns the summary opened or null. */
	static ResumenProducto tipear(PanelHerramientas panel, String codigo) {
		PopupBusquedaEan popup = pulsar(panel, R.id.ImageButtonTipearEan, PopupBusquedaEan.class);
		((EditText) popup.findViewById(R.id.editTextEanABuscar)).setText(codigo);
		popup.findViewById(R.id.buttonContinuar).performClick();
		assertTrue(popup.isFinishing());
		// Robolectric does not deliver activity results by itself, so the popup's result is handed
		// back here.
		shadowOf(panel).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(),
				shadowOf(popup).getResultIntent());
		Intent intent = shadowOf(panel).getNextStartedActivity();
		// The result is null when the code was rejected and no summary was started.
		return intent == null ? null : Robolectric.buildActivity(ResumenProducto.class, intent).setup().get();
	}

	static String texto(Activity pantalla, int id) {
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}

	static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Writes a workbook of text cells, one sheet per array of rows. */
	static void escribirLibro(File archivo, String[][]... hojas) throws Exception {
		// The parent folders are created here because jxl does not create them.
		archivo.getParentFile().mkdirs();
		WritableWorkbook libro = Workbook.createWorkbook(archivo);
		for (int h = 0; h < hojas.length; h++) {
			// Sheets keep the order of the arrays given, which the readers rely on, as the BDT.dat
			// test shows.
			WritableSheet hoja = libro.createSheet("Hoja" + h, h);
			for (int f = 0; f < hojas[h].length; f++)
				for (int c = 0; c < hojas[h][f].length; c++)
					hoja.addCell(new Label(c, f, hojas[h][f][c]));
		}
		// Nothing is on disk until write. close then releases the file.
		libro.write();
		libro.close();
	}
}
