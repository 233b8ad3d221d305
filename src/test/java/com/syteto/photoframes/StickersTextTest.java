/*
 * Tests stickers and text placed over a one-photo editor, driven through its panels and through
 * touches on the photo area. Text overlays are the photo area's children whose String tag starts
 * with "T". Their settings are found in the static Constant.mTextDetailArray by that tag, so setUp
 * clears that list before building the editor. Taps and drags go to the photo area's touch
 * dispatch, so which sticker or text takes a touch depends on each one's bounds and place in the
 * child order.
 */
package com.syteto.photoframes;

import static com.syteto.photoframes.EditingActivityTest.drag;
import static com.syteto.photoframes.EditingActivityTest.editor;
import static com.syteto.photoframes.EditingActivityTest.photo;
import static com.syteto.photoframes.EditingActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syteto.Stickers.StickerView;
import com.syteto.Utils.Constant;
import com.syteto.Utils.TextDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersTextTest {

	EditingActivity editor;
	FrameLayout fl;

	@Before
	public void setUp() throws Exception {
		Constant.mTextDetailArray.clear();
		editor = editor(1, 0);
		fl = photo(editor);
	}

	/**
	 * Reads the photo area's pixel at coordinates relative to it.
	 */
	private int px(int x, int y) {
		return TestPhotos.pixel(fl, x, y);
	}

	/**
	 * Opens the sticker panel, selects a category tab, then picks a grid item. The panel closes
	 * once the sticker is placed.
	 */
	private void addSticker(int category, int item) {
		editor.findViewById(R.id.btn_stickers).performClick();
		((LinearLayout) editor.findViewById(R.id.ll_scroll_sticker_category)).getChildAt(category).performClick();
		GridView grid = (GridView) editor.findViewById(R.id.grid_sticker);
		grid.performItemClick(null, item, item);
		TestPhotos.idle();
	}

	/**
	 * Keeps the child order, so index 0 is the oldest text still in place.
	 */
	private List<String> texts() {
		List<String> tags = new ArrayList<>();
		for (int i = 0; i < fl.getChildCount(); i++) {
			if (fl.getChildAt(i).getTag() instanceof String && fl.getChildAt(i).getTag().toString().startsWith("T")) {
				tags.add(fl.getChildAt(i).getTag().toString());
			}
		}
		return tags;
	}

	/**
	 * Returns null when no details carry the tag.
	 */
	private TextDetails details(String tag) {
		for (TextDetails d : Constant.mTextDetailArray) {
			if (d.tag.equals(tag)) {
				return d;
			}
		}
		return null;
	}

	/** Text, type the words at the size, Done. */
	private void newText(String words, int size) {
		editor.findViewById(R.id.btn_text).performClick();
		((EditText) editor.findViewById(R.id.edt_txt_text)).setText(words);
		((SeekBar) editor.findViewById(R.id.seekbar_txt_size)).setProgress(size);
		done();
	}

	private void done() {
		editor.findViewById(R.id.txt_done).performClick();
		TestPhotos.idle();
	}

	/**
	 * A tap is a down and an up at one point, with no move between them.
	 */
	private void tap(int x, int y) {
		touch(fl, MotionEvent.ACTION_DOWN, x, y);
		touch(fl, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void stickers() {
		editor.findViewById(R.id.btn_stickers).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.include_stickers).getVisibility());
		LinearLayout categories = (LinearLayout) editor.findViewById(R.id.ll_scroll_sticker_category);
		// The 15 tabs match the 15 arrays in order. Clicking a tab selects it and fills the grid
		// from its array, checked here through item 1.
		assertEquals(15, categories.getChildCount());
		int[][] all = { Constant.sticker_emojis, Constant.sticker_eye, Constant.sticker_dog, Constant.sticker_cat,
				Constant.sticker_food, Constant.sticker_rainbow, Constant.sticker_love_bird, Constant.sticker_message,
				Constant.sticker_animals, Constant.sticker_heart, Constant.sticker_candy, Constant.sticker_toys,
				Constant.sticker_beard, Constant.sticker_wig, Constant.sticker_crown };
		GridView grid = (GridView) editor.findViewById(R.id.grid_sticker);
		for (int i = 0; i < 15; i++) {
			categories.getChildAt(i).performClick();
			assertTrue(categories.getChildAt(i).isSelected());
			assertEquals(all[i][1], grid.getAdapter().getItem(1));
		}
		// c is used for both x and y.
		int c = fl.getWidth() / 2;
		int under = px(c, c);
		addSticker(14, 1); // a 100 px square in a 120 px picture, at the centre
		assertEquals(View.GONE, editor.findViewById(R.id.include_stickers).getVisibility());
		// The new sticker is the photo area's last child.
		StickerView square = (StickerView) fl.getChildAt(fl.getChildCount() - 1);
		int color = px(c, c);
		assertNotEquals(under, color);
		assertEquals(Color.RED, px(c - 60, c - 60)); // the delete handle, in edit

		drag(fl, c, c, c - 40, c - 40); // move: the centre is now at (c - 40, c - 40)
		// The 100 px square now centred at (c - 40, c - 40) spans up to c + 10 on the right, so (c
		// + 30, c) shows the photo again.
		assertEquals(color, px(c - 80, c - 80));
		assertEquals(under, px(c + 30, c));
		drag(fl, c + 20, c + 20, c + 80, c - 40); // the scale-and-rotate handle: twice the size, a diamond
		// Scaled to 200 px and turned 45 degrees around (c - 40, c - 40), the diamond reaches
		// about 141 px from its centre. Both points, 90 px below and above the centre, fall inside
		// it.
		assertEquals(color, px(c - 40, c + 50));
		assertEquals(color, px(c - 40, c - 130));

		addSticker(0, 0); // a circle at the centre, on top
		// The circle was added on top, so the square is now second to last.
		assertSame(square, fl.getChildAt(fl.getChildCount() - 2));
		tap(c - 40, c - 130); // misses the circle: the square below takes it, and comes to the top
		assertSame(square, fl.getChildAt(fl.getChildCount() - 1));

		// After the square moved up, the circle is second to last.
		StickerView circle = (StickerView) fl.getChildAt(fl.getChildCount() - 2);
		// (c + 40, c + 40) is on the circle but 80 + 80 = 160 px from the diamond's centre, beyond
		// its reach of about 141, so the circle takes the tap and comes to the top.
		tap(c + 40, c + 40);
		assertSame(circle, fl.getChildAt(fl.getChildCount() - 1));
		tap(c - 60, c - 60); // its delete handle
		// Deleting removes the circle from the photo area entirely.
		assertEquals(-1, fl.indexOfChild(circle));
	}

	/** Pixels of the frame's centre that show the green text over the yellow photo. */
	private int greenPixels() {
		// Composes the current state into one bitmap.
		Bitmap shot = editor.GetFinalBitmap();
		int n = 0;
		// Counts pixels with x from 60 to 259 and y from 110 to 209 whose green is above 150 and
		// red below 120. Yellow has full red, so photo pixels never count.
		for (int x = 60; x < 260; x++) {
			for (int y = 110; y < 210; y++) {
				n += Color.green(shot.getPixel(x, y)) > 150 && Color.red(shot.getPixel(x, y)) < 120 ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void text() {
		editor.findViewById(R.id.btn_text).performClick();
		TextView preview = (TextView) editor.findViewById(R.id.txt_preview);
		LinearLayout tools = (LinearLayout) editor.findViewById(R.id.ll_txt_tools);
		// Seven tool tabs. Tab 1 shows the style grid and hides the word box.
		assertEquals(7, tools.getChildCount());
		((EditText) editor.findViewById(R.id.edt_txt_text)).setText("Hello");
		assertEquals("Hello", preview.getText().toString());

		tools.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.grid_text_styles).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.edt_txt_text).getVisibility());
		// Picking style 1 must replace the preview's typeface object.
		Object face = preview.getTypeface();
		((GridView) editor.findViewById(R.id.grid_text_styles)).performItemClick(null, 1, 1);
		assertNotSame(face, preview.getTypeface());
		((SeekBar) editor.findViewById(R.id.seekbar_txt_size)).setProgress(40);
		// Progress 40 means 40 sp: the preview's pixel size divided by scaledDensity.
		assertEquals(40f, preview.getTextSize() / editor.getResources().getDisplayMetrics().scaledDensity, 0.01);
		((GridView) editor.findViewById(R.id.grid_text_color)).performItemClick(null, 2, 2);
		// Colour 2 is red.
		assertEquals(Color.RED, preview.getCurrentTextColor());
		((GridView) editor.findViewById(R.id.grid_text_gradient)).performItemClick(null, 1, 1);
		// A gradient sets a shader, a plain colour clears it, and a pattern sets one again.
		assertNotNull(preview.getPaint().getShader());
		((GridView) editor.findViewById(R.id.grid_text_color)).performItemClick(null, 3, 3);
		assertNull(preview.getPaint().getShader());
		((GridView) editor.findViewById(R.id.grid_text_pattern)).performItemClick(null, 0, 0);
		assertNotNull(preview.getPaint().getShader());
		((GridView) editor.findViewById(R.id.grid_text_color)).performItemClick(null, 3, 3);
		((GridView) editor.findViewById(R.id.grid_text_shadow_color)).performItemClick(null, 0, 0);
		((SeekBar) editor.findViewById(R.id.seekbar_txt_shadow)).setProgress(5);
		// Shadow colour 0 is black, and shadow progress 5 gives a horizontal offset of 5.
		assertEquals(Color.BLACK, preview.getShadowColor());
		assertEquals(5f, preview.getShadowDx(), 0);
		((SeekBar) editor.findViewById(R.id.seekbar_txt_opacity)).setProgress(7);
		// Opacity progress counts tenths: 7 gives alpha 0.7.
		assertEquals(0.7f, preview.getAlpha(), 0.001);

		// Done closes the panel and adds exactly one text over the photo.
		editor.findViewById(R.id.txt_done).performClick();
		TestPhotos.idle();
		assertEquals(View.GONE, editor.findViewById(R.id.include_text).getVisibility());
		assertEquals(1, texts().size());
		int c = fl.getWidth() / 2;
		int green = greenPixels();
		assertTrue(green > 100);

		// tapping it reopens the editor with its words; a change and Done replace it in place
		String tag = texts().get(0);
		// The centre tap hits the text and reopens the panel with its words.
		tap(c, c);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.include_text).getVisibility());
		assertEquals("Hello", ((EditText) editor.findViewById(R.id.edt_txt_text)).getText().toString());
		((EditText) editor.findViewById(R.id.edt_txt_text)).setText("Hi");
		editor.findViewById(R.id.txt_done).performClick();
		// Done after the edit keeps the same single tag and stores "Hi" in its details.
		assertEquals(java.util.Arrays.asList(tag), texts());
		assertEquals("Hi", details(tag).text);

		TestPhotos.idle();
		// An empty text still adds a text child, but the final image stays the same pixel for
		// pixel.
		Bitmap before = editor.GetFinalBitmap();
		newText("", 30);
		assertEquals(2, texts().size());
		assertTrue(before.sameAs(editor.GetFinalBitmap()));
	}

	@Test
	public void editingATextKeepsItsOwnWordsAndSizeAndLaterTextsAreNew() {
		int c = fl.getWidth() / 2;
		// "One" at size 50 is dragged to (60, 60), so "Two" at size 20 lands at the centre alone.
		newText("One", 50);
		drag(fl, c, c, 60, 60);
		newText("Two", 20);
		String one = texts().get(0);

		// Reopening "One" and pressing Done with no change keeps its own words and size 50, not
		// the last used size of 20.
		tap(60, 60);
		done();
		assertEquals("One", details(one).text);
		assertEquals(50, details(one).font_size);
		// Editing "Two" again adds no new text.
		tap(c, c); // edited again: still one text for it
		done();
		assertEquals(2, texts().size());

		// A text made after these edits gets a new tag and leaves "One" as it was.
		newText("Three", 20);
		assertEquals(3, texts().size());
		assertEquals("One", details(one).text);
	}
}
