/*
 * Checks the product list search and its stock filters. Text is typed and the search button
 * pressed, and the result is read from the table, whose row 0 is the header. A row's EAN cell
 * opens the product's summary. For Almacen, filters that its workbook lacks are hidden and its
 * extra fields reach the summary.
 */
package com.velvodex.dashboard;

import static com.velvodex.dashboard.Pantallas.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListadoProductosElectroTest {

	/**
	 * The button is pressed after setting the text; the table is not rebuilt by typing alone.
	 */
	static TableLayout buscar(ListadoProductosElectro listado, String texto) {
		((EditText) listado.findViewById(R.id.editTextBusqueda)).setText(texto);
		listado.findViewById(R.id.buttonBusqueda).performClick();
		return (TableLayout) listado.findViewById(R.id.tableLayoutPDF);
	}

	static TextView celdaEan(TableLayout tabla, int fila) {
		return (TextView) ((TableRow) tabla.getChildAt(fila)).getChildAt(0);
	}

	@Test
	public void buscaPorPalabrasYAbreElResumenDelProducto() {
		ListadoProductosElectro listado = pulsar(panel("Electro"), R.id.ImageButtonListado, ListadoProductosElectro.class);
		TableLayout tabla = buscar(listado, "pulgadas 32");
		// The search text is upper-cased in place.
		assertEquals("PULGADAS 32", texto(listado, R.id.editTextBusqueda));
		// The header plus one match: "TV LED 32 PULGADAS" matches although the query words come in
		// another order.
		assertEquals(2, tabla.getChildCount());
		// Cells built by the list end in a space, and the summary opened from one keeps it.
		assertEquals("7790001000028 ", celdaEan(tabla, 1).getText().toString());

		celdaEan(tabla, 1).performClick();
		ResumenProducto resumen = abrir(listado, ResumenProducto.class);
		assertEquals("TV LED 32 PULGADAS ", texto(resumen, R.id.textViewDescripcion));
		assertEquals("$50 ", texto(resumen, R.id.TextViewG24M));

		// A bare "TV" gives only the header row, while "TV " lists six products.
		assertEquals(1, buscar(listado, "TV").getChildCount());
	}

	@Test
	public void cadaFiltroDescartaLosProductosQueNoLoCumplen() {
		ListadoProductosElectro listado = pulsar(panel("Electro"), R.id.ImageButtonListado, ListadoProductosElectro.class);
		assertEquals(7, buscar(listado, "TV ").getChildCount());
		int[] filtros = {R.id.toggleButtonStock31, R.id.toggleButtonPendientes31, R.id.toggleButtonEDC,
				R.id.toggleButtonStock57, R.id.toggleButtonPendientes57};
		// Each filter is expected to drop exactly one of the six products, the one listed at the
		// same index.
		String[] descartados = {"7790001000028 ", "7790001000035 ", "7790001000042 ", "7790001000059 ", "7790001000066 "};
		for (int i = 0; i < filtros.length; i++) {
			listado.findViewById(filtros[i]).performClick();
			TableLayout tabla = buscar(listado, "TV ");
			// Five products plus the header.
			assertEquals(6, tabla.getChildCount());
			for (int fila = 1; fila < 6; fila++)
				assertNotEquals(descartados[i], celdaEan(tabla, fila).getText().toString());
			// The filter is clicked again to turn it off, so the next filter is tested alone.
			listado.findViewById(filtros[i]).performClick();
		}
	}

	@Test
	public void almacenOcultaLosFiltrosQueNoTieneYEnviaSusCampos() throws Exception {
		ListadoProductosElectro listado = pulsar(PanelHerramientasTest.panelAlmacen(), R.id.ImageButtonListado,
				ListadoProductosElectro.class);
		assertEquals(View.GONE, listado.findViewById(R.id.linearLayoutDescrFiltroEDC).getVisibility());
		assertEquals(View.GONE, listado.findViewById(R.id.linearLayoutDescrFiltro57).getVisibility());

		// Builds the Almacen workbook with one product and opens it from the list.
		celdaEan(buscar(listado, "YERBA"), 1).performClick();
		ResumenProducto resumen = abrir(listado, ResumenProducto.class);
		assertEquals("12 ", texto(resumen, R.id.TextViewMin));
		assertEquals("ALM ", texto(resumen, R.id.TextViewSubtipo));
	}
}
