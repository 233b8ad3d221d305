/*
 * Builds a grid of frame thumbnails read from app assets. Each cell's image is loaded from the
 * path formed by asset_folder plus the file name at that position, then resized through comman
 * before display. Count, item and id all follow thumb_list, so the grid order is the order of the
 * names passed in.
 */
package com.syteto.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.comman;
import com.syteto.photoframes.R;

/**
 * Shows thumbnails of asset images. thumb_list holds the file names, and all of them sit under
 * the one asset_folder.
 */
public class FramesAdapter extends BaseAdapter {

	Context context;
	String[] thumb_list;
	String asset_folder;

	public FramesAdapter(Context context, String[] thumb_list, String asset_folder) {
		this.context = context;
		this.thumb_list = thumb_list;
		this.asset_folder = asset_folder;
	}

	@Override
	public int getCount() {
		return thumb_list.length;
	}

	@Override
	public Object getItem(int position) {
		return thumb_list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.thumb_single_item, null);
		ImageView img_thumb = (ImageView) grid_view.findViewById(R.id.img_thumb);
		// The path is plain string concatenation, so asset_folder must end with its separator; for
		// example "frames/" + "f1.png" gives "frames/f1.png".
		Bitmap thumb = comman.getBitmapFromAsset(context, asset_folder + thumb_list[position]);
		// The bitmap is read from assets on every call, on the calling thread, and only the
		// resized copy is shown.
		img_thumb.setImageBitmap(comman.getResize(thumb, context));
		return grid_view;
	}
}
