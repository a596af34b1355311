/*
 * Exposes the view ids used by the HSV picker layout as static int constants copied from the
 * generated R.id class, so other code refers to them through one place. Most are assigned in the
 * static initializer, and two are assigned inline.
 */
package com.RaltaRen.ColorPicker;

final public class ColorPickerIds
{
   public static final int colorPickerHSV_HSector;
   public static final int colorPickerHSV_CancelButton;
   public static final int colorPickerHSV_Preview;
   public static final int colorPickerHSV_OkButton;
   public static final int colorPickerHSV_H;
   public static final int colorPickerHSV_SV;
   public static final int colorPickerHSV_linearLayout;
   
   public static final int colorPickerHSV_LinearLayout_SV_H          = R.id.color_picker_hsv_LinearLayout_sv_h;
   public static final int colorPickerHSV_LinearLayout_H_HSector     = R.id.color_picker_hsv_LinearLayout_h_hSector;
   
   /**
    * Runs once when the class is loaded, before any of these fields can be read.
    */
   static
   {
	   colorPickerHSV_HSector         	= R.id.color_picker_hsv_hSector;
	   colorPickerHSV_CancelButton    	= R.id.color_picker_hsv_cancelButton;
	   colorPickerHSV_Preview         	= R.id.color_picker_hsv_preview;
	   colorPickerHSV_OkButton        	= R.id.color_picker_hsv_OkButton;
	   colorPickerHSV_H               	= R.id.color_picker_hsv_h;
	   colorPickerHSV_SV              	= R.id.color_picker_hsv_sv;
	   colorPickerHSV_linearLayout      = R.id.color_picker_hsv_LinearLayout;
   }
}
