/*
 * Holds the dialog's layout resource id, copied from R.layout at class load.
 */
package com.RaltaRen.ColorPicker;

final public class ColorPickerLayouts
{
	public static final int color_picker_hsv_dialog;

	static
	{
		color_picker_hsv_dialog = R.layout.color_picker_hsv_dialog;
	}
}
