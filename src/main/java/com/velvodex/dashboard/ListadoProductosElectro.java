/*
 * Shows a searchable product table for one sector and opens a detail screen for the product the
 * user picks. onCreate reads the sector from the launching intent and wires the search button.
 * Each tap reads five filter toggles, fetches rows through
 * PanelHerramientas.Disponibles.ListarProductos, rebuilds the table and hides the keyboard. Each
 * result row is a list of strings read by position, and the Sector field, set once in onCreate,
 * decides both the header labels and which positions are forwarded. Tapping a row's EAN cell hands
 * that row to agregarIntent, which packs its values into extras and starts ResumenProducto.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class ListadoProductosElectro extends Activity 
{
	/**
	 * Sector name taken from the launching intent's extras and compared against "Electro", "Bazar"
	 * and "Almacen". Any other value gets the third set of header labels and only the extras
	 * common to every sector.
	 */
	private String Sector;

	/**
	 * Reads the sector before the search listener is attached, because both the header labels and
	 * the forwarded extras depend on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listadoproductoselectro);
		
		// The extras bundle and its "Sector" string are used directly, so the launching intent
		// must carry both; a missing bundle or key fails on the next lines.
		Bundle bundle = getIntent().getExtras();
		Sector =  bundle.getString("Sector");
		
		// For Almacen only the EDC and 57 filter description layouts are hidden here; the five
		// toggle states are still read on every search.
		if(Sector.equals("Almacen"))
		{
			LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutDescrFiltroEDC);
			layout.setVisibility(View.GONE);
			layout = (LinearLayout) findViewById(R.id.linearLayoutDescrFiltro57);
			layout.setVisibility(View.GONE);
		}

        // Must run after setContentView, since the listener setup looks the button up in the
        // inflated layout.
        addListenerBuscar();
    }

    /**
     * Attaches the search handler. Calling it again replaces the earlier listener, because a view
     * keeps a single click listener.
     */
    public void addListenerBuscar()
    {
		Button button = (Button) findViewById(R.id.buttonBusqueda);

		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggles are looked up on each click rather than cached, so the filter always
				// uses their checked state at the moment of the tap.
				ToggleButton buttonToggleStock31 = (ToggleButton) findViewById(R.id.toggleButtonStock31);
				ToggleButton buttonToggleP31 = (ToggleButton) findViewById(R.id.toggleButtonPendientes31);
				ToggleButton buttonToggleStockEDC = (ToggleButton) findViewById(R.id.toggleButtonEDC);
				ToggleButton buttonToggleStock57 = (ToggleButton) findViewById(R.id.toggleButtonStock57);
				ToggleButton buttonToggleP57 = (ToggleButton) findViewById(R.id.toggleButtonPendientes57);

				// The primitive isChecked results are autoboxed into the Boolean parameters of
				// cargarListadoProducto.
				cargarListadoProducto(buttonToggleStock31.isChecked(),buttonToggleP31.isChecked(),buttonToggleStockEDC.isChecked(),buttonToggleStock57.isChecked(),buttonToggleP57.isChecked());
				// Runs after the table is rebuilt, using the clicked button's window token to
				// dismiss the soft keyboard.
				OcultarTeclado(v);
			}

		});
    }

    private void OcultarTeclado(View view)
    {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	
	/**
	 * Rebuilds the table from scratch: it clears it, adds one header row whose labels depend on
	 * Sector, then adds one row per result that survives every enabled filter. Each true flag
	 * subjects its quantity column (positions 2, 3, 5, 6 and 7) to the check below.
	 */
	private void cargarListadoProducto(Boolean Stock31, Boolean Pendientes31, Boolean EDC, Boolean Stock57, Boolean Pendientes57) 
	{
		 EditText editTextBusqueda = (EditText) findViewById(R.id.editTextBusqueda);
		 // The query is uppercased and written back into the field, so the user sees the searched
		 // text and the split below works on the uppercase form.
		 editTextBusqueda.setText(editTextBusqueda.getText().toString().toUpperCase());
	
			 
			// split(" ") cuts at every single space and keeps interior empty tokens: "TV  LED"
			// with two spaces gives ["TV", "", "LED"].
			String array_busqueda[] = editTextBusqueda.getText().toString().split(" ");
			
			ArrayList<ArrayList<String>> arraylistProductos = new ArrayList<ArrayList<String>>();
			
			// length() counts every character, spaces included, so three or more characters
			// trigger a lookup. "AB" leaves the list empty and only the header row is drawn.
			if(editTextBusqueda.length()>2)
				arraylistProductos = PanelHerramientas.Disponibles.ListarProductos(array_busqueda);

            TableLayout tl = (TableLayout) findViewById(R.id.tableLayoutPDF);
            
            // Clearing first stops repeated searches from stacking new results under older ones.
            tl.removeAllViews();
            
            // Sixteen header cells, one per column. The same variables are reassigned to fresh
            // views for each data row further down.
            TextView textviewEAN = new TextView(this);
            TextView textviewDescripcion = new TextView(this);
            TextView textviewS1S = new TextView(this);
            TextView textviewS1P = new TextView(this);
            TextView textviewS1V = new TextView(this);
            TextView textviewEDCS = new TextView(this);
            TextView textviewS2S = new TextView(this);
            TextView textviewS2P = new TextView(this);
            TextView textviewG24 = new TextView(this);
            TextView textviewG36 = new TextView(this);
            TextView textviewG48 = new TextView(this);
            TextView textviewG60 = new TextView(this);
            TextView textviewRobo6M = new TextView(this);
            TextView textviewRobo12M = new TextView(this);
            TextView textviewRem24M = new TextView(this);
            TextView textviewRem36M = new TextView(this);
            
            // Centrado
            textviewEAN.setGravity(Gravity.CENTER_HORIZONTAL);
            // Header cells share the contenido text style with data cells but use the subheader
            // background; data cells use tabla_celda instead.
            textviewEAN.setTextAppearance(this, R.style.contenido);
            textviewEAN.setBackgroundResource(R.drawable.tabla_subcabecera);
           
            textviewDescripcion.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewDescripcion.setTextAppearance(this, R.style.contenido);
            textviewDescripcion.setBackgroundResource(R.drawable.tabla_subcabecera);
           
            textviewS1S.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewS1S.setTextAppearance(this, R.style.contenido);
            textviewS1S.setBackgroundResource(R.drawable.tabla_subcabecera);
           
            textviewS1P.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewS1P.setTextAppearance(this, R.style.contenido);
            textviewS1P.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewS1V.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewS1V.setTextAppearance(this, R.style.contenido);
            textviewS1V.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewEDCS.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewEDCS.setTextAppearance(this, R.style.contenido);
            textviewEDCS.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewS2S.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewS2S.setTextAppearance(this, R.style.contenido);
            textviewS2S.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewS2P.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewS2P.setTextAppearance(this, R.style.contenido);
            textviewS2P.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewG24.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewG24.setTextAppearance(this, R.style.contenido);
            textviewG24.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewG36.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewG36.setTextAppearance(this, R.style.contenido);
            textviewG36.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewG48.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewG48.setTextAppearance(this, R.style.contenido);
            textviewG48.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewG60.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewG60.setTextAppearance(this, R.style.contenido);
            textviewG60.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewRobo6M.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewRobo6M.setTextAppearance(this, R.style.contenido);
            textviewRobo6M.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewRobo12M.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewRobo12M.setTextAppearance(this, R.style.contenido);
            textviewRobo12M.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewRem24M.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewRem24M.setTextAppearance(this, R.style.contenido);
            textviewRem24M.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewRem36M.setGravity(Gravity.CENTER_HORIZONTAL);
            textviewRem36M.setTextAppearance(this, R.style.contenido);
            textviewRem36M.setBackgroundResource(R.drawable.tabla_subcabecera);
            
            textviewEAN.setText(" EAN ");
            textviewDescripcion.setText(" DESCRIPCION ");
            textviewS1S.setText(" S.S1 ");
            textviewS1P.setText(" P.S1 ");
            // These five labels are the same for every sector; only the remaining eleven change
            // below.
            textviewS1V.setText(" PRECIOS ");
            
            // Electro labels all sixteen columns. Bazar keeps EDC and the second stock pair and
            // dashes the rest. Any other sector, Almacen included, dashes EDC, the second pair and
            // the last two, and gives positions 8 to 13 its own labels.
            if(Sector.equals("Electro"))
            {
	            textviewEDCS.setText(" EDC ");
	            textviewS2S.setText(" S.S2 ");
	            textviewS2P.setText(" P.S2 ");
	            textviewG24.setText(" G24 ");
	            textviewG36.setText(" G36 ");
	            textviewG48.setText(" G48 ");
	            textviewG60.setText(" G60 ");
	            textviewRobo6M.setText(" Robo 6M ");
	            textviewRobo12M.setText(" Robo 12M ");
	            textviewRem24M.setText(" Reemplazo 24M ");
	            textviewRem36M.setText(" Reemplazo 36M ");
            }
            else
    		{
            	if(Sector.equals("Bazar"))
                {
    	            textviewEDCS.setText(" EDC ");
    	            textviewS2S.setText(" S.S2 ");
    	            textviewS2P.setText(" P.S2 ");
    	            textviewG24.setText(" - ");
    	            textviewG36.setText(" - ");
    	            textviewG48.setText(" - ");
    	            textviewG60.setText(" - ");
    	            textviewRobo6M.setText(" - ");
    	            textviewRobo12M.setText(" - ");
    	            textviewRem24M.setText(" - ");
    	            textviewRem36M.setText(" - ");
                }
            	else
            	{
    	            textviewEDCS.setText(" - ");
    	            textviewS2S.setText(" - ");
    	            textviewS2P.setText(" - ");
    	            textviewG24.setText(" Minimo ");
    	            textviewG36.setText(" VtaMedia ");
    	            textviewG48.setText(" CostoInv ");
    	            textviewG60.setText(" Margen ");
    	            textviewRobo6M.setText(" Subtipo ");
    	            textviewRobo12M.setText(" PvpRet ");
    	            textviewRem24M.setText(" - ");
    	            textviewRem36M.setText(" - ");
            	}
    		}
            
            TableRow tr_head = new TableRow(this);
            
            tr_head.addView(textviewEAN);
            tr_head.addView(textviewDescripcion);
            // The price cell is added third, so the display order is EAN, description, price, S1
            // stock, S1 pending, while in the row list the price sits at position 4.
            tr_head.addView(textviewS1V);
            tr_head.addView(textviewS1S);
            tr_head.addView(textviewS1P);
            
            tr_head.addView(textviewEDCS);
            
            tr_head.addView(textviewS2S);
            tr_head.addView(textviewS2P);
            tr_head.addView(textviewG24);
            tr_head.addView(textviewG36);
            tr_head.addView(textviewG48);
            tr_head.addView(textviewG60);
            tr_head.addView(textviewRobo6M);
            tr_head.addView(textviewRobo12M);
            tr_head.addView(textviewRem24M);
            tr_head.addView(textviewRem36M);
            
			// The header is added before the loop, so it always stays the table's first row, even
			// when no result passes.
			tl.addView(tr_head);
            
			// The size is read once; the list is not changed inside the loop.
			int tamRenglones = arraylistProductos.size();
            for(int I = 0; I < tamRenglones; I++ )
            {
            	ArrayList<String> row = arraylistProductos.get(I);
            	
            	Double DStock31,DPendientes31,DEDC,DStock57,DPendientes57;
            	
            	// The last character of each quantity is dropped before parsing
            	String sStock31 = row.get(2);
            	// For "12.0" plus one trailing character, the value parsed is 12.0. An empty value
            	// makes substring(0, -1) throw, and non-numeric text makes parseDouble throw;
            	// either exception propagates out of the click handler.
            	sStock31 = sStock31.substring(0,sStock31.length()-1);
            	DStock31 =  Double.parseDouble(sStock31);
            	
            	String sPendientes31 = row.get(3);
            	sPendientes31 = sPendientes31.substring(0,sPendientes31.length()-1);
            	DPendientes31 = Double.parseDouble(sPendientes31);
            	
            	String sEDC = row.get(5);
            	sEDC = sEDC.substring(0,sEDC.length()-1);
            	DEDC = Double.parseDouble(sEDC);
            	
            	String sStock57 = row.get(6);
            	sStock57 = sStock57.substring(0,sStock57.length()-1);
            	DStock57 = Double.parseDouble(sStock57);
            	
            	String sPendientes57 = row.get(7);
            	sPendientes57 = sPendientes57.substring(0,sPendientes57.length()-1);
            	DPendientes57 = Double.parseDouble(sPendientes57);
            	
            	// A row starts included and each enabled toggle can only remove it, so the toggles
            	// combine as AND.
            	Boolean Agregar = true;
            	
            	// Stock31 drops a row only when the value equals zero, while the other four checks
            	// drop both zero and negative values. With Stock31 on, -1.0 keeps the row; with
            	// EDC on, -1.0 removes it. The non-short-circuit & evaluates both sides, which has
            	// no side effect here.
            	if(DStock31 == 0 & Stock31)
            		Agregar = false;
            			
            	if(Pendientes31 & DPendientes31 <= 0)
            		Agregar = false;
            	
            	if(EDC & DEDC <= 0)
            		Agregar = false;
            	
            	if(Stock57 & DStock57 <= 0)
            		Agregar = false;
            	
            	if(Pendientes57 & DPendientes57 <= 0)
            		Agregar = false;
            	
            	// Rows that fail a check are skipped entirely; nothing marks them in the table.
            	if(Agregar)
            	{
            		// Each shown result needs its own row and cells, because a view can belong to
            		// only one parent and the header's views are already attached.
            		try
            		{
	            		tr_head = new TableRow(this);
	                    
	                	textviewEAN = new TextView(this);
	                    textviewDescripcion = new TextView(this);
	                   	textviewS1S = new TextView(this);
		                textviewS1P = new TextView(this);
		                textviewS1V = new TextView(this);
		                textviewEDCS = new TextView(this);
		                textviewS2S = new TextView(this);
		                textviewS2P = new TextView(this);
		                textviewG24 = new TextView(this);
		                textviewG36 = new TextView(this);
		                textviewG48 = new TextView(this);
		                textviewG60 = new TextView(this);
		                textviewRobo6M = new TextView(this);
		                textviewRobo12M = new TextView(this);
		                textviewRem24M = new TextView(this);
		                textviewRem36M = new TextView(this);
            		}catch(Exception ce)
            		{
            			// If creating the views throws, a short toast asks the user to narrow the
            			// search, and execution continues with the code below.
            			Toast toast1 = Toast.makeText(getApplicationContext(), "Demasiados Resultados.\n Por Favor mejore la busqueda", Toast.LENGTH_SHORT);
                        toast1.show();
            		}
	                    
	                    // Same styling as the header cells except for the tabla_celda background,
	                    // which sets data rows apart from the header.
	                    textviewEAN.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewEAN.setTextAppearance(this, R.style.contenido);
	                    textviewEAN.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewDescripcion.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewDescripcion.setTextAppearance(this, R.style.contenido);
	                    textviewDescripcion.setBackgroundResource(R.drawable.tabla_celda);
	                   
	                    textviewS1S.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewS1S.setTextAppearance(this, R.style.contenido);
	                    textviewS1S.setBackgroundResource(R.drawable.tabla_celda);
	                   
	                    textviewS1P.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewS1P.setTextAppearance(this, R.style.contenido);
	                    textviewS1P.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewS1V.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewS1V.setTextAppearance(this, R.style.contenido);
	                    textviewS1V.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewEDCS.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewEDCS.setTextAppearance(this, R.style.contenido);
	                    textviewEDCS.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewS2S.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewS2S.setTextAppearance(this, R.style.contenido);
	                    textviewS2S.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewS2P.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewS2P.setTextAppearance(this, R.style.contenido);
	                    textviewS2P.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewG24.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewG24.setTextAppearance(this, R.style.contenido);
	                    textviewG24.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewG36.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewG36.setTextAppearance(this, R.style.contenido);
	                    textviewG36.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewG48.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewG48.setTextAppearance(this, R.style.contenido);
	                    textviewG48.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewG60.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewG60.setTextAppearance(this, R.style.contenido);
	                    textviewG60.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewRobo6M.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewRobo6M.setTextAppearance(this, R.style.contenido);
	                    textviewRobo6M.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewRobo12M.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewRobo12M.setTextAppearance(this, R.style.contenido);
	                    textviewRobo12M.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewRem24M.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewRem24M.setTextAppearance(this, R.style.contenido);
	                    textviewRem24M.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    textviewRem36M.setGravity(Gravity.CENTER_HORIZONTAL);
	                    textviewRem36M.setTextAppearance(this, R.style.contenido);
	                    textviewRem36M.setBackgroundResource(R.drawable.tabla_celda);
	                    
	                    // Positions 0 to 15 fill the cells in list order, so a row needs at least
	                    // 16 entries here; agregarIntent later reads up to position 21.
	                    textviewEAN.setText(row.get(0));
	                    textviewDescripcion.setText(row.get(1));
	                    textviewS1S.setText(row.get(2));
	                    textviewS1P.setText(row.get(3));
	                    textviewS1V.setText(row.get(4));
	                    textviewEDCS.setText(row.get(5));
	                    textviewS2S.setText(row.get(6));
	                    textviewS2P.setText(row.get(7));
	                    textviewG24.setText(row.get(8));
	                    textviewG36.setText(row.get(9));
	                    textviewG48.setText(row.get(10));
	                    textviewG60.setText(row.get(11));
	                    textviewRobo6M.setText(row.get(12));
	                    textviewRobo12M.setText(row.get(13));
	                    textviewRem24M.setText(row.get(14));
	                    textviewRem36M.setText(row.get(15));
	                    
	                    // The row list itself is captured, not a copy, so the click handler sees
	                    // any later change made to that list. Only the EAN cell is clickable.
	                    // Tapping other cells in the row does nothing.
	                    textviewEAN.setOnClickListener(iniciarVisualizacion(row));
	                     
		                // Added in the same order as the header row, so each value lands under its
		                // own label.
		                tr_head.addView(textviewEAN);
		                tr_head.addView(textviewDescripcion);
		                tr_head.addView(textviewS1V);
		                tr_head.addView(textviewS1S);
		                tr_head.addView(textviewS1P);
		                
		                tr_head.addView(textviewEDCS);
		                
		                tr_head.addView(textviewS2S);
		                tr_head.addView(textviewS2P);
		                tr_head.addView(textviewG24);
		                tr_head.addView(textviewG36);
		                tr_head.addView(textviewG48);
		                tr_head.addView(textviewG60);
		                tr_head.addView(textviewRobo6M);
		                tr_head.addView(textviewRobo12M);
		                tr_head.addView(textviewRem24M);
		                tr_head.addView(textviewRem36M);
		                
		                // Rows are appended after the header in the order ListarProductos returned
		                // them.
		                tl.addView(tr_head);	
            	}
            }
	}
	
	/**
	 * Wraps one row in a listener. The final parameter lets the anonymous class hold the row for
	 * clicks that come after this method returns.
	 */
	public View.OnClickListener iniciarVisualizacion( final ArrayList<String> Linea )
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Values are read from the row only when the click happens, so the intent reflects
				// the list's contents at that time.
				agregarIntent(Linea);
			}
		};
	}
	
	/**
	 * Copies one row's values into extras for ResumenProducto. The row must hold at least 22
	 * entries, because positions 16 to 21 are read for every sector before any sector check.
	 */
	public void agregarIntent(ArrayList<String> nuevalineaArray)
	{
		String ean,Descripcion,Stock31,Pendientes31,Precio,EDC,Stock57,Pendientes57;
		String G24M,G36M,G48M,G60M,Robo6M,Robo12M,Reemplazo24M,Reemplazo36M;
		String Minimo,VtaMedia,CostoInv,Margen,SubTipo,PvpRet;
		String Pvp1,Fpvp1,Pvp2,Fpvp2,Pvp3,Fpvp3;
		String Control="-";
		
		ean = nuevalineaArray.get(0);
		Descripcion = nuevalineaArray.get(1);
		Stock31 = nuevalineaArray.get(2);
		Pendientes31 = nuevalineaArray.get(3);
		Precio = nuevalineaArray.get(4);
		EDC = nuevalineaArray.get(5);
		
		Stock57 = nuevalineaArray.get(6);
		Pendientes57 = nuevalineaArray.get(7);
		G24M = nuevalineaArray.get(8);
		G36M = nuevalineaArray.get(9);
		G48M = nuevalineaArray.get(10);
		G60M = nuevalineaArray.get(11);
		Robo6M = nuevalineaArray.get(12);
		Robo12M = nuevalineaArray.get(13);
		Reemplazo24M = nuevalineaArray.get(14);
		Reemplazo36M = nuevalineaArray.get(15);
		
		// Positions 8 to 13 are read a second time under the Almacen names. The same slots carry
		// different figures per sector, matching the labels set in cargarListadoProducto.
		Minimo = nuevalineaArray.get(8);
		VtaMedia = nuevalineaArray.get(9);
		CostoInv = nuevalineaArray.get(10);
		Margen = nuevalineaArray.get(11);
		SubTipo = nuevalineaArray.get(12);
		PvpRet = nuevalineaArray.get(13);
		
		Pvp1 = nuevalineaArray.get(16);
		Fpvp1 = nuevalineaArray.get(17);
		Pvp2 = nuevalineaArray.get(18);
		Fpvp2 = nuevalineaArray.get(19);
		Pvp3 = nuevalineaArray.get(20);
		Fpvp3 = nuevalineaArray.get(21);
		
		// Explicit intent aimed at ResumenProducto within this app.
		Intent intent = new Intent( this, ResumenProducto.class);
		
		// Sector and the extras through Edc are sent for every sector, whatever its name.
		intent.putExtra("Sector", Sector);
		intent.putExtra("Ean", ean);
		intent.putExtra("Descripcion", Descripcion);
		intent.putExtra("Stock31", Stock31);
		intent.putExtra("Pendientes31", Pendientes31);
		intent.putExtra("Precio", Precio);
		
		intent.putExtra("Edc", EDC);
		
		// Bazar gets the second stock pair but none of positions 8 to 15; a sector matching none
		// of the three names gets neither.
		if(Sector.equals("Electro") || Sector.equals("Bazar"))
		{
			intent.putExtra("Stock57", Stock57);
			intent.putExtra("Pendientes57", Pendientes57);
		}
		
		// Only Electro forwards positions 8 to 15 under the G, Robo and Reemplazo keys.
		if(Sector.equals("Electro"))
		{
			intent.putExtra("G24M", G24M);
			intent.putExtra("G36M", G36M);
			intent.putExtra("G48M", G48M);
			intent.putExtra("G60M", G60M);
			intent.putExtra("Robo6M", Robo6M);
			intent.putExtra("Robo12M", Robo12M);
			intent.putExtra("Reemplazo24M", Reemplazo24M);
			intent.putExtra("Reemplazo36M", Reemplazo36M);
		}
		
		// Only Almacen forwards positions 8 to 13, under its own keys.
		if(Sector.equals("Almacen"))
		{
			intent.putExtra("Minimo", Minimo);
			intent.putExtra("VtaMedia", VtaMedia);
			intent.putExtra("CostoInv", CostoInv);
			intent.putExtra("Margen", Margen);
			// The key is spelled "Subtipo" even though the variable is SubTipo; the receiving
			// screen must read it with this spelling.
			intent.putExtra("Subtipo", SubTipo);
			intent.putExtra("PvpRet", PvpRet);
		}
		
		// Positions 16 to 21 are sent for every sector, along with the fixed Control value.
		intent.putExtra("Pvp1", Pvp1);
		intent.putExtra("Fpvp1", Fpvp1);
		intent.putExtra("Pvp2", Pvp2);
		intent.putExtra("Fpvp2", Fpvp2);
		intent.putExtra("Pvp3", Pvp3);
		intent.putExtra("Fpvp3", Fpvp3);
		intent.putExtra("Control", Control);
		
		// The new screen opens on top of this one, so going back returns to the same table.
		startActivity(intent);
	}
}
