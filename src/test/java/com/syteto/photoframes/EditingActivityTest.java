/*
 * Drives the photo editor under Robolectric and checks what its photo area shows. Each picked
 * photo sits in its slot at the position mapped from the layout's points, and the frame image is
 * drawn over the slots. Changing the layout moves the slots, and an effect started by a long press
 * still lands on the slot shown. A drag shifts a photo inside its mask, and back asks before
 * leaving. The static helpers are shared with the sticker, text and effect tests. editor rebuilds
 * the static Constant.mFinalItems and sets PhotoCount and PhotoIndex before the activity starts,
 * so each test begins from its own state.
 */
package com.syteto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteto.Utils.Constant;
import com.syteto.Utils.comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

	/**
	 * Fill colours of the test photos in order: photo i gets COLORS[i], so at most five photos can
	 * be built, and a slot's expected colour is COLORS at its index.
	 */
	static final int[] COLORS = { Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, Color.DKGRAY };

	/** The editor on count photos (yellow, cyan, magenta, ...) in layout index. */
	static EditingActivity editor(int count, int index) throws Exception {
		// mFinalItems is static and outlives a test, so without this the photos of an earlier call
		// would come before the new ones.
		Constant.mFinalItems.clear();
		for (int i = 0; i < count; i++) {
			// Photo i is COLORS[i], and the fourth argument grows by 100 per photo (400, 500, 600
			// for i = 0, 1, 2).
			Constant.mFinalItems.add(TestPhotos.photo("Camera", 1, COLORS[i], 400 + 100 * i, 300));
		}
		PhotoFramesApplication app = (PhotoFramesApplication) RuntimeEnvironment.getApplication();
		// Set before setupActivity, which creates and resumes the activity, so it is built for
		// this count and layout index.
		app.PhotoCount = count;
		app.PhotoIndex = index;
		EditingActivity editor = Robolectric.setupActivity(EditingActivity.class);
		TestPhotos.idle();
		return editor;
	}

	/**
	 * Holds the slots in order, followed by the frame image as its last child.
	 */
	static FrameLayout photo(Activity editor) {
		return (FrameLayout) editor.findViewById(R.id.fl_photo);
	}

	/** The colour at the centre of slot i, as the screen shows it. */
	static int slotColor(Activity editor, int i) {
		// getLeft and getTop are relative to the photo area, so this samples the centre of the
		// slot's bounds in the photo area's coordinates, under whatever is drawn there.
		View slot = photo(editor).getChildAt(i);
		return TestPhotos.pixel(photo(editor), slot.getLeft() + slot.getWidth() / 2, slot.getTop() + slot.getHeight() / 2);
	}

	static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now, and the final 0 is the meta state; x and y are
		// relative to v.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		TestPhotos.idle();
	}

	/**
	 * Sends a down, a move to the halfway point, a move to the end and an up at the end. For
	 * example, (10, 50) to (70, 50) moves through (40, 50).
	 */
	static void drag(View v, float x, float y, float toX, float toY) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		touch(v, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
		touch(v, MotionEvent.ACTION_MOVE, toX, toY);
		touch(v, MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void composesEachPhotoInItsSlotUnderTheFrame() throws Exception {
		// Runs with one and with three photos, comparing against row 0 of points_1 or points_3 to
		// match layout index 0.
		for (int count : new int[] { 1, 3 }) {
			EditingActivity editor = editor(count, 0);
			FrameLayout fl = photo(editor);
			// One child per photo plus the frame view.
			assertEquals(count + 1, fl.getChildCount());
			Point[] points = count == 1 ? Constant.points_1[0] : Constant.points_3[0];
			for (int i = 0; i < count; i++) {
				MaskImageView slot = (MaskImageView) fl.getChildAt(i);
				// cordinateMaping turns the layout point into the slot's top-left corner in the
				// photo area.
				Point at = comman.cordinateMaping(points[i], editor);
				assertEquals(at, new Point(slot.getLeft(), slot.getTop()));
				assertEquals(COLORS[i], slotColor(editor, i));
			}
			assertTrue(fl.getChildAt(count) instanceof ImageView);
			// The pixel at (2, 2) must be opaque and not the first photo's colour, so the frame
			// covers the photo area's corner there.
			int frame = TestPhotos.pixel(fl, 2, 2);
			assertEquals(0xFF, Color.alpha(frame));
			assertFalse(frame == COLORS[0]);
		}
	}

	@Test
	public void changesLayoutAndAnEffectLandsOnTheShownSlot() throws Exception {
		EditingActivity editor = editor(2, 0);
		editor.findViewById(R.id.btn_layouts).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.include_bg).getVisibility());
		LinearLayout layouts = (LinearLayout) editor.findViewById(R.id.ll_layouts);
		assertEquals(Constant.two_photo_thumb.length, layouts.getChildCount());
		// The second thumbnail picks layout 1. The application's PhotoIndex records it, and slot 1
		// moves to points_2[1][1].
		layouts.getChildAt(1).performClick();
		TestPhotos.idle();
		assertEquals(1, ((PhotoFramesApplication) editor.getApplication()).PhotoIndex);
		assertEquals(3, photo(editor).getChildCount());
		View second = photo(editor).getChildAt(1);
		assertEquals(comman.cordinateMaping(Constant.points_2[1][1], editor), new Point(second.getLeft(), second.getTop()));

		// Each row holds an open button, its panel and its cancel button. Cancel must hide both
		// the panel and view_bg_color.
		int[][] panels = { { R.id.btn_layouts, R.id.include_bg, R.id.btn_cancel_layout },
				{ R.id.btn_effects, R.id.include_effects, R.id.btn_cancel_effects },
				{ R.id.btn_stickers, R.id.include_stickers, R.id.btn_cancel_stickers },
				{ R.id.btn_text, R.id.include_text, R.id.btn_cancel_text } };
		for (int[] panel : panels) {
			editor.findViewById(panel[0]).performClick();
			assertEquals(View.VISIBLE, editor.findViewById(panel[1]).getVisibility());
			editor.findViewById(panel[2]).performClick();
			assertEquals(View.GONE, editor.findViewById(panel[1]).getVisibility());
			assertEquals(View.GONE, editor.findViewById(R.id.view_bg_color).getVisibility());
		}

		// an effect saved after the layout change shows on the slot on screen
		second.performLongClick();
		// The long press starts the effects screen for a result, and FX_KEY carries the slot index
		// as a string, here "1".
		Intent fx = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals("1", fx.getStringExtra(EditingActivity.FX_KEY));
		// The bitmap placed in bit_effect before the result arrives must show on slot 1, while
		// slot 0 stays yellow.
		Bitmap blue = Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		((PhotoFramesApplication) editor.getApplication()).bit_effect = blue;
		// The reply is a copy of the request intent, so it carries the same FX_KEY, plus isSave
		// set to true.
		shadowOf(editor).receiveResult(fx, Activity.RESULT_OK, new Intent(fx).putExtra("isSave", true));
		TestPhotos.idle();
		assertEquals(Color.BLUE, slotColor(editor, 1));
		assertEquals(COLORS[0], slotColor(editor, 0));
	}

	@Test
	public void aDragMovesThePhotoInsideItsMask() throws Exception {
		EditingActivity editor = editor(1, 0);
		View slot = photo(editor).getChildAt(0);
		// A point 4 px in from the slot's left edge, at mid height, where the photo shows before
		// the drag.
		int x = slot.getLeft() + 4, y = slot.getTop() + slot.getHeight() / 2;
		assertEquals(COLORS[0], TestPhotos.pixel(photo(editor), x, y));
		// Drags the photo 60 px right. Afterwards the slot's left strip is transparent, and the
		// photo colour shows further in, at x = 70 within the slot.
		drag(photo(editor), x, y, x + 60, y);
		assertEquals(0, Color.alpha(TestPhotos.pixel(slot, 4, slot.getHeight() / 2)));
		assertEquals(COLORS[0], TestPhotos.pixel(slot, 70, slot.getHeight() / 2));
	}

	@Test
	public void leaving() throws Exception {
		// A fresh editor is built each round. The negative button keeps it open; the positive
		// button finishes it.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			EditingActivity editor = editor(1, 0);
			editor.onBackPressed();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(button).performClick();
			TestPhotos.idle();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, editor.isFinishing());
		}
		EditingActivity editor = editor(1, 0);
		// The back button finishes the editor with no dialog button clicked.
		editor.findViewById(R.id.btn_back).performClick();
		assertTrue(editor.isFinishing());
	}
}
