/*
 * Loads the first sheet of an .xls file on external storage and reads product data from it, one
 * product per row keyed by the code in column 0. IniciarBasedeDatos opens the file. BuscarProducto
 * then caches one product's row, and each Buscar accessor reads a fixed column of that cached row,
 * returning "-" when no row is cached or the cell is empty. ListarProductos instead scans all rows
 * by description and returns each matching row as a list of 22 strings.
 */
package com.velvodex.dashboard;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class BaseDeDatosProductos {

	/**
	 * Kept so that BuscarFechaBaseDeDatos can check again whether the file exists.
	 */
	File ArchivoBD;
	Sheet hojaExcel;
	int Fila, Columna;
	String Item = "";

	public void IniciarBasedeDatos(String ArchivoLocal) {
		try {
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			ArchivoBD = new File(root + ArchivoLocal);
			// If the file is missing, hojaExcel, Fila and Columna keep their previous values and
			// no exception is raised.
			if(ArchivoBD.exists()) {
				Workbook workbook = Workbook.getWorkbook(ArchivoBD);
				hojaExcel = workbook.getSheet(0);
				// A Fila of -1 marks that no product row is cached.
				Fila = -1;
				Columna = -1;
			}
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String BuscarFechaBaseDeDatos() {
		if(ArchivoBD.exists()) {
			// The date is read from column 22 of row 0, one column past the product columns 0 to
			// 21 that ListarProductos reads.
			return hojaExcel.getCell(22, 0).getContents();
		}
		return "ATENCION BD NO Cargada. Funciones Inhabilitadas!";
	}

	/**
	 * Skips the search when Item equals the cached code, so a run of accessor calls for one
	 * product costs a single findCell. A match counts only when the cell that findCell returns is
	 * in column 0; an empty code or no match resets the cache to -1, -1 and "".
	 */
	public void BuscarProducto(String Item) {
		if (!Item.equals(this.Item)) {
			if (!Item.equals("")) {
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

	/**
	 * The row is the one cached by the last BuscarProducto call, so that call must come first with
	 * the wanted code; this accessor reads column 1 of that row.
	 */
	public String BuscarDescripcion(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 1, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	/**
	 * Price sits at offset 4, so the offsets don't follow the order of the methods; Columna is 0
	 * after any match, so each offset equals its column number.
	 */
	public String BuscarPrecio(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 4, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	/**
	 * BuscarStock31 and BuscarPendiente31 read columns 2 and 3, and the matching 57 pair further
	 * down reads columns 6 and 7.
	 */
	public String BuscarStock31(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 2, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarPendiente31(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 3, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarEdc(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 5, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarStock57(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 6, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarPendientes57(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 7, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}
	
	/**
	 * Buscar24, Buscar36, Buscar48 and Buscar60 read consecutive columns 8 to 11.
	 */
	public String Buscar24(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 8, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String Buscar36(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 9, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String Buscar48(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 10, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String Buscar60(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 11, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	/**
	 * Columns 12 to 15 hold the Robo and Reemplazo values, and columns 16 to 21 alternate Pvp and
	 * Fpvp for 1, 2 and 3.
	 */
	public String BuscarRobo6M(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 12, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarRobo12M(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 13, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarReemplazo24M(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 14, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarReemplazo36M(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 15, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarPvp1(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 16, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarFpvp1(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 17, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarPvp2(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 18, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarFpvp2(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 19, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarPvp3(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 20, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}

	public String BuscarFpvp3(String Item) {
		Cell cell;
		if (Fila==-1) return "-";
		cell = hojaExcel.getCell(Columna + 21, Fila);
		if(cell.getContents().equals("")) return "-";
		return cell.getContents();
	}
	
	/**
	 * Returns each row from row 1 onward whose description in column 1 contains every given
	 * substring, matched case-sensitively with indexOf. An empty array matches every row. For
	 * example, {"LED","32"} keeps "TV LED 32" but drops "TV LCD 32".
	 */
	public ArrayList<ArrayList<String>> ListarProductos(String[] BuscarDescripcion) {
		ArrayList<ArrayList<String>> ProductosAux = new ArrayList<ArrayList<String>>();
		int Filas = hojaExcel.getRows();
		int AuxCompara;
		Cell cell;
		for (int i = 1; i < Filas; i++) {
			cell = hojaExcel.getCell(1, i);
			AuxCompara = 1;
			for (int j = 0; j < BuscarDescripcion.length; j++)
				if(cell.getContents().indexOf(BuscarDescripcion[j]) == -1) {
					// Setting j to the array length ends the loop at the first missing substring.
					j = BuscarDescripcion.length;
					AuxCompara = -1;
				}
			if(AuxCompara!=-1) {
				ArrayList<String> tuple = new ArrayList<String>();
				// Columns 0 to 12 get a trailing space appended, while columns 13 to 21 are added
				// as they are.
				tuple.add(hojaExcel.getCell(0, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(1, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(2, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(3, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(4, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(5, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(6, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(7, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(8, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(9, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(10, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(11, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(12, i).getContents()+" ");
				tuple.add(hojaExcel.getCell(13, i).getContents());
				tuple.add(hojaExcel.getCell(14, i).getContents());
				tuple.add(hojaExcel.getCell(15, i).getContents());
				tuple.add(hojaExcel.getCell(16, i).getContents());
				tuple.add(hojaExcel.getCell(17, i).getContents());
				tuple.add(hojaExcel.getCell(18, i).getContents());
				tuple.add(hojaExcel.getCell(19, i).getContents());
				tuple.add(hojaExcel.getCell(20, i).getContents());
				tuple.add(hojaExcel.getCell(21, i).getContents());
				ProductosAux.add(tuple);
			}
		}
		return ProductosAux;
	}
}
