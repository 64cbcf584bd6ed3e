/*
 * Shows a Gallery filled by ImageAdapter and, when an item is tapped, loads that item into the
 * imageViewDestacados TouchImageView.
 */
package com.velvodex.dashboard;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

public class Destacados extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.destacados);
        
        Gallery gallery = (Gallery) findViewById(R.id.galleryDestacados);
        gallery.setAdapter(new ImageAdapter(this));

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // The item's toString() is parsed as a URI, so the adapter's items must print as
                // image URIs or file paths.
                Object aux = parent.getItemAtPosition(position);
                ((TouchImageView)findViewById(R.id.imageViewDestacados)).setImageURI(Uri.parse(aux.toString()));
            }
        });
	}
}
