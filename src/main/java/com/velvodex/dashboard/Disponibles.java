/*
 * Shows how much of a card's available balance can be charged in 2 to 12 installments once each
 * term's percentage surcharge is added, plus what would remain of the product amount. onCreate
 * fills the product field from the "MontoProducto" extra, wires the Calcular button and the
 * toggle, then runs a first calculation. Every run goes through ProcesarCalculoDisponibles, which
 * parses the available balance and, if it is valid, has CalcularDisponible clear and rebuild the
 * whole table. CalcularDisponible adds one header row, then one row per installment count through
 * CargarDisponibleCuota.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.DecimalFormat;

public class Disponibles extends Activity {
	private String MontoProducto;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disponibles);
		
		
		this.addListenerCalcular();
		this.addListenerCambioTarjeta();
		
		EditText editTextMontoProducto=(EditText)findViewById(R.id.editTextMontoProducto);
		Bundle bun = getIntent().getExtras();
		
		// The calculations read the edit text, not this member, so edits the user makes to the
		// field are used on later runs.
		MontoProducto = bun.getString("MontoProducto");
		// Se recupera u pasa el monto total por pasar
		editTextMontoProducto.setText(MontoProducto);
		
		
		// If the available-balance field does not yet hold a number, this first run draws nothing.
		this.ProcesarCalculoDisponibles();
	}	
	
	private void ProcesarCalculoDisponibles(){
		Double Monto=0.0;
		Boolean Error=false;
		EditText editTextDisponibleTarjeta=(EditText)findViewById(R.id.editTextDisponibleTarjeta);
		try{
			// An empty or non-numeric field throws NumberFormatException; parseDouble ignores
			// leading and trailing whitespace.
			Monto=Double.parseDouble(editTextDisponibleTarjeta.getText().toString());
		}
		catch(NumberFormatException Ex){Error=true;}
		
		// On a parse error the table is not cleared, so the last valid result stays on screen.
		if (!Error) this.CalcularDisponible(Monto);
	}

	
	
	public void addListenerCambioTarjeta() {
		 
		ToggleButton tBtn = (ToggleButton) findViewById(R.id.toggleButtonCarre);
		tBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// The toggle only changes the surcharge for 12 installments, but the whole table
				// is rebuilt on each change.
				Disponibles.this.ProcesarCalculoDisponibles();
			}
 
		});
 
	}

	public void addListenerCalcular() {
		 
		Button btnCalcular=(Button)findViewById(R.id.buttonCalcular);
		btnCalcular.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The keyboard is hidden before recalculating so the table below it can be seen.
				Disponibles.this.OcultarTeclado(v);
				Disponibles.this.ProcesarCalculoDisponibles();
			}
 
		});
 
	}
	
	/*
	 * Metodo utilizado para ocultar el teclado
	 */
	private void OcultarTeclado(View view){
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),0);
		
	}
	
	private void BorrarTabla(){
		TableLayout tableLayoutDisponiblesTarjeta=(TableLayout)findViewById(R.id.tableLayoutDisponiblesTarjeta);
		tableLayoutDisponiblesTarjeta.removeAllViews();
	}
	
	
	/**
	 * Rebuilds the table for a given available amount. Rows always appear in order for 2 through
	 * 12 installments, giving eleven data rows under the header.
	 */
	private void CalcularDisponible(Double pAPasar){

		this.BorrarTabla();
		
		TableLayout tableLayoutDisponiblesTarjeta=(TableLayout)findViewById(R.id.tableLayoutDisponiblesTarjeta);
		
		
		TextView tvMontoCuota = new TextView(this);
		TextView tvNumeroCuotas = new TextView(this); 
		TextView tvPrecioCuotas= new TextView(this);
		TextView tvRestoAPagar= new TextView(this);
				
		tvMontoCuota.setGravity(Gravity.CENTER_HORIZONTAL);
		tvMontoCuota.setTextAppearance(this, R.style.contenido);
		tvMontoCuota.setBackgroundResource(R.drawable.tabla_subcabecera);

		
        tvNumeroCuotas.setGravity(Gravity.CENTER_HORIZONTAL);
		tvNumeroCuotas.setTextAppearance(this, R.style.contenido);
		tvNumeroCuotas.setBackgroundResource(R.drawable.tabla_subcabecera);
        tvPrecioCuotas.setGravity(Gravity.CENTER_HORIZONTAL);
		tvPrecioCuotas.setTextAppearance(this, R.style.contenido);
		tvPrecioCuotas.setBackgroundResource(R.drawable.tabla_subcabecera);
        tvRestoAPagar.setGravity(Gravity.CENTER_HORIZONTAL);
		tvRestoAPagar.setTextAppearance(this, R.style.contenido);
		tvRestoAPagar.setBackgroundResource(R.drawable.tabla_subcabecera);
        
		
		tvMontoCuota.setText("Monto a Pasar");
		tvNumeroCuotas.setText(" Numero Cuotas ");
		tvPrecioCuotas.setText("Precio Cuotas");
		tvRestoAPagar.setText("Resto a Pagar");
        
		TableRow rowCuotas = new TableRow(this);
		rowCuotas.addView(tvMontoCuota);
		rowCuotas.addView(tvNumeroCuotas);
		rowCuotas.addView(tvPrecioCuotas);
		rowCuotas.addView(tvRestoAPagar);

		
		tableLayoutDisponiblesTarjeta.addView(rowCuotas);
		
		EditText editTextMontoProducto=(EditText)findViewById(R.id.editTextMontoProducto);

		Double MontoProducto;
		Double AuxMontoProducto=0.0;
		Boolean Error=false;
		try{
			AuxMontoProducto=Double.parseDouble(editTextMontoProducto.getText().toString());
		}
		catch(NumberFormatException Ex){Error=true;}
		
		// An unparsable product amount counts as 0, so every "Resto a Pagar" cell then shows the
		// negative of the amount charged.
		if (Error) MontoProducto=0.0; else MontoProducto=AuxMontoProducto; 
        
		
		/*
		 * Se cargan los montos y los intereses con un porcentaje en numeros enteros, 
		 * siguiendo la matriz de cuotas y su costo
		 */
		
		this.CargarDisponibleCuota(pAPasar, 2, 10,MontoProducto, tableLayoutDisponiblesTarjeta);
		// Surcharges are whole percentages: 10 for 2 installments, rising by 2 per installment up
		// to 18 for 6.
		this.CargarDisponibleCuota(pAPasar, 3, 12,MontoProducto, tableLayoutDisponiblesTarjeta);
		this.CargarDisponibleCuota(pAPasar, 4, 14,MontoProducto, tableLayoutDisponiblesTarjeta);
		this.CargarDisponibleCuota(pAPasar, 5, 16,MontoProducto, tableLayoutDisponiblesTarjeta);
		this.CargarDisponibleCuota(pAPasar, 6, 18,MontoProducto, tableLayoutDisponiblesTarjeta);
        
		/*
		 * Se cargan las 5 filas que podre las cuotas a partir de la 7 que es diferente con respecto a las 5 anteriores
		 * en cuanto al tipo de costo dado
		 */
		this.CargarDisponibleCuota(pAPasar, 7, 28,MontoProducto, tableLayoutDisponiblesTarjeta);
		// From 7 installments the steps are uneven: 28, 32, 35, 39 and 44 percent for 7 through
		// 11.
		this.CargarDisponibleCuota(pAPasar, 8, 32,MontoProducto, tableLayoutDisponiblesTarjeta);
		this.CargarDisponibleCuota(pAPasar, 9, 35,MontoProducto, tableLayoutDisponiblesTarjeta);
		this.CargarDisponibleCuota(pAPasar, 10, 39,MontoProducto, tableLayoutDisponiblesTarjeta);
        this.CargarDisponibleCuota(pAPasar, 11, 44,MontoProducto, tableLayoutDisponiblesTarjeta);

        /*
		 * Fila Grupo Carre con la ultima fila de 12 cuotas
		 */
        
		ToggleButton tBtn = (ToggleButton) findViewById(R.id.toggleButtonCarre);
		
		 // The toggle is read when the table is built. Checked gives 20 percent for 12
		 // installments, unchecked gives 38.
		 if (tBtn.isChecked()){
			this.CargarDisponibleCuota(pAPasar, 12, 20,MontoProducto, tableLayoutDisponiblesTarjeta); 
		 }
		 else {
			this.CargarDisponibleCuota(pAPasar, 12, 38,MontoProducto, tableLayoutDisponiblesTarjeta);
		 }
		
		
		
	}
	
	private void CargarDisponibleCuota(Double pAPasar,int Cuotas,int Interes,Double MontoProducto,TableLayout TableDisponibles){

		// Two fixed decimals, using DecimalFormat's default half-even rounding and the default
		// locale's decimal separator.
		DecimalFormat df = new DecimalFormat("0.00"); 
		
		TableRow tableRow = new TableRow(this); 
		TextView tvMontoCuota = new TextView(this);
		TextView tvNumeroCuotas = new TextView(this); 
		TextView tvPrecioCuotas= new TextView(this);
		TextView tvRestoAPagar= new TextView(this); 

		tvMontoCuota.setGravity(Gravity.CENTER_HORIZONTAL);
		tvMontoCuota.setTextAppearance(this, R.style.contenido);
		tvMontoCuota.setBackgroundResource(R.drawable.tabla_celda);
		
        tvNumeroCuotas.setGravity(Gravity.CENTER_HORIZONTAL);
		tvNumeroCuotas.setTextAppearance(this, R.style.contenido);
		tvNumeroCuotas.setBackgroundResource(R.drawable.tabla_celda);
        tvPrecioCuotas.setGravity(Gravity.CENTER_HORIZONTAL);
		tvPrecioCuotas.setTextAppearance(this, R.style.contenido);
		tvPrecioCuotas.setBackgroundResource(R.drawable.tabla_celda);
        tvRestoAPagar.setGravity(Gravity.CENTER_HORIZONTAL);
		tvRestoAPagar.setTextAppearance(this, R.style.contenido);
		tvRestoAPagar.setBackgroundResource(R.drawable.tabla_celda);

		
		
		// Base amount that, with Interes percent added, equals the available amount. For example,
		// 1000 at 10 percent gives 1000*100/110 = 909.0909.
		Double MontoAdicionalCuota=(pAPasar*100)/(100+Interes);
		
		/*
		 * Pequeño descuento para evitar que el monto estimado pase encimu del disponible a pasar
		 */
		
		MontoAdicionalCuota=MontoAdicionalCuota-0.01;
		
		// Total charged after taking 0.01 off the base, so it stays just under the available
		// amount. In the example, 909.0809*110/100 = 999.989.
		Double AdicionalPorDecuento=(MontoAdicionalCuota*(100+Interes))/100;
		/*
		 * Fin descuento
		 */
		
		tvMontoCuota.setText(String.valueOf(df.format(MontoAdicionalCuota)));
		tvNumeroCuotas.setText(String.valueOf(Cuotas));
		// Per-installment price is the surcharged total divided by the count. In the example,
		// 999.989/2 = 499.9945, shown as 499.99. The count is never zero because the calls pass 2
		// to 12.
		tvPrecioCuotas.setText(String.valueOf(df.format(AdicionalPorDecuento/Cuotas)));
		// The remainder subtracts the base, without surcharge, from the product amount. For
		// example, 1500 - 909.0809 = 590.9191, shown as 590.92.
		tvRestoAPagar.setText(String.valueOf(df.format(MontoProducto-MontoAdicionalCuota)));
        
		tableRow.addView(tvMontoCuota);
		tableRow.addView(tvNumeroCuotas);
		tableRow.addView(tvPrecioCuotas);
		tableRow.addView(tvRestoAPagar);

		
		TableDisponibles.addView(tableRow);		
	}
	
}
