/*
 * Displays PhotoFramesApplication.bit_final and, on share, writes it as a PNG into the app's
 * external cache and offers that file to a chooser of ACTION_SEND targets; the back button just
 * finishes.
 */
package com.syteto.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows the finished picture and shares it as a PNG through the system's share sheet. */
public class ShareActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		((ImageView) findViewById(R.id.img_final)).setImageBitmap(((PhotoFramesApplication) getApplication()).bit_final);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_share_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share_back) {
			finish();
			return;
		}
		// The fixed name means each share overwrites the previous file.
		File file = new File(getExternalCacheDir(), "photo_frame.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			((PhotoFramesApplication) getApplication()).bit_final.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// A failed write shows a toast and returns before any intent is sent.
			Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/png");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// createChooser shows the picker every time instead of going straight to a default app.
		startActivity(Intent.createChooser(send, getString(R.string.share)));
	}
}
