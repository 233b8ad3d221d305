/*
 * Backs a grid of color swatches from the shared Constant.color array. The count, the item and the
 * view for a position all index that one array, so the grid shows one swatch per entry, in array
 * order.
 */
package com.syteto.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.photoframes.R;

public class ColorAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	Settings setting;

	public ColorAdapter(Context context, Activity activity) {
		this.context = context;
		setting = Settings.getInstance(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return Constant.color.length;
	}

	@Override
	public Object getItem(int position) {
		// The raw int from the array is returned boxed, so callers get the color value itself
		// rather than a view or id.
		return Constant.color[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.single_color_item, null);
		ImageView img_sample = (ImageView) grid_view.findViewById(R.id.img_color_box);
		// The int is applied as a background color, so Constant.color entries are taken as color
		// values, not as resource ids.
		img_sample.setBackgroundColor(Constant.color[position]);
		return grid_view;
	}
}
