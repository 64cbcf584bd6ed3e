/*
 * Drives the financing screen through the real path: launcher, sector panel, typed EAN, summary,
 * financing button. It checks the plans offered, the instalment and total arithmetic for each
 * card, plan, discount and guarantee, and the cash case. It also covers a downloaded rates file
 * taking over the bundled one, the query file written for the finance app, and the card-limit
 * table on the Disponibles screen. The product used costs 1000, with guarantees of 100 (24 months)
 * and 90 (theft, 12 months) in the bundled data.
 */
package com.velvodex.dashboard;

import static com.velvodex.dashboard.Pantallas.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FinanciacionProductoTest {

	/** The financing screen of a product, opened from its summary. */
	static FinanciacionProducto financiacion(String sector, String ean) {
		// Opens the sector's panel, types the EAN in the popup and presses the summary's financing
		// button. Each call starts a new launch of the app.
		return pulsar(tipear(panel(sector), ean), R.id.buttonFinanciacionProducto, FinanciacionProducto.class);
	}

	/**
	 * Spinner selection callbacks arrive through the main looper, so it is idled before any result
	 * is read.
	 */
	static void elegir(FinanciacionProducto pantalla, int spinner, int posicion) {
		((Spinner) pantalla.findViewById(spinner)).setSelection(posicion);
		esperar();
	}

	/**
	 * Picks the discount kind at the given spinner position, types the amount and applies it. The
	 * tests read the result straight after the click, without idling the looper.
	 */
	static void descontar(FinanciacionProducto pantalla, int posicion, String monto) {
		((Spinner) pantalla.findViewById(R.id.spinnerDto)).setSelection(posicion);
		((EditText) pantalla.findViewById(R.id.editTextMontoDescuento)).setText(monto);
		pantalla.findViewById(R.id.ButtonDto).performClick();
	}

	/**
	 * Cells are read by position, so row 0 is the table's header row.
	 */
	static String celda(TableLayout tabla, int fila, int columna) {
		return ((TextView) ((TableRow) tabla.getChildAt(fila)).getChildAt(columna)).getText().toString();
	}

	@Test
	public void seAbreConLosPlanesYElProducto() {
		FinanciacionProducto electro = financiacion("Electro", "7790001000011");
		Spinner planes = (Spinner) electro.findViewById(R.id.spinnerCuotas);
		// Thirteen plans come from the bundled rates workbook.
		assertEquals(13, planes.getCount());
		assertEquals("12 Cuotas", planes.getSelectedItem());
		assertEquals("7790001000011", texto(electro, R.id.textViewEanProductoFinanciacion));
		assertEquals("SMART TV LED 50 PULGADAS", texto(electro, R.id.textViewDescripcion2));
		assertEquals("$ 1000", texto(electro, R.id.TextViewPrecio2));
		// The 24-month guarantee row is shown for Electro. Bazar hides it and the replacement row.
		assertEquals(View.VISIBLE, electro.findViewById(R.id.tableRowG24M).getVisibility());

		FinanciacionProducto bazar = financiacion("Bazar", "7790002000010");
		assertEquals(View.GONE, bazar.findViewById(R.id.tableRowG24M).getVisibility());
		assertEquals(View.GONE, bazar.findViewById(R.id.tableRowReemplazo36M).getVisibility());
	}

	@Test
	public void calculaCuotasConTarjetaPlanYDescuento() {
		FinanciacionProducto pantalla = financiacion("Electro", "7790001000011");
		// BSF, 12 Cuotas: coefficient "12,5" in the bundled workbook.
		assertEquals("93.75", texto(pantalla, R.id.TextViewCuotasProducto));
		assertEquals("1125.00", texto(pantalla, R.id.TextViewTotalPrecioProducto));

		// Visa, 12 Cuotas: coefficient 20.
		elegir(pantalla, R.id.spinnerTarjetas, 1);
		// With coefficient 20: 1000 × 1.20 = 1200, and 1200 / 12 = 100.
		assertEquals("100.00", texto(pantalla, R.id.TextViewCuotasProducto));
		assertEquals("1200.00", texto(pantalla, R.id.TextViewTotalPrecioProducto));
		// The guarantee of 100 gets the same coefficient: 100 × 1.20 / 12 = 10 per instalment.
		// Added to the product, that is 110, and 110 × 12 = 1320.
		assertEquals("10.00", texto(pantalla, R.id.TextViewCuotasGarantia24));
		assertEquals("110.00", texto(pantalla, R.id.TextViewTotalCuotasConGarantia24));
		assertEquals("1320.00", texto(pantalla, R.id.TextViewTotalPrecioConGarantia24));

		// Visa, 6 Cuotas: coefficient 11.
		elegir(pantalla, R.id.spinnerCuotas, 5);
		// 1000 × 1.11 = 1110, and 1110 / 6 = 185.
		assertEquals("185.00", texto(pantalla, R.id.TextViewCuotasProducto));

		// 10% and 50 off before the coefficient.
		elegir(pantalla, R.id.spinnerCuotas, 10);
		// Position 2 takes 10% and then a fixed 50: 1000 × 0.9 − 50 = 850. Subtracting 50 first
		// would give 855 instead.
		descontar(pantalla, 2, "50");
		assertEquals("850", texto(pantalla, R.id.TextViewPrecioProducto));
		// 850 × 1.20 = 1020, and 1020 / 12 = 85.
		assertEquals("85.00", texto(pantalla, R.id.TextViewCuotasProducto));
		assertEquals("1020.00", texto(pantalla, R.id.TextViewTotalPrecioProducto));

		// Cash: no card, no plan, no instalments.
		elegir(pantalla, R.id.spinnerFinanciacion, 1);
		assertEquals(View.GONE, pantalla.findViewById(R.id.LinearLayoutCuotas).getVisibility());
		assertEquals(View.GONE, pantalla.findViewById(R.id.LinearLayoutTarjetas).getVisibility());
		assertEquals("-", texto(pantalla, R.id.TextViewCuotasProducto));
		assertEquals("-", texto(pantalla, R.id.TextViewCuotasGarantia24));
		assertEquals("850.00", texto(pantalla, R.id.TextViewTotalPrecioProducto));
		// Cash totals have no coefficient: 850 plus the guarantee of 100 gives 950.
		assertEquals("950.00", texto(pantalla, R.id.TextViewTotalPrecioConGarantia24));
	}

	@Test
	public void lasGarantiasSinInteresYUnMontoQueNoEsNumero() {
		FinanciacionProducto pantalla = financiacion("Electro", "7790001000011");
		elegir(pantalla, R.id.spinnerTarjetas, 1);
		((ToggleButton) pantalla.findViewById(R.id.toggleButtonGE)).setChecked(true);
		// With the toggle on, the guarantee gets no interest: 100 / 12 = 8.33. The product's
		// instalment keeps its coefficient at 100.00, so the total is 100 + 8.33 = 108.33 per
		// instalment and 1200 + 100 = 1300 overall.
		assertEquals("8.33", texto(pantalla, R.id.TextViewCuotasGarantia24));
		assertEquals("108.33", texto(pantalla, R.id.TextViewTotalCuotasConGarantia24));
		assertEquals("1300.00", texto(pantalla, R.id.TextViewTotalPrecioConGarantia24));
		assertEquals("100.00", texto(pantalla, R.id.TextViewCuotasProducto));

		// The amount holds the letter O, so it is not a number, and the price stays at 1000.
		descontar(pantalla, 0, "5O");
		assertEquals("1000", texto(pantalla, R.id.TextViewPrecioProducto));
	}

	@Test
	public void unProductoSinPrecioMuestraGuionesEnSusTotales() throws Exception {
		// Overwrites the bundled Electro workbook with one product whose PRECIO column is empty.
		escribirLibro(almacenamiento("Dashboard/DisponiblesElectro.xls"), new String[][] {PanelHerramientasTest.CABECERA_ALMACEN,
				{"7790009000015", "HELADERA SIN PRECIO", "1", "0", "", "0", "0", "0", "100", "120"}});
		FinanciacionProducto pantalla = financiacion("Electro", "7790009000015");
		assertEquals("-", texto(pantalla, R.id.TextViewTotalCuotasConGarantia36));
		assertEquals("-", texto(pantalla, R.id.TextViewTotalPrecioConGarantia24));

		Disponibles disponibles = pulsar(pantalla, R.id.buttonAvanzado, Disponibles.class);
		// The Disponibles screen opened from this product also shows "-" for its amount.
		assertEquals("-", texto(disponibles, R.id.editTextMontoProducto));
	}

	@Test
	public void laBaseDescargadaTienePrioridadYUnPlanQueLaTarjetaNoTieneNoSumaInteres() throws Exception {
		// Cards with this one-cell sheet list no plans.
		String[][] sinPlanes = {{"Tarjeta", "BSF"}};
		String[][] visa = {{"Tarjeta", "Visa"}, {"Vigencia", "12/31/26"}, {"Archivo", "-"}, {"12 Cuotas", "1", "1", "1", "50"}};
		String[][] planes = {{}, {"Vigencia", "12/31/26"}, {"Aviso", "-"}, {"Detalle", "-"}, {},
				{"1 Cuota", "1"}, {"2 Cuotas", "2"}, {"3 Cuotas", "3"}, {"4 Cuotas", "4"}, {"5 Cuotas", "5"}, {"6 Cuotas", "6"},
				{"7 Cuotas", "7"}, {"8 Cuotas", "8"}, {"9 Cuotas", "9"}, {"10 Cuotas", "10"}, {"12 Cuotas", "12"}};
		// Writes a downloaded rates file into the finance app's folder: Visa on the first sheet,
		// five sheets without plans, and the plan list last.
		escribirLibro(almacenamiento("Android/data/com.velvodex.dashboardfinanzas/BDT.dat"),
				visa, sinPlanes, sinPlanes, sinPlanes, sinPlanes, sinPlanes, planes);

		FinanciacionProducto pantalla = financiacion("Electro", "7790001000011");
		// The plan sheet lists eleven plans from its sixth row on, and the spinner follows it
		// instead of the bundled thirteen.
		assertEquals(11, ((Spinner) pantalla.findViewById(R.id.spinnerCuotas)).getCount());
		// The first card has no plans here, so 12 instalments add no interest: 1000 / 12 = 83.33.
		assertEquals("83.33", texto(pantalla, R.id.TextViewCuotasProducto));
		elegir(pantalla, R.id.spinnerTarjetas, 1);
		// Visa's 12-instalment row ends in 50: 1000 × 1.5 = 1500, and 1500 / 12 = 125.
		assertEquals("125.00", texto(pantalla, R.id.TextViewCuotasProducto));
	}

	@Test
	public void lasFilasEscribenLaConsultaYAbrenFinanzas() throws Exception {
		instalarFinanzas();
		// The query file is written into this folder, so the folder is created before the row is
		// clicked.
		File carpeta = almacenamiento("Android/data/com.velvodex.dashboardfinanzas");
		carpeta.mkdirs();
		FinanciacionProducto pantalla = financiacion("Electro", "7790001000011");

		pantalla.findViewById(R.id.LinearLayoutGFabrica).performClick();
		// The file holds the undiscounted price first, then the discount fields, which are zeros
		// while no discount is applied.
		assertEquals("1000 0 0 0", new String(Files.readAllBytes(new File(carpeta, "query.dat").toPath())));
		assertEquals("com.velvodex.dashboardfinanzas", shadowOf(pantalla).getNextStartedActivity().getComponent().getPackageName());

		descontar(pantalla, 2, "50");
		pantalla.findViewById(R.id.LinearlayoutRobo12M).performClick();
		// After the 10% and 50 discount, the price written is still 1000. The discount shows in
		// the three fields that follow it.
		assertEquals("1000 90 10 50", new String(Files.readAllBytes(new File(carpeta, "query.dat").toPath())));
		assertNotNull(shadowOf(pantalla).getNextStartedActivity());

		pantalla.findViewById(R.id.ButtonCalculadora).performClick();
		assertNotNull(shadowOf(pantalla).getNextStartedActivity());
		pantalla.findViewById(R.id.buttonVolver).performClick();
		assertTrue(pantalla.isFinishing());
	}

	@Test
	public void disponiblesRepartenElLimiteDeLaTarjeta() {
		FinanciacionProducto financiacion = financiacion("Electro", "7790001000011");
		descontar(financiacion, 2, "50");
		Disponibles disponibles = pulsar(financiacion, R.id.buttonAvanzado, Disponibles.class);
		assertEquals("850.0", texto(disponibles, R.id.editTextMontoProducto));

		((EditText) disponibles.findViewById(R.id.editTextDisponibleTarjeta)).setText("1100");
		disponibles.findViewById(R.id.buttonCalcular).performClick();
		TableLayout tabla = (TableLayout) disponibles.findViewById(R.id.tableLayoutDisponiblesTarjeta);
		// One header row plus a row for each plan from 2 to 12 instalments.
		assertEquals(12, tabla.getChildCount());
		assertEquals("Monto a Pasar", celda(tabla, 0, 0));
		assertEquals("999.99", celda(tabla, 1, 0));
		assertEquals("2", celda(tabla, 1, 1));
		// The instalment times the count reaches the limit: 549.99 × 2 = 1099.98, about 1100.
		assertEquals("549.99", celda(tabla, 1, 2));
		// The last column is the product amount minus the amount passed: 850 − 999.99 = −149.99.
		assertEquals("-149.99", celda(tabla, 1, 3));
		assertEquals("12", celda(tabla, 11, 1));
		assertEquals("797.09", celda(tabla, 11, 0));

		((ToggleButton) disponibles.findViewById(R.id.toggleButtonCarre)).setChecked(true);
		// Toggling recomputes the table without pressing Calcular again. 91.67 × 12 = 1100.04 is
		// again about the limit.
		assertEquals("916.66", celda(tabla, 11, 0));
		assertEquals("91.67", celda(tabla, 11, 2));

		((EditText) disponibles.findViewById(R.id.editTextDisponibleTarjeta)).setText("");
		disponibles.findViewById(R.id.buttonCalcular).performClick();
		assertEquals(12, tabla.getChildCount());
		assertEquals("916.66", celda(tabla, 11, 0));
	}
}
