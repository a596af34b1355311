/*
 * Gathers layout resource ids into public static final ints so other classes of this library can
 * name them through LayoutIds.
 */
package com.RaltaRen.LiveWallpaperLib;

public final class LayoutIds 
{

    public static final int launcher_toast_layout = R.layout.launcher_toast_layout;
    
    public static final int color_picker_hsv_dialog = R.layout.color_picker_hsv_dialog;
    
    public static final int number_edit_dialog_seekbar_layout= R.layout.number_edit_dialog_seekbar_layout;
    
    public static final int number_edit_dialog_layout=R.layout.number_edit_dialog_layout;
    
    public static final int preference_activity_layout=R.layout.preference_activity_layout;
    
    public static final int rate_dlg_layout=R.layout.rate_dlg_layout;
    
	/**
	 * Used by SliderDialog.onCreate as its content view, so that layout must hold the ids
	 * SliderDialog looks up.
	 */
	public static final int slider_dialog_layout=R.layout.slider_dialog_layout;

	public static final int trial_setting_replacement_dialog_layout= R.layout.trial_setting_replacement_dialog_layout;
	
}
