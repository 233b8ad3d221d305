package com.syteto.Utils;

/** The editor settings of one text sticker, found again by its tag. */
public class TextDetails {
	public String tag;
	public String text;
	public int color;
	public int shadow_color;
	public float opacity;
	public float space;
	public int style;
	public String color_status;
	public int gradient;
	public int pattern;
	public int font_size;
}
