/*
 * Supplies a Gallery with every entry found in Dashboard/Destacados on external storage, each
 * shown as a stretched 500x500 image. The file list is read once in the constructor, and getCount
 * and getView read only that list.
 */
package com.velvodex.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.util.LinkedList;

public class ImageAdapter extends BaseAdapter {

    /**
     * Background resource taken from the theme's galleryItemBackground attribute, or 0 if the
     * theme does not set it.
     */
    int mGalleryItemBackground;
    private Context mContext;
    LinkedList<String> Ficheros = new LinkedList<String>();
    private File[] lista;

    public ImageAdapter(Context context) {

    	
    	
    	// Runs before mContext is set, which works because loading the list uses no context.
    	this.CargarDestacados();
    	
    	mContext = context;

        // See res/values/attrs.xml for the <declare-styleable> that defines
        // HelloGallery.
        TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
        mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
        attr.recycle();
    }

    
    private void CargarDestacados(){
       	
        File directorio = new File(Environment.getExternalStorageDirectory() + "/Dashboard/Destacados/");
        
        
        
        if (directorio.exists()) {
        	
        	 // Entries are not filtered by type, and their order is whatever listFiles returns.
        	 File[] lista = directorio.listFiles();
        	 
        	 // listFiles returns null for an unreadable directory: the gallery is then empty.
        	 for (int x = 0; lista != null && x < lista.length; x++) {
        		 String PathFiche=lista[x].getAbsolutePath();
   
        		
        		 Ficheros.add(PathFiche);
        	 }
        }
        
    }
    
    @Override
    public int getCount() {
        // Fixed after construction, so files added later appear only in a new adapter.
        return Ficheros.size();
    }

    @Override
    public Object getItem(int position) {
        return Ficheros.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call creates a new view and loads the image again.
        ImageView i = new ImageView(mContext);

        i.setImageURI(Uri.parse(Ficheros.get(position)));
        // A fixed size in pixels; FIT_XY stretches the image to fill it without keeping its aspect
        // ratio.
        i.setLayoutParams(new Gallery.LayoutParams(500, 500));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setBackgroundResource(mGalleryItemBackground);

        return i;
    }
}
