/*
 * Reads targets from the first sheet of an .xls workbook on external storage and answers lookups
 * by item name. IniciarBasedeDatos must run first to load the sheet. BuscarVendedor then caches
 * the row and column of the last item found in column 0. RecuperarValor and RecuperarObjetivo use
 * that cache to pick a cell, and return "-" when the item is not found or the cell is empty.
 */
package com.velvodex.dashboard;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class BaseDeDatosObjetivosElectro {

	/**
	 * Relative path that is appended to the external storage root to form the workbook's full
	 * path.
	 */
	String ArchivoLocal = "/101 Tablet Electro/Objetivos.xls";
	Sheet hojaExcel;
	int Fila, Columna;
	String Item = "";

	public void IniciarBasedeDatos() {
		try {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			File ArchivoBD = new File(root + ArchivoLocal);
			Workbook workbook=Workbook.getWorkbook(ArchivoBD);
			hojaExcel = workbook.getSheet(0);
			Fila = -1;
			Columna = -1;
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lookup is skipped when the item equals the cached one, so repeated reads for the same item
	 * cost one search. Only a match in column 0 counts; an empty or unmatched item, or a workbook
	 * that could not be read, clears the cache.
	 */
	public void BuscarVendedor(String Item) {
		if (!Item.equals(this.Item)) {
			if (!Item.equals("") && hojaExcel != null) {
				Cell cell;
				cell = hojaExcel.findCell(Item);
				if(cell != null && cell.getColumn() == 0) {
					this.Fila = cell.getRow();
					this.Columna = cell.getColumn();
					this.Item = Item;
				} else {
					this.Fila = -1;
					this.Columna = -1;
					this.Item = "";
				}
			} else {
				this.Fila = -1;
				this.Columna = -1;
				this.Item = "";
			}
		}
	}
	
	public String RecuperarValor(String Item, int DespColumnas, int DespFilas) {
		Cell cell;
		BuscarVendedor(Item);
		if (Fila==-1) return "-";
		// The column is Columna plus DespColumnas, but the row is DespFilas itself, not an offset
		// from Fila; Fila only decides whether any cell is read.
		cell = hojaExcel.getCell(Columna + DespColumnas, DespFilas);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}
	
	public String RecuperarObjetivo(String Item, String Marca, String Ventana, String DatoSolicitado) {
		if(Marca.equals("Facturacion")) {
		} else if(Marca.equals("Garantias")) {
		} else if(Marca.equals("SinInteres")) {
		}
		
		int CellRow;
		// Each window owns a pair of rows three apart: Mes 1, Semana1 4, Semana2 7, Semana3 10,
		// and any other value 13.
		if(Ventana.equals("Mes")){
			CellRow = 1;
		} else if(Ventana.equals("Semana1")){
			CellRow = 4;
		} else if(Ventana.equals("Semana2")){
			CellRow = 7;
		} else if(Ventana.equals("Semana3")){
			CellRow = 10;
		} else {
			CellRow = 13;
		}
		// "Alcanzado" moves to the second row of the pair; for example, Semana2 with Alcanzado
		// gives row 8, read at column Columna + 0.
		if(DatoSolicitado.equals("Alcanzado")) CellRow++;
		return RecuperarValor(Item, 0, CellRow);
	}
}
