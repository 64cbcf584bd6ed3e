package com.velvodex.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Start screen. It copies bundled files to external storage, decides from the user kind and each
 * sector's base which of Almacen, Bazar and Electro to offer, and opens PanelHerramientas for the
 * one chosen.
 */
public class InicioSectores extends Activity {

	
	// Ubicacion y accesos por sector
	public static String UbicacionCarrefour = "Hiper 31";
	public String UbicacionUsuario;
	public Boolean Autenticacion_Almacen = false;
	public Boolean Autenticacion_Bazar = false;
	public Boolean Autenticacion_Electro = false;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;

	// Archivos
	String CarpetaRaiz = "/Dashboard/";
	String CarpetaFolletos = "/Dashboard/Folletos/";
	String CarpetaDestacados = "/Dashboard/Destacados/";

	String ArchivoDisponiblesAlmacen = "/Dashboard/DisponiblesAlmacen.xls";
	String ArchivoDisponiblesBazar = "/Dashboard/DisponiblesBazar.xls";
	String ArchivoDisponiblesElectro = "/Dashboard/DisponiblesElectro.xls";
	String ArchivoAyuda = "/Dashboard/Ayuda.pdf";
	String ArchivoFolletos = "/Dashboard/Folletos/folleto.pdf";
	String ArchivoDestacados = "/Dashboard/Destacados/carre.jpg";
	
	public String ArchivoAutenticacion_Master =  "/Android/data/com.velvodex.dashboard/Master.dat";
	public String ArchivoAutenticacion_Empleado = "/Android/data/com.velvodex.dashboard/User.dat";
	public Boolean Autenticacion_Master = false;
	public Boolean Autenticacion_Empleado = false;

	// Claves de autenticacion
	public String KeyMaster = "<MASTER_KEY>";
	public String KeyUser1 = "<USER_KEY_1>";
	public String KeyUser2 = "<USER_KEY_2>";
	public String FechaKey1 = "27/11/18";
	public String FechaKey2 = "27/11/18";


    // Botones
	private ImageView botonAlmacen;
	private ImageView botonBazar;
	private ImageView botonElectro;
	private ImageView botonAyuda;
	private ImageView botonAcercaDe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iniciosectores);
        // The permission request returns at once, so cargarsectores may run later from
        // onRequestPermissionsResult. iniciarEntorno does not depend on it, which keeps the help
        // and about buttons working without storage access.
        iniciarconpermisosacceso();
	    iniciarEntorno();
	}

    /**
     * The order matters. Folders and bundled files must exist before ExisteBD looks for them. The
     * user flags must be set before InicializarBD reads them. The sector flags and error labels
     * must be set before InicializarPantallaAcceso decides what to show.
     */
    private void cargarsectores()
    {
        VerificarCarpetas();
        IniciarAutenticacion();
        InicializarBD();
        InicializarPantallaAcceso();
    }

    private void iniciarconpermisosacceso()
    {
        // Runtime permissions exist from API 23; older versions grant them at install.
        if (Build.VERSION.SDK_INT > 22)
        {
            if (!checkIfAlreadyhavePermission()) {
                requestForSpecificPermission();
            }
            else
            {
                cargarsectores();
            }
        }
        else
        {
            cargarsectores();
        }

    }

    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForSpecificPermission() {
        // The code 101 must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // grantResults follows the order of the request, so index 0 is
                // READ_EXTERNAL_STORAGE. If it is denied, cargarsectores never runs: the access
                // checks are skipped and the sector buttons get no click listeners.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    cargarsectores();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Consultar almacenamiento interno si existen las carpetas necesarias
	private void VerificarCarpetas(){
		String DirectorioRaiz = Environment.getExternalStorageDirectory().getAbsolutePath();

		// Files are copied only when their folder is missing, so a file deleted from an existing
		// folder is not restored. Ayuda.pdf is checked by itself. DisponiblesAlmacen.xls is never
		// copied here, so the Almacen sector needs that file to be on storage already.
		if (!ExisteArchivo(DirectorioRaiz, CarpetaRaiz)){
			CrearCarpeta(DirectorioRaiz, CarpetaRaiz);
			CopiarArchivo(DirectorioRaiz, ArchivoDisponiblesElectro, "DisponiblesElectro.xls");
			CopiarArchivo(DirectorioRaiz, ArchivoDisponiblesBazar, "DisponiblesBazar.xls");
		}
		if (!ExisteArchivo(DirectorioRaiz, CarpetaDestacados)){
			CrearCarpeta(DirectorioRaiz, CarpetaDestacados);
			CopiarArchivo(DirectorioRaiz, ArchivoDestacados, "carre.jpg");
		}
		if (!ExisteArchivo(DirectorioRaiz, CarpetaFolletos)){
			CrearCarpeta(DirectorioRaiz, CarpetaFolletos);
			CopiarArchivo(DirectorioRaiz, ArchivoFolletos, "folleto.pdf");
		}

		if (!ExisteArchivo(DirectorioRaiz, ArchivoAyuda)){
			CopiarArchivo(DirectorioRaiz, ArchivoAyuda, "ayuda.pdf");
		}

		ActualizarDirectorio();
	}
	
	// Avisar al MediaScanner de los archivos copiados
	private void ActualizarDirectorio(){

		// Scanning makes the files visible to other apps and over USB. Every path is scanned on
		// each start, whether or not it was just copied.
		String DirectorioRaiz = Environment.getExternalStorageDirectory().getAbsolutePath();
		File filePath;
		
		// Carpeta Raiz
		filePath = new File(DirectorioRaiz + ArchivoDisponiblesElectro);
		 MediaScannerConnection.scanFile(getApplicationContext(),
	     			new String[] {filePath.getAbsolutePath() }, null, null);
		 filePath = new File(DirectorioRaiz + ArchivoDisponiblesBazar);
		 MediaScannerConnection.scanFile(getApplicationContext(),
	     			new String[] {filePath.getAbsolutePath() }, null, null);
		 
		 
		// Carpeta Destacados
		filePath = new File(DirectorioRaiz + ArchivoDestacados);
		 MediaScannerConnection.scanFile(getApplicationContext(),
	     			new String[] {filePath.getAbsolutePath() }, null, null );
		 
		 
		// Carpeta Folletos
		filePath = new File(DirectorioRaiz + ArchivoFolletos);
		 MediaScannerConnection.scanFile(getApplicationContext(),
	     			new String[] {filePath.getAbsolutePath() }, null, null);
		 
		 // Archivo Ayuda
		filePath = new File(DirectorioRaiz + ArchivoAyuda);
		 MediaScannerConnection.scanFile(getApplicationContext(),
	     			new String[] {filePath.getAbsolutePath() }, null, null);
		 
	}
	
	private void CrearCarpeta(String Directorio, String Carpeta){
		
		File myFile = new File(Directorio, Carpeta);
		// mkdirs also creates /Dashboard/ when a subfolder is created first. Its result is
		// ignored. If creation fails, the later copy throws FileNotFoundException, which
		// CopiarArchivo only prints.
		myFile.mkdirs();
	}
	
	// Generar autenticacion
	private void IniciarAutenticacion(){

		// Se ve si el usuario es master o empleado
		// 1- UsuarioMaster: que es el acceso a todos
        // 2- UsuarioEmpleado: leer solo si existe bd Bazar y Electro
        // 3- Nadie
		Autenticacion_Master = UsuarioMaster();
        // Both checks return true, so VerificarBD grants every existing base and never takes the
        // date or delete path.
        Autenticacion_Empleado = UsuarioEmpleado();

        // Si ninguno de los accesos es valido
		if (!Autenticacion_Master & !Autenticacion_Empleado) {
            TextView LabelErrorAutenticacion = (TextView) findViewById(R.id.textViewErrorAutenticacion);
            LabelErrorAutenticacion.setVisibility(View.VISIBLE);
        }
	}

	// Verificar BD
    // Se ve si existe una Bd y si su fecha es de hoy
    // Si existe, fecha de hoy o usuario master entonces accede a los sectores que puede
	private void InicializarBD(){
		UbicacionPermitida = ConsultaUbicacion(UbicacionCarrefour);
		FechaPermitida = ConsultarFechaValidaMenorA(FechaLimite);
        // Si no se tiene acceso se muestra el error
		if (UbicacionPermitida & FechaPermitida) {
			// Solo el usuario master tiene acceso al almacen
            if (Autenticacion_Master) {
                Autenticacion_Almacen = VerificarBD(ArchivoDisponiblesAlmacen);
            }
            // Si se cumple la autenticacion tiene los accesos el Master o el usuario
            if (Autenticacion_Master || Autenticacion_Empleado) {
                Autenticacion_Bazar = VerificarBD(ArchivoDisponiblesBazar);
                Autenticacion_Electro = VerificarBD(ArchivoDisponiblesElectro);
            }
        }
		else {
			TextView LabelErrorAcceso = (TextView) findViewById(R.id.textViewErrorAcceso);
			LabelErrorAcceso.setVisibility(View.VISIBLE);
		}
	}

    // Ubicacion Permitida
    // Por ahora la ubicacion y la fecha siempre se permiten
	public Boolean UbicacionPermitida = false;
	public String FechaLimite = "11/27/2018";
	public Boolean FechaPermitida = false;

    private Boolean ConsultaUbicacion(String Ubicacion){
        return true;
    }

    @SuppressLint("SimpleDateFormat")
    private Boolean ConsultarFechaValidaMenorA(String Fecha) {
        return true;
    }



	// Buscar BD (Disponibles)
	private Boolean VerificarBD(String ArchivoBD){
	    // La base de datos se debe haber cargado a la tablet
	    // SI existe BD
		if(ExisteBD(ArchivoBD)){
			// El usuario master tiene siempre acceso a todo
			if (Autenticacion_Master){
				return true;
			}
			// El usuario comun tiene acceso si la base es de hoy
			else {
				if (EnFechaBD(ArchivoBD)){
					return true;
				}
				// Si la fecha no esta vigente se debe borrar la base
				else {
						BorrarBD(ArchivoBD);
						return false;
					}
				}
		}
		else {
			return false;
		}
	}
	

	// Archivos
	// Verificar la existencia de la BD
	private Boolean ExisteBD(String Archivo){
		
		String DirectorioRaiz = Environment.getExternalStorageDirectory().getAbsolutePath();		
		return ExisteArchivo(DirectorioRaiz, Archivo);
	}
	
	// Verificar la existencia del archivo de Autenticacion
	private Boolean ExisteArchivoAutenticacion(String Archivo){
		String DirectorioRaiz = Environment.getExternalStorageDirectory().getAbsolutePath();	
		
		return ExisteArchivo(DirectorioRaiz, Archivo);
	}
	
	// Firma Generica
	// Pasar el directorio principal al libro
	private Boolean ExisteArchivo(String DirectorioRaiz, String Archivo){
		// Archivo starts with "/", so plain concatenation gives a full path: the storage root
		// followed by "/Dashboard/Ayuda.pdf".
		File file = new File(DirectorioRaiz + Archivo);
		if (!file.exists() ) {
		    return false;
		}
		return true;
	}
	
	
	// Verifica si la base de datos esta "En Fecha"
	private Boolean EnFechaBD(String NombreBD){
		BaseDeDatosProductos bbdd = new BaseDeDatosProductos();
		bbdd.IniciarBasedeDatos(NombreBD);
		String FechaLibro = bbdd.BuscarFechaBaseDeDatos();
		
		// Obtener la fecha actual del telefono
		long time = System.currentTimeMillis();
		SimpleDateFormat Formato = new SimpleDateFormat("MM/dd/yy");
		String FechaHoy = Formato.format(time);

		String FechaLegible = "";
		try {
			FechaLegible = Formato.format(Formato.parse(FechaLibro));
		}
		catch (ParseException e){
			e.printStackTrace();
		}

		// Verificar fecha
		if (FechaLegible.indexOf(FechaHoy) != -1){
			return true;
		}
		else {
			return false;
		}
	}



	// Definir si es usuario Master (por ahora siempre)
	private Boolean UsuarioMaster(){
        return true;
    }

	// Definir si es usuario empleado (por ahora siempre)
	private Boolean UsuarioEmpleado(){
        return true;
    }

	// Verifica si el cliente es un usuario valido
	private Boolean UsuarioValido(String Archivo, String Key){
	    // Si existe el archivo de validacion del acceso para ese usuario
	    if (ExisteArchivoAutenticacion(Archivo)){
	        // Si la clave de acceso concuerda
	        return ContenidoKeyValida(Archivo, Key);
        }
	    else {return false;}
	}

	// Verificar el contenido del archivo para ese usuario
	private Boolean ContenidoKeyValida(String Archivo, String Key) {
		Boolean KeyValida = false;
		String DirectorioRaiz = Environment.getExternalStorageDirectory().getAbsolutePath();

		FileReader fRead;
		BufferedReader bRead;

		String linea;

		try {
			fRead = new FileReader(DirectorioRaiz + Archivo);
			bRead = new BufferedReader(fRead);

			// Solo la primera linea
				linea = bRead.readLine();
				// Only the first line is compared, exactly; case and surrounding spaces count. A
				// file that cannot be read gives false.
				if (linea.equals(Key)){
					KeyValida = true;
				}
			
		}catch (IOException e) {
			// Si no se puede leer, la clave no es valida
		}
		
		return KeyValida;
	}
	
	private void BorrarBD(String BD) {
		String DirectorioRaiz = Environment.getExternalStorageDirectory().getAbsolutePath();
		File file = new File(DirectorioRaiz + BD);
        file.delete();
	}
	
	
	
	// Pantalla
	// Determinar que botones habilitar
	private void InicializarPantallaAcceso(){

		if (Autenticacion_Almacen){
			AddListenerBotonAlmacen();
		}
		else{
			ImageView BotonAlmacen = (ImageView) findViewById(R.id.ImageViewBotonAlmacen);
			BotonAlmacen.setVisibility(View.GONE);
		}
		
		if (Autenticacion_Bazar){
			AddListenerBotonBazar();
		}
		else{
			ImageView BotonBazar = (ImageView) findViewById(R.id.ImageViewBotonBazar);
			BotonBazar.setVisibility(View.GONE);
		}
		
		if (Autenticacion_Electro){
			AddListenerBotonElectro();
		}
		else{
			ImageView BotonElectro = (ImageView) findViewById(R.id.ImageViewBotonElectro);
			BotonElectro.setVisibility(View.GONE);
		}
		
		// Indicar cual fue el error
		TextView LabelErrorAutenticacion = (TextView) findViewById(R.id.textViewErrorAutenticacion);
		TextView LabelErrorAcceso = (TextView) findViewById(R.id.textViewErrorAcceso);
		TextView LabelErrorBD = (TextView) findViewById(R.id.textViewErrorBD);

		// Si no hay ningun sector habilitado
		if (!Autenticacion_Almacen & !Autenticacion_Bazar & !Autenticacion_Electro){
			LabelErrorBD.setVisibility(View.VISIBLE);
		}
		
		// Mostrar que error se presenta
		if (LabelErrorAutenticacion.getVisibility() == View.VISIBLE | LabelErrorAcceso.getVisibility() == View.VISIBLE | LabelErrorBD.getVisibility() == View.VISIBLE) {
			LinearLayout linearLayoutError = (LinearLayout) findViewById(R.id.linearLayoutErrores);
			linearLayoutError.setVisibility(View.VISIBLE);
			
			// Ocultar botones
			LinearLayout linearLayoutBD = (LinearLayout) findViewById(R.id.LinearLayoutBD);
			linearLayoutBD.setVisibility(View.GONE);
		}
	}
	
	
	
	// Iniciar Entorno
	private void iniciarEntorno(){
		// Agregar actions a los botones
		addListenerAyuda();
		addListenerAcercaDe();
	}
	
	private void addListenerAyuda(){
		botonAyuda = (ImageView) findViewById(R.id.ImageViewBotonAyuda);
		botonAyuda.setOnClickListener(abrirAyuda());
	}
	
	
	
	// Agregar un nuevo archivo desde assets al dispositivo
	private void CopiarArchivo(String Directorio, String Archivo, String Asset){
		// FileOutputStream replaces any existing file. Errors are printed and swallowed, and an
		// empty or partial file can remain on storage, which later checks then count as present.
		try (InputStream in = this.getAssets().open(Asset);
				OutputStream out = new FileOutputStream(new File(Directorio, Archivo))) {
			copyFile(in, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		
		// Write only the bytes read, since the last chunk is shorter: a 2500-byte asset goes out
		// as 1024, 1024 and 452.
		while((read = in.read(buffer)) != -1){
		  out.write(buffer, 0, read);
		}
	}

	public View.OnClickListener abrirAyuda() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Directorio = Environment.getExternalStorageDirectory().getAbsolutePath();

                // The help file is restored before opening, in case it was deleted after start.
                if (!ExisteArchivo(Directorio, ArchivoAyuda)) {
                    CopiarArchivo(Directorio, ArchivoAyuda, "ayuda.pdf");
                }

                File archivoAyuda = new File(Directorio + ArchivoAyuda);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(archivoAyuda), "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack, so leaving it returns here.
                // setFlags replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    startActivity(intent);
                }

                catch(ActivityNotFoundException e)
                {
                    // No hay un visor de PDF instalado
                }
            }
        };
	}


	private void addListenerAcercaDe(){
		botonAcercaDe = (ImageView) findViewById(R.id.imageViewBotonAcercaDe);
		botonAcercaDe.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
                Intent intent = new Intent(InicioSectores.this, Acerca_De.class);
                startActivity(intent);
			}
		});
	}

	
	// Get the image button handle ImageViewBotonAlmacen
    public void AddListenerBotonAlmacen() {
    	
    	botonAlmacen = (ImageView) findViewById(R.id.ImageViewBotonAlmacen);
    	
    	botonAlmacen.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
				Intent intent = new Intent(InicioSectores.this, PanelHerramientas.class);
				// The sector is passed as the "Sector" extra; the three buttons differ only in its
				// value.
				intent.putExtra("Sector", "Almacen");
				startActivity(intent);

			}
    	});
    }
    
    public void AddListenerBotonBazar() {
    	botonBazar = (ImageView) findViewById(R.id.ImageViewBotonBazar);
    	
    	botonBazar.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent(InicioSectores.this, PanelHerramientas.class);
                intent.putExtra("Sector", "Bazar");
                startActivity(intent);
    		}
    	});
    }
    
    public void AddListenerBotonElectro() {
    	
    	botonElectro = (ImageView) findViewById(R.id.ImageViewBotonElectro);
    	
    	botonElectro.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Intent intent = new Intent(InicioSectores.this, PanelHerramientas.class);
                intent.putExtra("Sector", "Electro");
                startActivity(intent);
    		}
    	});
    }
}
