package com.RaltaRen.LiveWallpaperLib;

import android.graphics.Color;

import com.RaltaRen.ColorPicker.OnColorSelectedListener;

/**
 * Stores the color picked in a ColorPickerDialog, opaque, in the preference that opened it.
 */
public class ColorPickerListener implements OnColorSelectedListener
{
	private final ColorPickerPreference preference;

	public ColorPickerListener(ColorPickerPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onColorSelected(int red, int green, int blue)
	{
		preference.setColor(Color.rgb(red, green, blue));
	}
}
