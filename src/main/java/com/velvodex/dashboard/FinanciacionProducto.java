package com.velvodex.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

import jxl.Workbook;
import jxl.read.biff.BiffException;

/**
 * Clase FinanciacionProducto
 *        Activity de la aplicación dashboard. Permite ver todos los datos de finanicaion del producto elegido.
 * Permite ingresar a la app de dashboard finanzas con los datos ya cargados
 *
 * Si se descargan los archivos, si o si tienen esta ubicación "/Android/data/com.velvodex.dashboardfinanzas/"
 * Si se descargar el archivo de base de datos de tarjetas este se descarga con el nombre BDT.dat
 * Si se descargar el archivo de consulta que recibe la app dashboard del sector quedará con el nombre query.dat
 * El formato del archivo query.dat es Precio, Garantia, Porcentaje de descuento, Monto de descuento. Separados por espacio
 * Si no existe el archivo de tarjetas se carga el recurso interno por defecto
 * Si se modifica el archivo excel hay que tener cuidado de que las hojas donde se lee la info no cambie
 *      Las hojas configuradas (desde 0 a 6)
 *               .0 - Visa
 *               .1 - FirstDate (Master, Diners, Nativa, Argencard)
 *               .2 - Cabal
 *               .3 - Amex Bazar (Amex-Resto)
 *               .4 - Amex Electro
 *               .5 - BSF
 *               .6 - Planes
 */
public class FinanciacionProducto extends Activity {
    // Variables principales del producto
    private String Ean;
    private String Descripcion;
    private String Precio;
    private String Sector;
    private String G24M;
    private String G36M;
    private String G48M;
    private String G60M;
    private String Robo6M;
    private String Robo12M;
    private String Reemplazo24M;
    private String Reemplazo36M;
    private boolean GEsinInteres = false;
    private String PrecioFinal;
    // ---------------------------------
    // Variables para manipular los archivos de tarjetas
    public Workbook ExcelBD; // Acceso al archivo de tarjetas
    public String DirectorioBD = "/Android/data/com.velvodex.dashboardfinanzas/"; // Directorio donde está el archivo query.dat y qie desde donde se lee el archvio BDT.dat
    public String ArchivoBDTarjetas = "BDT.dat"; // Archivo de la base de datos para las tarjetas
    public String ArchivoConsulta = "query.dat"; // Archivo que graba cuando se consulata por finanzas en este activity
    public static BaseDeDatosTarjetas ArchivoBaseDeDatosVisa; // Sheet 0
    public static BaseDeDatosTarjetas ArchivoBaseDeDatosFirstDate; // Sheet 1
    public static BaseDeDatosTarjetas ArchivoBaseDeDatosCabal; // Sheet 2
    public static BaseDeDatosTarjetas ArchivoBaseDeDatosAmexBazar; // Sheet 3
    public static BaseDeDatosTarjetas ArchivoBaseDeDatosAmexElectro; // Sheet 4
    public static BaseDeDatosTarjetas ArchivoBaseDeDatosBSF; // Sheet 5
    public static BaseDeDatosPlanes ArchivoPlanes; // Sheet 6

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Seteo del layput
        setContentView(R.layout.financiacionproducto);
        Bundle extras = getIntent().getExtras();

        // 1) Obtengo los datos del producto
        Sector = extras.getString("Sector");
        Ean = extras.getString("Ean");
        Descripcion = extras.getString("Descripcion");
        Precio = extras.getString("Precio");
        G24M = extras.getString("G24M");
        G36M = extras.getString("G36M");
        G48M = extras.getString("G48M");
        G60M = extras.getString("G60M");
        Robo6M = extras.getString("Robo6M");
        Robo12M = extras.getString("Robo12M");
        Reemplazo24M = extras.getString("Reemplazo24M");
        Reemplazo36M = extras.getString("Reemplazo36M");

        // 2) Inicio la base de datos leyendo el archivo excel
        IniciarBasedeDatostarjetas();
        // ** Debe estar el archivo bdt.dat en flash o sino debe estar el resource
        // 3) Configuro y muestro el Spinner de Planes leyendo la base de datos
        Spinner spinnerPlanes = (Spinner) findViewById(R.id.spinnerCuotas);
        // The adapter is filled from ArchivoPlanes, so IniciarBasedeDatostarjetas must run before
        // this line. If the workbook could not be opened, ArchivoPlanes was created but never
        // loaded from sheet 6.
        ArrayAdapter adapterPlanes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ArchivoPlanes.ListarPlanes());
        adapterPlanes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPlanes.setAdapter(adapterPlanes);
        // Position 10 is the default plan. The plan list must hold at least 11 entries for this
        // selection to be valid.
        spinnerPlanes.setSelection(10);
        spinnerPlanes.setPrompt("Cuotas");
        // 4) Configuro y muestro el Sopinner de Descuento
        Spinner spinnerDescuento = (Spinner) findViewById(R.id.spinnerDto);
        spinnerDescuento.setSelection(0);
        spinnerDescuento.setPrompt("Descuento");
        // 5) Configuro el prompt de los otros 2 Spinners
        Spinner spinnerFinanciacion = (Spinner) findViewById(R.id.spinnerFinanciacion);
        spinnerFinanciacion.setPrompt("Financiacion");
        Spinner spinnerTarjetas = (Spinner) findViewById(R.id.spinnerTarjetas);
        spinnerTarjetas.setPrompt("Tarjetas");
        // 6) Cargar los datos en el TextView y habiltar o deshabilitar vistas de tarjetas segun tipo de sector
        cargarFinanciacionProducto();
        // 7) Implementar los Listener de cada uno de los spinners (para calcular el coeficiente)
        addCambioPrecioProducto();
        addCambioFinanciacion();
        // 8) Implementar los Listener de cada boton Buy
        addListenerBotones();
        // 9) Implementar el Listener del toggle Boton de GE con interes o sin interes
        addListenerButtonGE();
        // 10) Ocultar teclado
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // Implementación de los Listener del toggle button de GE
    private void addListenerButtonGE() {

        final ToggleButton tbGE = (ToggleButton) findViewById(R.id.toggleButtonGE);
        // Any change of the toggle recalculates everything. When GEsinInteres is true, warranty
        // amounts are shown without the card coefficient applied.
        tbGE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(tbGE.isChecked()){ GEsinInteres = true; }
                else{ GEsinInteres = false; }
                // Re calcular financiacion del producto con nuevo coeficiente opuesto
                calcularFinanciacion();
            }
        });
    }

    // Esta base de datos se crea cuando se crea el Activity
    public void IniciarBasedeDatostarjetas(){
        // Carga de la hoja de cáluclo con las tasas y cuotas (y coeficientes)
        try { cargarBD(DirectorioBD + ArchivoBDTarjetas); }
        catch (Exception e) { ExcelBD = null; e.printStackTrace(); }
        // En esta base de datos esta toda la información en formato excel
        ArchivoBaseDeDatosVisa = new BaseDeDatosTarjetas();
        ArchivoBaseDeDatosFirstDate = new BaseDeDatosTarjetas();
        ArchivoBaseDeDatosCabal = new BaseDeDatosTarjetas();
        ArchivoBaseDeDatosAmexBazar = new BaseDeDatosTarjetas();
        ArchivoBaseDeDatosAmexElectro = new BaseDeDatosTarjetas();
        ArchivoBaseDeDatosBSF = new BaseDeDatosTarjetas();
        ArchivoPlanes = new BaseDeDatosPlanes();
        if(ExcelBD != null) {
            // The sheet indices must match the workbook layout described in the class header, from
            // 0 (Visa) to 6 (Planes).
            ArchivoBaseDeDatosVisa.IniciarBasedeDatos(ExcelBD, 0);
            ArchivoBaseDeDatosFirstDate.IniciarBasedeDatos(ExcelBD, 1);
            ArchivoBaseDeDatosCabal.IniciarBasedeDatos(ExcelBD, 2);
            ArchivoBaseDeDatosAmexBazar.IniciarBasedeDatos(ExcelBD, 3);
            ArchivoBaseDeDatosAmexElectro.IniciarBasedeDatos(ExcelBD, 4);
            ArchivoBaseDeDatosBSF.IniciarBasedeDatos(ExcelBD, 5);
            ArchivoPlanes.IniciarBasedeDatos(ExcelBD, 6);
        }
    }

    // Llamado desde el IniciarBasedeDatosTarjetas
    // Abre el archivo excel de tarjetas en ExcelBD
    public void cargarBD(String ruta){
        // La ruta es relativa al almacenamiento externo
        try {
            // Con el metodo de google path llego a la carpeta desde la cual lo leo
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The path is relative to external storage. DirectorioBD already starts and ends with
            // "/", so it is joined directly to the root.
            File sourceLocation = new File (path + ruta);
            // A downloaded BDT.dat takes priority over the workbook bundled in the app.
            if(sourceLocation.exists()) { ExcelBD = Workbook.getWorkbook(sourceLocation);  }
                // Si el archivo no existe cargo el que tengo internamente
            else {
                InputStream myFile;
                // Generar inputstream source from file
                try { myFile = getResources().openRawResource(R.raw.tarjetascarrefour2); }
                catch(Exception e){ myFile = null; e.printStackTrace(); }
                // Cagar ExcelBD
                ExcelBD = null;
                // If the resource could not be opened, myFile is null here. Any resulting
                // exception other than BiffException or IOException is not caught in this block.
                try { ExcelBD = Workbook.getWorkbook(myFile); }
                catch (BiffException e)  {e.printStackTrace(); }
                catch(IOException e){ e.printStackTrace(); }
                if (myFile != null) { myFile.close(); }
            }
        }
        catch (BiffException e)  {e.printStackTrace(); }
        catch(IOException e){ e.printStackTrace(); }
    }

    // Carga los datos geenrales del produ y calcula las cuotas y financiacion del producto
    public void cargarFinanciacionProducto(){
        // Cargar los datos del producto un TextView
        cargarProducto();
        // Visualizar financicacion del producto
        calcularFinanciacion();
        // Ocultar garantias
        OcultarGarantias();
    }

    public void OcultarGarantias(){
        // The warranty rows are shown only for the "Electro" sector. The comparison is exact and
        // case-sensitive, and it fails if the "Sector" extra is missing.
        if(!Sector.equals("Electro")) {
            ((TableRow) findViewById(R.id.tableRowG24M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowG36M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowG48M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowG60M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowRobo6M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowRobo12M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowReemplazo24M)).setVisibility(View.GONE);
            ((TableRow) findViewById(R.id.tableRowReemplazo36M)).setVisibility(View.GONE);
        }
    }

    // Carga todos los datos del producto al layout
    public void cargarProducto(){
        ((TextView)findViewById(R.id.textViewEanProductoFinanciacion)).setText(Ean);
        ((TextView)findViewById(R.id.textViewDescripcion2)).setText(Descripcion);
        ((TextView)findViewById(R.id.TextViewPrecio2)).setText("$ " + Precio);
        ((TextView)findViewById(R.id.TextViewPrecioProducto)).setText(PrecioFinal);
        ((TextView)findViewById(R.id.TextViewPrecioGarantia24)).setText(G24M);
        ((TextView)findViewById(R.id.TextViewPrecioGarantia36)).setText(G36M);
        ((TextView)findViewById(R.id.TextViewPrecioGarantia48)).setText(G48M);
        ((TextView)findViewById(R.id.TextViewPrecioGarantia60)).setText(G60M);
        ((TextView)findViewById(R.id.textViewPrecioRobo6M)).setText(Robo6M);
        ((TextView)findViewById(R.id.TextViewPrecioRobo12M)).setText(Robo12M);
        ((TextView)findViewById(R.id.TextViewPrecioReemplazo24M)).setText(Reemplazo24M);
        ((TextView)findViewById(R.id.TextViewPrecioReemplazo36M)).setText(Reemplazo36M);
    }

    // Borra el archivo query.dat antes de volver a grabarlo
    private void borrarArchivoConsulta() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File archivoquery = new File(path + DirectorioBD, ArchivoConsulta);
        // The old file is removed first so that the write below always starts from an empty file.
        archivoquery.delete();
    }

    /**
     * This writes query.dat as four fields separated by single spaces: price, warranty, discount
     * percent and discount amount. For example, "1500 120 10 50".
     */
    public void cargarArchivoConsultaFinanza(String Precio, String Garantia, String Dto, String DtoMonto){
        borrarArchivoConsulta();
        OutputStreamWriter outputStreamWriter = null;
        File archivoConsulta;
        // El archivo query.dat se arma con el precio (sin espacios), la garantia (sin espacios),
        // el porciento de descuento y el monto del descuento
        // Guarda el archivo query.dat en /Android/data/com.velvodex.dashboardfinanzas/
        try {
            // Con el metodo de google path llego a la carpeta
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            archivoConsulta = new File(path + DirectorioBD , ArchivoConsulta);  // Nombre del arhivo despues del slash
            outputStreamWriter =
                    new OutputStreamWriter(new FileOutputStream(archivoConsulta));
            // Spaces are stripped from the price and the warranty so that each stays one field.
            // Dto and DtoMonto come from Integer.toString, so they never contain spaces.
            outputStreamWriter.write(Precio.replaceAll(" ", ""));
            outputStreamWriter.write(" ");
            outputStreamWriter.write(Garantia.replaceAll(" ", ""));
            outputStreamWriter.write(" ");
            outputStreamWriter.write(Dto);
            outputStreamWriter.write(" ");
            outputStreamWriter.write(DtoMonto);
            // Any failure, such as a missing directory, is swallowed. In that case the dashboard
            // app is still launched, but it finds no query.dat or a partial one.
            outputStreamWriter.close();
        }
        // Si no puedo grabar el archivo
        catch (Exception ignored){ }
    }

    // Asigna los listener que graban el archivo query.dat y abren la app dashboard
    public void addListenerFinanzas(){
        // Obtener el % y el monto del desceunto
        int PagoPorcentaje = obtenerPorcentajeDescuento();
        int PagoMontoDescuento = obtenerMontoDescuento();
        // 1) Fabrica
        LinearLayout linearLayoutGFabrica = (LinearLayout)findViewById(R.id.LinearLayoutGFabrica);
        linearLayoutGFabrica.setOnClickListener(new View.OnClickListener(){
            public  void onClick (View view){
                // 1) Grabar la llamada
                cargarArchivoConsultaFinanza(Precio, "0", Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                // 2) Ir a la app dashboard
                iniciarDashboardFinanzas();
            }
        });
        // 2) G24M
        Boolean Fallo = false;
        // A click handler is attached only when the warranty value parses as a number. Rows with a
        // blank or non-numeric value keep whatever handler they had before, if any.
        try { Double.parseDouble(G24M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutG24M = (LinearLayout) findViewById(R.id.LinearLayoutG24M);
            linearLayoutG24M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, G24M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 3) G36M
        Fallo = false;
        try { Double.parseDouble(G36M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutG36M = (LinearLayout) findViewById(R.id.LinearLayoutG36M);
            linearLayoutG36M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, G36M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 4) G48M
        Fallo = false;
        try { Double.parseDouble(G48M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutG48M = (LinearLayout) findViewById(R.id.LinearLayoutG48M);
            linearLayoutG48M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, G48M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 5) 60M
        Fallo = false;
        try { Double.parseDouble(G60M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutG60M = (LinearLayout) findViewById(R.id.LinearLayoutG60M);
            linearLayoutG60M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, G60M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 6) Robo6M
        Fallo = false;
        try { Double.parseDouble(Robo6M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutRobo6M = (LinearLayout) findViewById(R.id.LinearLayoutRobo6M);
            linearLayoutRobo6M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, Robo6M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 7) Robo12M
        Fallo = false;
        try { Double.parseDouble(Robo12M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearlayoutRobo12M = (LinearLayout) findViewById(R.id.LinearlayoutRobo12M);
            linearlayoutRobo12M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, Robo12M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 8) Reemplazo24M
        Fallo = false;
        try { Double.parseDouble(Reemplazo24M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutReemplazo24M = (LinearLayout) findViewById(R.id.LinearLayoutReemplazo24M);
            linearLayoutReemplazo24M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, Reemplazo24M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
        // 9) LinearLayoutReemplazo36M
        Fallo = false;
        try { Double.parseDouble(Reemplazo36M); }
        catch(Exception e) { Fallo = true; }
        if(!Fallo) {
            LinearLayout linearLayoutReemplazo36M = (LinearLayout) findViewById(R.id.LinearLayoutReemplazo36M);
            linearLayoutReemplazo36M.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1) Grabar la llamada
                    cargarArchivoConsultaFinanza(Precio, Reemplazo36M, Integer.toString(PagoPorcentaje), Integer.toString(PagoMontoDescuento));
                    // 2) Ir a la app dashboard
                    iniciarDashboardFinanzas();
                }
            });
        }
    }

    // Calcula toda la financiaicon del productom parte notable del proyecto
    public void calcularFinanciacion() {
        // Agregar los listener
        addListenerFinanzas();
        // Obtener el plan y descuento ingresado
        String Plan = obtenerPlan();
        // The plan's number of installments is used as the divisor for every installment amount
        // below. It must parse as an integer.
        int Cuotas = obtenerCuotas(Plan);
        String Financiacion = obtenerFinanciacion();
        String Banco = obtenerTarjeta();
        int PagoPorcentaje = obtenerPorcentajeDescuento();
        int PagoMontoDescuento = obtenerMontoDescuento();
        Button boton = (Button) findViewById(R.id.buttonAvanzado);
        // Layouts de los spinner de cuotas y tarjetas
        LinearLayout PorCuotas = (LinearLayout) findViewById(R.id.LinearLayoutCuotas);
        LinearLayout PorTarjetas = (LinearLayout) findViewById(R.id.LinearLayoutTarjetas);
        // Oculto los spinner
        PorCuotas.setVisibility(View.GONE);
        PorTarjetas.setVisibility(View.GONE);
        // "-100" is a sentinel: -100/100 + 1 gives CoeficienteReal = 0. The display methods treat
        // 0 as "not financed" and show "-" for installments.
        String Coeficiente = "-100";
        if (Financiacion.equals("Financiado")) {
            PorCuotas.setVisibility(View.VISIBLE);
            PorTarjetas.setVisibility(View.VISIBLE);
            // Obtener el coefieinte desde el archivo excel
            Coeficiente = obtenerCoeficiente(Banco, Plan);
        }
        else{
            PorCuotas.setVisibility(View.GONE);
            PorTarjetas.setVisibility(View.GONE);
            Coeficiente = "-100";
        }
        // The workbook may use a decimal comma. For example, "15,5" becomes 15.5/100 + 1 = 1.155.
        // An empty string from obtenerCoeficiente would make parseDouble throw here.
        Double CoeficienteReal = Double.parseDouble(Coeficiente.replace(",",".")) / 100.00 + 1.00;
        // ********* CALCULAR PRECIO FINAL
        Boolean Fallo = false;
        Double dPrecio = null;
        try{ dPrecio = Double.parseDouble(Precio);}
        catch (NumberFormatException e){ Fallo = true; }
        if(Fallo){ PrecioFinal = "0"; }
        else {
            // multiplicarlo por Porcentaje
            Double PrePrecio0 = (dPrecio - dPrecio * PagoPorcentaje / 100.00);
            // restar a "Prepcio" el monto del desceunto
            Double PrePrecio1 = PrePrecio0 - PagoMontoDescuento;
            // intValue truncates toward zero, so 849.99 is shown as 849. A non-numeric Precio
            // shows "0" instead.
            PrecioFinal = String.valueOf(PrePrecio1.intValue());
        }
        // ********** CAMBIAR EL PRECIO DEL PRODUCTO DESCONTANDO LO QUE SE REQUIERE
        TextView PrecioProducto = (TextView) findViewById(R.id.TextViewPrecioProducto);
        PrecioProducto.setText(PrecioFinal);
        // ********** ACTUALIZAR EL TEXTVIEW DE CUOTAS DEL PRODUCTO
        // ********** ACTUALIZAR COMPLETA, TANTO PRODUCTO COMO CADA UNO DE LAS GARANTIAS
        MostrarCuotas(Cuotas, CoeficienteReal, PagoPorcentaje, PagoMontoDescuento);
        // ********** ACTUALIZAR EL TEXTVIEW DE CUOTAS TOTALES
        // ********** ACTUALIZAR COMPLETAR, TANTO PRODUCTO COMO CADA UNO DE LAS GARANTIAS
        MostrarTCuotas(Cuotas, CoeficienteReal, PagoPorcentaje, PagoMontoDescuento);
        // ********* ACTUALIZAR EL PRECIO FINAL DEL PRODUCTO
        // ******** ACTUALIZAR COMPLETO, PRODUCTO Y CADA UNA DE LAS GARANTIAS
        MostrarPrecioFinal(CoeficienteReal, PagoPorcentaje, PagoMontoDescuento);
        OcultarTeclado(findViewById(R.id.editTextMontoDescuento));
    }

    // Accede a la tabla y busca el plan (llamado desde calculafinanciacion())
    private int obtenerCuotas(String Plan) {
        // BuscarCuotas must return an integer string for every plan listed in the spinner.
        // Otherwise parseInt throws.
        return Integer.parseInt(ArchivoPlanes.BuscarCuotas(Plan));
    }

    // Muestra las cuotas en cada uno de TextView de precio individual (llamado desde calcularFinanciacion())
    private void MostrarCuotas(int Cuotas, Double CoeficienteReal, int PagoPorcentaje, int PagoMontoDescuento) {
        Double Prepcio = null;
        // Generar 2 variables:
        Boolean Fallo = false;
        DecimalFormat df = new DecimalFormat("0.00");
        // 1) IF coeficiente = 0 QUE NO DIVIDA - 0  No es valido si ponemos un 0
        // TRUE dividir por porcentaje y precio real el coeficiente :)
        TextView CuotaPrecio = (TextView) findViewById(R.id.TextViewCuotasProducto);
        try { Prepcio = Double.parseDouble(Precio);}
        catch (NumberFormatException e) { Fallo = true; }
        // CoeficienteReal == 0 is the not-financed sentinel from calcularFinanciacion. In that
        // case no installment is shown.
        if (Fallo || CoeficienteReal == 0){ CuotaPrecio.setText("-"); }
        else { Prepcio = Prepcio - Prepcio * PagoPorcentaje / 100.00 - PagoMontoDescuento;  CuotaPrecio.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        // 2.1) G24M
        Fallo = false;
        TextView CuotaG24M = (TextView) findViewById(R.id.TextViewCuotasGarantia24);
        try { Prepcio = Double.parseDouble(G24M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaG24M.setText("-"); }
        else {
            // If GEsinInteres is set, the warranty is split into equal installments without
            // interest. For example, 120/12 = 10.00 instead of 120*1.2/12 = 12.00.
            if (GEsinInteres) { CuotaG24M.setText(df.format(Prepcio / Cuotas)); }
            else { CuotaG24M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
        // 2.2) G36M
        Fallo = false;
        TextView CuotaG36M = (TextView) findViewById(R.id.TextViewCuotasGarantia36);
        try { Prepcio = Double.parseDouble(G36M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaG36M.setText("-"); }
        else {
            if (GEsinInteres) {  CuotaG36M.setText(df.format(Prepcio / Cuotas));  }
            else {  CuotaG36M.setText(df.format(Prepcio * CoeficienteReal / Cuotas));  }
        }
        // 2.3) CuotaG48M
        Fallo = false;
        TextView CuotaG48M = (TextView) findViewById(R.id.TextViewCuotasGarantia48);
        try { Prepcio = Double.parseDouble(G48M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaG48M.setText("-");}
        else {
            if (GEsinInteres) {  CuotaG48M.setText(df.format(Prepcio / Cuotas));  }
            else { CuotaG48M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
        // 2.4) CuotaG60M
        Fallo = false;
        TextView CuotaG60M = (TextView) findViewById(R.id.TextViewCuotasGarantia60);
        try { Prepcio = Double.parseDouble(G60M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaG60M.setText("-");}
        else {
            if (GEsinInteres) { CuotaG60M.setText(df.format(Prepcio / Cuotas)); }
            else { CuotaG60M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
        // 2.5) CuotaRobo6M
        Fallo = false;
        TextView CuotaRobo6M = (TextView) findViewById(R.id.textViewCuotaRobo6M);
        try { Prepcio = Double.parseDouble(Robo6M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaRobo6M.setText("-");}
        else {
            if (GEsinInteres) { CuotaRobo6M.setText(df.format(Prepcio / Cuotas)); }
            else { CuotaRobo6M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
        // 2.6) CuotaRobo12M
        Fallo = false;
        TextView CuotaRobo12M = (TextView) findViewById(R.id.TextViewCuotaRobo12M);
        try { Prepcio = Double.parseDouble(Robo12M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaRobo12M.setText("-");}
        else {
            if (GEsinInteres) { CuotaRobo12M.setText(df.format(Prepcio / Cuotas)); }
            else { CuotaRobo12M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
        // 2.7) CuotaReemplazo24M
        Fallo = false;
        TextView CuotaReemplazo24M = (TextView) findViewById(R.id.TextViewCuotaReemplazo24M);
        try { Prepcio = Double.parseDouble(Reemplazo24M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaReemplazo24M.setText("-");}
        else {
            if (GEsinInteres) { CuotaReemplazo24M.setText(df.format(Prepcio / Cuotas)); }
            else { CuotaReemplazo24M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
        // 2.8) CuotaReemplazo36M
        Fallo = false;
        TextView CuotaReemplazo36M = (TextView) findViewById(R.id.TextViewCuotaReemplazo36M);
        try { Prepcio = Double.parseDouble(Reemplazo36M);}
        catch (Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { CuotaReemplazo36M.setText("-") ;}
        else {
            if (GEsinInteres) { CuotaReemplazo36M.setText(df.format(Prepcio / Cuotas)); }
            else { CuotaReemplazo36M.setText(df.format(Prepcio * CoeficienteReal / Cuotas)); }
        }
    }

    // Muestra cada una de las cuotas calculadas sumando garantioas al precio actual + GE... haceindo que cada garantia dependa del precio actual
    private void MostrarTCuotas(int Cuotas, Double CoeficienteReal, int PagoPorcentaje, int PagoMontoDescuento) {
        Double Prepcio = null, pPrecio = null, PrecioGarantia = null;
        Boolean Fallo = false;
        DecimalFormat df = new DecimalFormat("0.00");
        // 1) Precio actualizado con descuento
        TextView TCuotasProducto = (TextView) findViewById(R.id.TextViewTotalCuotasProducto);
        try { pPrecio = Double.parseDouble(Precio); }
        catch(Exception e) { Fallo = true; }
        if (Fallo || CoeficienteReal == 0) { TCuotasProducto.setText("-"); }
        else {
            // Radio de interes
            Prepcio = pPrecio - pPrecio * PagoPorcentaje / 100.00 - PagoMontoDescuento;
            // From here on, Prepcio holds the financed product total, and every warranty line
            // below reuses it. Example: 1000*1.2 = 1200.
            Prepcio = Prepcio * CoeficienteReal;
            TCuotasProducto.setText(df.format(Prepcio / Cuotas));
        }
        // ** Para actualizar la garantias evitamos modificar las variables
        // 2) Garantia a 24M (si falló el precio, también se muestra "-")
        TextView CTotal24M= (TextView) findViewById(R.id.TextViewTotalCuotasConGarantia24);
        // Fallo is not reset before this block, so a product price that failed to parse also
        // produces "-" here, and Prepcio is never used while null. The later blocks set it from Prepcio.
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(G24M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotal24M.setText("-"); }
        else {
            if (GEsinInteres) { CTotal24M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotal24M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas)); }
        }
        // 3) Garantia a 36M
        TextView CTotal36M= (TextView) findViewById(R.id.TextViewTotalCuotasConGarantia36);
        // From this block on, Fallo starts from Prepcio: if Precio was not numeric (or it is not
        // financed) Prepcio stays null and these blocks show "-".
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(G36M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotal36M.setText("-"); }
        else {
            if (GEsinInteres) { CTotal36M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotal36M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas)); }
        }
        // 4) Garantia 48M
        TextView CTotal48M= (TextView) findViewById(R.id.TextViewTotalCuotasConGarantia48);
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(G48M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotal48M.setText("-"); }
        else {
            if (GEsinInteres) { CTotal48M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotal48M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas)); }

        }
        // 5) Garantia 60M
        TextView CTotal60M= (TextView) findViewById(R.id.TextViewTotalCuotasConGarantia60);
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(G60M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotal60M.setText("-"); }
        else {
            if (GEsinInteres) { CTotal60M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotal60M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas));}
        }
        // 6) Garantia Robo6M
        TextView CTotalRobo6M= (TextView) findViewById(R.id.textViewTotalCuotasConRobo6M);
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(Robo6M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotalRobo6M.setText("-"); }
        else {
            if (GEsinInteres) { CTotalRobo6M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotalRobo6M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas)); }
        }
        // 7) Garantia Robo12M
        TextView CTotalRobo12M= (TextView) findViewById(R.id.TextViewTotalCuotasConRobo12M);
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(Robo12M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotalRobo12M.setText("-"); }
        else {
            if (GEsinInteres) { CTotalRobo12M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotalRobo12M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas)); }
        }
        // 8) Garantia Reemplazo24M
        TextView CTotalReemplazo24M= (TextView) findViewById(R.id.TextViewTotalCuotasConReemplazo24M);
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(Reemplazo24M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotalReemplazo24M.setText("-"); }
        else {
            if (GEsinInteres) { CTotalReemplazo24M.setText(df.format((Prepcio + PrecioGarantia) / Cuotas)); }
            else { CTotalReemplazo24M.setText(df.format((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas)); }
        }
        // 9) Garantia Reemplazo36M
        TextView CTotalReemplazo36M= (TextView) findViewById(R.id.TextViewTotalCuotasConReemplazo36M);
        Fallo = Prepcio == null;
        PrecioGarantia = null;
        try { PrecioGarantia = Double.parseDouble(Reemplazo36M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo || CoeficienteReal == 0) { CTotalReemplazo36M.setText("-"); }
        else {
            if (GEsinInteres) { CTotalReemplazo36M.setText(df.format(((Prepcio + PrecioGarantia) / Cuotas))); }
            else { CTotalReemplazo36M.setText(df.format(((Prepcio + PrecioGarantia * CoeficienteReal) / Cuotas))); }
        }
    }

    // Muestra en el TextView el precio final... siempre tiene en cuenta el descuento y el coeficiente
    // Las garantias pesan independientemente del precio final y de las cuotas.
    private void MostrarPrecioFinal(Double CoeficienteReal, int PagoPorcentaje, int PagoMontoDescuento) {
        Boolean Fallo = false;
        Double Prepcio = null, pPrecio = null;
        DecimalFormat df = new DecimalFormat("0.00");
        // Not financed (sentinel 0): the product and its warranties are taken at their bare price.
        if (CoeficienteReal == 0) { CoeficienteReal = 1.00; }
        TextView TCuotasProducto = (TextView) findViewById(R.id.TextViewTotalPrecioProducto);
        // 1) Precio actualizado con descuento
        try { pPrecio = Double.parseDouble(Precio); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TCuotasProducto.setText("-"); }
        else {
            Prepcio = pPrecio - pPrecio * PagoPorcentaje / 100.00 - PagoMontoDescuento;
            // The warranty totals below multiply by CoeficienteReal too, unless GEsinInteres is set;
            // with a price that is not numeric, Prepcio stays null and they show "-".
            Prepcio = Prepcio * CoeficienteReal;
            TCuotasProducto.setText(df.format(Prepcio));
        }
        // Garantia 24M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecio24M = (TextView) findViewById(R.id.TextViewTotalPrecioConGarantia24);
        try { pPrecio = Double.parseDouble(G24M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecio24M.setText("-"); }
        else {
            // Example: product total 1200, warranty 100 at 1.2 gives 1320.00. Without interest on
            // the warranty, it gives 1300.00.
            if (GEsinInteres) {TotalPrecio24M.setText(df.format(Prepcio + pPrecio));  }
            else { TotalPrecio24M.setText(df.format(Prepcio + pPrecio * CoeficienteReal));   }
        }
        // Garantia 36M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecio36M = (TextView) findViewById(R.id.TextViewTotalPrecioConGarantia36);
        try { pPrecio = Double.parseDouble(G36M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecio36M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecio36M.setText(df.format(Prepcio + pPrecio)); }
            else { TotalPrecio36M.setText(df.format(Prepcio + pPrecio * CoeficienteReal));  }
        }
        // Garantia 48M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecio48M = (TextView) findViewById(R.id.TextViewTotalPrecioConGarantia48);
        try { pPrecio = Double.parseDouble(G48M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecio48M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecio48M.setText(df.format(Prepcio + pPrecio));  }
            else { TotalPrecio48M.setText(df.format(Prepcio + pPrecio * CoeficienteReal));   }
        }
        // Garantia 60M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecio60M = (TextView) findViewById(R.id.TextViewTotalPrecioConGarantia60);
        try { pPrecio = Double.parseDouble(G60M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecio60M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecio60M.setText(df.format(Prepcio + pPrecio));  }
            else { TotalPrecio60M.setText(df.format(Prepcio + pPrecio * CoeficienteReal));   }
        }
        // Robo6M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecioRobo6M = (TextView) findViewById(R.id.textViewTotalPrecioConRobo6M);
        try { pPrecio = Double.parseDouble(Robo6M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecioRobo6M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecioRobo6M.setText(df.format(Prepcio + pPrecio)); }
            else { TotalPrecioRobo6M.setText(df.format(Prepcio + pPrecio * CoeficienteReal));  }
        }
        // Robo12M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecioRobo12M = (TextView) findViewById(R.id.TextViewTotalPrecioConRobo12M);
        try { pPrecio = Double.parseDouble(Robo12M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecioRobo12M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecioRobo12M.setText(df.format(Prepcio + pPrecio)); }
            else { TotalPrecioRobo12M.setText(df.format(Prepcio + pPrecio * CoeficienteReal));  }
        }

        // Reemplazo24M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecioReemplazo24M = (TextView) findViewById(R.id.TextViewTotalPrecioConReemplazo24M);
        try { pPrecio = Double.parseDouble(Reemplazo24M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecioReemplazo24M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecioReemplazo24M.setText(df.format(Prepcio + pPrecio)); }
            else {  TotalPrecioReemplazo24M.setText(df.format(Prepcio + pPrecio * CoeficienteReal)); }
        }
        // Reemplazo36M
        pPrecio = null;
        Fallo = Prepcio == null;
        TextView TotalPrecioReemplazo36M = (TextView) findViewById(R.id.TextViewTotalPrecioConReemplazo36M);
        try { pPrecio = Double.parseDouble(Reemplazo36M); }
        catch(Exception e) { Fallo = true; }
        if(Fallo) { TotalPrecioReemplazo36M.setText("-"); }
        else {
            if (GEsinInteres) { TotalPrecioReemplazo36M.setText(df.format(Prepcio + pPrecio)); }
            else { TotalPrecioReemplazo36M.setText(df.format(Prepcio + pPrecio * CoeficienteReal)); }
        }
    }

    // Accede a la tabla y busca el coeficiente (Llamado desde calcular coeficiente())
    private String obtenerCoeficiente(String Tarjeta, String Plan) {
        // The names compared here must match the entries of the cards spinner exactly. Any other
        // name returns "", which the caller then parses as a number.
        if(Tarjeta.equals("BSF")){   return obtenerTasaCarre(Plan); }
        else if(Tarjeta.equals("Visa")){ return obtenerTasaVisa(Plan); }
        else if(Tarjeta.equals("Master")){ return obtenerTasaMaster(Plan); }
        else if(Tarjeta.equals("Amex-Resto")){ return obtenerTasaAmexBazar(Plan); }
        else if(Tarjeta.equals("Amex-Electro")){ return obtenerTasaAmexElectro(Plan); }
        else if(Tarjeta.equals("Cabal")){ return obtenerTasaCabal(Plan); }
        else if(Tarjeta.equals("Diners")){ return obtenerTasaDiners(Plan); }
        else if(Tarjeta.equals("Nativa")){ return obtenerTasaNativa(Plan); }
        else if(Tarjeta.equals("Argencard")){ return obtenerTasaArgencard(Plan); }
        else{ return ""; }
    }

    // Lectura del spinner del plan
    public String obtenerPlan(){
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerCuotas);
        // This assumes the spinner has a selected item. An empty adapter gives a null item and the
        // toString call fails.
        return spinner.getSelectedItem().toString();
    }

    // Lectura del spinner del Financiacion
    public String obtenerFinanciacion(){
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerFinanciacion);
        return spinner.getSelectedItem().toString();
    }

    // Lectura del spinner de  tarjetas
    public String obtenerTarjeta(){
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerTarjetas);
        return spinner.getSelectedItem().toString();
    }

    // Lectura del Spinner del porcentaje de descuento
    public int obtenerPorcentajeDescuento(){
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerDto);
        String Dto = spinner.getSelectedItem().toString();
        // The items are expected to look like "10%". After removing "%", the rest must be an
        // integer or parseInt throws.
        Dto = Dto.replaceAll("%","");
        return Integer.parseInt(Dto);
    }

    // Lectura del TExtView correspondiente al monto del desceunto
    public int obtenerMontoDescuento(){
        Boolean Fallo = false;
        EditText editTextMontoDescuento = (EditText) findViewById(R.id.editTextMontoDescuento);
        String strMontoDescuento = editTextMontoDescuento.getText().toString();
        // Spaces are removed before parsing. An empty or non-integer entry, or one beyond the int
        // range, counts as a discount of 0.
        strMontoDescuento = strMontoDescuento.replaceAll(" ", "");
        Integer MontoDescuento = 0;
        try { MontoDescuento = Integer.parseInt(strMontoDescuento); }
        catch (Exception e) { Fallo = true; }
        if (Fallo) { return 0; }
        else { return MontoDescuento;  }
    }

    // Gateway para ir a la otra aplicación (dashboard de finanzas)
    public void iniciarDashboardFinanzas(){
        // This launches the finance dashboard, which reads query.dat from the shared directory. If
        // that app is not installed, the call silently does nothing.
        Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.velvodex.dashboardfinanzas");
        // La app de finanzas puede no estar instalada
        if (LaunchIntent == null) { return; }
        LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(LaunchIntent);
    }

    // Listener de los botones del Activity
    public void addListenerBotones(){
        Button boton1 = (Button) findViewById(R.id.ButtonCalculadora);
        boton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                iniciarDashboardFinanzas();
            }
        });
        Button boton2 = (Button) findViewById(R.id.buttonVolver);
        boton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { finish(); }
        });
        Button boton3 = (Button) findViewById(R.id.ButtonDto);
        boton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This rebuilds the product texts and the calculation, so it also refreshes
                // PrecioFinal in the layout.
                cargarFinanciacionProducto();
            }
        });
        Button boton4 = (Button) findViewById(R.id.buttonAvanzado);
        boton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int PagoPorcentaje = obtenerPorcentajeDescuento();
                int PagoMontoDescuento = obtenerMontoDescuento();
                // This sends the discounted price before any card coefficient is applied. Example:
                // 1000 at 10% minus 50 gives "850.0". A non-numeric Precio sends "-".
                Boolean Fallo = false;
                Double InicialPrePrecio = 0.0;
                try { InicialPrePrecio = Double.parseDouble(Precio); }
                catch (NumberFormatException e) { Fallo = true; }
                Double PrePrecio0 = (InicialPrePrecio - InicialPrePrecio * PagoPorcentaje / 100.00);
                Double PrePrecio1 = PrePrecio0 - PagoMontoDescuento;
                Intent intent = new Intent(FinanciacionProducto.this, Disponibles.class);
                intent.putExtra("MontoProducto", Fallo ? "-" : String.valueOf(PrePrecio1));
                FinanciacionProducto.this.startActivity(intent);
            }
        });
    }

    // Puede ser llamado por cualquier boton de ingreso de datos
    private void OcultarTeclado(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // Implementación de los Listener de selección del descuento y sus botones
    private void addCambioPrecioProducto() {

        // Implementación del Spiner del % Descuento
        final Spinner spinnerPorcentaje = (Spinner) findViewById(R.id.spinnerDto);
        spinnerPorcentaje.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int selectedItemPosition, long selectedId) {
                // This also fires once when the layout first assigns the selection, which triggers
                // an extra recalculation after onCreate.
                calcularFinanciacion();
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        }); }

    // Implementación de los Listener de selección de cuotas, financiacion, tarjetas y el boton de descuento
    private void addCambioFinanciacion() {

        // Implementación del Spinner Cuotas
        final Spinner spinnerCuotas = (Spinner) findViewById(R.id.spinnerCuotas);
        spinnerCuotas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v, int selectedItemPosition, long selectedId) {
                calcularFinanciacion();
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });


        // Implementación del Spinner Financiacion
        final Spinner spinnerFinanciacion = (Spinner) findViewById(R.id.spinnerFinanciacion);
        spinnerFinanciacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v, int selectedItemPosition, long selectedId) {
                calcularFinanciacion();
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Implementación del Spinner Tarjetas
        final Spinner spinnerTarjetas = (Spinner) findViewById(R.id.spinnerTarjetas);
        spinnerTarjetas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v, int selectedItemPosition, long selectedId) {
                calcularFinanciacion();
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // This replaces the click listener that addListenerBotones set on the same button. Which
        // one is active depends on the call order in onCreate. Here the later one wins, and it
        // only recalculates.
        final Button buttonDto = (Button) findViewById(R.id.ButtonDto);
        buttonDto.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                calcularFinanciacion();
            }
        });
    }

    // ************** LAS SIGUIENTES FUENTESN ACCEDEN A LA TABLA EXCEL

    // Devuelve el coeficiente de Carre
    private String obtenerTasaCarre(String Plan){
        return ArchivoBaseDeDatosBSF.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Visa
    private String obtenerTasaVisa(String Plan){
        return ArchivoBaseDeDatosVisa.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta MAster
    private String obtenerTasaMaster(String Plan){
        return ArchivoBaseDeDatosFirstDate.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Amex Bazar
    private String obtenerTasaAmexBazar(String Plan){
        return ArchivoBaseDeDatosAmexBazar.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Amex Electro
    private String obtenerTasaAmexElectro(String Plan){
        return ArchivoBaseDeDatosAmexElectro.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Cabal
    private String obtenerTasaCabal(String Plan){
        return ArchivoBaseDeDatosCabal.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Diners
    private String obtenerTasaDiners(String Plan){
        return ArchivoBaseDeDatosFirstDate.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Nativa
    private String obtenerTasaNativa(String Plan){
        return ArchivoBaseDeDatosFirstDate.BuscarCoeficiente(Plan);
    }

    // Devuelve el coeficiente de la tarjeta Argencard
    private String obtenerTasaArgencard(String Plan){
        return ArchivoBaseDeDatosFirstDate.BuscarCoeficiente(Plan);
    }
}
