package com.syteto.PhotosSelection;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syteto.Utils.comman;

/** Decodes one image file at about the given width and shows it on the ImageView. */
public class ImageLoadAsync extends MediaAsync<String, Void, Bitmap> {
    private final ImageView imageView;
    private final int width;

    public ImageLoadAsync(Context context, ImageView imageView, int width) {
        this.imageView = imageView;
        this.width = width;
    }

    /** The view's earlier load is cancelled, so a reused cell or row shows the image bound to it last. */
    @Override
    protected void onPreExecute() {
        if (imageView.getTag() instanceof ImageLoadAsync) {
            ((ImageLoadAsync) imageView.getTag()).cancel(false);
        }
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        return comman.decodeFile(paths[0], width);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
