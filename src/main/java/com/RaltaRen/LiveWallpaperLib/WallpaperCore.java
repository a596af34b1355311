package com.RaltaRen.LiveWallpaperLib;

/**
 * Holds the engine of the running wallpaper, so that its settings screen can reach it.
 */
public final class WallpaperCore
{
	private static final WallpaperCore instance = new WallpaperCore();

	private LiveWallpaperEngine engine;

	public static WallpaperCore getInstance()
	{
		return instance;
	}

	/**
	 * null while no wallpaper runs.
	 */
	public LiveWallpaperEngine getEngine()
	{
		return engine;
	}

	public void setEngine(LiveWallpaperEngine engine)
	{
		this.engine = engine;
	}
}
