/*
 * Fills a grid of effect choices, each cell showing a thumbnail drawable with a caption beneath
 * it. Thumbnails and captions come from two parallel arrays in Constant, effect_thumb and
 * effect_name, matched by position.
 */
package com.syteto.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.photoframes.R;

public class EffectsAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	Settings setting;

	public EffectsAdapter(Context context, Activity activity) {
		this.context = context;
		setting = Settings.getInstance(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count follows effect_thumb alone, so effect_name must hold at least as many entries
		// or getView fails at the last positions.
		return Constant.effect_thumb.length;
	}

	@Override
	public Object getItem(int position) {
		return Constant.effect_thumb[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.effect_single_item, null);
		ImageView img_sample = (ImageView) grid_view.findViewById(R.id.img_effect_single);
		TextView txt_name = (TextView) grid_view.findViewById(R.id.txt_effect_name);
		// effect_thumb entries are used here as drawable resource ids, and the caption at the same
		// index belongs to this thumbnail.
		img_sample.setImageResource(Constant.effect_thumb[position]);
		txt_name.setText(Constant.effect_name[position]);
		return grid_view;
	}
}
