/*
 * Binds each BucketEntry to one album row: the bucket name goes into the text view, and the newest
 * image is decoded off the main thread by ImageLoadAsync on MediaAsync's shared pool.
 */
package com.syteto.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteto.PhotosSelection.BucketEntry;
import com.syteto.PhotosSelection.ImageLoadAsync;
import com.syteto.PhotosSelection.MediaAsync;
import com.syteto.photoframes.R;

import java.util.ArrayList;

/** One row per album: its name and the thumbnail of its newest image. */
public class AlbumAdapter extends ArrayAdapter<BucketEntry> {

	public AlbumAdapter(Context context, int resource, ArrayList<BucketEntry> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a null view is inflated and a recycled row is reused as is; attachToRoot is false
		// because the list attaches the row itself.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_album_layout, parent, false);
		}
		BucketEntry entry = getItem(position);
		((TextView) view.findViewById(R.id.txt_album_name)).setText(entry.bucketName);
		ImageView img = (ImageView) view.findViewById(R.id.img_album);
		// Thumbnails decode at a quarter of the screen width, e.g. 270 px on a 1080 px screen;
		// decodeFile keeps halving only while both sides stay at least this size.
		int width = getContext().getResources().getDisplayMetrics().widthPixels / 4;
		// ImageLoadAsync tags the ImageView with itself and cancels the load tagged before, so a
		// recycled row ends on this entry's image.
		new ImageLoadAsync(getContext(), img, width).executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR, entry.bucketUrl);
		return view;
	}
}
