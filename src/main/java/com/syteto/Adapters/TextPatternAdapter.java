/*
 * Shows text fill patterns from Constant.txt_pattern. Each entry is a drawable resource id that is
 * decoded to a bitmap, scaled by comman.scaleBitmap and placed in a new image view for its cell;
 * count, item and id all follow the array position.
 */
package com.syteto.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.comman;
import com.syteto.photoframes.R;

public class TextPatternAdapter extends BaseAdapter {

	Context context;

	public TextPatternAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return Constant.txt_pattern.length;
	}

	@Override
	public Object getItem(int position) {
		// The resource id itself is the item, so a caller can reuse it to apply the chosen
		// pattern.
		return Constant.txt_pattern[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.txt_pattern_layout, null);
		ImageView img_pattern = (ImageView) grid_view.findViewById(R.id.img_txt_pattern);
		// Decoding runs on the calling thread for each bind, at full size before scaling.
		Bitmap pattern = BitmapFactory.decodeResource(context.getResources(), Constant.txt_pattern[position]);
		img_pattern.setImageBitmap(comman.scaleBitmap(pattern));
		return grid_view;
	}
}
