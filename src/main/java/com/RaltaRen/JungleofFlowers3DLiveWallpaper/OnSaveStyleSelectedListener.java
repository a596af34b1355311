/*
 * Callback through which the save dialog reports a zero-based position, or the style count for a
 * new style.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public interface OnSaveStyleSelectedListener 
{
	public void onStyleSelected(int style);
}
