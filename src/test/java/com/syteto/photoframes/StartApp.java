/*
 * Asks the package manager for the launch intent instead of naming an activity class, then builds
 * and sets up whatever activity that intent names. It reads that activity's pager and first grid,
 * printing page titles and each thumbnail's item and intrinsic size. Finally it draws the decor
 * view into an ARGB_8888 bitmap the size of the screen and writes it as PNG.
 */
package com.syteto.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user opens it (README): the manifest's launcher activity, under Robolectric.
 * Prints the pages and the shown page's thumbnails and saves the screen to target/start.png.
 * Not part of `mvn test`; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Resolves the manifest's main launcher activity. A package with none gives null, and
		// getComponent below would then fail.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass turns the named class into an Activity class for buildActivity, and throws
		// ClassCastException if it is not one.
		Activity activity = Robolectric
				.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		TestPhotos.idle();
		System.out.println("Started " + launch.getComponent().getClassName());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// An asterisk marks the pager's current page.
			System.out.println((i == pager.getCurrentItem() ? "* page: " : "  page: ") + pager.getAdapter().getPageTitle(i));
		}
		GridView grid = (GridView) activity.findViewById(R.id.grid_frames);
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumb = (ImageView) grid.getChildAt(i).findViewById(R.id.img_thumb);
			System.out.println("  thumbnail " + i + ": " + grid.getAdapter().getItem(i) + " "
					+ thumb.getDrawable().getIntrinsicWidth() + "x" + thumb.getDrawable().getIntrinsicHeight());
		}
		View screen = activity.getWindow().getDecorView();
		// The decor view has been laid out by setup and idle, so its width and height give the
		// screenshot's size.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// try-with-resources closes the stream. The target directory must already exist, and PNG
		// ignores the quality value of 100.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}
}
