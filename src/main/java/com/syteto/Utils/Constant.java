/*
 * Static tables the screens index into, plus three lists shared through static fields. For a photo
 * count N from 1 to 5, the *_thumb and *_frame arrays hold one entry per layout, the *_mask arrays
 * hold one mask per slot of each layout, and points_N[l][s] places mask s of layout l; every count
 * has two layouts. The sticker arrays and sticker_icons follow the same category order, and
 * effect_thumb and effect_name both follow FXActivity.applyEffect's numbering.
 */
package com.syteto.Utils;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Point;

import com.syteto.PhotosSelection.ArraySelectedImg;
import com.syteto.photoframes.R;

import java.util.ArrayList;

/**
 * The app's tables and shared lists. Frame art sits in assets under Frame/frame_N/ for N photos;
 * masks and points are indexed [layout][slot], and points are a slot's top-left corner in frame
 * pixels (the frames are comman.FRAME_WIDTH wide).
 */
public class Constant {

	/**
	 * Being static, these lists keep their contents across screens until some code clears them.
	 */
	public static ArrayList<ArraySelectedImg> mSelectedItems = new ArrayList<ArraySelectedImg>();
	public static ArrayList<String> mFinalItems = new ArrayList<String>();
	public static ArrayList<TextDetails> mTextDetailArray = new ArrayList<TextDetails>();

	/**
	 * Both storage permissions are asked for together, and comman.verifyPermissions then needs
	 * every result granted.
	 */
	public static String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public static String[] one_photo_thumb = { "thumb_1.png", "thumb_2.png" };
	public static String[] one_photo_frame = { "frame_1.png", "frame_2.png" };
	/**
	 * Indexed [layout][slot]; with one photo, each of the two layouts has a single slot.
	 */
	public static String[][] one_photo_mask = { { "mask_1_1.png" }, { "mask_2_1.png" } };
	/**
	 * comman.cordinateMaping scales each point by the screen width / 600, so (30, 30) lands at
	 * (54, 54) on a 1080 px wide screen.
	 */
	public static Point[][] points_1 = { { new Point(30, 30) }, { new Point(30, 30) } };

	/**
	 * The later counts reuse the same thumb and frame file names; the files differ because each
	 * count reads from its own Frame/frame_N folder.
	 */
	public static String[] two_photo_thumb = one_photo_thumb;
	public static String[] two_photo_frame = one_photo_frame;
	public static String[][] two_photo_mask = { { "mask_1_1.png", "mask_1_2.png" },
			{ "mask_2_1.png", "mask_2_2.png" } };
	/**
	 * points_2[l][s] pairs with two_photo_mask[l][s]: on a 1080 px screen, (310, 20) maps to (558,
	 * 36). CommanTest checks that each such pair covers its frame's window.
	 */
	public static Point[][] points_2 = { { new Point(20, 20), new Point(310, 20) },
			{ new Point(20, 20), new Point(20, 310) } };

	public static String[] three_photo_thumb = one_photo_thumb;
	public static String[] three_photo_frame = one_photo_frame;
	public static String[][] three_photo_mask = { { "mask_1_1.png", "mask_1_2.png", "mask_1_3.png" },
			{ "mask_2_1.png", "mask_2_2.png", "mask_2_3.png" } };
	public static Point[][] points_3 = { { new Point(20, 20), new Point(213, 20), new Point(407, 20) },
			{ new Point(20, 20), new Point(20, 310), new Point(310, 310) } };

	public static String[] four_photo_thumb = one_photo_thumb;
	public static String[] four_photo_frame = one_photo_frame;
	public static String[][] four_photo_mask = {
			{ "mask_1_1.png", "mask_1_2.png", "mask_1_3.png", "mask_1_4.png" },
			{ "mask_2_1.png", "mask_2_2.png", "mask_2_3.png", "mask_2_4.png" } };
	/**
	 * Each row must hold exactly N points in the same slot order as its mask row, since slots 0 to
	 * N-1 are read together.
	 */
	public static Point[][] points_4 = {
			{ new Point(20, 20), new Point(310, 20), new Point(20, 310), new Point(310, 310) },
			{ new Point(20, 20), new Point(20, 165), new Point(20, 310), new Point(20, 455) } };

	public static String[] five_photo_thumb = one_photo_thumb;
	public static String[] five_photo_frame = one_photo_frame;
	public static String[][] five_photo_mask = {
			{ "mask_1_1.png", "mask_1_2.png", "mask_1_3.png", "mask_1_4.png", "mask_1_5.png" },
			{ "mask_2_1.png", "mask_2_2.png", "mask_2_3.png", "mask_2_4.png", "mask_2_5.png" } };
	public static Point[][] points_5 = {
			{ new Point(20, 20), new Point(310, 20), new Point(20, 310), new Point(213, 310), new Point(407, 310) },
			{ new Point(20, 20), new Point(213, 20), new Point(407, 20), new Point(20, 310), new Point(310, 310) } };

	/**
	 * The last three entries are ARGB literals with a full-alpha 0xFF top byte.
	 */
	public static int[] color = { Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
			Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF795548, 0xFFE91E63 };

	public static int[] gradient = { R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3 };
	public static int[] txt_pattern = { R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3 };

	public static String[] font_name = { "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
			"fonts/DejaVuSansMono.ttf" };

	public static int[] effect_thumb = { R.drawable.effect_original, R.drawable.effect_grey, R.drawable.effect_sepia,
			R.drawable.effect_invert, R.drawable.effect_bright };
	/**
	 * Entry i names effect i in FXActivity.applyEffect and thumbnail i in effect_thumb, so all
	 * three must keep the same order.
	 */
	public static String[] effect_name = { "Original", "Grey", "Sepia", "Invert", "Bright" };

	public static int[] sticker_emojis = { R.drawable.sticker_emojis_1, R.drawable.sticker_emojis_2 };
	public static int[] sticker_eye = { R.drawable.sticker_eye_1, R.drawable.sticker_eye_2 };
	public static int[] sticker_dog = { R.drawable.sticker_dog_1, R.drawable.sticker_dog_2 };
	public static int[] sticker_cat = { R.drawable.sticker_cat_1, R.drawable.sticker_cat_2 };
	public static int[] sticker_food = { R.drawable.sticker_food_1, R.drawable.sticker_food_2 };
	public static int[] sticker_rainbow = { R.drawable.sticker_rainbow_1, R.drawable.sticker_rainbow_2 };
	public static int[] sticker_love_bird = { R.drawable.sticker_love_bird_1, R.drawable.sticker_love_bird_2 };
	public static int[] sticker_message = { R.drawable.sticker_message_1, R.drawable.sticker_message_2 };
	public static int[] sticker_animals = { R.drawable.sticker_animals_1, R.drawable.sticker_animals_2 };
	public static int[] sticker_heart = { R.drawable.sticker_heart_1, R.drawable.sticker_heart_2 };
	public static int[] sticker_candy = { R.drawable.sticker_candy_1, R.drawable.sticker_candy_2 };
	public static int[] sticker_toys = { R.drawable.sticker_toys_1, R.drawable.sticker_toys_2 };
	public static int[] sticker_beard = { R.drawable.sticker_beard_1, R.drawable.sticker_beard_2 };
	public static int[] sticker_wig = { R.drawable.sticker_wig_1, R.drawable.sticker_wig_2 };
	public static int[] sticker_crown = { R.drawable.sticker_crown_1, R.drawable.sticker_crown_2 };

	/**
	 * One icon per sticker array above, in the same order.
	 */
	public static int[] sticker_icons = { R.drawable.icon_emojis, R.drawable.icon_eye, R.drawable.icon_dog,
			R.drawable.icon_cat, R.drawable.icon_food, R.drawable.icon_rainbow, R.drawable.icon_love_bird,
			R.drawable.icon_message, R.drawable.icon_animals, R.drawable.icon_heart, R.drawable.icon_candy,
			R.drawable.icon_toys, R.drawable.icon_beard, R.drawable.icon_wig, R.drawable.icon_crown };

	public static int[] txt_tools_icons = { R.drawable.tool_text, R.drawable.tool_font, R.drawable.tool_size,
			R.drawable.tool_color, R.drawable.tool_gradient, R.drawable.tool_pattern, R.drawable.tool_shadow };
}
