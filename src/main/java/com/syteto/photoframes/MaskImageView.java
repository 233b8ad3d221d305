/*
 * Keeps the photo, the mask and a matrix for the photo, and whenever the matrix changes it
 * composes them into a new mask-sized bitmap that ImageView shows. setMaskWithImage must come
 * first, since it sets the start matrix and the first image; touch does nothing until a photo is
 * set and setTransformation(true) has been called. Every touch event also reaches ImageView, which
 * drives the long-click callback.
 */
package com.syteto.photoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a photo only where its mask is opaque, at the mask's size. With transformation on, a drag
 * moves the photo inside the mask and a pinch zooms it.
 */
public class MaskImageView extends ImageView {

	public interface LongClickListener {
		void onLongClick(MaskImageView v);
	}

	private Bitmap photo, mask;
	private final Matrix matrix = new Matrix();
	private boolean transformation;
	/**
	 * lastX and lastY anchor one-finger drags; lastSpan is the distance between two fingers at the
	 * last event.
	 */
	private float lastX, lastY, lastSpan;

	public MaskImageView(Context context) {
		super(context);
	}

	public void setOnLongClickListener(final LongClickListener listener) {
		super.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onLongClick(MaskImageView.this);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	/** The photo is scaled to fill the mask, keeping its aspect ratio, and centred on it. */
	public void setMaskWithImage(Bitmap photo, Bitmap mask) {
		this.photo = photo;
		this.mask = mask;
		// Cover scaling takes the larger ratio so both sides reach the mask: a 400x300 photo on a
		// 200x200 mask gets max(0.5, 0.667) = 0.667, i.e. about 267x200.
		float scale = Math.max((float) mask.getWidth() / photo.getWidth(), (float) mask.getHeight() / photo.getHeight());
		matrix.setScale(scale, scale);
		// Centres the overflow: (200 - 267) / 2 shifts the photo about 33 px left.
		matrix.postTranslate((mask.getWidth() - photo.getWidth() * scale) / 2,
				(mask.getHeight() - photo.getHeight() * scale) / 2);
		compose();
	}

	public void setTransformation(boolean transformation) {
		this.transformation = transformation;
	}

	private void compose() {
		// A fresh bitmap is made on each call, and a call follows every MOVE event.
		Bitmap out = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(photo, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint();
		// DST_IN keeps the photo's pixels only where the mask has alpha, scaled by that alpha, so
		// the result takes the mask's shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		setImageBitmap(out);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super runs first, so ImageView's long-press detection sees every event even when
		// transformation is off.
		super.onTouchEvent(event);
		if (!transformation || photo == null) {
			// Returning true keeps the whole gesture on this view, so a long press still works
			// when there is no photo.
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the anchor moves to a finger that remains (index 1 if index 0
			// lifted, else index 0), so the next drag step doesn't jump.
			int up = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(up);
			lastY = event.getY(up);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float span = span(event);
				// Skipped while either span is zero, e.g. if lastSpan was never set by
				// ACTION_POINTER_DOWN.
				if (lastSpan > 0 && span > 0) {
					float s = span / lastSpan;
					// Zooms about the midpoint of the first two fingers: a span going from 100 to
					// 150 scales by 1.5 there.
					matrix.postScale(s, s, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				}
				lastSpan = span;
			} else {
				// One finger pans by the change since the last event.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			compose();
			break;
		}
		return true;
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
