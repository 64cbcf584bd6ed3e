/*
 * Checks how the electro targets database reads a seller's target and achieved values from a
 * workbook in external storage. A workbook is written with one column: the seller's name, then
 * fifteen values. The test then checks which value each combination of concept, time window and
 * kind returns, and where it gets "-" instead.
 */
package com.velvodex.dashboard;

import static com.velvodex.dashboard.Pantallas.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDeDatosObjetivosElectroTest {

	@Test
	public void recuperaElObjetivoYLoAlcanzadoDeCadaVentana() throws Exception {
		// With no workbook yet, every value reads as "-".
		BaseDeDatosObjetivosElectro sinLibro = new BaseDeDatosObjetivosElectro();
		sinLibro.IniciarBasedeDatos();
		assertEquals("-", sinLibro.RecuperarObjetivo("PEREZ", "Facturacion", "Mes", "Objetivo"));

		// Row 0 holds the seller and rows 1 to 15 hold "v1" to "v15". Row 8 is left empty.
		String[][] hoja = new String[16][];
		hoja[0] = new String[] {"PEREZ"};
		for (int fila = 1; fila < 16; fila++)
			hoja[fila] = new String[] {fila == 8 ? "" : "v" + fila};
		escribirLibro(almacenamiento("101 Tablet Electro/Objetivos.xls"), hoja);

		// A new instance is built after the workbook exists, because the first one was started
		// while there was no file.
		BaseDeDatosObjetivosElectro objetivos = new BaseDeDatosObjetivosElectro();
		objetivos.IniciarBasedeDatos();
		String[] ventanas = {"Mes", "Semana1", "Semana2", "Semana3", "Semana4"};
		for (int v = 0; v < ventanas.length; v++) {
			// The test expects Facturacion's target for window v at row 1 + 3v, so Semana3 (v = 3)
			// reads "v10".
			assertEquals("v" + (1 + 3 * v), objetivos.RecuperarObjetivo("PEREZ", "Facturacion", ventanas[v], "Objetivo"));
			// Garantias' achieved value sits at row 2 + 3v. Semana2 is skipped because 2 + 3·2 =
			// 8, the empty row.
			if (v != 2)
				assertEquals("v" + (2 + 3 * v), objetivos.RecuperarObjetivo("PEREZ", "Garantias", ventanas[v], "Alcanzado"));
		}
		// An empty cell and an unknown seller read as "-".
		assertEquals("-", objetivos.RecuperarObjetivo("PEREZ", "SinInteres", "Semana2", "Alcanzado"));
		// GOMEZ is not in the sheet's first row.
		assertEquals("-", objetivos.RecuperarObjetivo("GOMEZ", "Facturacion", "Mes", "Objetivo"));
	}
}
