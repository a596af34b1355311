package com.RaltaRen.LiveWallpaperLib;

/**
 * The renderer that a LiveWallpaperEngine drives. Each wallpaper casts it to its own renderer.
 */
public interface LiveWallpaperRenderer
{
}
