/*
 * Lists the PDF files in the Dashboard/Capacitacion folder on external storage as tappable labels,
 * and opens the tapped one in whatever app handles application/pdf. onCreate sets the layout, then
 * cargarFolletos fills the LinearLayoutCapacitacion container with a blank spacer row followed by
 * one row per name from cargarListadoFolletos. Each label gets a listener from abrirFolleto, which
 * builds the file path again from the name.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;

public class Capacitacion extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.capacitacion);
        cargarFolletos();
	}

    private void cargarFolletos() {

    	LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // This one params object, with weight 1, is shared by the spacer label, every row and
        // every label.
        prms.weight=1;

        LinearLayout tabla = (LinearLayout) findViewById(R.id.LinearLayoutCapacitacion);

        LinearLayout ll;
        ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv1=new TextView(this);
		// A single-space label makes the first row a spacer above the list.
		tv1.setText(" ");
		tv1.setLayoutParams(prms);
		ll.addView(tv1);
		tabla.addView(ll);
		
		LinkedList<String> Listado = cargarListadoFolletos();
        TextView tvFolletos;
        String NombreFolleto;
        // With no PDFs, the container holds only the spacer row.
        for(int i=0;i<Listado.size();i++) {
        	ll = new LinearLayout(this);
    		ll.setLayoutParams(prms);
    		tvFolletos = new TextView(this);
    		tvFolletos.setLayoutParams(prms);
    		tvFolletos.setGravity(Gravity.CENTER);
    		tvFolletos.setTextAppearance(this, R.style.etiqueta);
    		tvFolletos.setBackgroundResource(R.drawable.tabla_celda_cabecera);
    		NombreFolleto = Listado.get(i);
    		tvFolletos.setText(NombreFolleto);
    		// The listener captures this file name, so each label opens its own file.
    		tvFolletos.setOnClickListener(abrirFolleto(NombreFolleto));
    		ll.addView(tvFolletos);
    		tabla.addView(ll);
    	}
    }
	

    private LinkedList<String> cargarListadoFolletos() {
    	LinkedList<String> Listado = new LinkedList<String>();
    	
    	// Returns an empty list when the folder does not exist; the order is whatever
    	// File.listFiles gives, which is not sorted.
    	File Directorio = new File(Environment.getExternalStorageDirectory()+"/Dashboard/Capacitacion/");
    	if(Directorio.exists()) {
    		// listFiles returns null if the path exists but is not a readable directory: nothing is listed.
    		File[] listaArchivos = Directorio.listFiles();
    		String NombreArchivo;
	    	for(int i=0;listaArchivos!=null && i<listaArchivos.length;i++){
	    		NombreArchivo = listaArchivos[i].getName();
	    		// Only names ending in ".pdf", in any case, are listed.
	    		if(NombreArchivo.toLowerCase().endsWith(".pdf")) Listado.add(NombreArchivo);
			}
    	}
    	return Listado;
    }

    public View.OnClickListener abrirFolleto(final String TituloFolleto) {
		return new View.OnClickListener() {
		    public void onClick(View v) {
		      
		        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Dashboard/Capacitacion/"+TituloFolleto);
		        Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.fromFile(file),"application/pdf");
		        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user
		        // leaves it.
		        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		  
		        try  
		            {  
		            // If no installed app handles PDFs, the ActivityNotFoundException is caught
		            // and the tap does nothing.
		            startActivity(intent);  
		            }  
		        catch(ActivityNotFoundException e)  
		            {  
		            }
		        }
		};
    }
	
}
