/*
 * Runs the effects screen end to end with the editor from EditingActivityTest, checks each
 * effect's pixel rule, and follows Done through to sharing. effect goes from a long press, to the
 * started intent, to an FXActivity built from that same intent, to a grid pick, to save or back,
 * and then hands the result intent to the editor. The application's bit_effect and bit_final
 * fields carry bitmaps between the screens, so the tests set or read them directly.
 */
package com.syteto.photoframes;

import static com.syteto.photoframes.EditingActivityTest.COLORS;
import static com.syteto.photoframes.EditingActivityTest.editor;
import static com.syteto.photoframes.EditingActivityTest.photo;
import static com.syteto.photoframes.EditingActivityTest.slotColor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FxShareTest {

	/** Long-presses the slot, runs FXActivity with the effect, then save or back, and hands the result to the editor. */
	static FXActivity effect(EditingActivity editor, int slot, int effect, boolean save) {
		photo(editor).getChildAt(slot).performLongClick();
		Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
		// Built from the very intent the editor started, so the screen sees the editor's extras,
		// FX_KEY among them.
		FXActivity fx = Robolectric.buildActivity(FXActivity.class, intent).setup().get();
		((GridView) fx.findViewById(R.id.grid_fx)).performItemClick(null, effect, effect);
		// Save and back must both finish the screen with FX_KEY naming the slot; only the slot's
		// colour tells them apart.
		if (save) {
			fx.findViewById(R.id.btn_fx_save).performClick();
		} else {
			fx.onBackPressed();
		}
		assertTrue(fx.isFinishing());
		assertEquals(String.valueOf(slot), shadowOf(fx).getResultIntent().getStringExtra(EditingActivity.FX_KEY));
		// RESULT_OK is passed in both cases, yet after back the slot keeps its earlier image.
		shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(fx).getResultIntent());
		TestPhotos.idle();
		return fx;
	}

	@Test
	public void effectOnASlot() throws Exception {
		EditingActivity editor = editor(2, 0);
		// Cyan is (0, 255, 255), so the red term drops out: (149685 + 29070) / 1000 = 178 with
		// integer division.
		int grey = (255 * 587 + 255 * 114) / 1000; // of cyan
		FXActivity fx = effect(editor, 1, 1, true);
		// The effects screen's own preview shows the same grey.
		assertEquals(Color.rgb(grey, grey, grey), ((BitmapDrawable) ((ImageView) fx.findViewById(R.id.img_fx_photo))
				.getDrawable()).getBitmap().getPixel(5, 5));
		assertEquals(Color.rgb(grey, grey, grey), slotColor(editor, 1));
		assertEquals(COLORS[0], slotColor(editor, 0));

		// Effect 3 picked and then backed out of: slot 1 keeps the grey from the save.
		effect(editor, 1, 3, false); // back leaves it
		assertEquals(Color.rgb(grey, grey, grey), slotColor(editor, 1));
	}

	@Test
	public void effectsPixelRules() {
		// A 4 by 4 photo of (200, 100, 50) is run through effects 0 to 4.
		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 100, 50));
		// The expected values follow the pixel rules. Effect 0 leaves the pixel as it is. Effect 1
		// gives grey 124 = (200*299 + 100*587 + 50*114) / 1000. Effect 2 gives sepia with red
		// 0.393*200 + 0.769*100 + 0.189*50 = 164.95, truncated to 164. Effect 3 is 255 minus each
		// channel. Effect 4 adds 60 and clamps, so 260 becomes 255.
		int[] expected = { Color.rgb(200, 100, 50), Color.rgb(124, 124, 124), Color.rgb(164, 146, 114),
				Color.rgb(55, 155, 205), Color.rgb(255, 160, 110) };
		PhotoFramesApplication app = (PhotoFramesApplication) org.robolectric.RuntimeEnvironment.getApplication();
		int[] shown = new int[5];
		for (int i = 0; i < 5; i++) {
			// Reset on every pass, because saving leaves the result in bit_effect and the next
			// effect would otherwise apply to it.
			app.bit_effect = photo;
			// A bare intent with no FX_KEY; the screen still works on bit_effect.
			FXActivity fx = Robolectric.buildActivity(FXActivity.class, new Intent()).setup().get();
			((GridView) fx.findViewById(R.id.grid_fx)).performItemClick(null, i, i);
			fx.findViewById(R.id.btn_fx_save).performClick();
			// Read after save, from the bitmap the save put in bit_effect.
			shown[i] = app.bit_effect.getPixel(2, 2);
		}
		assertArrayEquals(expected, shown);
	}

	@Test
	public void doneAndShare() throws Exception {
		EditingActivity editor = editor(2, 0);
		// A sticker is placed first, so the final image has a layer over the photos.
		editor.findViewById(R.id.btn_stickers).performClick();
		((LinearLayout) editor.findViewById(R.id.ll_scroll_sticker_category)).getChildAt(0).performClick();
		((GridView) editor.findViewById(R.id.grid_sticker)).performItemClick(null, 0, 0);
		TestPhotos.idle();
		// Done starts ShareActivity and leaves the composed image in bit_final.
		editor.findViewById(R.id.btn_done).performClick();
		assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

		PhotoFramesApplication app = (PhotoFramesApplication) editor.getApplication();
		Bitmap done = app.bit_final;
		// c is half the width and is used for both x and y, so the sampled points lie on the
		// diagonal from the top-left corner.
		int c = photo(editor).getWidth() / 2;
		// The final bitmap is as tall as the photo area.
		assertEquals(photo(editor).getHeight(), done.getHeight());
		assertEquals(COLORS[0], done.getPixel(c - 57, c - 57)); // no delete handle drawn at the sticker's corner
		assertEquals(COLORS[1], done.getPixel(c + 100, c + 100));
		assertNotEquals(COLORS[0], done.getPixel(c, c)); // the sticker
		assertNotEquals(COLORS[0], done.getPixel(2, 2)); // the frame

		// The share screen shows the bitmap held in bit_final.
		ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
		assertEquals(done, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_final)).getDrawable()).getBitmap());
		// Share starts a chooser around ACTION_SEND of image/png. Its stream is a file whose
		// decoded pixels must match bit_final.
		share.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(done.sameAs(BitmapFactory.decodeFile(stream.getPath())));

		// a store install goes through the ad stand-in, which has no ad, to the share screen
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
		// A fresh editor is built after the installer is set, and Done still leads to
		// ShareActivity.
		editor = editor(2, 0);
		assertTrue(com.syteto.Utils.comman.isStoreVersion(editor));
		editor.findViewById(R.id.btn_done).performClick();
		assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}
}
