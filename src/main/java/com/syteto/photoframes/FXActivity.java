/*
 * Previews effects on the photo handed over in PhotoFramesApplication.bit_effect and hands the
 * choice back. Each grid tap recomputes from the untouched original, so effects never stack, and
 * save writes the last preview back to bit_effect. The result is RESULT_OK even on cancel, so the
 * caller must read isSave.
 */
package com.syteto.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.syteto.Adapters.EffectsAdapter;

/**
 * Applies one of Constant.effect_name to the photo in PhotoFramesApplication.bit_effect. Save hands
 * the result back in bit_effect with "isSave" true; cancel and back hand back "isSave" false.
 */
public class FXActivity extends Activity implements View.OnClickListener {

	/**
	 * original is never changed; shown is the latest preview and is the same object as original
	 * until a tap.
	 */
	Bitmap original, shown;
	ImageView img_fx_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fx);
		original = shown = ((PhotoFramesApplication) getApplication()).bit_effect;
		img_fx_photo = (ImageView) findViewById(R.id.img_fx_photo);
		img_fx_photo.setImageBitmap(shown);
		GridView grid = (GridView) findViewById(R.id.grid_fx);
		grid.setAdapter(new EffectsAdapter(this, this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				shown = applyEffect(original, position);
				img_fx_photo.setImageBitmap(shown);
			}
		});
		findViewById(R.id.btn_fx_save).setOnClickListener(this);
		findViewById(R.id.btn_fx_cancel).setOnClickListener(this);
	}

	/** Effect i of Constant.effect_name: 0 original, 1 grey, 2 sepia, 3 invert, 4 bright. */
	static Bitmap applyEffect(Bitmap src, int effect) {
		// Effect 0 returns the source bitmap itself, not a copy.
		if (effect == 0) {
			return src;
		}
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		for (int i = 0; i < px.length; i++) {
			int r = Color.red(px[i]), g = Color.green(px[i]), b = Color.blue(px[i]);
			int[] rgb;
			if (effect == 1) {
				// Weighted luminance: pure red (255, 0, 0) gives 255 * 299 / 1000 = 76.
				int grey = (r * 299 + g * 587 + b * 114) / 1000;
				rgb = new int[] { grey, grey, grey };
			} else if (effect == 2) {
				// Sepia can exceed 255: white gives (393 + 769 + 189) * 255 / 1000 = 344 for red,
				// which the min below clamps.
				rgb = new int[] { (r * 393 + g * 769 + b * 189) / 1000, (r * 349 + g * 686 + b * 168) / 1000,
						(r * 272 + g * 534 + b * 131) / 1000 };
			} else if (effect == 3) {
				rgb = new int[] { 255 - r, 255 - g, 255 - b };
			} else {
				// Any index above 3 lands here and adds 60 to each channel.
				rgb = new int[] { r + 60, g + 60, b + 60 };
			}
			// Alpha is kept, and each channel is clamped to 255; no branch goes below 0.
			px[i] = Color.argb(Color.alpha(px[i]), Math.min(255, rgb[0]), Math.min(255, rgb[1]), Math.min(255, rgb[2]));
		}
		// A new ARGB_8888 bitmap, so the source keeps its pixels.
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	private void finishWith(boolean save) {
		if (save) {
			((PhotoFramesApplication) getApplication()).bit_effect = shown;
		}
		Intent data = new Intent();
		data.putExtra("isSave", save);
		// The caller's FX_KEY is echoed back unchanged so the result can be matched to the photo
		// it was opened for.
		data.putExtra(EditingActivity.FX_KEY, getIntent().getStringExtra(EditingActivity.FX_KEY));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		finishWith(v.getId() == R.id.btn_fx_save);
	}

	@Override
	public void onBackPressed() {
		finishWith(false);
	}
}
