/*
 * Gathers view ids used by the library's layouts into public static final ints. Dialogs look views
 * up and compare clicked ids through these names, so a layout must use the matching ids.
 * SliderDialog, for example, relies on button_ok, button_cancel and seekBar_slider.
 */
package com.RaltaRen.LiveWallpaperLib;

public final class ViewIds 
{

    public static final int launcher_toast_layout_text=R.id.launcher_toast_layout_text;
    public static final int launcher_toast_layout_image=R.id.launcher_toast_layout_image;
    public static final int launcher_toast_layout_root=R.id.launcher_toast_layout_root;
	
    /**
     * The colorPickerHSV ids form one group named after the color picker layout in LayoutIds.
     */
    public static final int  colorPickerHSV_linearLayout=R.id.colorPickerHSV_linearLayout;
    public static final int  colorPickerHSV_SV=R.id.colorPickerHSV_SV;
    public static final int  colorPickerHSV_LinearLayout_SV_H=R.id.colorPickerHSV_LinearLayout_SV_H;
    public static final int  colorPickerHSV_H=R.id.colorPickerHSV_H;
    public static final int  colorPickerHSV_HSector=R.id.colorPickerHSV_HSector;
    public static final int  colorPickerHSV_Preview=R.id.colorPickerHSV_Preview;
    public static final int  colorPickerHSV_LinearLayout_H_HSector=R.id.colorPickerHSV_LinearLayout_H_HSector;
    public static final int  colorPickerHSV_OkButton=R.id.colorPickerHSV_OkButton;
    public static final int  colorPickerHSV_CancelButton=R.id.colorPickerHSV_CancelButton;


    /**
     * SliderDialog.onClick compares the clicked view's id to button_ok and button_cancel, so any
     * layout it loads must use exactly these ids.
     */
    public static final int button_ok=R.id.button_ok;          
    public static final int button_cancel=R.id.button_cancel;
    public static final int textView_label=R.id.textView_label;
    public static final int editText_number=R.id.editText_number;
    /**
     * This is a different id from seekBar_slider below, so the two cannot stand in for each other.
     */
    public static final int seekBar=R.id.seekBar;

    public static final int preference_ad=R.id.preference_ad;
    
    public static final int textView=R.id.textView;
    public static final int button_rate=R.id.button_rate;
    public static final int button_remind=R.id.button_remind;
    public static final int button_nevermind=R.id.button_nevermind;

	/**
	 * SliderDialog.onCreate finds its bar by this id and casts it to SeekBar, so the view with
	 * this id must be a SeekBar.
	 */
	public static final int seekBar_slider=R.id.seekBar_slider;
	
	public static final int LinearLayout02 = R.id.LinearLayout02;
	public static final int ScrollView01 = R.id.ScrollView01;
	
	public static final int linearLayout1 = R.id.linearLayout1;
	public static final int textView1 = R.id.textView1;
	public static final int get_full_version_button_id = R.id.get_full_version_button_id;
	public static final int continue_button_id = R.id.continue_button_id;
	public static final int visit_us_button_id = R.id.visit_us_button_id;
}
