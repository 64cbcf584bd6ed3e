/*
 * Small entry screen that lets the user type a product code instead of scanning it. Continuar
 * returns the typed text, unchecked, under the "SCAN_RESULT" extra with RESULT_OK, and
 * PanelHerramientas.onActivityResult reads it like a scan. Cancelar finishes without a result, so
 * the caller gets RESULT_CANCELED and ignores it.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class PopupBusquedaEan extends Activity {

	Button botonBuscar;
	Button botonCancelar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupbusquedaean);

		addListenerButtonBuscar();
		addListenerButtonCancelar();
	}

	public void addListenerButtonBuscar() {
		botonBuscar = (Button) findViewById(R.id.buttonContinuar);

		// Capture button clicks
		botonBuscar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				EditText editEanABuscar = (EditText) findViewById(R.id.editTextEanABuscar);
				// An empty field is still sent back; PanelHerramientas rejects it when it fails to
				// parse as a number.
				String eanIngresado = editEanABuscar.getText().toString();

				Intent data = new Intent()
						.putExtra("SCAN_RESULT", eanIngresado);

				// Activity finished ok, return the data
				setResult(RESULT_OK, data);
				finish();
			}

		});
	}

	public void addListenerButtonCancelar() {
		botonCancelar = (Button) findViewById(R.id.buttonCancelar);

		// Capture button clicks
		botonCancelar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				finish();
			}

		});
	}

}
