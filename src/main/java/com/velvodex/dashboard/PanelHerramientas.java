/*
 * Shows the tools panel for one sector, named by the "Sector" extra of the starting intent, and
 * turns a scanned or typed product code into a product summary screen. onCreate picks the layout,
 * loads that sector's spreadsheet into the static Disponibles database, shows its date and wires
 * the buttons. A code arrives in onActivityResult, either from the ZXing scanner or from
 * PopupBusquedaEan, and goes through updateUITextViews, which splits and validates it.
 * buscarProducto then fills the product fields from Disponibles, and iniciarResumenProducto sends
 * them to ResumenProducto. Which fields are looked up and sent depends on Sector, and
 * ResumenProducto reads them back under the same extra keys.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;

public class PanelHerramientas extends Activity {
	/**
	 * The request code that the ZXing IntentIntegrator uses for initiateScan(), so
	 * onActivityResult can tell scanner results apart.
	 */
	public static final int REQUEST_CODE = IntentIntegrator.REQUEST_CODE;
	/**
	 * Used to accept the result of the manual entry popup.
	 */
	public static final int RESULT_CODE = RESULT_OK;

	private TextView TextAcercaDe1;
	private TextView TextAcercaDe2;
	/**
	 * Last product code, normalised by updateUITextViews and buscarProducto to the decimal form of
	 * a long, so "00123" is held as "123"; onCreate resets it to empty.
	 */
	private String Ean;
	/**
	 * Text after the first dot of the read code, or "-" when the code has no dot; it is passed to
	 * ResumenProducto unchanged.
	 */
	private String Control;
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
	/**
	 * Almacen-only fields, filled from the same lookups (Buscar24 through BuscarRobo12M) that
	 * Electro uses for G24M through Robo12M.
	 */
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

	private ImageButton botonScanEan;
	private ImageButton botonTipearEan;
	private ImageButton botonCalculadora;
	private ImageButton botonListado;
	private ImageButton botonInicio;
	private ImageButton botonCapacitacion;
	private ImageButton botonService;
	private ImageButton botonDestacados;
	private ImageButton botonCatalogos;
	/**
	 * Sector name from the launching intent, compared case-sensitively against "Electro", "Bazar"
	 * and "Almacen"; the intent must carry it, because onCreate calls equals on it directly.
	 */
	String Sector;
	/**
	 * Paths handed to BaseDeDatosProductos.IniciarBasedeDatos, one per sector.
	 */
	String ArchivoDisponiblesAlmacen = "/Dashboard/DisponiblesAlmacen.xls";
	String ArchivoDisponiblesBazar = "/Dashboard/DisponiblesBazar.xls";
	String ArchivoDisponiblesElectro = "/Dashboard/DisponiblesElectro.xls";

	/**
	 * Static, so the database loaded by the latest onCreate is shared by every instance and stays
	 * set after the activity finishes; a sector other than the three known ones leaves the earlier
	 * value in place.
	 */
	public static BaseDeDatosProductos Disponibles;

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 // Obtenemos el argumento
		 Bundle bundle = getIntent().getExtras();
		 Sector = bundle.getString("Sector");
		 // Only the Electro layout has the Destacados and Catalogos buttons, so their listeners
		 // are added only here; any other sector, Almacen included, gets the bazar layout.
		 if (Sector.equals("Electro")){
			 setContentView(R.layout.panelherramientaselectro);
			 addListenerButtonDestacados();
			 addListenerButtonCatalogos();
		 } else {
			 setContentView(R.layout.panelherramientasbazar);
		 }

		// The database must be loaded before cargarFechaBaseDeDatos reads its date, and every
		// later lookup goes through it.
		cargarBasedeDatos(Sector);
		cargarFechaBaseDeDatos();

		addListenerButtonScan();
		addListenerButtonTipear();

		addListenerButtonCalculadora();
		addListenerButtonListarProductos();
		addListenerButtonInicio();
		addListenerButtonService();
		addListenerButtonCapacitacion();

		addListenerAcercaDe1();
		addListenerAcercaDe2();

	    Ean= "";
	
	}

	/**
	 * Creates a new database on each call and loads the spreadsheet for the exact sector name; for
	 * example "Bazar" loads DisponiblesBazar.xls, while "bazar" matches nothing and leaves
	 * Disponibles untouched.
	 */
	public void cargarBasedeDatos(String sector) {
		if (sector.equals("Almacen")) {
			Disponibles = new BaseDeDatosProductos();
			Disponibles.IniciarBasedeDatos(ArchivoDisponiblesAlmacen);
		} else {
			if (sector.equals("Bazar")) {
				Disponibles = new BaseDeDatosProductos();
				Disponibles.IniciarBasedeDatos(ArchivoDisponiblesBazar);
			} else {
				if (sector.equals("Electro")) {
					Disponibles = new BaseDeDatosProductos();
					Disponibles.IniciarBasedeDatos(ArchivoDisponiblesElectro);
				}
			}
		}
	}

	/**
	 * Packs the fields filled by buscarProducto into extras whose keys match what
	 * ResumenProducto.obtenerDatosProducto reads. The common fields go for every sector, Stock57
	 * and Pendientes57 for Electro and Bazar, G24M to Reemplazo36M for Electro and Minimo to
	 * PvpRet for Almacen; keys left out arrive as null on the other side.
	 */
	public void iniciarResumenProducto() {
		Intent intent1 = new Intent(this, ResumenProducto.class);

		intent1.putExtra("Ean", Ean);
		intent1.putExtra("Descripcion", Descripcion);
		intent1.putExtra("Precio", Precio);
		intent1.putExtra("Stock31", Stock31);
		intent1.putExtra("Pendientes31", Pendientes31);
		intent1.putExtra("Edc", Edc);
		if(Sector.equals( "Electro") || Sector.equals( "Bazar")){
			intent1.putExtra("Stock57", Stock57);
			intent1.putExtra("Pendientes57", Pendientes57);
		}
		if (Sector.equals( "Electro")){
			intent1.putExtra("G24M", G24M);
			intent1.putExtra("G36M", G36M);
			intent1.putExtra("G48M", G48M);
			intent1.putExtra("G60M", G60M);
			intent1.putExtra("Robo6M", Robo6M);
			intent1.putExtra("Robo12M", Robo12M);
			intent1.putExtra("Reemplazo24M", Reemplazo24M);
			intent1.putExtra("Reemplazo36M", Reemplazo36M);
		}
		if (Sector.equals("Almacen")){
			intent1.putExtra("Minimo", Minimo);
			intent1.putExtra("VtaMedia", VtaMedia);
			intent1.putExtra("CostoInv", CostoInv);
			intent1.putExtra("Margen", Margen);
			intent1.putExtra("Subtipo", Subtipo);
			intent1.putExtra("PvpRet", PvpRet);
		}

		intent1.putExtra("Pvp1", Pvp1);
		intent1.putExtra("Fpvp1", Fpvp1);
		intent1.putExtra("Pvp2", Pvp2);
		intent1.putExtra("Fpvp2", Fpvp2);
		intent1.putExtra("Pvp3", Pvp3);
		intent1.putExtra("Fpvp3", Fpvp3);

		intent1.putExtra("Control", Control);

		// Se Agrega El Sector
		intent1.putExtra("Sector", Sector);

		startActivity(intent1);
	}

	/**
	 * Reads the date text from Disponibles and writes it into textViewBD, the same view that
	 * addListenerAcercaDe2 makes clickable.
	 */
	public void cargarFechaBaseDeDatos() {
		String FechaActualizacion;

		FechaActualizacion= Disponibles.BuscarFechaBaseDeDatos();
		TextView textFechaBaseDeDatos = (TextView) findViewById(R.id.textViewBD);
		textFechaBaseDeDatos.setText("Vigencia BD: " + FechaActualizacion);
	}

	private void addListenerAcercaDe1() {
		TextAcercaDe1 = (TextView) findViewById(R.id.textViewDerechos);
		TextAcercaDe1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(PanelHerramientas.this,
						Acerca_De.class);
				startActivity(intent);
			}

		});
	}

	private void addListenerAcercaDe2() {
		TextAcercaDe2 = (TextView) findViewById(R.id.textViewBD);
		TextAcercaDe2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(PanelHerramientas.this,
						Acerca_De.class);
				startActivity(intent);
			}

		});
	}

	public void addListenerButtonScan() {
		botonScanEan = (ImageButton) findViewById(R.id.imageButtonScanEan);

		// Capture button clicks
		botonScanEan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// IntentIntegrator starts the barcode scanner under REQUEST_CODE, and its reply
				// comes back through onActivityResult.
				IntentIntegrator integrator = new IntentIntegrator(
						PanelHerramientas.this);
				integrator.initiateScan();
			}

		});

	}

	public void addListenerButtonTipear() {
		botonTipearEan = (ImageButton) findViewById(R.id.ImageButtonTipearEan);

		// Capture button clicks
		botonTipearEan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// This local code is never checked on return; onActivityResult recognises the
				// popup's reply only because its request code is not the scanner's and its result
				// code is RESULT_OK.
				int REQUEST_CODE = 1;
				Intent i = new Intent(PanelHerramientas.this,
						PopupBusquedaEan.class);
				startActivityForResult(i, REQUEST_CODE);
			}

		});

	}

	/**
	 * Dispatches on the request code first, so a scanner reply goes to handleResult whatever its
	 * result code. Any other request that ends with RESULT_OK is taken as the popup's reply, and
	 * its "SCAN_RESULT" extra is used as the code with an empty format name. A cancelled popup
	 * finishes without setResult, so Android reports RESULT_CANCELED and nothing happens.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 if(requestCode == REQUEST_CODE) {	   // Resultado del scanner de codigos de barra
        	 handleResult(IntentIntegrator.parseActivityResult(requestCode, resultCode, intent));
		 }
		else if (resultCode == RESULT_CODE) { // Resultado del ingreso manual del Ean
	           String eannuevo = intent.getStringExtra("SCAN_RESULT");
	           updateUITextViews(eannuevo,"");
	     }
	}

	/**
	 * Metodo para capturar respuesta del Scanner Barcode. Si el resultado es
	 * satisfactorio se envia a metodo para actualizar los valores de la UI.
	 * 
	 * @param scanResult
	 *            resultado del scanner
	 */
	private void handleResult(IntentResult scanResult) {
		// A null result shows a toast and clears Ean; a non-null result with null contents is
		// passed on and ignored by updateUITextViews.
		if (scanResult != null) {
			updateUITextViews(scanResult.getContents(),
					scanResult.getFormatName());
		} else {
			Toast.makeText(this, "Sin Lectura :(", Toast.LENGTH_SHORT).show();
			Ean = "";
		}
	}

	/**
	 * Metodo que separa el codigo leido en Ean y control, valida que el Ean
	 * sea numerico y, si lo es, busca el producto y muestra su resumen.
	 * 
	 * @param contents
	 *            codigo leido
	 * @param formatName
	 *            formato del codigo leido
	 */
	private void updateUITextViews(String contents, String formatName) {
		// Null contents leave Ean, Control and all the product fields as they were.
		if (contents != null) {
			Ean = contents;

			// Codes like "123.4" hold an Ean before the dot. split takes a regex, so the dot is
			// escaped; the limit -1 keeps empty parts, so "123." and "." still give two.
			if (contents.contains(".")) {
				String[] parts = contents.split("\\.", -1);
				Ean = parts[0];
				Control = parts[1];
			} else {
				Ean = contents;
				Control = "-";
			}

			// Only a value that parses as a long goes on to the lookup; an empty Ean, letters, or
			// more digits than a long holds all throw NumberFormatException and end in the
			// invalid-code toast. For example, "007790.3" gives Ean "007790", which parses to
			// 7790, so the lookup uses "7790" and Control is "3".
			Long numero = 0L;
			Boolean no_es_numero = false;
			try {
				numero = Long.parseLong(Ean);
			} catch (NumberFormatException nfe) {
				no_es_numero = true;
			}

			if (no_es_numero == false) {
				Ean = numero.toString();
				// buscarProducto must run first, because iniciarResumenProducto only copies the
				// fields it fills.
				buscarProducto();
				iniciarResumenProducto();
			} else {
				mensaje_codigonovalido();
			}
		}
	}

	private void mensaje_codigonovalido() {
		Toast.makeText(this, "Codigo Invalido :(", Toast.LENGTH_SHORT).show();
	}

	private void buscarProducto() {
		// When called from updateUITextViews, Ean is already a normalised long string, so this
		// parse succeeds and only repeats the normalisation.
		long numeroEan = Long.parseLong(Ean);
		Ean = Long.valueOf(numeroEan).toString();

		// BuscarProducto is called with the same normalised Ean before the per-field lookups.
		Disponibles.BuscarProducto(Ean);

		Descripcion = Disponibles.BuscarDescripcion(Ean);
		Precio = Disponibles.BuscarPrecio(Ean);
		Stock31 = Disponibles.BuscarStock31(Ean);
		Pendientes31 = Disponibles.BuscarPendiente31(Ean);
		Edc = Disponibles.BuscarEdc(Ean);

			if(Sector.equals( "Electro") || Sector.equals( "Bazar")){
			Stock57 = Disponibles.BuscarStock57(Ean);
			Pendientes57 = Disponibles.BuscarPendientes57(Ean);
			}
		if (Sector.equals( "Electro")){
			G24M = Disponibles.Buscar24(Ean);
			G36M = Disponibles.Buscar36(Ean);
			G48M = Disponibles.Buscar48(Ean);
			G60M = Disponibles.Buscar60(Ean);
			Robo6M = Disponibles.BuscarRobo6M(Ean);
			Robo12M = Disponibles.BuscarRobo12M(Ean);
			Reemplazo24M = Disponibles.BuscarReemplazo24M(Ean);
			Reemplazo36M = Disponibles.BuscarReemplazo36M(Ean);
		}
		// En Almacen las mismas columnas guardan otros datos
		if (Sector.equals("Almacen")){
			Minimo = Disponibles.Buscar24(Ean);
			VtaMedia = Disponibles.Buscar36(Ean);
			CostoInv = Disponibles.Buscar48(Ean);
			Margen = Disponibles.Buscar60(Ean);
			Subtipo = Disponibles.BuscarRobo6M(Ean);
			PvpRet = Disponibles.BuscarRobo12M(Ean);
		}
		
		Pvp1 = Disponibles.BuscarPvp1(Ean);
		Fpvp1 = Disponibles.BuscarFpvp1(Ean);
		Pvp2 = Disponibles.BuscarPvp2(Ean);
		Fpvp2 = Disponibles.BuscarFpvp2(Ean);
		Pvp3 = Disponibles.BuscarPvp3(Ean);
		Fpvp3 = Disponibles.BuscarFpvp3(Ean);
	}

	public void addListenerButtonCalculadora() {

		botonCalculadora = (ImageButton) findViewById(R.id.ImageButtonCalculadora);

		// Capture button clicks
		botonCalculadora.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Launches another installed app by its package name; getLaunchIntentForPackage
				// gives null when that app is not installed, and then the tap does nothing.
				Intent intent = getPackageManager().getLaunchIntentForPackage(
						"com.velvodex.dashboardfinanzas");
				if (intent != null) {
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(intent);
				}

			}

		});
	}

	public void addListenerButtonListarProductos() {

		botonListado = (ImageButton) findViewById(R.id.ImageButtonListado);

		// Capture button clicks
		botonListado.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The same list screen opens for every sector, and it gets the sector as the
				// "Sector" extra.
				Intent intent1 = new Intent(PanelHerramientas.this,
						ListadoProductosElectro.class);
				// Se Agrega El Sector
				intent1.putExtra("Sector", Sector);

				startActivity(intent1);

			}

		});
	}

	private void addListenerButtonDestacados() {
		botonDestacados = (ImageButton) findViewById(R.id.ImageButtonDestacados);
		botonDestacados.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent1 = new Intent(PanelHerramientas.this,
						Destacados.class);
				startActivity(intent1);
			}
		});
	}

	private void addListenerButtonCatalogos() {
		botonCatalogos = (ImageButton) findViewById(R.id.ImageButtonCatalogos);
		botonCatalogos.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent1 = new Intent(PanelHerramientas.this,
						Folletos.class);
				startActivity(intent1);
			}
		});
	}

	private void addListenerButtonService() {
		botonService = (ImageButton) findViewById(R.id.ImageButtonService);
		botonService.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Opens Dashboard/Service.pdf under external storage in whatever app handles PDFs.
				// FLAG_ACTIVITY_NO_HISTORY keeps that viewer off the back stack, and if no app can
				// handle the file the exception is caught and the tap does nothing.
				File f = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Dashboard/Service.pdf");

				Intent intento = new Intent(Intent.ACTION_VIEW);
				intento.setDataAndType(Uri.fromFile(f), "application/pdf");
				intento.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

				try {
					startActivity(intento);
				} catch (ActivityNotFoundException e) {
				}

			}
		});
	}

	private void addListenerButtonCapacitacion() {
		botonCapacitacion = (ImageButton) findViewById(R.id.ImageButtonCapacitacion);
		botonCapacitacion.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				startActivity(new Intent(PanelHerramientas.this, Capacitacion.class));
			}
		});
	}

	private void addListenerButtonInicio() {
		botonInicio = (ImageButton) findViewById(R.id.ImageButtonInicio);
		botonInicio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Finishing returns to the screen that started this panel, while the static
				// Disponibles keeps its data.
				finish();
			}
		});
	}

}
