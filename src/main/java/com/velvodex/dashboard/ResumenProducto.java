/*
 * Displays the product summary that PanelHerramientas built from the extras it packed, with a
 * layout and set of fields chosen by the "Sector" extra. onCreate reads the sector, sets the
 * layout, copies all extras into fields, writes them into the views and then wires the buttons, in
 * that order, because the views come from the chosen layout. From here the user can open
 * FinanciacionProducto with the price and plan fields, search the web catalogue by Ean, run a web
 * search by description, or go back.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ResumenProducto extends Activity {
	private String Ean;
	private String Descripcion;
	private String Precio;
	private String Stock31;
	private String Pendientes31;
	private String Stock57;
	private String Pendientes57;	
	private String Edc;
	private String G24M;
	private String G36M;
	private String G48M;
	private String G60M;
	private String Robo6M;
	private String Robo12M;
	private String Reemplazo24M;
	private String Reemplazo36M;
	private String Minimo;
	private String VtaMedia;
	private String CostoInv;
	private String Margen;
	private String Subtipo;
	private String PvpRet;
	private String Pvp1;
	private String Fpvp1;
	private String Pvp2;
	private String Fpvp2;
	private String Pvp3;
	private String Fpvp3;
	private String Control;
	private String Sector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This first layout is replaced below once the sector is known; any sector other than
		// Electro or Bazar ends up with the Almacen layout.
		setContentView(R.layout.resumenproducto_bazar);
		
		Bundle extras = getIntent().getExtras();
		Sector = extras.getString("Sector");

		// De acuerdo al sector se crea el layout de la activity
		 if (Sector.equals( "Electro")){
		setContentView(R.layout.resumenproducto_electro);
		 } else if (Sector.equals( "Bazar")){
		setContentView(R.layout.resumenproducto_bazar);
		} else {setContentView(R.layout.resumenproducto_almacen);}

		obtenerDatosProducto(extras);
		cargarResumenProducto();
		addListenerBotones();
	}

	/**
	 * Reads every key whatever the sector; keys that PanelHerramientas skipped for this sector
	 * come back as null here.
	 */
	private void obtenerDatosProducto(Bundle extras) {
		Ean = extras.getString("Ean");
		Descripcion = extras.getString("Descripcion");
		Precio = extras.getString("Precio");
		Stock31 = extras.getString("Stock31");
		Pendientes31 = extras.getString("Pendientes31");
		Stock57 = extras.getString("Stock57");
		Pendientes57 = extras.getString("Pendientes57");
		Edc = extras.getString("Edc");
		G24M = extras.getString("G24M");
		G36M = extras.getString("G36M");
		G48M = extras.getString("G48M");
		G60M = extras.getString("G60M");
		Robo6M = extras.getString("Robo6M");
		Robo12M = extras.getString("Robo12M");
		Reemplazo24M = extras.getString("Reemplazo24M");
		Reemplazo36M = extras.getString("Reemplazo36M");
		Minimo = extras.getString("Minimo");
		VtaMedia = extras.getString("VtaMedia");
		CostoInv = extras.getString("CostoInv");
		Margen = extras.getString("Margen");
		Subtipo = extras.getString("Subtipo");
		PvpRet = extras.getString("PvpRet");
		Pvp1 = extras.getString("Pvp1");
		Fpvp1 = extras.getString("Fpvp1");
		Pvp2 = extras.getString("Pvp2");
		Fpvp2 = extras.getString("Fpvp2");
		Pvp3 = extras.getString("Pvp3");
		Fpvp3 = extras.getString("Fpvp3");
		Control = extras.getString("Control");
	}

	public void iniciarFinanciacionProducto() {

		// Ean already went through Long.parseLong in PanelHerramientas, so it normally parses here
		// too; a non-numeric Ean makes the tap do nothing.
		Boolean no_es_numero = false;
		try {
			Double.parseDouble(Ean);
		} catch (NumberFormatException nfe) {
			no_es_numero = true;
		}

		if (no_es_numero == false) {

			Intent intent1 = new Intent(this, FinanciacionProducto.class);

			// Se Agrega El Sector
			intent1.putExtra("Sector", Sector);
			
			intent1.putExtra("Ean", Ean);
			intent1.putExtra("Descripcion", Descripcion);
			intent1.putExtra("Precio", Precio);
			// PanelHerramientas sends these fields only for Electro, so for Bazar these extras
			// carry null.
			intent1.putExtra("G24M", G24M);
			intent1.putExtra("G36M", G36M);
			intent1.putExtra("G48M", G48M);
			intent1.putExtra("G60M", G60M);
			intent1.putExtra("Robo6M", Robo6M);
			intent1.putExtra("Robo12M", Robo12M);
			intent1.putExtra("Reemplazo24M", Reemplazo24M);
			intent1.putExtra("Reemplazo36M", Reemplazo36M);

			startActivity(intent1);
		}

	}

	/**
	 * The financing and technical-sheet buttons are wired only for Bazar and Electro, and the
	 * web-data button only for Electro, so each listener is added just for those sectors; the back
	 * button is wired for all.
	 */
	public void addListenerBotones() {
		if (Sector.equals("Bazar") || Sector.equals("Electro")){
			Button boton1 = (Button) findViewById(R.id.buttonFinanciacionProducto);
			boton1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg1) {				
					iniciarFinanciacionProducto();
				}
			});

			Button boton3 = (Button) findViewById(R.id.buttonFichaTecnica);
			boton3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg1) {
					// Opens a catalogue search page in the browser, with the Ean appended as the
					// query text.
					String url = "http://www.catalogo-tienda.example/catalogsearch/result/?q="
							+ Ean;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				}
			});
		}
		
		

		Button boton2 = (Button) findViewById(R.id.buttonVolver);
		boton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg1) {
				finish();
			}
		});
		
		if (Sector.equals( "Electro")){
			Button botonDatosWeb = (Button) findViewById(R.id.buttonDatosWeb);
			botonDatosWeb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg1) {

					// Hands the description to any app that handles web searches, as its query.
					String query = Descripcion;
					Intent i = new Intent(Intent.ACTION_WEB_SEARCH);
					i.putExtra(SearchManager.QUERY, query);
					startActivity(i);
				}
			});
		}
	}

	/**
	 * Fills the views by sector, in step with the layout set in onCreate; Edc is shown only for
	 * Electro, even though PanelHerramientas sends it for every sector.
	 */
	private void cargarResumenProducto() {
		TextView textEan = (TextView) findViewById(R.id.TextViewEanResumen);
		textEan.setText(Ean);

		TextView textDescripcion = (TextView) findViewById(R.id.textViewDescripcion);// Coloca la descripcion
		textDescripcion.setText(Descripcion);

		TextView textPrecio = (TextView) findViewById(R.id.TextViewPrecio);// Coloca el Precio
		textPrecio.setText("$" + Precio);

		TextView textStock31 = (TextView) findViewById(R.id.TextViewStock31);// Coloca el Stock de CAM31
		textStock31.setText(Stock31);

		TextView textPendiente31 = (TextView) findViewById(R.id.TextViewPendientes31);// Coloca los Pendientes desde el CAM31
		textPendiente31.setText(Pendientes31);

            if (Sector.equals( "Electro") || Sector.equals( "Bazar")){
			TextView textStock57 = (TextView) findViewById(R.id.TextViewStock57);// Coloca el Stock de CAM57
			textStock57.setText(Stock57);
			TextView textPedientes57 = (TextView) findViewById(R.id.TextViewPendientes57);// Coloca los Pendientes CAM57
			textPedientes57.setText(Pendientes57);
		}

		if (Sector.equals( "Electro")){
			
			TextView textEdc = (TextView) findViewById(R.id.TextViewEdc);
			textEdc.setText(Edc);
			
			TextView textG24M = (TextView) findViewById(R.id.TextViewG24M);// Coloca la 24 Meses
			textG24M.setText("$" + G24M);

			TextView textG36M = (TextView) findViewById(R.id.TextViewG36M);// Coloca la 36 Meses
			textG36M.setText("$" + G36M);

			TextView textG48M = (TextView) findViewById(R.id.TextViewG48M);// Coloca la 48 Meses
			textG48M.setText("$" + G48M);

			TextView textG60M = (TextView) findViewById(R.id.TextViewG60M);// Coloca la 60 Meses
			textG60M.setText("$" + G60M);

			TextView textRobo6M = (TextView) findViewById(R.id.TextViewRobo6M); //Coloca Robo de 6 Meses
			textRobo6M.setText("$" + Robo6M);

			TextView textRobo12M = (TextView) findViewById(R.id.TextViewRobo12M);//Coloca Robo de 12 meses
			textRobo12M.setText("$" + Robo12M);

			TextView textReemplazo24M = (TextView) findViewById(R.id.TextViewReemplazo24M);// Coloca la financiacion de Reemplazo 24 Meses
			textReemplazo24M.setText("$" + Reemplazo24M);

			TextView textReemplazo36M = (TextView) findViewById(R.id.TextViewReemplazo36M);// Coloca la financiacion de Reemplazo 36 Meses
			textReemplazo36M.setText("$" + Reemplazo36M);

		}		
		
		if (Sector.equals("Almacen")){
			TextView textMinimo = (TextView) findViewById(R.id.TextViewMin);
			textMinimo.setText(Minimo);

			TextView textVtaMedia = (TextView) findViewById(R.id.TextViewVtaMedia);// Coloca la venta media
			textVtaMedia.setText(VtaMedia);

			TextView textCostoInv = (TextView) findViewById(R.id.TextViewCosto);// Coloca el costo
			textCostoInv.setText(CostoInv);

			TextView textMargen = (TextView) findViewById(R.id.TextViewMargen);// Coloca el margen
			textMargen.setText(Margen);

			TextView textSubtipo = (TextView)findViewById(R.id.TextViewSubtipo);	// Coloca el subtipo
			textSubtipo.setText(Subtipo);

			TextView textPvpRet = (TextView) findViewById(R.id.TextViewPvpRet);// Coloca el Pvp Ret
			textPvpRet.setText(PvpRet);



		}

		TextView textPvp1 = (TextView) findViewById(R.id.TextViewPvp1);// Coloca el Pvp 1 y su plan
		TextView textPlanPvp1 = (TextView) findViewById(R.id.TextViewFpvp1);
		// An empty price shows "-" for both the price and its plan. For example, Pvp1 "" gives "-"
		// and "-", while Pvp1 "1500" shows "$1500" next to the text of Fpvp1. Pvp1 must not be
		// null here, because equals is called on it.
		if (!Pvp1.equals("")) {
			textPvp1.setText("$" + Pvp1);
			textPlanPvp1.setText(Fpvp1);
		} else {
			textPvp1.setText("-");
			textPlanPvp1.setText("-");
		}

		TextView textPvp2 = (TextView) findViewById(R.id.TextViewPvp2);// Coloca el Pvp 2 y su plan
		TextView textPlanPvp2 = (TextView) findViewById(R.id.TextViewFpvp2);
		if (!Pvp2.equals("")) {
			textPvp2.setText("$" + Pvp2);
			textPlanPvp2.setText(Fpvp2);
		} else {
			textPvp2.setText("-");
			textPlanPvp2.setText("-");
		}

		TextView textPvp3 = (TextView) findViewById(R.id.TextViewPvp3);// Coloca el Pvp 3 y su plan
		TextView textPlanPvp3 = (TextView) findViewById(R.id.TextViewFpvp3);
		if (!Pvp3.equals("")) {
			textPvp3.setText("$" + Pvp3);
			textPlanPvp3.setText(Fpvp3);
		} else {
			textPvp3.setText("-");
			textPlanPvp3.setText("-");
		}

		// Control is the text after the dot of the read code, or "-" when the code had no dot.
		TextView textControl = (TextView) findViewById(R.id.TextViewControl);// Coloca el control
		textControl.setText(Control);
	}

}
