/*
 * Fills a list of gradient swatches, one per drawable resource id in Constant.gradient. Each cell
 * is a freshly inflated image view whose background is set to the gradient at that position, and
 * count, item and id all follow that same array.
 */
package com.syteto.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.photoframes.R;

public class TextGradientAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	Settings setting;

	public TextGradientAdapter(Context context, Activity activity) {
		this.context = context;
		setting = Settings.getInstance(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return Constant.gradient.length;
	}

	@Override
	public Object getItem(int position) {
		return Constant.gradient[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The deprecation warning comes from getDrawable(int) and setBackgroundDrawable, both kept
	 * here for older devices.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid_view = inflater.inflate(R.layout.sticker_icon_scroll_layout, null);
		ImageView img_sample = (ImageView) grid_view.findViewById(R.id.img_scroll_sticker_icon);
		// setBackground exists only from API 16 (Jelly Bean), so older devices use
		// setBackgroundDrawable; both branches apply the same drawable as the background.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			img_sample.setBackgroundDrawable(context.getResources().getDrawable(Constant.gradient[position]));
		} else {
			img_sample.setBackground(context.getResources().getDrawable(Constant.gradient[position]));
		}
		return grid_view;
	}
}
