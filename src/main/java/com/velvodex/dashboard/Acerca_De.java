/*
 * Shows the acerca_de layout as a screen whose one wired control, the buttonContinuar button,
 * closes it.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Acerca_De extends Activity {
	Button botonContinuar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acerca_de);
		this.addListenerButtonContinuar();
	}
	

	private void addListenerButtonContinuar() {
		botonContinuar = (Button) findViewById(R.id.buttonContinuar);
		botonContinuar.setOnClickListener(new View.OnClickListener() {
			// finish() ends this activity, so the user goes back to whichever screen started it.
			public void onClick(View view) { finish(); }
		});
	}
}
