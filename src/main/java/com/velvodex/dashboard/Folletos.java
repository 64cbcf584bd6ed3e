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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;

public class Folletos extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folletos);

		this.cargarFolletos();
	}	
	
	/*
	 * Cargar listado de folletos desde el disco 
	 */
	private void cargarFolletos(){
		
		LayoutParams lParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lParams.weight=1;
		
		LinearLayout lNombreFolleto=(LinearLayout)findViewById(R.id.LinearLayoutFolletos);

		// A blank first row leaves a gap above the brochure list.
		TextView txtBlanco =new TextView(this);
		txtBlanco.setText(" ");
		txtBlanco.setLayoutParams(lParams);
		
		LinearLayout lRengloNombreFolleto =new LinearLayout(this);
		lRengloNombreFolleto.setOrientation(LinearLayout.HORIZONTAL);
		lRengloNombreFolleto.addView(txtBlanco);

		lNombreFolleto.addView(lRengloNombreFolleto);
		
		LinkedList<String> ListadoFolletos = cargarListadoFolletos();
		
		// One clickable row per PDF name; with no folder or no PDFs only the blank row is shown.
		for (int i = 0;i < ListadoFolletos.size(); i++) {
			LinearLayout fila=new LinearLayout(this);
			fila.setLayoutParams(lParams);
			
			TextView folleto=new TextView(this);
			folleto.setLayoutParams(lParams);
			folleto.setGravity(Gravity.CENTER);
			folleto.setTextAppearance(this, R.style.etiqueta);
			folleto.setBackgroundResource(R.drawable.tabla_celda_cabecera);
			
			String TituloFolleto=ListadoFolletos.get(i);
			folleto.setText(TituloFolleto);
			folleto.setOnClickListener(abrirFolleto(TituloFolleto));
			
			fila.addView(folleto);
			lNombreFolleto.addView(fila);
		    
		}
		
	}
	
	
	/*
	 * Listado de Folletos desde el disco a cargadar de tipo PDF
	 */
	private LinkedList<String> cargarListadoFolletos(){
		
		LinkedList<String> listaFicheros = new LinkedList<String>();
		
		File directorio = new File(Environment.getExternalStorageDirectory() + "/Dashboard/Folletos/");
		
		if (directorio.exists()) {
			// listFiles returns null if the path is not a readable directory: nothing is listed.
			File[] lista = directorio.listFiles();
			for (int x = 0; lista != null && x < lista.length; x++) {
				String nombre=lista[x].getName();
				// Only names ending in ".pdf", in any case, are listed.
				if (nombre.toLowerCase().endsWith(".pdf")){
					listaFicheros.add(nombre);
				}
				
			}
		}

		
		return listaFicheros;
	}

	
	/*
	 * abrir folleto PDF
	 */
    public View.OnClickListener abrirFolleto(final String TituloFolleto){
        return new View.OnClickListener() {
            public void onClick(View v) {
                // Se selecciona el archivo
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Dashboard/Folletos/"+TituloFolleto);
                // Se selecciona lo que se va a utilizar
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // If no app handles PDFs the click is silently ignored.
                try {
                    // Comprobación de que existe el programa que se selecciona en el Intent
                    startActivity(intent);
                }
                catch(ActivityNotFoundException e){
                }


            }
        };
    }	
	
	
	
}
