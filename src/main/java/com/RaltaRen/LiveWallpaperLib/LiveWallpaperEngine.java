package com.RaltaRen.LiveWallpaperLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Applies a wallpaper's settings to its renderer. Subclasses override onSharedPreferenceChanged
 * and refreshBackground and call these first.
 */
public class LiveWallpaperEngine
{
	private final Context wallpaper;
	private final LiveWallpaperRenderer renderer;
	/**
	 * Registered by the wallpaper on its preferences.
	 */
	public final SettingsHandler settingsHandler = new SettingsHandler(this);

	/**
	 * The tuning values are meant for a renderer's music panel; this engine only hands settings on
	 * and does not keep them.
	 */
	public LiveWallpaperEngine(Context wallpaper, LiveWallpaperRenderer renderer, int numRedPoints, boolean WFRGoUp, float WFROffsetFac, boolean MusicReactive, double panelSize, float amplitudeAdd)
	{
		this.wallpaper = wallpaper;
		this.renderer = renderer;
	}

	public LiveWallpaperRenderer getRenderer()
	{
		return renderer;
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
	}

	/**
	 * Applies every setting once, as a change with a null key does.
	 */
	public void refreshBackground()
	{
		onSharedPreferenceChanged(PreferenceManager.getDefaultSharedPreferences(wallpaper), null);
	}
}
