/*
 * Robolectric tests of the comman helpers against the frame assets and the Constant tables. One
 * test checks the permission rule. Another scales each frame, its masks and its points with
 * getResize and cordinateMaping, marks the frame's transparent window and the pixels the placed
 * masks cover, and requires the two sets to agree within one pixel. The last checks that a photo
 * fitted to a mask covers it and keeps its aspect ratio.
 */
package com.syteto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.syteto.Utils.Constant;
import com.syteto.Utils.comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommanTest {

	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void verifyPermissions() {
		int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
		// An empty result array counts as refused, and a single denial fails the whole set.
		assertFalse(comman.verifyPermissions(new int[0]));
		assertFalse(comman.verifyPermissions(new int[] { granted, denied }));
		assertTrue(comman.verifyPermissions(new int[] { granted, granted }));
	}

	/** Every slot's mask, scaled and placed as the editor does, covers its frame window and no more (within 1 px). */
	@Test
	public void masksCoverTheirFrameWindows() {
		String[][] frames = { Constant.one_photo_frame, Constant.two_photo_frame, Constant.three_photo_frame,
				Constant.four_photo_frame, Constant.five_photo_frame };
		String[][][] masks = { Constant.one_photo_mask, Constant.two_photo_mask, Constant.three_photo_mask,
				Constant.four_photo_mask, Constant.five_photo_mask };
		Point[][][] points = { Constant.points_1, Constant.points_2, Constant.points_3, Constant.points_4, Constant.points_5 };
		for (int n = 0; n < 5; n++) {
			String folder = "Frame/frame_" + (n + 1) + "/";
			for (int l = 0; l < frames[n].length; l++) {
				// Frames scale to the screen width, so their height follows their own aspect
				// ratio.
				Bitmap frame = comman.getResize(comman.getBitmapFromAsset(context, folder + frames[n][l]), context);
				int w = frame.getWidth(), h = frame.getHeight();
				// Holds when each frame asset is 600 px wide, since round(600 * widthPixels / 600)
				// is widthPixels.
				assertEquals(context.getResources().getDisplayMetrics().widthPixels, w);
				boolean[] window = new boolean[w * h], covered = new boolean[w * h];
				for (int i = 0; i < w * h; i++) {
					// Alpha below 128 counts as window, where photos show through; 128 or more
					// counts as frame.
					window[i] = Color.alpha(frame.getPixel(i % w, i / w)) < 128;
				}
				// The count with index n has n + 1 slots, so s runs from 0 to n.
				for (int s = 0; s <= n; s++) {
					Bitmap mask = comman.getResize(comman.getBitmapFromAsset(context, folder + masks[n][l][s]), context);
					Point p = comman.cordinateMaping(points[n][l][s], context);
					for (int y = 0; y < mask.getHeight(); y++) {
						for (int x = 0; x < mask.getWidth(); x++) {
							// Masks are OR-ed together, so overlapping slots count once; the index
							// is row-major, and a mask running past the right edge would continue
							// on the next row.
							covered[(p.y + y) * w + p.x + x] |= Color.alpha(mask.getPixel(x, y)) >= 128;
						}
					}
				}
				for (int i = 0; i < w * h; i++) {
					// Every window pixel needs a covered pixel within one pixel, and every covered
					// pixel a window pixel, which leaves room for rounding in both scalings.
					assertTrue(folder + frames[n][l] + " at " + i, !window[i] || near(covered, i, w));
					assertTrue(folder + frames[n][l] + " at " + i, !covered[i] || near(window, i, w));
				}
			}
		}
	}

	/**
	 * True if any pixel in the 3x3 block around i is set.
	 */
	private static boolean near(boolean[] set, int i, int w) {
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				// Only the array bounds are checked, so at a left or right edge, dx reaches the
				// far end of the neighbouring row.
				int j = i + dy * w + dx;
				if (j >= 0 && j < set.length && set[j]) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void photoCoversTheMaskKeepingItsShape() throws Exception {
		// A 4:3 photo, 400 by 300 pixels.
		String path = TestPhotos.photo("Camera", 1, Color.RED, 400, 300);
		for (String name : new String[] { Constant.two_photo_mask[0][0], Constant.two_photo_mask[1][0] }) {
			Bitmap mask = comman.getResize(comman.getBitmapFromAsset(context, "Frame/frame_2/" + name), context);
			// The raw mask is passed because getResizeBitmapToMask applies getResize itself; the
			// result is compared with the resized mask from the line above.
			Bitmap photo = comman.getResizeBitmapToMask(path, context, comman.getBitmapFromAsset(context, "Frame/frame_2/" + name));
			// Covering: both sides are at least the shown mask's.
			assertTrue(photo.getWidth() >= mask.getWidth() && photo.getHeight() >= mask.getHeight());
			// Tight: at least one side equals the mask's, so the photo is no larger than it has to
			// be.
			assertTrue(photo.getWidth() == mask.getWidth() || photo.getHeight() == mask.getHeight());
			// The 4:3 shape is kept within 0.02, which leaves room for rounding after power-of-two
			// sampling.
			assertEquals(4 / 3.0, (double) photo.getWidth() / photo.getHeight(), 0.02);
		}
	}
}
