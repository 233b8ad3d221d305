/*
 * Shows a grid of stickers from an array of drawable resource ids supplied by the caller. Each
 * cell decodes its resource to a full bitmap, shrinks it through comman.scaleBitmap and sets it on
 * a freshly inflated image view; count, item and id all follow the array position.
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

import com.syteto.Utils.comman;
import com.syteto.photoframes.R;

public class StickersAdapter extends BaseAdapter {

	Context context;
	int[] sticker_list;

	public StickersAdapter(Context context, int[] sticker_list) {
		this.context = context;
		this.sticker_list = sticker_list;
	}

	@Override
	public int getCount() {
		return sticker_list.length;
	}

	@Override
	public Object getItem(int position) {
		return sticker_list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.sticker_single_item, null);
		ImageView img_sticker = (ImageView) grid_view.findViewById(R.id.img_sticker_single);
		// The resource is decoded at full size on the calling thread for every bind, and only then
		// scaled down for the cell.
		Bitmap sticker = BitmapFactory.decodeResource(context.getResources(), sticker_list[position]);
		img_sticker.setImageBitmap(comman.scaleBitmap(sticker));
		return grid_view;
	}
}
