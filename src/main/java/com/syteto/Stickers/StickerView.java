/*
 * Draws a bitmap sticker through a Matrix that is centred on the first draw or touch and then
 * changed by touch: a drag on the body moves it, and a drag from the bottom-right handle scales
 * and rotates it about its centre. ACTION_DOWN picks the hit in the order delete handle, rotate
 * handle, body, and the mode it sets steers the later MOVE and UP events. The handles count only
 * while inEdit. Each consumed down reports onTop or onEdit, and an up that never left the slop
 * radius reports onClick or onDeleteClick.
 */
package com.syteto.Stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One sticker over the whole frame. In edit, a border shows with a delete handle at its top-left
 * corner and a scale-and-rotate handle at its bottom-right corner. A touch that misses the sticker
 * and its handles is not consumed, so the views below get it.
 */
public class StickerView extends View {

	public interface OperationListener {
		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);

		void onClick(StickerView stickerView);

		void onDeleteClick(StickerView stickerView);
	}

	/**
	 * Touch modes are set on ACTION_DOWN; NONE means the gesture was not taken.
	 */
	private static final int NONE = 0, MOVE = 1, ROTATE_SCALE = 2, DELETE = 3;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * placed turns true once place() has set the start matrix and turns false again on a new
	 * bitmap; moved records whether this gesture passed the slop, which decides whether an UP
	 * counts as a tap.
	 */
	private boolean isText, inEdit, placed, moved;
	private OperationListener listener;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 12 dp in pixels: handles are drawn at this radius, hit within 1.5 times it, and a move
	 * beyond half of it counts as a drag.
	 */
	private final float handleRadius;
	private int mode = NONE;
	private float lastX, lastY;
	/**
	 * Where the gesture went down, kept for the tap-or-drag test.
	 */
	private final float[] slop = new float[2];

	public StickerView(Context context) {
		super(context);
		handleRadius = 12 * getResources().getDisplayMetrics().density;
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		placed = false;
		invalidate();
	}

	public void setIsText(boolean isText) {
		this.isText = isText;
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener listener) {
		this.listener = listener;
	}

	/** It takes the size that its parent gives it and asks for none, so the frame alone sizes fl_photo. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize(0, spec) returns the spec's size only for EXACTLY; AT_MOST and UNSPECIFIED
		// resolve to 0.
		setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}

	/** The sticker's corners on the view: top-left, top-right, bottom-right, bottom-left. */
	private float[] corners() {
		// Bitmap corners in its own pixels as x,y pairs, mapped through the current matrix into
		// view coordinates.
		float[] pts = { 0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight() };
		matrix.mapPoints(pts);
		return pts;
	}

	private void place() {
		// Runs once per bitmap, and only after layout has given the view a width; onDraw and
		// onTouchEvent both call it, so whichever comes first sets the start position.
		if (placed || bitmap == null || getWidth() == 0) {
			return;
		}
		// A picture sticker starts at no more than half the view's width; a text at its own size.
		float scale = isText ? 1f : Math.min(1f, getWidth() / 2f / bitmap.getWidth());
		// E.g. a 1000 px wide picture in a 1080 px view gets scale min(1, 540 / 1000) = 0.54.
		matrix.setScale(scale, scale);
		// Centres the scaled bitmap: 540 px wide in a 1080 px view leaves (1080 - 540) / 2 = 270
		// px on each side.
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
		placed = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		place();
		canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		if (inEdit) {
			float[] c = corners();
			for (int i = 0; i < 4; i++) {
				// Joins corner i to corner i + 1; the % 8 wraps the last edge from bottom-left
				// back to top-left.
				canvas.drawLine(c[2 * i], c[2 * i + 1], c[(2 * i + 2) % 8], c[(2 * i + 3) % 8], borderPaint);
			}
			handlePaint.setColor(Color.RED);
			// Red delete handle at corner 0 (top-left), blue rotate handle at corner 2
			// (bottom-right), the same corners the hit tests in onTouchEvent use.
			canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
			handlePaint.setColor(Color.BLUE);
			canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
		}
	}

	private boolean onSticker(float x, float y) {
		Matrix inverse = new Matrix();
		// The touch is mapped back into bitmap pixels, so the rectangle test still holds after
		// rotation.
		matrix.invert(inverse);
		float[] p = { x, y };
		inverse.mapPoints(p);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
	}

	private boolean near(float x, float y, float hx, float hy) {
		// The hit area is 1.5 times the drawn radius, e.g. 18 dp around a 12 dp handle.
		return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
	}

	private boolean isOnTop() {
		ViewGroup parent = (ViewGroup) getParent();
		// The last child draws over the others, so being last means being on top; a view with no
		// parent counts as on top.
		return parent == null || parent.getChildAt(parent.getChildCount() - 1) == this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		place();
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] c = corners();
			// Handles are tested before the body, so the delete corner wins where it overlaps the
			// sticker.
			if (inEdit && near(x, y, c[0], c[1])) {
				mode = DELETE;
			} else if (inEdit && near(x, y, c[4], c[5])) {
				mode = ROTATE_SCALE;
			} else if (onSticker(x, y)) {
				mode = MOVE;
			} else {
				mode = NONE;
				// Returning false on the down lets the event reach the views below, and no later
				// event of this gesture comes here.
				return false;
			}
			lastX = x;
			lastY = y;
			slop[0] = x;
			slop[1] = y;
			moved = false;
			if (listener != null) {
				// A touch on the topmost sticker reports onTop; a touch on one lower down reports
				// onEdit.
				if (isOnTop()) {
					listener.onTop(this);
				} else {
					listener.onEdit(this);
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Distance is measured from the down point, not the last point, so small jitter never
			// adds up to a drag; once set, moved stays true until the next down.
			if (Math.hypot(x - slop[0], y - slop[1]) > handleRadius / 2) {
				moved = true;
			}
			if (mode == MOVE) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == ROTATE_SCALE) {
				// The centre is recomputed from the current matrix on every move, so scaling and
				// rotation pivot about where the sticker is now.
				float[] center = { bitmap.getWidth() / 2f, bitmap.getHeight() / 2f };
				matrix.mapPoints(center);
				float before = (float) Math.hypot(lastX - center[0], lastY - center[1]);
				float after = (float) Math.hypot(x - center[0], y - center[1]);
				// Skipped when either point sits exactly on the centre, which would give a zero
				// divisor or a zero scale.
				if (before > 0 && after > 0) {
					// Scale is the ratio of the finger's distances from the centre: going from 100
					// px to 150 px gives 1.5.
					matrix.postScale(after / before, after / before, center[0], center[1]);
					// The turn is the change in the finger's angle around the centre; crossing
					// atan2's ±π edge yields a value near ±360 degrees, which is the same
					// rotation.
					double turn = Math.atan2(y - center[1], x - center[0]) - Math.atan2(lastY - center[1], lastX - center[0]);
					matrix.postRotate((float) Math.toDegrees(turn), center[0], center[1]);
				}
			}
			lastX = x;
			lastY = y;
			invalidate();
			return mode != NONE;
		case MotionEvent.ACTION_UP:
			// Only a tap counts: on the delete handle it asks for deletion, on the body it is a
			// click, and on the rotate handle it reports nothing.
			if (listener != null && !moved) {
				if (mode == DELETE) {
					listener.onDeleteClick(this);
				} else if (mode == MOVE) {
					listener.onClick(this);
				}
			}
			mode = NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			return true;
		}
		return mode != NONE;
	}
}
