package com.syteto.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers shared by the screens: asset and photo decoding, and the one scale that maps
 * frame art and slot points from frame pixels to the screen.
 */
public class comman {

	/** Width, in frame pixels, of every frame in assets/Frame. */
	static final int FRAME_WIDTH = 600;
	static final int THUMB_SIZE = 100;
	static final String STORE_INSTALLER = "com.android.vending";

	public static Bitmap getBitmapFromAsset(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	static float scale(Context context) {
		return (float) context.getResources().getDisplayMetrics().widthPixels / FRAME_WIDTH;
	}

	static Bitmap scaled(Bitmap bitmap, float f) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
				Math.max(1, Math.round(bitmap.getHeight() * f)), true);
	}

	public static Bitmap getResize(Bitmap bitmap, Context context) {
		return scaled(bitmap, scale(context));
	}

	public static Point cordinateMaping(Point p, Context context) {
		float f = scale(context);
		return new Point(Math.round(p.x * f), Math.round(p.y * f));
	}

	public static Bitmap scaleBitmap(Bitmap bitmap) {
		return scaled(bitmap, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
	}

	/** The photo, decoded and scaled to cover the mask as shown (after getResize). */
	public static Bitmap getResizeBitmapToMask(String path, Context context, Bitmap mask) {
		Bitmap shown = getResize(mask, context);
		Bitmap photo = decodeFile(path, Math.max(shown.getWidth(), shown.getHeight()));
		float f = Math.max((float) shown.getWidth() / photo.getWidth(), (float) shown.getHeight() / photo.getHeight());
		return Bitmap.createScaledBitmap(photo, Math.max(shown.getWidth(), Math.round(photo.getWidth() * f)),
				Math.max(shown.getHeight(), Math.round(photo.getHeight() * f)), true);
	}

	/** The photo, decoded at a reduced size fit for the screen. */
	public static Bitmap compressImage(String path, Context context) {
		return decodeFile(path, context.getResources().getDisplayMetrics().widthPixels);
	}

	/** Decodes a file with the largest power-of-two sample size that keeps both sides at least minSide. */
	public static Bitmap decodeFile(String path, int minSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= minSide && options.outHeight / (sample * 2) >= minSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static boolean verifyPermissions(int[] grantResults) {
		if (grantResults.length < 1) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** True only when the store app installed this app. */
	public static boolean isStoreVersion(Context context) {
		return STORE_INSTALLER.equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
	}
}
