/*
 * Reads one card's rates from a sheet of a workbook opened elsewhere. The card name and two header
 * values sit in column 1 of rows 0 to 2. Each installment count in column 0 keys a row whose
 * columns 1 to 4 hold CFT, TNA, TEA and the coefficient. IniciarBasedeDatos must run before any
 * read.
 */
package com.velvodex.dashboard;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class BaseDeDatosTarjetas {

	Sheet hojaTarjeta;

	public void IniciarBasedeDatos(Workbook ArchivoBD, int HojaAbrir) {
		hojaTarjeta = ArchivoBD.getSheet(HojaAbrir);
	}

	public String BuscarTarjeta() {
		return hojaTarjeta.getCell(1,0).getContents();
	}

	public String BuscarFechaVigencia() {
		return hojaTarjeta.getCell(1,1).getContents();
	}

	public String BuscarArchivoTasas() {
		return hojaTarjeta.getCell(1,2).getContents();
	}

	/**
	 * Each lookup searches the sheet again, with no cache. When findCell finds nothing, or its
	 * cell is not in column 0, "0" is returned instead of a cell's contents.
	 */
	public String BuscarCFT(String Cuotas) {
		Cell cell;
		cell = hojaTarjeta.findCell(Cuotas);
		if(cell != null && cell.getColumn() == 0) {
			int Columna = cell.getColumn();
			int Fila = cell.getRow();
			cell = hojaTarjeta.getCell(Columna + 1, Fila);
			return cell.getContents();
		}
		return "0";
	}

	public String BuscarTNA(String Cuotas) {
		Cell cell;
		cell = hojaTarjeta.findCell(Cuotas);
		if(cell != null && cell.getColumn() == 0) {
			int Columna = cell.getColumn();
			int Fila = cell.getRow();
			cell = hojaTarjeta.getCell(Columna + 2, Fila);
			return cell.getContents();
		}
		return "0";
	}

	public String BuscarTEA(String Cuotas) {
		Cell cell;
		cell = hojaTarjeta.findCell(Cuotas);
		if(cell != null && cell.getColumn() == 0) {
			int Columna = cell.getColumn();
			int Fila = cell.getRow();
			cell = hojaTarjeta.getCell(Columna + 3, Fila);
			return cell.getContents();
		}
		return "0";
	}

	public String BuscarCoeficiente(String Cuotas) {
		Cell cell;
		cell = hojaTarjeta.findCell(Cuotas);
		if(cell != null && cell.getColumn() == 0) {
			int Columna = cell.getColumn();
			int Fila = cell.getRow();
			cell = hojaTarjeta.getCell(Columna + 4, Fila);
			return cell.getContents();
		}
		return "0";
	}
}
