/*
 * Checks the launcher's pager of frame thumbnails, one page per photo count, and that tapping a
 * thumbnail stores the photo count and frame index on the application before the picker opens.
 */
package com.syteto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.syteto.PhotosSelection.GetPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void showsFivePagesOfFrameThumbnails() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TestPhotos.idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Five pages titled by photo count, with the singular "1 Photo" only for the first.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("1 Photo", pager.getAdapter().getPageTitle(0));
		assertEquals("5 Photos", pager.getAdapter().getPageTitle(4));
		GridView grid = (GridView) activity.findViewById(R.id.grid_frames);
		// The first grid_frames found shows two thumbnails, each with a drawable.
		assertEquals(2, grid.getChildCount());
		assertNotNull(((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.img_thumb)).getDrawable());
	}

	@Test
	public void tappingAThumbnailOnPageThreeOpensThePicker() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Jumps to the third page without scrolling animation.
		pager.setCurrentItem(2, false);
		TestPhotos.idle();
		// ViewPager keeps neighbouring pages as children too, so a plain findViewById could return
		// another page's grid.
		GridView grid = findShownGrid(pager);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GetPhotosActivity.class.getName(), next.getComponent().getClassName());
		PhotoFramesApplication app = (PhotoFramesApplication) activity.getApplication();
		// Page 2 means three photos, and the tapped thumbnail's position 1 becomes PhotoIndex.
		assertEquals(3, app.PhotoCount);
		assertEquals(1, app.PhotoIndex);
	}

	private static GridView findShownGrid(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			android.view.View child = pager.getChildAt(i);
			// The shown page's left edge equals the pager's scroll offset. When no child matches,
			// the result is null.
			if (child instanceof GridView && child.getLeft() - pager.getScrollX() == 0) {
				return (GridView) child;
			}
		}
		return null;
	}
}
