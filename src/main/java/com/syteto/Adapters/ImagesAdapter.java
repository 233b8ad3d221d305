/*
 * Lists gallery image paths in a grid, loading each thumbnail in the background and badging it
 * with how many times that path has been selected. getView reuses cells through a ViewHolder kept
 * in the view's tag, starts an ImageLoadAsync on MediaAsync's thread pool for the path, and looks
 * the path up in the shared Constant.mSelectedItems list to show or hide the count badge. That
 * selection list lives outside the adapter, so changes to it appear once the cells are bound
 * again.
 */
package com.syteto.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteto.PhotosSelection.ImageLoadAsync;
import com.syteto.PhotosSelection.MediaAsync;
import com.syteto.Utils.Constant;
import com.syteto.photoframes.R;

import java.util.ArrayList;

public class ImagesAdapter extends ArrayAdapter<String> {
	private ArrayList<String> mGalleryModelList;
	private Context mContext;
	private int mWidth;
	LayoutInflater viewInflater;

	int count = 1;

	public ImagesAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		mGalleryModelList = objects;
		mContext = context;
		viewInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mGalleryModelList.size();
	}

	@Override
	public String getItem(int i) {
		return mGalleryModelList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			// Screen width is read only when a new cell is inflated; half of it is the size handed
			// to the loader, e.g. a 1080 px wide screen gives 540.
			mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			view = viewInflater.inflate(R.layout.adapter_images_layout, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
			viewHolder.txt_selected_sameitem_count = (TextView) view.findViewById(R.id.txt_selected_item_num);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Every bind starts a new load into the holder's ImageView, including on a reused cell, so
		// the image follows the path now at this position.
		ImageLoadAsync imageLoadAsync = new ImageLoadAsync(mContext, viewHolder.imageView, mWidth / 2);
		imageLoadAsync.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR, mGalleryModelList.get(position));

		int countitemno = getCountOnURL(mGalleryModelList.get(position));

		// A count of zero means the path is not among the selected items, so the badge is removed
		// from layout rather than showing 0.
		if (countitemno == 0) {
			viewHolder.txt_selected_sameitem_count.setVisibility(View.GONE);
		} else {
			viewHolder.txt_selected_sameitem_count.setVisibility(View.VISIBLE);
			viewHolder.txt_selected_sameitem_count.setText(countitemno + "");
		}

		return view;
	}

	/**
	 * Returns the count of the first selected entry whose url equals the path, or 0 when none
	 * matches; if a path were listed twice, only its first entry counts.
	 */
	private int getCountOnURL(String URL) {
		int count = 0;
		for (int i = 0; i < Constant.mSelectedItems.size(); i++) {
			if (Constant.mSelectedItems.get(i).url.equals(URL)) {
				count = Constant.mSelectedItems.get(i).count;
				break;
			}
		}
		return count;
	}

	/**
	 * Keeps the cell's image and badge views so a reused cell skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView txt_selected_sameitem_count;
	}

}
