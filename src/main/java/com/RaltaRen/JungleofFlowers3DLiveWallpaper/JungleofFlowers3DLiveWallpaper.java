package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.preference.PreferenceManager;

import com.RaltaRen.LiveWallpaperLib.WallpaperCore;

/**
 * The wallpaper service. It creates the flower renderer that its engines draw with, and the
 * SettingsApplier that hands the settings to that renderer.
 */
public class JungleofFlowers3DLiveWallpaper extends GLWallpaperService
{
	public static final String TAG = "JungleofFlowers3DLiveWallpaper";
	/**
	 * The default preferences, which the settings screen writes.
	 */
	public static final String SHARED_PREFS_NAME = "com.RaltaRen.JungleofFlowers3DLiveWallpaper_preferences";

	/**
	 * Both false: this build is the full version.
	 */
	static boolean flowerStylesDisabled = false;
	static boolean reducedMode = false;

	JungleofFlowers3DRenderer renderer;
	AudioInput audioInput;
	private SettingsApplier settingsApplier;

	@Override
	public void onCreate()
	{
		super.onCreate();
		renderer = new JungleofFlowers3DRenderer();
		// Set before the system asks for an engine, which onCreateEngine builds around it.
		set_renderer(renderer);
		audioInput = new AudioInput();
		settingsApplier = new SettingsApplier(this, renderer, 64, true, 0.5f, true, 1.0, 0.2f);
		WallpaperCore.getInstance().setEngine(settingsApplier);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(settingsApplier.settingsHandler);
		settingsApplier.refreshBackground();
		audioInput.start();
	}

	@Override
	public void onDestroy()
	{
		audioInput.stop();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(settingsApplier.settingsHandler);
		WallpaperCore.getInstance().setEngine(null);
		super.onDestroy();
	}
}
