/*
 * Callback through which the load dialog hands over the chosen zero-based style position.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public interface OnLoadStyleSelectedListener 
{
	public void onStyleSelected(int style);
}
