/*
 * Builds a fake media store for tests: photo() writes solid-colour PNGs into the app cache and
 * records one row each in the shared static rows list, and mediaStore() resets that list, adds
 * three photos and registers MediaProvider under the "media" authority. MediaProvider reads rows
 * at query time, so rows added later still show up. The await and idle helpers step the
 * Robolectric main looper, and pixel() reads back a colour that a view draws.
 */
package com.syteto.photoframes;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Photo files and the phone's media store ("media" authority) for the tests. */
public class TestPhotos {

	/**
	 * Each row follows the order of MediaProvider.COLUMNS: bucket id, album name, file path,
	 * datetaken and _id. The rows stay across tests until mediaStore() clears them.
	 */
	static final List<Object[]> rows = new ArrayList<>();

	/** Writes a solid w x h PNG photo and lists it in the media store under the album. */
	static String photo(String album, int bucketId, int color, int w, int h) throws Exception {
		// rows.size() is read before the add, so the photos become photo0.png, photo1.png and so
		// on, and each one's datetaken and _id equal its index.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + rows.size() + ".png");
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		rows.add(new Object[] { bucketId, album, file.getAbsolutePath(), (long) rows.size(), rows.size() });
		return file.getAbsolutePath();
	}

	/** Two albums, three photos: "Camera" (red, then green, newest) and "Trips" (blue). */
	static List<String> mediaStore() throws Exception {
		// Clearing first makes the file names and indices start again from 0: red is 0, blue is 1
		// and green is 2.
		rows.clear();
		List<String> paths = new ArrayList<>();
		paths.add(photo("Camera", 1, Color.RED, 400, 300));
		paths.add(photo("Trips", 2, Color.BLUE, 300, 400));
		paths.add(photo("Camera", 1, Color.GREEN, 500, 500));
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		return paths;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper until the condition holds (background loads post their results there). */
	static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Makes at most 200 tries, each a 10 ms sleep and then 100 ms of looper time, and gives up
		// without throwing.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		return condition.getAsBoolean();
	}

	static int pixel(View v, int x, int y) {
		// The view needs a non-zero laid-out size, because createBitmap rejects a width or height
		// of zero.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(b));
		return b.getPixel(x, y);
	}

	/** Answers the app's queries: the columns asked, rows matching "bucket_display_name = ?", newest first. */
	public static class MediaProvider extends ContentProvider {
		static final String[] COLUMNS = { MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, "datetaken",
				MediaStore.Images.ImageColumns._ID };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Walks from the last row to the first, so a higher index counts as newer and comes
			// first; the sort argument is ignored. For example, args {"Camera"} returns green (2)
			// and then red (0).
			for (int i = rows.size() - 1; i >= 0; i--) {
				Object[] row = rows.get(i);
				// Only args[0] is compared with the album name; the selection text itself is not
				// parsed.
				if (args != null && !args[0].equals(row[1])) {
					continue;
				}
				Object[] out = new Object[projection.length];
				for (int c = 0; c < projection.length; c++) {
					// Each requested column is matched to its position in COLUMNS. A name not in
					// COLUMNS gives index -1 and an out-of-bounds error.
					out[c] = row[java.util.Arrays.asList(COLUMNS).indexOf(projection[c])];
				}
				cursor.addRow(out);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
