/*
 * Checks the screens that show files from external storage. Destacados shows a gallery of images
 * and loads the chosen one into the big view. Folletos and Capacitacion list their PDFs and open
 * the chosen one in a PDF viewer. When a screen's folder exists but is a plain file, each screen
 * shows no entries.
 */
package com.velvodex.dashboard;

import static com.velvodex.dashboard.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MaterialesTest {

	/** Taps the row of the list and checks that it asks a PDF viewer for the file. */
	static void abreElPdf(Activity pantalla, LinearLayout lista, int fila, File pdf) {
		// Row 0 of the list is another child, so the PDF rows start at index 1.
		TextView renglon = (TextView) ((LinearLayout) lista.getChildAt(fila)).getChildAt(0);
		assertEquals(pdf.getName(), renglon.getText().toString());
		renglon.performClick();
		Intent intent = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		// The viewer gets a file URI of the PDF itself, typed as PDF.
		assertEquals(Uri.fromFile(pdf), intent.getData());
	}

	@Test
	public void destacadosMuestraLaImagenElegida() {
		Destacados destacados = pulsar(panel("Electro"), R.id.ImageButtonDestacados, Destacados.class);
		// The main looper is idled so work posted while opening the screen has run before the
		// gallery is counted.
		esperar();
		Gallery galeria = (Gallery) destacados.findViewById(R.id.galleryDestacados);
		assertEquals(1, galeria.getCount());
		// Gallery items are the images' absolute paths.
		assertEquals(almacenamiento("Dashboard/Destacados/carre.jpg").getAbsolutePath(), galeria.getItemAtPosition(0));

		ImageView imagen = (ImageView) destacados.findViewById(R.id.imageViewDestacados);
		// The big view holds no bitmap until an image is picked.
		assertFalse(imagen.getDrawable() instanceof BitmapDrawable);
		galeria.performItemClick(galeria.getChildAt(0), 0, 0);
		assertTrue(imagen.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void folletosListaLosPdfYAbreElElegido() {
		Folletos folletos = pulsar(panel("Electro"), R.id.ImageButtonCatalogos, Folletos.class);
		LinearLayout lista = (LinearLayout) folletos.findViewById(R.id.LinearLayoutFolletos);
		assertEquals(2, lista.getChildCount());
		abreElPdf(folletos, lista, 1, almacenamiento("Dashboard/Folletos/folleto.pdf"));
	}

	/** Puts a file where the screen's folder goes, so the folder exists but can't be listed. */
	static void carpetaQueNoSeLista(String ruta) throws Exception {
		File carpeta = almacenamiento(ruta);
		// The folder is emptied first, because File.delete fails on a directory with files in it.
		for (File archivo : carpeta.listFiles())
			archivo.delete();
		carpeta.delete();
		// createNewFile returns true only if nothing is at the path, which shows the folder is
		// gone.
		assertTrue(carpeta.createNewFile());
	}

	@Test
	public void unaCarpetaQueNoSeListaNoMuestraNada() throws Exception {
		// The panel is opened first, because opening it runs the launcher, which copies the
		// bundled folders.
		PanelHerramientas panel = panel("Electro");
		carpetaQueNoSeLista("Dashboard/Destacados");
		carpetaQueNoSeLista("Dashboard/Folletos");
		// The Capacitacion folder is not copied by the launcher, so a plain file can be put in its
		// place directly.
		assertTrue(almacenamiento("Dashboard/Capacitacion").createNewFile());

		Destacados destacados = pulsar(panel, R.id.ImageButtonDestacados, Destacados.class);
		assertEquals(0, ((Gallery) destacados.findViewById(R.id.galleryDestacados)).getCount());
		Folletos folletos = pulsar(panel, R.id.ImageButtonCatalogos, Folletos.class);
		// One child means only the first row, with no PDF entries.
		assertEquals(1, ((LinearLayout) folletos.findViewById(R.id.LinearLayoutFolletos)).getChildCount());
		Capacitacion capacitacion = pulsar(panel, R.id.ImageButtonCapacitacion, Capacitacion.class);
		assertEquals(1, ((LinearLayout) capacitacion.findViewById(R.id.LinearLayoutCapacitacion)).getChildCount());
	}

	@Test
	public void capacitacionListaSoloLosPdfDeSuCarpeta() throws Exception {
		PanelHerramientas panel = panel("Bazar");
		// Capacitacion has no files here, so only the first row is shown.
		Capacitacion vacia = pulsar(panel, R.id.ImageButtonCapacitacion, Capacitacion.class);
		assertEquals(1, ((LinearLayout) vacia.findViewById(R.id.LinearLayoutCapacitacion)).getChildCount());

		File curso = almacenamiento("Dashboard/Capacitacion/curso.pdf");
		curso.getParentFile().mkdirs();
		assertTrue(curso.createNewFile());
		// A text file in the same folder is expected to be left out of the list.
		assertTrue(almacenamiento("Dashboard/Capacitacion/notas.txt").createNewFile());
		Capacitacion capacitacion = pulsar(panel, R.id.ImageButtonCapacitacion, Capacitacion.class);
		LinearLayout lista = (LinearLayout) capacitacion.findViewById(R.id.LinearLayoutCapacitacion);
		assertEquals(2, lista.getChildCount());
		abreElPdf(capacitacion, lista, 1, curso);
	}
}
