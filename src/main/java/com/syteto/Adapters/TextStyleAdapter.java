/*
 * Previews fonts for the text tool: each cell's sample text is drawn in a Typeface built from the
 * asset path at that position of Constant.font_name, so the list shows one entry per font file, in
 * array order.
 */
package com.syteto.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.photoframes.R;

public class TextStyleAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	Settings setting;

	public TextStyleAdapter(Context context, Activity activity) {
		this.context = context;
		setting = Settings.getInstance(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return Constant.font_name.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the asset path string, which a caller can pass to Typeface.createFromAsset
		// to apply the chosen font.
		return Constant.font_name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.txt_style_layout, null);
		// The sample wording comes from the layout; only the typeface changes per cell.
		TextView txt_sample = (TextView) grid_view.findViewById(R.id.txt_style_sample);
		// A new Typeface is built from assets on every bind; a path missing from assets makes
		// createFromAsset throw, and that exception surfaces from getView.
		Typeface type = Typeface.createFromAsset(context.getAssets(), Constant.font_name[position]);
		txt_sample.setTypeface(type);
		return grid_view;
	}
}
