/*
 * Covers the launcher screen. It asks for storage, copies the bundled files into external storage
 * once access is granted, and shows a button for each sector whose workbook is present. It also
 * shows an error panel when no workbook is found, opens each sector's panel, and opens the help
 * PDF and the about screen.
 */
package com.velvodex.dashboard;

import static com.velvodex.dashboard.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InicioSectoresTest {

	/** The app's start: the launcher asks for storage, the user grants it, the sectors appear. */
	@Test
	public void primerArranqueCopiaLosArchivosYMuestraLosSectores() {
		InicioSectores inicio = Robolectric.buildActivity(InicioSectores.class).setup().get();
		// Setting up the activity is enough to make it request permissions, with request code 101.
		ShadowActivity.PermissionsRequest pedido = shadowOf(inicio).getLastRequestedPermission();
		assertEquals(101, pedido.requestCode);
		// Nothing is copied before the answer arrives.
		assertFalse(almacenamiento("Dashboard").exists());

		// The grant is applied to the application first, so storage checks made from the callback
		// see it.
		permitirAlmacenamiento();
		inicio.onRequestPermissionsResult(101, pedido.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

		// Every bundled workbook, image and PDF is expected to be copied with content.
		for (String archivo : new String[] {"Dashboard/DisponiblesElectro.xls", "Dashboard/DisponiblesBazar.xls",
				"Dashboard/Destacados/carre.jpg", "Dashboard/Folletos/folleto.pdf", "Dashboard/Ayuda.pdf"})
			assertTrue(archivo, almacenamiento(archivo).length() > 0);
		assertEquals(View.VISIBLE, inicio.findViewById(R.id.ImageViewBotonElectro).getVisibility());
		assertEquals(View.VISIBLE, inicio.findViewById(R.id.ImageViewBotonBazar).getVisibility());
		// There is no Almacen workbook bundled, so its button stays hidden.
		assertEquals(View.GONE, inicio.findViewById(R.id.ImageViewBotonAlmacen).getVisibility());
		assertEquals(View.GONE, inicio.findViewById(R.id.linearLayoutErrores).getVisibility());
	}

	@Test
	public void unPermisoDenegadoNoCargaNada() {
		InicioSectores inicio = Robolectric.buildActivity(InicioSectores.class).setup().get();
		inicio.onRequestPermissionsResult(101, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		// A denied answer leaves storage untouched.
		assertFalse(almacenamiento("Dashboard").exists());
	}

	@Test
	public void cadaBotonAbreElPanelDeSuSector() throws Exception {
		// The first launch copies the bundled files. The Almacen workbook is then added, and a
		// second launch shows all three buttons.
		iniciar();
		escribirLibro(almacenamiento("Dashboard/DisponiblesAlmacen.xls"), new String[][] {{"EAN"}});
		InicioSectores inicio = iniciar();
		for (String sector : new String[] {"Almacen", "Bazar", "Electro"}) {
			inicio.findViewById(botonSector(sector)).performClick();
			Intent intent = shadowOf(inicio).getNextStartedActivity();
			assertEquals(PanelHerramientas.class.getName(), intent.getComponent().getClassName());
			// The panel learns its sector only from the "Sector" extra.
			assertEquals(sector, intent.getStringExtra("Sector"));
		}
	}

	@Test
	public void sinBasesDeDatosMuestraElError() {
		iniciar();
		// Both bundled workbooks are removed after the first launch copies them, so the next
		// launch finds none.
		assertTrue(almacenamiento("Dashboard/DisponiblesElectro.xls").delete());
		assertTrue(almacenamiento("Dashboard/DisponiblesBazar.xls").delete());

		InicioSectores inicio = iniciar();
		assertEquals(View.VISIBLE, inicio.findViewById(R.id.linearLayoutErrores).getVisibility());
		assertEquals(View.VISIBLE, inicio.findViewById(R.id.textViewErrorBD).getVisibility());
		assertEquals(View.GONE, inicio.findViewById(R.id.LinearLayoutBD).getVisibility());
	}

	@Test
	public void ayudaAbreElPdfYLoReponeSiFalta() {
		InicioSectores inicio = iniciar();
		// Deleting the PDF checks that the help button copies it again before asking for a viewer.
		assertTrue(almacenamiento("Dashboard/Ayuda.pdf").delete());
		inicio.findViewById(R.id.ImageViewBotonAyuda).performClick();

		Intent intent = shadowOf(inicio).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		assertEquals(Uri.fromFile(almacenamiento("Dashboard/Ayuda.pdf")), intent.getData());
		assertTrue(almacenamiento("Dashboard/Ayuda.pdf").length() > 0);

		// With no PDF viewer installed the click is ignored.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		inicio.findViewById(R.id.ImageViewBotonAyuda).performClick();
		assertFalse(inicio.isFinishing());
	}

	@Test
	public void acercaDeSeAbreYContinuarLaCierra() {
		// The about screen is opened from the launcher and closed with its continue button.
		Acerca_De acerca = pulsar(iniciar(), R.id.imageViewBotonAcercaDe, Acerca_De.class);
		acerca.findViewById(R.id.buttonContinuar).performClick();
		assertTrue(acerca.isFinishing());
	}
}
