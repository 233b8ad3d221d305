/*
 * Runs the photo-frame editing screen. Each chosen photo is clipped by a mask image and placed at
 * a mapped point inside fl_photo, the frame image goes over the photos, and stickers and styled
 * text are added on top as StickerView children. The text tool settings are activity fields: the
 * seek bars, grids and edit box write them, and both displayPreviewText and createTextImage read
 * them, so the preview and the rendered text use the same state. Each text sticker has a "T" tag
 * that matches an entry in Constant.mTextDetailArray, which is how a tapped text is reopened and
 * replaced. Done draws fl_photo into one bitmap, stores it on the application object and opens
 * ShareActivity, after an interstitial if one is loaded.
 */
package com.syteto.photoframes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syteto.Adapters.ColorAdapter;
import com.syteto.Adapters.StickersAdapter;
import com.syteto.Adapters.TextGradientAdapter;
import com.syteto.Adapters.TextPatternAdapter;
import com.syteto.Adapters.TextStyleAdapter;
import com.syteto.Stickers.StickerView;
import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.Utils.TextDetails;
import com.syteto.Utils.comman;

import java.util.ArrayList;
import java.util.Random;

/**
 * Listens for clicks on its own toolbar and panel buttons, and for long clicks on every
 * MaskImageView slot it creates.
 */
public class EditingActivity extends Activity implements OnClickListener,
		MaskImageView.LongClickListener {
	/**
	 * Children draw in the order they are added: mask slots first, then the frame image, then
	 * stickers and text. Later children therefore appear on top, and GetFinalBitmap renders the
	 * whole stack as one image.
	 */
	FrameLayout fl_photo;
	private static final int ID_FX = 1;
	 /**
	  * Request code that GoToFXActivity passes to startActivityForResult and that onActivityResult
	  * checks for.
	  */
	 public static final int FX_FILE = 2;
	 /**
	  * Intent extra key that carries the slot index as a string to FXActivity and back again.
	  */
	 public static final String FX_KEY = "index";
	/**
	 * Keeps StickerViews in stacking order with the topmost last. onEdit moves a tapped sticker to
	 * the end so that this list and fl_photo's child order stay in step.
	 */
	private ArrayList<StickerView> mViews;
	/**
	 * The one sticker currently shown in edit state. setCurrentEdit clears the previous one before
	 * it sets a new one.
	 */
	private StickerView mCurrentView;
	/**
	 * One MATCH_PARENT params object shared by every sticker added in addPhotoView.
	 */
	FrameLayout.LayoutParams lp;
	RelativeLayout activity_main;
	LinearLayout ll_scroll_layouts, ll_scroll_sticker_category;
	GridView grid_effects, grid_stickers;
	/**
	 * Must always name the same array as the adapter on grid_stickers, because the grid's click
	 * position indexes this array to decode the sticker drawable.
	 */
	int[] selected_stickers = Constant.sticker_emojis;
	StickersAdapter stickeradapter;
	/**
	 * Slot views stored in the order they are created. Each one's tag is its photo index, so
	 * onActivityResult can use the returned index to find the slot again.
	 */
	ArrayList<MaskImageView> maskimages;
	/**
	 * Remember the selected toolbar button and its open panel, so that opening another panel
	 * deselects the button and hides the panel.
	 */
	View previous_btn, previous_include;
	StickerView sticker_view;
	
	
	//text
	GridView grid_text_styles, grid_text_color,grid_text_shadow_color,grid_text_gradient,grid_text_pattern;
	EditText edt_txt_text;
	TextView txt_preview;
	SeekBar seekbar_txt_opacity, seekbar_txt_shadow,seekbar_txt_size;
	LinearLayout ll_txt_tools;
Bitmap bitmap;
	/**
	 * opacity ranges from 0 to 1 and comes from the seek bar progress divided by 10. distance is
	 * the shadow offset in pixels, applied to both x and y.
	 */
	float opacity = 1f, distance = 1f;
	/**
	 * Selects how the text is filled: "color", "gradient" or "pattern". Any other value leaves the
	 * paint's fill as it was.
	 */
	String textColor = "color";
int txt_added_color = Color.BLACK;
/**
 * Fully transparent white, so no shadow shows until a shadow color is picked from the grid.
 */
int txt_added_shadow_color = Color.argb(0, Color.red(Color.WHITE),
		Color.green(Color.WHITE), Color.blue(Color.WHITE));
		int font_size = 30;
int font_index = 0;
int font_gradient =0;
int font_pattern =0;
/**
 * 0 means centered, 1 means ALIGN_NORMAL and 2 means ALIGN_OPPOSITE, as createTextImage maps them.
 */
int alignment = 0;
/**
 * Lets fillUpTextToolsIcons mark the last chosen tool as selected when it rebuilds the icons.
 */
int grid_previous_text_index = 0;
View grid_previous_text = null;
/**
 * Same role for the sticker category strip built by fillUpStickers.
 */
int grid_previous_sticker_index = 0;
View grid_previous_sticker = null;
	
	Settings settings;
	AdRequest.Builder adRequestBuilder;
InterstitialAd mInterstitialAd;
 
/**
 * openNextActivity acts only when this is 0, and btn_done sets it to 0 just before navigating.
 */
int selectActivity=0;
/**
 * Tag of the text sticker reopened by a tap. While it is set, createTextImage updates that entry
 * and replaces its view instead of adding a new text. btn_text clears it.
 */
String tag_edited;
	/**
	 * Finds and wires every control first, then builds the frame with SetPhotosToFrame. That order
	 * is needed because SetPhotosToFrame fills ll_scroll_layouts and adds children to fl_photo,
	 * both looked up here. Ads are set up last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing);
		fl_photo = (FrameLayout) findViewById(R.id.fl_photo);
		maskimages = new ArrayList<MaskImageView>();
	
		settings = Settings.getInstance(this);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_layouts).setOnClickListener(this);
		findViewById(R.id.btn_effects).setOnClickListener(this);
		findViewById(R.id.btn_stickers).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);

		mViews = new ArrayList<StickerView>();

		activity_main = (RelativeLayout) findViewById(R.id.activity_main_layout);

		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		ll_scroll_layouts = (LinearLayout) findViewById(R.id.ll_layouts);
		findViewById(R.id.btn_cancel_layout).setOnClickListener(this);

		findViewById(R.id.btn_cancel_effects).setOnClickListener(this);
		grid_effects = (GridView) findViewById(R.id.grid_effects);

		ll_scroll_sticker_category = (LinearLayout) findViewById(R.id.ll_scroll_sticker_category);
		grid_stickers = (GridView) findViewById(R.id.grid_sticker);
		findViewById(R.id.btn_cancel_stickers).setOnClickListener(this);

		// Starts on the emoji stickers, which matches the default value of selected_stickers and
		// the default category index 0.
		stickeradapter = new StickersAdapter(EditingActivity.this,
				Constant.sticker_emojis);

		grid_stickers.setAdapter(stickeradapter);
		fillUpStickers();

		grid_stickers.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {

				// The "S" prefix keeps stickers out of the text-edit path in onClick, which only
				// reopens tags that start with "T". The random number ranges from 0 to 99999.
				Random generator = new Random();
				int n = generator.nextInt(100000);
				String tag = "S" + n;
				// The grid position i indexes selected_stickers, the array that belongs to the
				// category currently shown.
				Bitmap bit_sticker = BitmapFactory.decodeResource(
						getResources(), selected_stickers[i]);
				addPhotoView(bit_sticker, tag);
				
				// Closes the sticker panel and its overlay once a sticker is placed, and clears
				// the toolbar selection.
				findViewById(R.id.view_bg_color).setVisibility(View.GONE);
				findViewById(R.id.include_stickers).setVisibility(View.GONE);
				if(previous_btn != null){
					previous_btn.setSelected(false);
					previous_btn = null;
				}
			}
		});

		findViewById(R.id.btn_cancel_text).setOnClickListener(this);
		findViewById(R.id.txt_done).setOnClickListener(this);
		findViewById(R.id.btn_txt_align_left).setOnClickListener(this);
		findViewById(R.id.btn_txt_align_center).setOnClickListener(this);
		findViewById(R.id.btn_txt_align_right).setOnClickListener(this);
		grid_text_styles = (GridView) findViewById(R.id.grid_text_styles);
		grid_text_color = (GridView) findViewById(R.id.grid_text_color);
		grid_text_gradient = (GridView) findViewById(R.id.grid_text_gradient);
		grid_text_pattern = (GridView) findViewById(R.id.grid_text_pattern);
		
		grid_text_shadow_color = (GridView) findViewById(R.id.grid_text_shadow_color);
		seekbar_txt_shadow = (SeekBar) findViewById(R.id.seekbar_txt_shadow);
		
		ll_txt_tools = (LinearLayout) findViewById(R.id.ll_txt_tools);
		seekbar_txt_opacity = (SeekBar) findViewById(R.id.seekbar_txt_opacity);
		seekbar_txt_size = (SeekBar) findViewById(R.id.seekbar_txt_size);

		TextGradientAdapter gradient_adapter = new TextGradientAdapter(
				EditingActivity.this,EditingActivity.this);
		grid_text_gradient.setAdapter(gradient_adapter);
		grid_text_gradient.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// Switches the fill mode to gradient. font_pattern and txt_added_color are kept,
				// so choosing those modes again later restores their earlier picks.
				font_gradient = i;
				textColor = "gradient";
				displayPreviewText();
			}
		});
		
		TextPatternAdapter pattern_adapter = new TextPatternAdapter(
				EditingActivity.this);
		grid_text_pattern.setAdapter(pattern_adapter);
		grid_text_pattern.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				font_pattern = i;
				textColor = "pattern";
				displayPreviewText();
			}
		});
		
		
		//text shadow distance
		seekbar_txt_shadow.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// The progress value is used directly as the pixel offset. For example, progress 5
				// moves the shadow 5 px right and 5 px down.
				distance = progress;
				displayPreviewText();
			}
		});
		
		//opacity
		seekbar_txt_opacity.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
				// The progress is divided by 10 to give an alpha. For example, progress 7 gives
				// opacity 0.7, which createTextImage turns into paint alpha 178.
				opacity= progress / 10.0f;
				displayPreviewText();
			}
		});
		//size
		seekbar_txt_size.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {	
					// The progress value becomes the font size with no scaling, so the seek bar's
					// range is also the size range.
					font_size = i;
					displayPreviewText();
				}		});
		

		edt_txt_text = (EditText) findViewById(R.id.edt_txt_text);
		txt_preview = (TextView) findViewById(R.id.txt_preview);

		// Every edit refreshes the preview at once, so no apply step is needed for the text
		// itself.
		edt_txt_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				displayPreviewText();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		fillUpTextToolsIcons();

		 TextStyleAdapter txt_style_adapter = new TextStyleAdapter(EditingActivity.this,EditingActivity.this);
		grid_text_styles.setAdapter(txt_style_adapter);
		grid_text_styles.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
					font_index = index;
					displayPreviewText();
			}
		});

		// One adapter serves both grids, and both click handlers look up Constant.color by
		// position, so the same cell gives the same color for text and for shadow.
		ColorAdapter color_adapter = new ColorAdapter(EditingActivity.this,EditingActivity.this);
		

		grid_text_color.setAdapter(color_adapter);
		grid_text_shadow_color.setAdapter(color_adapter);

		grid_text_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				
				txt_added_color = Constant.color[i];
				textColor = "color";	
				displayPreviewText();
			}
		});
		
		grid_text_shadow_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {	
				// Picking a shadow color does not change textColor, so the shadow works with any
				// fill mode.
				txt_added_shadow_color = Constant.color[i];
				displayPreviewText();
			}
		});
		
		// Reads PhotoCount and PhotoIndex from the application object and builds the slots, the
		// frame and the layout thumbnails.
		SetPhotosToFrame();
		
		loadAds();

	}
	/**
	 * Builds a fresh request on every call. It runs once at setup and again after each ad is
	 * closed, so the next Done press has an ad ready.
	 */
	private void requestNewInterstitial() {
		 AdRequest adRequest = new AdRequest.Builder().build();
	      mInterstitialAd.loadAd(adRequest);
	  }
	 
	  /**
	   * If the ad has not loaded, navigation happens at once, so Done never waits for an ad. When
	   * an ad is shown, onAdClosed opens the next screen.
	   */
	  private void showInterstital() {
	      // Show the ad if it's ready, otherwise go straight to the next screen.
	      if (mInterstitialAd.isLoaded() && comman.isStoreVersion(EditingActivity.this)) {
	    	  mInterstitialAd.show();
	      } else {
	    	  openNextActivity();
	      }
	  }
	  
	  /**
	   * mInterstitialAd is created only when isStoreVersion is true. showInterstital is reached
	   * only under the same check in btn_done, so it never runs with no ad object.
	   */
	  private void loadAds(){
		     if(comman.isStoreVersion(EditingActivity.this)){
		    	mInterstitialAd = new InterstitialAd(this);
			      mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
			      mInterstitialAd.setAdListener(new AdListener() {
			          @Override
			          public void onAdClosed() {
			        	  requestNewInterstitial();
			        	  openNextActivity();
			          }
			      });
		     requestNewInterstitial();
		     }
	  }
	  
	  /**
	   * The composed bitmap is passed through a field on the application object, not as an intent
	   * extra, and the next screen starts only after that field is set.
	   */
	  private void openNextActivity(){
		  if(selectActivity==0){
			  ((PhotoFramesApplication) getApplication()).bit_final = GetFinalBitmap() ; 
				Intent i = new Intent(EditingActivity.this,
						ShareActivity.class);
				startActivity(i);
		  }
	  }

	/**
	 * Used both for picked stickers and for rendered text. It wraps the bitmap in a StickerView,
	 * replaces any earlier view with the same tag, puts the new one on top and makes it the one in
	 * edit.
	 */
	private void addPhotoView(final Bitmap bitmap, String preTag) {

		final StickerView newStickerView = new StickerView(EditingActivity.this);
		newStickerView.setIsText(false);
		newStickerView.setBitmap(bitmap);
		newStickerView.setTag(preTag);
		newStickerView
				.setOperationListener(new StickerView.OperationListener() {

					@Override
					public void onEdit(StickerView stickerView) {
						// Brings the sticker to the front by removing it and adding it back, both
						// in fl_photo and in mViews, so the two orders stay equal. If it is
						// already topmost, nothing is done.
						int position = mViews.indexOf(stickerView);
						if (position != mViews.size() - 1) {
							StickerView stickerTemp = mViews.remove(position);
							fl_photo.removeView(stickerTemp);
							fl_photo.addView(stickerTemp);
							mViews.add(mViews.size(), stickerTemp);
							setCurrentEdit(stickerView);
						}
					}

					@Override
					public void onTop(StickerView stickerView) {
					}

					@Override
					public void onClick(StickerView stickerView) {
						// Only a tag that starts with "T" and matches an entry in mTextDetailArray
						// reopens the text panel. That entry's stored settings are copied back
						// into the fields, and the seek bars are moved to match them.
						String tag = stickerView.getTag().toString();
						mCurrentView.setInEdit(true);
						
						if(tag.startsWith("T")){
							for(TextDetails details: Constant.mTextDetailArray){
								if( tag.equals(details.tag)){
									tag_edited=tag;
									findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
									findViewById(R.id.include_text).setVisibility(View.VISIBLE);
									
									for(TextDetails txt_detail: Constant.mTextDetailArray){
										if(tag.equals(txt_detail.tag)){
											distance = txt_detail.space;
											 opacity =  txt_detail.opacity; 
											 txt_added_color = txt_detail.color;
											 txt_added_shadow_color = txt_detail.shadow_color;
											 font_index = txt_detail.style;
											 // setText triggers the TextWatcher, so the preview
											 // also refreshes during this reload.
											 edt_txt_text.setText(txt_detail.text);
											 font_size = txt_detail.font_size;
											 // Turns opacity back into seek bar progress. For
											 // example, 0.7 becomes progress 7, the reverse of the
											 // opacity listener.
											 seekbar_txt_opacity.setProgress((int)(opacity*10));
											 seekbar_txt_shadow.setProgress((int)distance);
											 seekbar_txt_size.setProgress(font_size);
											 font_gradient = txt_detail.gradient;
											 font_pattern = txt_detail.pattern;
											 textColor = txt_detail.color_status;
											 displayPreviewText();
										}
									}
									
								}
							}
						}
					}

					@Override
					public void onDeleteClick(StickerView stickerView) {
						// Removes from fl_photo every sticker whose tag matches the deleted one.
						String tag = stickerView.getTag().toString();
						for (StickerView view : mViews) {
							if (tag.equals(view.getTag().toString())) {
								fl_photo.removeView(view);
							}
						}
					}
				});

		// replace an existing view carrying the same tag (edited text)
		for (StickerView view : mViews) {
			if (preTag.equals(view.getTag().toString())) {
				fl_photo.removeView(view);
				mViews.remove(view);
				// The break is needed because mViews was changed inside a for-each loop. Moving to
				// the next element after a removal would throw ConcurrentModificationException.
				break;
			}
		}
		
		
		// Added last, so it draws above the frame, the slots and all earlier stickers.
		fl_photo.addView(newStickerView, lp);
		mViews.add(newStickerView);
		setCurrentEdit(newStickerView);

	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation instead of closing the editor straight away.
		ShowExitEditingDialog();

	}

	/**
	 * Yes finishes the activity and No only closes the dialog, so the edit stays intact.
	 */
	private void ShowExitEditingDialog() {
		new AlertDialog.Builder(this)
				.setTitle("Exit?")
				.setMessage("Are you sure you want to exit editing?")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								EditingActivity.this.finish();
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Keeps at most one sticker in edit state at a time.
	 */
	private void setCurrentEdit(StickerView stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		stickerView.setInEdit(true);
	}


	


	/**
	 * The photo sent for effects comes from Constant.mFinalItems at the slot index, compressed by
	 * comman.compressImage. The index travels as a string under FX_KEY and comes back the same
	 * way.
	 */
	private void GoToFXActivity(int tag) {
		
		((PhotoFramesApplication) getApplication()).bit_effect = comman
				.compressImage(Constant.mFinalItems.get(tag),EditingActivity.this);

		Intent intent = new Intent(EditingActivity.this, FXActivity.class);
		intent.putExtra(FX_KEY, String.valueOf(tag));
		startActivityForResult(intent, FX_FILE);
		
	}
	
	

   
	
	/**
	 * Only acts when the result carries isSave set to true. It rebuilds the slot's mask from the
	 * same tables initLayout used, based on the current count and PhotoIndex. For example, count
	 * 3, PhotoIndex 2 and slot 1 load "Frame/frame_3/" plus three_photo_mask[2][1]. A count
	 * outside 1 to 5 leaves mask null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data); 
	    if (requestCode == FX_FILE) {   
	       boolean isSave = data.getBooleanExtra("isSave", false);
	       if(isSave){
	    	   String index = data.getStringExtra(FX_KEY);
	    	  int i = Integer.parseInt(index);
	    	  int count = ((PhotoFramesApplication) getApplication()).PhotoCount;
				int photo_index = ((PhotoFramesApplication) getApplication()).PhotoIndex;
				Bitmap mask = null;
				if (count == 1) {
					mask = comman.getBitmapFromAsset(EditingActivity.this,
							"Frame/frame_1/" + Constant.one_photo_mask[photo_index][i] );
					
				} else if (count == 2) {
					mask = comman.getBitmapFromAsset(EditingActivity.this,
							"Frame/frame_2/" + Constant.two_photo_mask[photo_index][i]);
				} else if (count == 3) {
					mask = comman.getBitmapFromAsset(EditingActivity.this,
							"Frame/frame_3/" + Constant.three_photo_mask[photo_index][i]);
				} else if (count == 4) {
					mask = comman.getBitmapFromAsset(EditingActivity.this,
							"Frame/frame_4/" + Constant.four_photo_mask[photo_index][i]);
				} else if (count == 5) {
					mask = comman.getBitmapFromAsset(EditingActivity.this,
							"Frame/frame_5/" + Constant.five_photo_mask[photo_index][i]);
				}
	    	  // FXActivity's output is read from the application field bit_effect and shown in the
	    	  // same slot with the rebuilt mask.
	    	  Bitmap bit_photo = ((PhotoFramesApplication) getApplication()).bit_effect;
	    	  MaskImageView img_mask = maskimages.get(i);
	    	  img_mask
						.setMaskWithImage(bit_photo,comman.getResize(mask,EditingActivity.this));
	    	  maskimages.set(i, img_mask);
	    	  
	     }
	    }
	 }
	

	/**
	 * Picks the asset tables and folder that match PhotoCount. For a count outside 1 to 5 nothing
	 * is built, and the layout strip is left as it was.
	 */
	private void SetPhotosToFrame() {

		int count = ((PhotoFramesApplication) getApplication()).PhotoCount;
		int index = ((PhotoFramesApplication) getApplication()).PhotoIndex;

		if (count == 1) {
			initLayout(Constant.one_photo_frame, Constant.one_photo_mask,
					Constant.points_1, "Frame/frame_1/",count,index);

			fillUpLayouts(Constant.one_photo_thumb, "Frame/frame_1/");

		} else if (count == 2) {
			initLayout(Constant.two_photo_frame, Constant.two_photo_mask,
					Constant.points_2, "Frame/frame_2/",count,index);
			fillUpLayouts(Constant.two_photo_thumb, "Frame/frame_2/");

		} else if (count == 3) {
			initLayout(Constant.three_photo_frame, Constant.three_photo_mask,
					Constant.points_3, "Frame/frame_3/",count,index);
			fillUpLayouts(Constant.three_photo_thumb, "Frame/frame_3/");

		} else if (count == 4) {
			initLayout(Constant.four_photo_frame, Constant.four_photo_mask,
					Constant.points_4, "Frame/frame_4/",count,index);
			fillUpLayouts(Constant.four_photo_thumb, "Frame/frame_4/");

		} else if (count == 5) {

			initLayout(Constant.five_photo_frame, Constant.five_photo_mask,
					Constant.points_5, "Frame/frame_5/",count,index);
			fillUpLayouts(Constant.five_photo_thumb, "Frame/frame_5/");
		}
	}

	/**
	 * Builds one slot per photo from the masks, photos and points for design index. Needs at least
	 * count entries in Constant.mFinalItems. The frame is added after the loop so that it sits
	 * above every slot.
	 */
	private void initLayout(String[] frames,
			String[][] masks, Point[][] points,
			String folder,int count,int index) {

		
		
		for(int i = 0; i < count; i++){
			Bitmap bit_mask = comman.getBitmapFromAsset(EditingActivity.this, folder
					+ masks[index][i]);
			
			// Each photo is resized to fit its mask before it is clipped, so slot i always shows
			// mFinalItems entry i.
			Bitmap bit_photo =  comman.getResizeBitmapToMask(Constant.mFinalItems.get(i), EditingActivity.this, bit_mask);
							
		 Point	point = points[index][i];
		
			addImageNMaskToImage(bit_photo,
					bit_mask, point,i);
		
		}

		Bitmap bit_frame = comman.getBitmapFromAsset(EditingActivity.this,
				folder + frames[index]);
	
		addFrameToLayout(bit_frame);
	}

	/**
	 * The view's tag is the slot index that addImageNMaskToImage gave it, so it picks which photo
	 * goes to FXActivity.
	 */
	@Override
	public void onLongClick(MaskImageView v) {
		Toast.makeText(EditingActivity.this, "Please wait editing screen open", Toast.LENGTH_SHORT).show(); 
		int tag = Integer.parseInt(v.getTag().toString());

		GoToFXActivity(tag);

	}

	/**
	 * Positions the slot with margins taken from the mapped point. The slot index becomes its tag,
	 * and the slot is appended to maskimages, so list position equals i when maskimages starts
	 * empty.
	 */
	private void addImageNMaskToImage(Bitmap bit_photo, Bitmap mask, Point p,int i) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		MaskImageView img_mask = new MaskImageView(EditingActivity.this);
		img_mask.setTag(i);
		img_mask.setOnLongClickListener(this);
		
		Point newCord = comman.cordinateMaping(p, EditingActivity.this);
		params.topMargin = newCord.y;
		params.leftMargin = newCord.x;

		img_mask.setLayoutParams(params);
		
			
	
		img_mask
				.setMaskWithImage(bit_photo,comman.getResize(mask,EditingActivity.this));
		img_mask.setTransformation(true);
		maskimages.add(img_mask);
		fl_photo.addView(img_mask);


	}

	/**
	 * The frame's touch listener takes any sticker out of edit state. It returns false, so it does
	 * not consume the event.
	 */
	private void addFrameToLayout(Bitmap bit_frame) {

		ImageView img_frame = new ImageView(EditingActivity.this);
		img_frame.setImageBitmap(comman.getResize(bit_frame,EditingActivity.this));
		fl_photo.addView(img_frame);
		img_frame.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mCurrentView != null) {
					mCurrentView.setInEdit(false);
				}
				return false;
			}
		});

	}

	/**
	 * Builds one thumbnail for each frame design at the current photo count. A thumbnail's tag is
	 * its design index, which a click stores as PhotoIndex before rebuilding.
	 */
	private void fillUpLayouts(String[] frames, String folder) {
		ll_scroll_layouts.removeAllViews();

		for (int i = 0; i < frames.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.bg_pattern_item, null);

			lst_item_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					// All children are cleared before the frame is rebuilt with the layout chosen
					// here. This includes the old slots, the frame and any stickers; maskimages
					// then holds only the new layout's slots.
					fl_photo.removeAllViews();
					maskimages.clear();
					((PhotoFramesApplication) getApplication()).PhotoIndex = position ;
					SetPhotosToFrame();
					
				}
			});

			ImageView img_image = (ImageView) lst_item_view
					.findViewById(R.id.img_bg_pattern);

			img_image.setImageBitmap(comman.scaleBitmap(comman
					.getBitmapFromAsset(EditingActivity.this, folder + frames[i])));

			lst_item_view.setTag(i);	
			ll_scroll_layouts.addView(lst_item_view);
		}

	}
	
	/**
	 * Applies the current text settings to the preview TextView. The font is loaded from assets on
	 * every call, and the shadow uses a 4 px blur with distance as both offsets.
	 */
	private void displayPreviewText(){
		txt_preview.setText( edt_txt_text.getText().toString() );
		txt_preview.setAlpha(opacity);

		Typeface face = Typeface.createFromAsset(getAssets(),
				Constant.font_name[font_index]);

		txt_preview.setTypeface(face);
		txt_preview.setShadowLayer(4f, distance, distance,
				txt_added_shadow_color);

		txt_preview.setTextSize(font_size);
		

		if (textColor.equals("color")) {
			// The shader has to be cleared, or a gradient or pattern chosen earlier would keep
			// covering the solid color.
			txt_preview.getPaint().setShader(null);
			txt_preview.setTextColor(txt_added_color);

		} else if (textColor.equals("gradient")) {

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					Constant.gradient[font_gradient]);
			// REPEAT tiling on both axes makes the image repeat across text that is wider or
			// taller than the image.
			Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);

			txt_preview.getPaint().setShader(shader);

		} else if (textColor.equals("pattern")) {

			bitmap = BitmapFactory.decodeResource(
					getResources(),
					Constant.txt_pattern[font_pattern]);
			Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);

			txt_preview.getPaint().setShader(shader);

		}
	}

	private float getTextHeight(String text, Paint paint) {

		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.height();
	}

	/**
	 * Renders data as a bitmap using the same settings as the preview, records those settings as a
	 * TextDetails, then adds the bitmap as a sticker or replaces the one being edited.
	 */
	private void createTextImage(String data) {
		TextPaint tPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
				| Paint.LINEAR_TEXT_FLAG);
		Typeface myTypeface = Typeface.createFromAsset(getBaseContext()
				.getAssets(), Constant.font_name[font_index]);

		tPaint.setTypeface(myTypeface);

		tPaint.setTextSize(font_size);

		if (textColor.equals("color")) {

			tPaint.setShader(null);
			tPaint.setColor(txt_added_color);

		} else if (textColor.equals("gradient")) {

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					Constant.gradient[font_gradient]);
			Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);

			tPaint.setShader(shader);

		} else if (textColor.equals("pattern")) {
			bitmap = BitmapFactory.decodeResource(
					getResources(),
					Constant.txt_pattern[font_pattern]);
			Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);

			tPaint.setShader(shader);
		}

		tPaint.setShadowLayer(4f, distance, distance, txt_added_shadow_color);

		tPaint.setStyle(Paint.Style.FILL);
		// Alpha is set after setColor, because setColor also sets alpha from the color. For
		// example, opacity 0.5 gives alpha 127.
		tPaint.setAlpha((int) (opacity * 255));

		// The layout width is the measured width of data as one line, and alignment places the
		// text inside it: 1 is normal, 2 is opposite, and any other value is centered.
		StaticLayout mTextLayout = new StaticLayout(data, tPaint,
				Math.round(tPaint.measureText(data)),
				alignment == 1 ? Layout.Alignment.ALIGN_NORMAL : alignment == 2 ? Layout.Alignment.ALIGN_OPPOSITE
						: Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

		// The bitmap is 10 px wider than the text and one line tall: the absolute ascent plus the
		// absolute descent. For example, an ascent of -28 and a descent of 7 give 35 px.
		Bitmap b = Bitmap.createBitmap(
				Math.round(tPaint.measureText(data)) + 10,
				Math.round(Math.abs(tPaint.ascent())
						+ Math.abs(tPaint.descent())), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.save();
		c.translate(0, 0);
		mTextLayout.draw(c);
		c.restore();

		// Snapshot of the settings, so the text can be reopened and rebuilt later from onClick.
		TextDetails textDetail = new TextDetails();
		textDetail.color = txt_added_color;
		textDetail.text = data;
		textDetail.shadow_color = txt_added_shadow_color;
		textDetail.opacity = opacity;
		textDetail.space = distance;
		textDetail.style = font_index;
		textDetail.color_status = textColor;
		textDetail.gradient = font_gradient;
		textDetail.pattern = font_pattern;
		textDetail.font_size = font_size;	
		
		
		// The new "T" tag is used only when no text is being edited.
		Random generator = new Random();
		int n = generator.nextInt(100000);
		String tag = "T" + n;
		String tag_passed ;

		// update the details of the text being edited, or register a new one
		if(tag_edited != null && !tag_edited.isEmpty()){
			for(TextDetails txt_detail: Constant.mTextDetailArray){
				if(tag_edited.equals(txt_detail.tag)){	
			txt_detail.color = txt_added_color;
			txt_detail.text = data;
			txt_detail.shadow_color = txt_added_shadow_color;
			txt_detail.opacity = opacity;
			txt_detail.space = distance;
			txt_detail.style = font_index;
			txt_detail.color_status = textColor;
			txt_detail.gradient = font_gradient;
			txt_detail.pattern = font_pattern;
			txt_detail.font_size = font_size;	
				
				}
			}
			tag_passed = tag_edited;
		}else{
			textDetail.tag = tag;
			Constant.mTextDetailArray.add(textDetail);
			tag_passed = tag;
			
		}

		// addPhotoView removes the earlier view with tag_passed, so an edited text replaces its
		// old bitmap in place.
		addPhotoView(b, tag_passed);
		
	}

	/**
	 * Each panel-opening case follows the same steps: select this button, deselect the previous
	 * button, hide the previous panel, then show the overlay and the new panel and remember both.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			finish();
			break;

		case R.id.btn_layouts:
			v.setSelected(true);
			if (previous_btn != null) {
				previous_btn.setSelected(false);
			}

			if(previous_include != null){
				previous_include.setVisibility(View.GONE);				
			}
			previous_include = findViewById(R.id.include_bg);
			
			findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
			findViewById(R.id.include_bg).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;

		case R.id.btn_effects:
			v.setSelected(true);
			if (previous_btn != null) {
				previous_btn.setSelected(false);
			}

			if(previous_include != null){
				previous_include.setVisibility(View.GONE);				
			}
			previous_include = findViewById(R.id.include_effects);
			
			findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
			findViewById(R.id.include_effects).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;

		case R.id.btn_stickers:
			v.setSelected(true);
			if (previous_btn != null) {
				previous_btn.setSelected(false);
			}

			if(previous_include != null){
				previous_include.setVisibility(View.GONE);				
			}
			previous_include = findViewById(R.id.include_stickers);
			findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
			findViewById(R.id.include_stickers).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;

		case R.id.btn_text:
			// A text started from this button is a new one, not the last edited one.
			tag_edited = null;
			v.setSelected(true);
			if (previous_btn != null) {
				previous_btn.setSelected(false);
			}
			if(previous_include != null){
				previous_include.setVisibility(View.GONE);				
			}
			previous_include = findViewById(R.id.include_text);
			findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
			findViewById(R.id.include_text).setVisibility(View.VISIBLE);
			previous_btn = v;
			break;

		// Goes through the interstitial when isStoreVersion is true, and otherwise straight to
		// openNextActivity.
		case R.id.btn_done:
			selectActivity = 0;
			if(comman.isStoreVersion(EditingActivity.this)){
			 showInterstital();
			 
			}else{
				openNextActivity();
			}
		
			break;

		// The cancel cases clear the toolbar selection and hide the overlay and their own panel.
		case R.id.btn_cancel_effects:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}

			findViewById(R.id.view_bg_color).setVisibility(View.GONE);
			findViewById(R.id.include_effects).setVisibility(View.GONE);
			break;

		case R.id.btn_cancel_layout:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}

			findViewById(R.id.view_bg_color).setVisibility(View.GONE);
			findViewById(R.id.include_bg).setVisibility(View.GONE);
			break;
			
		case R.id.btn_cancel_stickers:
		if (previous_btn != null) {
			previous_btn.setSelected(false);
			previous_btn = null;
		}

		findViewById(R.id.view_bg_color).setVisibility(View.GONE);
		findViewById(R.id.include_stickers).setVisibility(View.GONE);
		break;
		
		case R.id.btn_cancel_text:
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}

			findViewById(R.id.view_bg_color).setVisibility(View.GONE);
			findViewById(R.id.include_text).setVisibility(View.GONE);
		break;
		
		// Renders the typed text before the panel is hidden. The current settings and tag_edited
		// decide whether it is a new text or a replacement.
		case R.id.txt_done:
			
			if (previous_btn != null) {
				previous_btn.setSelected(false);
				previous_btn = null;
			}
			
			createTextImage(edt_txt_text.getText().toString());
			findViewById(R.id.view_bg_color).setVisibility(View.GONE);
			findViewById(R.id.include_text).setVisibility(View.GONE);		
		
		break;
		
		// Alignment is used only by createTextImage. The preview call here just refreshes the
		// other settings.
		case R.id.btn_txt_align_left:
			alignment = 1;
			displayPreviewText();
			break;
			
		case R.id.btn_txt_align_center:
			alignment = 0;
			displayPreviewText();
			break;
			
		case R.id.btn_txt_align_right:
			alignment = 2;
			displayPreviewText();
			break;

		default:
			break;
		}
	}

	/**
	 * Takes the current sticker out of edit state first, so its edit state is not drawn. It must
	 * be called after fl_photo is laid out, because Bitmap.createBitmap throws for a zero width or
	 * height.
	 */
	public Bitmap GetFinalBitmap() {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}

		Bitmap bitmap = Bitmap.createBitmap(fl_photo.getWidth(),
				fl_photo.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		fl_photo.draw(canvas);

		return bitmap;
	}

	/**
	 * Builds one icon per text tool. Clicking an icon shows that tool's control and hides all the
	 * others: 0 is text entry, 1 font, 2 size, 3 color, 4 gradient, 5 pattern and 6 shadow.
	 */
	private void fillUpTextToolsIcons() {
		ll_txt_tools.removeAllViews();
		for (int i = 0; i < Constant.txt_tools_icons.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.sticker_icon_scroll_layout, null);

			lst_item_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The icon's tag is its tool index, set when it was built below.
					int position = Integer.parseInt(v.getTag().toString());
					if (grid_previous_text != null) {
						grid_previous_text.setSelected(false);
					}
					v.setSelected(true);

					grid_previous_text = v;
					grid_previous_text_index = position;

					switch (position) {
					case 0:
						// insert
						edt_txt_text.setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						
						break;
					case 1:
						// change font
						grid_text_styles.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						
						break;
					case 2:
						// change size
						findViewById(R.id.ll_txt_size).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						
						break;
					case 3:
						// text color
						findViewById(R.id.ll_text_color).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						
						break;
					case 4:
						// gradient
						grid_text_gradient.setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						
						
						break;
						
					case 5:
						// text pattern
						grid_text_pattern.setVisibility(View.VISIBLE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
					break;
					case 6:
						// shadow
						findViewById(R.id.ll_text_shadow).setVisibility(View.VISIBLE);
						grid_text_styles.setVisibility(View.GONE);
						findViewById(R.id.ll_text_color).setVisibility(View.GONE);
						edt_txt_text.setVisibility(View.GONE);
						grid_text_gradient.setVisibility(View.GONE);
						findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
						findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
						grid_text_pattern.setVisibility(View.GONE);
						
						
						break;
					}
				}
			});

			// Marks the last chosen tool again, so the selection highlight survives a rebuild.
			if (i == grid_previous_text_index) {
				lst_item_view.setSelected(true);
				grid_previous_text = lst_item_view;
			}

			ImageView img_image = (ImageView) lst_item_view
					.findViewById(R.id.img_scroll_sticker_icon);

			img_image.setImageResource(Constant.txt_tools_icons[i]);
			lst_item_view.setTag(i);

			ll_txt_tools.addView(lst_item_view);
		}
		

	}
	

	/**
	 * Builds the sticker category strip. A click swaps the grid's adapter and selected_stickers
	 * together.
	 */
	private void fillUpStickers() {

		ll_scroll_sticker_category.removeAllViews();
		for (int i = 0; i < Constant.sticker_icons.length; i++) {
			View lst_item_view = getLayoutInflater().inflate(
					R.layout.sticker_icon_scroll_layout, null);

			lst_item_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					if (grid_previous_sticker != null) {
						grid_previous_sticker.setSelected(false);
					}
					v.setSelected(true);

					grid_previous_sticker = v;
					grid_previous_sticker_index = position;

					// Positions 0 to 13 each map to a category, and any higher position falls
					// through to the crown stickers.
					if (position == 0) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_emojis);

						selected_stickers = Constant.sticker_emojis;

					} else if (position == 1) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_eye);

						selected_stickers = Constant.sticker_eye;
					} else if (position == 2) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_dog);

						selected_stickers = Constant.sticker_dog;
					} else if (position == 3) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_cat);

						selected_stickers = Constant.sticker_cat;
					} else if (position == 4) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_food);

						selected_stickers = Constant.sticker_food;
					} else if (position == 5) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_rainbow);

						selected_stickers = Constant.sticker_rainbow;
					} else if (position == 6) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_love_bird);

						selected_stickers = Constant.sticker_love_bird;
					} else if (position == 7) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_message);

						selected_stickers = Constant.sticker_message;
					} else if (position == 8) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_animals);

						selected_stickers = Constant.sticker_animals;
					} else if (position == 9) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_heart);

						selected_stickers = Constant.sticker_heart;
					} else if (position == 10) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_candy);

						selected_stickers = Constant.sticker_candy;
					} else if (position == 11) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_toys);

						selected_stickers = Constant.sticker_toys;
					} else if (position == 12) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_beard);

						selected_stickers = Constant.sticker_beard;
					} else if (position == 13) {
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_wig);

						selected_stickers = Constant.sticker_wig;
					} else{
						stickeradapter = new StickersAdapter(EditingActivity.this,
								Constant.sticker_crown);

						selected_stickers = Constant.sticker_crown;
					}

					// Setting a new adapter reloads the grid with the chosen category's drawables.
					grid_stickers.setAdapter(stickeradapter);
					grid_stickers.setVisibility(View.VISIBLE);

				}
			});

			// Marks the last chosen category as selected again when the strip is rebuilt.
			if (i == grid_previous_sticker_index) {
				lst_item_view.setSelected(true);
				grid_previous_sticker = lst_item_view;
			}

			ImageView img_image = (ImageView) lst_item_view
					.findViewById(R.id.img_scroll_sticker_icon);

			img_image.setImageResource(Constant.sticker_icons[i]);
			lst_item_view.setTag(i);

			ll_scroll_sticker_category.addView(lst_item_view);
		}

	}

}
