/*
 * Gathers string resource ids into public static final ints so code can name them through
 * StringIds.
 */
package com.RaltaRen.LiveWallpaperLib;

public final class StringIds {

    /**
     * Each field keeps the same name as the id it copies.
     */
    public static final int app_name = R.string.app_name;
    public static final int settings=R.string.settings;
    public static final int get_full_version_button_caption=R.string.get_full_version_button_caption;
    public static final int website_link_button_caption=R.string.website_link_button_caption;
    
    
	public final static int unlicensed_dialog_title=R.string.unlicensed_dialog_title;
	public final static int unlicensed_dialog_body=R.string.unlicensed_dialog_body;
	public final static int buy_button=R.string.buy_button;
	public final static int quit_button=R.string.quit_button;
	
}
