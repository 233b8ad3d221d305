package com.syteto.photoframes;

import android.app.Application;
import android.graphics.Bitmap;

/** Holds the chosen frame and the pictures handed between screens. */
public class PhotoFramesApplication extends Application {
	/** The chosen layout (grid position) and its number of photos. */
	public int PhotoIndex;
	public int PhotoCount;
	/** The finished picture for ShareActivity. */
	public Bitmap bit_final;
	/** The photo going to, and back from, FXActivity. */
	public Bitmap bit_effect;
}
