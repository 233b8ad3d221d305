/*
 * Lets the user pick device photos for a frame, up to the frame's photo count. Once storage access
 * is granted, init lists the device albums from MediaStore, and tapping an album loads its image
 * paths into the grid. Each grid tap adds to the static Constant.mSelectedItems, which holds each
 * path with a repeat count, and bumps Utils.SELECTED_MEDIA_COUNT. The thumbnail strip is rebuilt
 * after every change. The okay button expands the picks into Constant.mFinalItems and opens
 * EditingActivity. Because the selection state is static, it is reset on back, on the empty button
 * and after confirming.
 */
package com.syteto.PhotosSelection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteto.Adapters.AlbumAdapter;
import com.syteto.Adapters.ImagesAdapter;
import com.syteto.Utils.Constant;
import com.syteto.Utils.comman;
import com.syteto.photoframes.EditingActivity;
import com.syteto.photoframes.PhotoFramesApplication;
import com.syteto.photoframes.R;

import java.io.File;
import java.util.ArrayList;

public class GetPhotosActivity extends Activity implements View.OnClickListener
{

    /**
     * The column order here must match INDEX_BUCKET_ID, INDEX_BUCKET_NAME and INDEX_BUCKET_URL
     * below, since init reads the columns by those positions.
     */
    private static final String[] PROJECTION_BUCKET = {MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};

    ListView list_albumn;
    int screen_width, screen_height;
    RelativeLayout ll_main_layout;

    private Cursor mCursor;

    private final int INDEX_BUCKET_ID = 0;
    private final int INDEX_BUCKET_NAME = 1;
    private final int INDEX_BUCKET_URL = 2;

    private AlbumAdapter mBucketAdapter;
    GridView grid_images;
    private ArrayList<String> mGalleryModelList;

    private ImagesAdapter mImageAdapter;
    private Cursor mImageCursor;
    LinearLayout ll_scroll_items;

    private static final int REQUEST_GALLERY_PERMISSION = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_get_photos);

        txt_selected_pic_count =(TextView)findViewById(R.id.txt_total_count);
        list_albumn = (ListView) findViewById(R.id.list_album);
        ll_scroll_items = (LinearLayout)findViewById(R.id.ll_scroll_view);
        grid_images = (GridView)findViewById(R.id.grid_images);
        ll_main_layout = (RelativeLayout)findViewById(R.id.ll_main_layout);
        findViewById(R.id.img_empty_selected_imgs).setOnClickListener(this);
        findViewById(R.id.img_selected_items_okay).setOnClickListener(this);
        findViewById(R.id.btn_main_back).setOnClickListener(this);

        // PhotoCount was set by FramesFragment to page position + 1, and it becomes the cap that
        // the grid tap handler compares against.
        Utils.setSelectionLimit(((PhotoFramesApplication)getApplication()).PhotoCount);

        // Storage needs a runtime grant only from API 23; on older versions the manifest grant is
        // enough, so init runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Both the read and the write grant are required. If either is missing, init is
            // deferred until onRequestPermissionsResult reports success.
            if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissions();
            }

            else {
                init();
            }
        }
        else
        {
            init();
        }
    }

    /**
     * Shows a rationale snackbar first when the system reports the user already declined once;
     * otherwise it asks directly. Either way the answer comes back to onRequestPermissionsResult
     * under REQUEST_GALLERY_PERMISSION.
     */
    private void requestStoragePermissions() {

        // Permission has not been granted and must be requested.
        // Provide an additional rationale to the user if the permission was not granted
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(ll_main_layout, R.string.permission_contacts_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Request the permission
                    ActivityCompat.requestPermissions(GetPhotosActivity.this, Constant.PERMISSIONS_STORAGE, REQUEST_GALLERY_PERMISSION);

                }
            }).show();

        } else {

            // Storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, Constant.PERMISSIONS_STORAGE, REQUEST_GALLERY_PERMISSION);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only this activity's own request code is handled here; any other code goes to the
        // superclass.
        if (requestCode == REQUEST_GALLERY_PERMISSION)
        {
            // Check if all requested storage permissions have been granted
            if (comman.verifyPermissions(grantResults)) {
                // Storage permissions have been granted, load the albums.
                Snackbar.make(ll_main_layout, R.string.permision_available_contacts,
                        Snackbar.LENGTH_SHORT)
                        .show();

                init();
            } else {
                // When access is refused, init never runs and the album list stays empty.
                Snackbar.make(ll_main_layout, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
            }

        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onBackPressed()
    {
        // The selection count and list are static, so they would carry over into the next visit if
        // they were not reset here.
        Utils.SELECTED_MEDIA_COUNT = 0;
        txt_selected_pic_count.setText(String.valueOf(Utils.SELECTED_MEDIA_COUNT) + " selected");
        Constant.mSelectedItems.clear();
        super.onBackPressed();
    }

    private void init()
    {
        // Returns one row per image, not per album, sorted newest first; DATA is that image's file
        // path.
        mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_BUCKET, null,
                null, "datetaken DESC");
        ArrayList<BucketEntry> buffer = new ArrayList<BucketEntry>();
        try{
            while (mCursor.moveToNext()) {
                BucketEntry entry = new BucketEntry(mCursor.getInt(INDEX_BUCKET_ID),
                        mCursor.getString(INDEX_BUCKET_NAME), mCursor.getString(INDEX_BUCKET_URL));

                // An entry is added only when buffer holds no equal entry yet, so with rows sorted
                // newest first the entry seen first is the one kept.
                if (!buffer.contains(entry)) {
                    buffer.add(entry);
                }
            }

            // Show the albums, or a message if there are no images
            if(mCursor.getCount() > 0){
                mBucketAdapter = new AlbumAdapter(this, 0, buffer);
                list_albumn.setAdapter(mBucketAdapter);
            }else{
                Toast.makeText(this, "No media file available", Toast.LENGTH_SHORT).show();
            }

            list_albumn.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                    BucketEntry entry = (BucketEntry) adapter.getItemAtPosition(position);
                    // The album's images are then looked up by display name, not by bucket id.
                    initPhoneImages(entry.bucketName);
                }
            });
        }
        finally {
            // The cursor is closed in finally, after every row has been copied into buffer, so the
            // adapter does not depend on the cursor.
            mCursor.close();
        }
    }

    private void initPhoneImages(String bucketName) {
        // Query the images of the chosen album
        try{
            // The album name is passed as a selection argument, so the name needs no quoting
            // inside the SQL.
            String WHERE = "bucket_display_name = ?";
            String col[] = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};
            mImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, col, WHERE,
                    new String[]{bucketName}, "datetaken DESC");
            setAdapter(mImageCursor);
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // Also closes the cursor of an empty album, or one whose rows could not be read.
            if (mImageCursor != null) {
                mImageCursor.close();
            }
        }
    }

    /**
     * Copies the DATA path of every row into a new mGalleryModelList and shows it in the grid.
     * Both listeners are attached again on each call, and they read whichever list is current.
     */
    private void setAdapter(Cursor imagecursor) {
        if (imagecursor.getCount() > 0) {
            mGalleryModelList = new ArrayList<>();
            for (int i = 0; i < imagecursor.getCount(); i++) {
                // Rows are read by absolute position, so the cursor's starting position does not
                // matter.
                imagecursor.moveToPosition(i);
                int datacolumnindex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                mGalleryModelList.add(imagecursor.getString(datacolumnindex).toString());
            }
            imagecursor.close();
            fillAdapter();
        } else {
            // For an empty album, mGalleryModelList and the grid keep the previous album's
            // contents.
            Toast.makeText(GetPhotosActivity.this, "No media file available.", Toast.LENGTH_SHORT).show();
        }

        grid_images.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // A long press opens the image in an external viewer through a file URI instead of
                // selecting it.
                File file = new File(mGalleryModelList.get(position));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                startActivity(intent);
                return true;
            }
        });

        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ImagesAdapter adapter = (ImagesAdapter) parent.getAdapter();

                // Being at the cap means further taps only show a toast. For example, with
                // PhotoCount 3 the fourth tap reports "Sorry Max limit is 3 files"; since the two
                // values are equal here, printing the count shows the limit.
                if(Utils.MAX_MEDIA_LIMIT == Utils.SELECTED_MEDIA_COUNT)
                {
                    if(Utils.SELECTED_MEDIA_COUNT < 2)
                        Toast.makeText(GetPhotosActivity.this,"Sorry Max limit is   " + Utils.SELECTED_MEDIA_COUNT+" file",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(GetPhotosActivity.this,"Sorry Max limit is   " + Utils.SELECTED_MEDIA_COUNT+" files",Toast.LENGTH_SHORT).show();
                }
                else {

                    // The same image may be picked more than once, and this badge shows how many
                    // times the tapped cell's path has been picked.
                    TextView tv = (TextView) view.findViewById(R.id.txt_selected_item_num);
                    tv.setVisibility(View.VISIBLE);

                    // A path not yet picked gets a new entry with count 1; otherwise its entry's
                    // count grows. Tapping one photo twice gives a single entry with count 2 and
                    // two thumbnails in the strip.
                    int index = isURLInserted(mGalleryModelList.get(position));

                    if (index == -1) {
                        ArraySelectedImg selectimg = new ArraySelectedImg();
                        selectimg.url = mGalleryModelList.get(position);
                        selectimg.count = 1;
                        Constant.mSelectedItems.add(selectimg);
                        tv.setText("1");
                    } else {
                        Constant.mSelectedItems.get(index).count += 1;
                        tv.setText(Constant.mSelectedItems.get(index).count+ "");
                    }
                    adapter.notifyDataSetChanged();
                    // Every tap is counted, repeats included, so this total matches the sum of the
                    // counts in mSelectedItems.
                    Utils.SELECTED_MEDIA_COUNT += 1;
                    fillUpSelectedImgs();

                    txt_selected_pic_count.setText(String.valueOf(Utils.SELECTED_MEDIA_COUNT)+" selected");

                }

            }
        });
    }

    /**
     * Builds a new adapter from the current mGalleryModelList and sets it on the grid; the strip's
     * remove handler and the empty button call it to redraw the grid after the selection changes.
     */
    public void fillAdapter() {
        mImageAdapter = new ImagesAdapter(GetPhotosActivity.this, 0, mGalleryModelList);
        grid_images.setAdapter(mImageAdapter);
    }

    TextView txt_selected_pic_count;

    /**
     * Clears the strip and inflates one thumbnail per unit of count, so an entry with count 2
     * appears twice. It must run after every change to mSelectedItems, because the close buttons'
     * tags are only valid for the list as it was when the strip was built.
     */
    private void fillUpSelectedImgs()
    {
        ll_scroll_items.removeAllViews();
        for (int i = 0; i < Constant.mSelectedItems.size(); i++)
        {
            for(int j = 0; j < Constant.mSelectedItems.get(i).count;j++) {

                View lst_item_view = getLayoutInflater().inflate(R.layout.layout_scroll_selected_pics, null);

                File mediaFile = new File(Constant.mSelectedItems.get(i).url);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                // A sample size of 2 decodes at half the width and half the height, a quarter of
                // the pixels, which keeps the strip's memory use down.
                options.inSampleSize = 2;
                Bitmap myBitmap = BitmapFactory.decodeFile(mediaFile.getAbsolutePath(), options);

                ImageView img_image = (ImageView) lst_item_view.findViewById(R.id.img_scroll_selected);
                ImageView img_close = (ImageView) lst_item_view.findViewById(R.id.img_scroll_close);

                img_image.setImageBitmap(myBitmap);

                // The tag is the entry's index in mSelectedItems, and every copy of the same entry
                // shares it.
                img_close.setTag(i);

                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v.getTag().toString());
                        // Removing an entry whose count reaches 0 shifts the later entries down
                        // one index. The strip is rebuilt right after, so every tag points at the
                        // right entry again; for example, removing entry 0 of [a, b] makes b index
                        // 0.
                        Constant.mSelectedItems.get(position).count -= 1;
                        if(Constant.mSelectedItems.get(position).count == 0)
                        {
                            Constant.mSelectedItems.remove(position);
                        }
                        Utils.SELECTED_MEDIA_COUNT -= 1;
                        txt_selected_pic_count.setText(String.valueOf(Utils.SELECTED_MEDIA_COUNT)+" selected");
                        fillAdapter();
                        fillUpSelectedImgs();
                    }
                });

                ll_scroll_items.addView(lst_item_view);
            }
        }
    }

    /**
     * Scales the bitmap so its shorter side equals the screen width, keeping the aspect ratio. On
     * a 1080-pixel-wide screen, a 2000x1000 image gets scale 1080/1000 = 1.08 and becomes
     * 2160x1080.
     */
    public Bitmap getResizeBitmap(Bitmap imgScale)
    {
        Bitmap img;

        // Refreshes screen_width before use, so the result follows the current display size.
        getScreenSize();

        int newHeight =0;
        int newWidth = 0;
        float scaleValue = 0;

        // Scale so the shorter side matches the screen width
        if(imgScale.getWidth() >= imgScale.getHeight()){
            scaleValue = (float)screen_width/(float)imgScale.getHeight();
        }else{
            scaleValue = (float)screen_width/(float)imgScale.getWidth();
        }
        newHeight = (int) (scaleValue*imgScale.getHeight());
        newWidth = (int) (scaleValue*imgScale.getWidth());
        img = Bitmap.createScaledBitmap(imgScale, newWidth, newHeight, true);

        return img;
    }

    @SuppressLint("NewApi")
    private void getScreenSize(){
        // getSize reports the size of the app's display area in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        screen_height = size.y;
    }

    /**
     * Finds the first selected entry whose path equals URL by a linear scan, returning -1 when no
     * entry matches.
     */
    private int isURLInserted(String URL)
    {
        int index = -1;

        for (int i = 0; i < Constant.mSelectedItems.size();i++)
        {
            if(Constant.mSelectedItems.get(i).url.equals(URL))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.btn_main_back :
                // The back button does the same static reset as onBackPressed before finishing.
                Utils.SELECTED_MEDIA_COUNT = 0;
                txt_selected_pic_count.setText(String.valueOf(Utils.SELECTED_MEDIA_COUNT)+" selected");
                Constant.mSelectedItems.clear();
                finish();
                break;

            case R.id.img_empty_selected_imgs :
                Utils.SELECTED_MEDIA_COUNT = 0;
                txt_selected_pic_count.setText(String.valueOf(Utils.SELECTED_MEDIA_COUNT)+" selected");
                Constant.mSelectedItems.clear();
                // Both the strip and the grid are rebuilt, so no thumbnail or grid view still
                // shows the cleared picks.
                fillUpSelectedImgs();
                fillAdapter();
                break;
            case R.id.img_selected_items_okay :
                // Turns the picks into the flat list that the two checks below count.
                fillNewArrayList();

                if (Constant.mFinalItems.size() == 0)
                {
                    Toast.makeText(GetPhotosActivity.this,"Please select images",Toast.LENGTH_SHORT).show();
                    return;
                }
                else  if (Constant.mFinalItems.size() < ((PhotoFramesApplication)getApplication()).PhotoCount)
                {
                    Toast.makeText(GetPhotosActivity.this,"Please select "+((PhotoFramesApplication)getApplication()).PhotoCount+" images",Toast.LENGTH_SHORT).show();
                    return;
                }
                // mFinalItems is not cleared here, so it still holds the picked paths after this
                // activity finishes; only the per-entry selection is reset.
                Intent intent = new Intent(GetPhotosActivity.this, EditingActivity.class);
                startActivity(intent);
                Utils.SELECTED_MEDIA_COUNT = 0;
                txt_selected_pic_count.setText(String.valueOf(Utils.SELECTED_MEDIA_COUNT)+" selected");
                Constant.mSelectedItems.clear();
                finish();
                break;
        }
    }

    /**
     * Repeats each path as many times as it was picked, in selection order; for example, [a×2,
     * b×1] becomes [a, a, b].
     */
    public void fillNewArrayList()
    {
        Constant.mFinalItems.clear();

        for (int i = 0; i < Constant.mSelectedItems.size();i++)
        {
            for(int j = 0; j < Constant.mSelectedItems.get(i).count; j ++)
            {
                Constant.mFinalItems.add(Constant.mSelectedItems.get(i).url);
            }
        }
    }
}
