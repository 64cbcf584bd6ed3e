/*
 * Zooms the shown image by pinching. Every touch event goes to a scale detector, and its callback
 * adds each step's factor, centred on the fingers' focus point, to one matrix that the view draws
 * the image through.
 */
package com.velvodex.dashboard;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The zoomable view of Destacados: pinching scales the image around the fingers.
 */
public class TouchImageView extends ImageView {
	private Matrix matriz = new Matrix();
	private ScaleGestureDetector detectorEscala;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		detectorEscala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// postScale builds on the matrix kept from earlier steps, so factors multiply: two
				// steps of 1.1 leave the image at 1.21 times its size.
				matriz.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matriz);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detectorEscala.onTouchEvent(event);
		return true;
	}
}
