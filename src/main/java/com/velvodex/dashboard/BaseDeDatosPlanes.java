/*
 * Wraps one sheet of a workbook opened elsewhere and reads plan data from fixed cells and from
 * rows keyed by plan name in column 0; IniciarBasedeDatos must run before any other method.
 */
package com.velvodex.dashboard;

import java.util.ArrayList;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class BaseDeDatosPlanes {
	Sheet hojaPlanes;

	public void IniciarBasedeDatos(Workbook ArchivoBD, int HojaAbrir) {
		hojaPlanes = ArchivoBD.getSheet(HojaAbrir);
	}

	public String BuscarFechaVigencia() {
		return hojaPlanes.getCell(1,1).getContents();
	}

	public String BuscarArchivoTasas() {
		return hojaPlanes.getCell(1,2).getContents();
	}

	public String BuscarCuotas(String Plan) {
		Cell cell;
		cell = hojaPlanes.findCell(Plan);
		if(cell != null && cell.getColumn() == 0) {
			int Columna = cell.getColumn();
			int Fila = cell.getRow();
			cell = hojaPlanes.getCell(Columna + 1, Fila);
			return cell.getContents();
		}
		// "1" is returned when findCell finds no cell for the plan or its cell is outside column
		// 0.
		return "1";
	}

	public ArrayList<String> ListarPlanes() {
		ArrayList<String> PlanesAux = new ArrayList<String>();
		String Plan;
		int Filas = hojaPlanes.getRows();
		// Plan names start at row 5, and empty cells in column 0 are skipped.
		for (int i = 5; i < Filas; i++) {
			Plan = hojaPlanes.getCell(0, i).getContents();
			if (!Plan.equals("")) PlanesAux.add(Plan);
		}
		return PlanesAux;
	}

	public String BuscarTituloAviso() {
		return hojaPlanes.getCell(1,2).getContents();
	}

	public String BuscarCuerpoAviso() {
		return hojaPlanes.getCell(1,3).getContents();
	}
}
