/*
 * Covers the photo picker: the storage permission flow, the album list and image grid read from
 * the media store that TestPhotos.mediaStore fills, picking against the frame's photo limit, and
 * confirming into the editor. setUp sets PhotoCount to 2 and empties the static
 * Constant.mSelectedItems and Utils.SELECTED_MEDIA_COUNT. The picker keeps its selection there and
 * limits it by that count, so each test starts with nothing picked. Tests that need albums grant
 * PERMISSIONS_STORAGE before the activity is set up.
 */
package com.syteto.photoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syteto.PhotosSelection.GetPhotosActivity;
import com.syteto.PhotosSelection.Utils;
import com.syteto.Utils.Constant;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetPhotosActivityTest {

	/**
	 * Paths from mediaStore, in its order. Album 0's grid shows paths.get(2) first and then
	 * paths.get(0).
	 */
	List<String> paths;
	PhotoFramesApplication app;

	@Before
	public void setUp() throws Exception {
		paths = TestPhotos.mediaStore();
		app = (PhotoFramesApplication) RuntimeEnvironment.getApplication();
		app.PhotoCount = 2;
		Constant.mSelectedItems.clear();
		Utils.SELECTED_MEDIA_COUNT = 0;
	}

	private GetPhotosActivity grantedActivity() {
		// Granting before setup lets the activity list albums at once, with no request round.
		shadowOf(app).grantPermissions(Constant.PERMISSIONS_STORAGE);
		GetPhotosActivity activity = Robolectric.setupActivity(GetPhotosActivity.class);
		TestPhotos.idle();
		return activity;
	}

	/**
	 * Idles first so a posted snackbar is attached, then finds the design library's snackbar text
	 * in the decor view. Returns null when no snackbar is shown.
	 */
	private static String snackbarText(GetPhotosActivity activity) {
		TestPhotos.idle();
		TextView text = (TextView) activity.getWindow().getDecorView()
				.findViewById(android.support.design.R.id.snackbar_text);
		return text == null ? null : text.getText().toString();
	}

	/**
	 * Clicking an album row fills grid_images with that album's images.
	 */
	private GridView openAlbum(GetPhotosActivity activity, int position) {
		((ListView) activity.findViewById(R.id.list_album)).performItemClick(null, position, position);
		TestPhotos.idle();
		return (GridView) activity.findViewById(R.id.grid_images);
	}

	@Test
	public void permission() {
		// not granted: the request
		GetPhotosActivity activity = Robolectric.setupActivity(GetPhotosActivity.class);
		// Without the permission, creating the activity requests exactly PERMISSIONS_STORAGE.
		assertArrayEquals(Constant.PERMISSIONS_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// refused: the "not granted" snackbar and no albums
		activity.onRequestPermissionsResult(3, Constant.PERMISSIONS_STORAGE,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED });
		// One denied entry of the two is enough for the not-granted snackbar, and no album adapter
		// is set.
		assertEquals(activity.getString(R.string.permissions_not_granted), snackbarText(activity));
		assertNull(((ListView) activity.findViewById(R.id.list_album)).getAdapter());
		// granted: the "available" snackbar and the albums
		activity.onRequestPermissionsResult(3, Constant.PERMISSIONS_STORAGE,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		TestPhotos.idle();
		// With both entries granted, the two albums appear.
		assertEquals(2, ((ListView) activity.findViewById(R.id.list_album)).getAdapter().getCount());

		// rationale first: its OK asks again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
		// With the rationale flag set, setup shows the rationale snackbar and requests nothing.
		// Its action then requests with code 3, the code the results above use.
		ActivityController<GetPhotosActivity> second = Robolectric.buildActivity(GetPhotosActivity.class).setup();
		assertEquals(app.getString(R.string.permission_contacts_rationale), snackbarText(second.get()));
		assertNull(shadowOf(second.get()).getLastRequestedPermission());
		second.get().getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
		assertEquals(3, shadowOf(second.get()).getLastRequestedPermission().requestCode);
	}

	@Test
	public void albumsAndImages() throws Exception {
		GetPhotosActivity activity = grantedActivity();
		ListView albums = (ListView) activity.findViewById(R.id.list_album);
		assertEquals(2, albums.getAdapter().getCount());
		assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.txt_album_name)).getText().toString());
		final ImageView albumThumb = (ImageView) albums.getChildAt(1).findViewById(R.id.img_album);
		// Album thumbnails load in the background, so the test waits for the drawable instead of
		// checking at once.
		assertTrue(TestPhotos.await(() -> albumThumb.getDrawable() != null));

		GridView grid = openAlbum(activity, 0);
		// The grid order differs from mediaStore's order: index 2 comes before index 0.
		assertEquals(Arrays.asList(paths.get(2), paths.get(0)),
				Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));
		final ImageView cell = (ImageView) grid.getChildAt(1).findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
		assertTrue(TestPhotos.await(() -> cell.getDrawable() != null));
		// Cell 1 holds paths.get(0), whose image is red.
		assertEquals(android.graphics.Color.RED,
				((android.graphics.drawable.BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(1, 1));
		// a reused cell shows the image bound last, whichever load ends last
		List<Runnable> loads = new java.util.ArrayList<>();
		// AsyncTask work is collected in loads instead of run, so the test sets the finish order.
		// Position 0 and then position 1 are bound into one view. Load 1 ends before load 0, and
		// the cell must still show position 1's red image.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(loads::add);
		View reused = grid.getAdapter().getView(0, null, grid);
		grid.getAdapter().getView(1, reused, grid);
		loads.get(1).run();
		loads.get(0).run();
		TestPhotos.idle();
		assertEquals(android.graphics.Color.RED, ((android.graphics.drawable.BitmapDrawable) ((ImageView) reused
				.findViewById(R.id.imageViewFromMediaChooserGridItemRowView)).getDrawable()).getBitmap().getPixel(1, 1));

		// A long press opens ACTION_VIEW on a file URI of the pressed image, here paths.get(2).
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new java.io.File(paths.get(2))), view.getData());
	}

	@Test
	public void picking() {
		GetPhotosActivity activity = grantedActivity();
		GridView grid = openAlbum(activity, 0);
		TextView count = (TextView) activity.findViewById(R.id.txt_total_count);
		LinearLayout strip = (LinearLayout) activity.findViewById(R.id.ll_scroll_view);

		// The same cell clicked twice counts twice: its badge shows 2, the counter reads "2
		// selected" and the strip has two entries, so one image can fill two slots.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		TestPhotos.idle();
		assertEquals("2", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_selected_item_num)).getText().toString());
		assertEquals("2 selected", count.getText().toString());
		assertEquals(2, strip.getChildCount());

		// the frame takes 2: a third pick adds nothing
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// With PhotoCount 2 already reached, a third pick shows the limit toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry Max limit is"));
		assertEquals(1, Constant.mSelectedItems.size());

		// Removing the first strip entry drops one pick to "1 selected", and a new pick is then
		// accepted.
		strip.getChildAt(0).findViewById(R.id.img_scroll_close).performClick();
		TestPhotos.idle();
		assertEquals("1 selected", count.getText().toString());
		assertEquals(1, strip.getChildCount());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(2, strip.getChildCount());

		// img_empty_selected_imgs clears every pick, the strip and mSelectedItems.
		activity.findViewById(R.id.img_empty_selected_imgs).performClick();
		assertEquals("0 selected", count.getText().toString());
		assertEquals(0, strip.getChildCount());
		assertEquals(0, Constant.mSelectedItems.size());
	}

	@Test
	public void confirm() {
		// This frame needs three photos, so fewer picks must not confirm.
		app.PhotoCount = 3;
		GetPhotosActivity activity = grantedActivity();
		GridView grid = openAlbum(activity, 0);
		View ok = activity.findViewById(R.id.img_selected_items_okay);

		// With no picks the toast asks for images. With one of three it names the count, and no
		// activity starts.
		ok.performClick();
		assertEquals("Please select images", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ok.performClick();
		assertEquals("Please select 3 images", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The picks are paths 2, 0 and 2, and mFinalItems ends up as 2, 2, 0.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ok.performClick();
		// Confirming starts the editor, finishes the picker and empties mSelectedItems.
		assertEquals(EditingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList(paths.get(2), paths.get(2), paths.get(0)), Constant.mFinalItems);
		assertTrue(activity.isFinishing());
		assertEquals(0, Constant.mSelectedItems.size());

		// back clears the selection
		GetPhotosActivity again = grantedActivity();
		// Album 1 this time. Back after one pick must reset both the list and the counter.
		grid = openAlbum(again, 1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		again.onBackPressed();
		assertEquals(0, Constant.mSelectedItems.size());
		assertEquals(0, Utils.SELECTED_MEDIA_COUNT);
	}
}
