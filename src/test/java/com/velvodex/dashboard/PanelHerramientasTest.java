/*
 * Checks the sector panel and the product summary it opens. It covers the base's validity label,
 * the buttons each sector shows, EANs typed in the popup or read by an installed barcode scanner,
 * and invalid or cancelled input. It also checks the extras passed to financing, the summary's web
 * actions, and the panel's buttons that open screens, PDFs and the finance app.
 */
package com.velvodex.dashboard;

import static com.velvodex.dashboard.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PanelHerramientasTest {

	/**
	 * The header of an Almacen workbook, with 23 cells. The panel shows the last cell as the
	 * base's validity.
	 */
	static final String[] CABECERA_ALMACEN = {"EAN", "DESCRIPCION", "S31", "P31", "PRECIO", "EDC", "S57", "P57", "MIN",
			"VTAMEDIA", "COSTO", "MARGEN", "SUBTIPO", "PVPRET", "", "", "PVP1", "FPVP1", "PVP2", "FPVP2", "PVP3", "FPVP3", "11/30/26"};

	static PanelHerramientas panelAlmacen() throws Exception {
		// The product row carries the Almacen-only columns MIN, VTAMEDIA, COSTO, MARGEN, SUBTIPO
		// and PVPRET, which the summary shows.
		escribirLibro(almacenamiento("Dashboard/DisponiblesAlmacen.xls"), new String[][] {CABECERA_ALMACEN,
				{"7790003000019", "YERBA MATE 1 KG", "40", "10", "25", "0", "0", "0", "12", "30", "18", "28", "ALM", "24",
						"", "", "24", "Contado", "", "", "", ""}});
		return panel("Almacen");
	}

	@Test
	public void cadaSectorAbreSuPanelConLaFechaDeSuBase() throws Exception {
		PanelHerramientas electro = panel("Electro");
		assertNotNull(electro.findViewById(R.id.ImageButtonDestacados));
		assertEquals("Vigencia BD: 12/01/26", texto(electro, R.id.textViewBD));

		PanelHerramientas bazar = panel("Bazar");
		// Only Electro's layout has the Destacados button.
		assertNull(bazar.findViewById(R.id.ImageButtonDestacados));
		assertEquals("Vigencia BD: 12/01/26", texto(bazar, R.id.textViewBD));

		PanelHerramientas almacen = panelAlmacen();
		assertNull(almacen.findViewById(R.id.ImageButtonDestacados));
		assertEquals("Vigencia BD: 11/30/26", texto(almacen, R.id.textViewBD));
	}

	@Test
	public void elEanTipeadoAbreElResumenConLosDatosDelSector() throws Exception {
		ResumenProducto electro = tipear(panel("Electro"), "7790001000011");
		assertEquals("7790001000011", texto(electro, R.id.TextViewEanResumen));
		assertEquals("SMART TV LED 50 PULGADAS", texto(electro, R.id.textViewDescripcion));
		// The summary prefixes the price with "$", and every guarantee price too.
		assertEquals("$1000", texto(electro, R.id.TextViewPrecio));
		assertEquals("4", texto(electro, R.id.TextViewStock57));
		assertEquals("3", texto(electro, R.id.TextViewEdc));
		assertEquals("$100", texto(electro, R.id.TextViewG24M));
		assertEquals("$90", texto(electro, R.id.TextViewRobo12M));
		assertEquals("$160", texto(electro, R.id.TextViewReemplazo36M));
		assertEquals("$980", texto(electro, R.id.TextViewPvp2));
		assertEquals("3 Cuotas", texto(electro, R.id.TextViewFpvp2));
		// With no control digit typed, the summary shows "-".
		assertEquals("-", texto(electro, R.id.TextViewControl));

		ResumenProducto bazar = tipear(panel("Bazar"), "7790002000010");
		assertEquals("SARTEN ANTIADHERENTE 24 CM", texto(bazar, R.id.textViewDescripcion));
		assertEquals("10", texto(bazar, R.id.TextViewStock31));
		assertEquals("2", texto(bazar, R.id.TextViewPendientes57));

		ResumenProducto almacen = tipear(panelAlmacen(), "7790003000019");
		assertEquals("YERBA MATE 1 KG", texto(almacen, R.id.textViewDescripcion));
		assertEquals("12", texto(almacen, R.id.TextViewMin));
		assertEquals("30", texto(almacen, R.id.TextViewVtaMedia));
		assertEquals("18", texto(almacen, R.id.TextViewCosto));
		assertEquals("28", texto(almacen, R.id.TextViewMargen));
		assertEquals("ALM", texto(almacen, R.id.TextViewSubtipo));
		assertEquals("24", texto(almacen, R.id.TextViewPvpRet));
	}

	@Test
	public void unCodigoInvalidoOCanceladoNoBuscaNada() {
		PanelHerramientas panel = panel("Electro");
		// A code with a letter, or a lone dot, starts no summary and shows the toast instead.
		assertNull(tipear(panel, "77A9"));
		assertEquals("Codigo Invalido :(", ShadowToast.getTextOfLatestToast());
		// The toast is reset so the second check sees a new toast and not the first one.
		ShadowToast.reset();
		assertNull(tipear(panel, "."));
		assertEquals("Codigo Invalido :(", ShadowToast.getTextOfLatestToast());

		PopupBusquedaEan popup = pulsar(panel, R.id.ImageButtonTipearEan, PopupBusquedaEan.class);
		popup.findViewById(R.id.buttonCancelar).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(popup).getResultCode());
		// The cancelled result is handed back to the panel, which must start nothing.
		shadowOf(panel).receiveResult(popup.getIntent(), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(panel).getNextStartedActivity());
	}

	@Test
	public void unCodigoQueNoEstaMuestraGuiones() {
		ResumenProducto resumen = tipear(panel("Bazar"), "0000123");
		// The leading zeros are dropped from the EAN shown. A code not in the workbook shows "-"
		// in its fields.
		assertEquals("123", texto(resumen, R.id.TextViewEanResumen));
		assertEquals("-", texto(resumen, R.id.textViewDescripcion));
	}

	@Test
	public void elEscanerSeparaElControlDelEan() throws Exception {
		// The scan button starts the scanner only when an app answers its action.
		instalarApp("com.google.zxing.client.android", "com.google.zxing.client.android.SCAN", Intent.CATEGORY_DEFAULT);
		PanelHerramientas panel = panel("Electro");
		panel.findViewById(R.id.imageButtonScanEan).performClick();
		Intent escaneo = shadowOf(panel).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", escaneo.getAction());

		shadowOf(panel).receiveResult(escaneo, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "7790001000028.7").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
		Intent intent = shadowOf(panel).getNextStartedActivity();
		ResumenProducto resumen = Robolectric.buildActivity(ResumenProducto.class, intent).setup().get();
		assertEquals("TV LED 32 PULGADAS", texto(resumen, R.id.textViewDescripcion));
		assertEquals("7", texto(resumen, R.id.TextViewControl));

		resumen = tipear(panel, "7790001000011.");
		assertEquals("SMART TV LED 50 PULGADAS", texto(resumen, R.id.textViewDescripcion));
		// A trailing dot gives an empty control digit, not "-".
		assertEquals("", texto(resumen, R.id.TextViewControl));
	}

	@Test
	public void lasAccionesDelResumen() {
		ResumenProducto resumen = tipear(panel("Electro"), "7790001000011");

		FinanciacionProducto financiacion = pulsar(resumen, R.id.buttonFinanciacionProducto, FinanciacionProducto.class);
		Intent intent = financiacion.getIntent();
		assertEquals("Electro", intent.getStringExtra("Sector"));
		assertEquals("1000", intent.getStringExtra("Precio"));
		// The summary passes the sector, the price and each guarantee price as extras.
		assertEquals("250", intent.getStringExtra("G60M"));

		resumen.findViewById(R.id.buttonFichaTecnica).performClick();
		intent = shadowOf(resumen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The spec sheet opens a web page queried by the EAN.
		assertTrue(intent.getDataString().endsWith("?q=7790001000011"));

		resumen.findViewById(R.id.buttonDatosWeb).performClick();
		intent = shadowOf(resumen).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
		// The web search uses the description.
		assertEquals("SMART TV LED 50 PULGADAS", intent.getStringExtra(SearchManager.QUERY));

		resumen.findViewById(R.id.buttonVolver).performClick();
		assertTrue(resumen.isFinishing());
	}

	@Test
	public void losBotonesDelPanelAbrenSusPantallas() throws Exception {
		PanelHerramientas panel = panel("Electro");
		// The list screen also receives the sector as an extra.
		assertEquals("Electro", pulsar(panel, R.id.ImageButtonListado, ListadoProductosElectro.class)
				.getIntent().getStringExtra("Sector"));
		pulsar(panel, R.id.textViewDerechos, Acerca_De.class);
		// Both the rights text and the validity label open the about screen.
		pulsar(panel, R.id.textViewBD, Acerca_De.class);
		pulsar(panel, R.id.ImageButtonDestacados, Destacados.class);
		pulsar(panel, R.id.ImageButtonCatalogos, Folletos.class);
		pulsar(panel, R.id.ImageButtonCapacitacion, Capacitacion.class);

		panel.findViewById(R.id.ImageButtonService).performClick();
		Intent intent = shadowOf(panel).getNextStartedActivity();
		assertEquals("application/pdf", intent.getType());
		// The service button opens a PDF from the Dashboard folder.
		assertEquals(Uri.fromFile(almacenamiento("Dashboard/Service.pdf")), intent.getData());

		// The finance app is started only when it is installed.
		panel.findViewById(R.id.ImageButtonCalculadora).performClick();
		// Before the finance app is installed, the calculator button starts nothing.
		assertNull(shadowOf(panel).getNextStartedActivity());
		instalarFinanzas();
		panel.findViewById(R.id.ImageButtonCalculadora).performClick();
		assertEquals("com.velvodex.dashboardfinanzas", shadowOf(panel).getNextStartedActivity().getComponent().getPackageName());

		panel.findViewById(R.id.ImageButtonInicio).performClick();
		// The home button closes the panel, returning to the launcher.
		assertTrue(panel.isFinishing());
	}
}
