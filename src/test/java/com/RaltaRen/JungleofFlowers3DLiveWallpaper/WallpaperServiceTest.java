/*
 * Starts the wallpaper service under Robolectric and reads the stub renderer's recorded values and
 * counters back to check the engine's life, touch delivery, the mapping from preference strings to
 * renderer values, reduced mode, and audio pausing while settings apply. Each test creates its own
 * service. Frames and touches reach the renderer on another thread, so the first test polls for
 * them.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.RaltaRen.LiveWallpaperLib.SettingsHandler;
import com.RaltaRen.LiveWallpaperLib.WallpaperCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: the wallpaper service in its host, its engine taken through its life; and the
 * settings reaching its renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest
{
	@Test
	public void wallpaperStartsDrawsTakesTouchesAndStops() throws Exception
	{
		ServiceController<JungleofFlowers3DLiveWallpaper> controller = Robolectric.buildService(JungleofFlowers3DLiveWallpaper.class);
		JungleofFlowers3DLiveWallpaper wallpaper = controller.create().get();
		JungleofFlowers3DRenderer renderer = wallpaper.renderer;
		// the settings were applied once at start: defaults, then Style 3's file values
		assertEquals(0, renderer.values.get("Camera"));
		assertEquals(0xFF004D40, renderer.values.get("BoleColor"));
		assertTrue(wallpaper.audioInput.isRunning());

		// The calls follow the host's order: create, surface created, then size. No frame is drawn
		// until the engine is made visible.
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
		assertEquals(0, renderer.framesDrawn);

		// a touch that arrives before the render thread runs; the host recycles it once the call
		// returns, and the pool hands it out again for the next event
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		engine.onTouchEvent(touch);
		touch.recycle();
		// If the engine had kept the caller's event, this reuse would turn its x into 99, and the
		// touchX assert of 10 would fail.
		MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 99, 99, 0);
		engine.onVisibilityChanged(true);
		// Waits at most 200 × 10 ms, about two seconds, for three frames and the touch, and ends
		// early once both have arrived.
		for (int i = 0; i < 200 && (renderer.framesDrawn < 3 || renderer.touchEvents < 1); i++)
			Thread.sleep(10);
		assertTrue(renderer.framesDrawn >= 3);
		assertEquals(1, renderer.touchEvents);
		assertEquals(10f, renderer.touchX, 0);

		engine.onVisibilityChanged(false);
		// A count unchanged across 100 ms shows that drawing stops while hidden, rather than only
		// slowing.
		int frames = renderer.framesDrawn;
		Thread.sleep(100);
		assertEquals(frames, renderer.framesDrawn);
		assertFalse(renderer.visible);

		// The engine is destroyed first, then the service. Afterwards audio must be stopped and
		// the WallpaperCore singleton must hold no engine.
		engine.onDestroy();
		controller.destroy();
		assertFalse(wallpaper.audioInput.isRunning());
		assertNull(WallpaperCore.getInstance().getEngine());
	}

	/**
	 * Creates a service only, with no engine calls; the tests below read its renderer and settings
	 * from this alone.
	 */
	private JungleofFlowers3DLiveWallpaper start()
	{
		return Robolectric.buildService(JungleofFlowers3DLiveWallpaper.class).create().get();
	}

	@Test
	public void preferenceChangesReachTheRenderer()
	{
		JungleofFlowers3DLiveWallpaper wallpaper = start();
		JungleofFlowers3DRenderer renderer = wallpaper.renderer;
		// Each assert follows its commit directly, so the preference listener must apply the value
		// before commit returns.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(wallpaper);

		// Labels are 1-based and renderer values 0-based: "Camera 2" gives 1, and "Camera 3" gives
		// 2 in the tests below.
		prefs.edit().putString("cameras", "Camera 2").commit();
		assertEquals(1, renderer.values.get("Camera"));
		prefs.edit().putString("render_quality", "High").commit();
		assertEquals(4, renderer.values.get("InterpolationRes"));
		prefs.edit().putInt("bg_color_1", 0xFF00FF00).putInt("bg_color_2", 0xFF0000FF).putString("bg_bg", "Two Color Sphere").commit();
		assertEquals(3, renderer.values.get("PendingBGMode"));
		assertEquals(0xFF00FF00, renderer.values.get("BackgroundColor1"));
		assertEquals(0xFF0000FF, renderer.values.get("BackgroundColor2"));
		prefs.edit().putFloat("bole_length", 0.75f).commit();
		assertEquals(0.75f, renderer.values.get("BoleLength"));

		// a preset style's file values replace the preference values
		prefs.edit().putInt("bole_color", 0xFF123456).commit();
		assertEquals(0xFF004D40, renderer.values.get("BoleColor"));
		// The bole colour written while Style 3 was active is kept in preferences and shows once
		// the style is Custom. Choosing Style 1 then sets its own colour and rebuilds the flower
		// once.
		prefs.edit().putString("flower_style", "Custom").commit();
		assertEquals(0xFF123456, renderer.values.get("BoleColor"));

		int builds = renderer.flowerBuilds;
		prefs.edit().putString("flower_style", "Style 1").commit();
		assertEquals(0xFF2E7D32, renderer.values.get("BoleColor"));
		assertEquals(builds + 1, renderer.flowerBuilds);
	}

	@Test
	public void reducedModeFixesCameraVisualisationAndStyle()
	{
		// reducedMode is static and is set before start; the finally block restores it even when
		// an assert fails. Whatever is written, the camera stays 0, the visualisation 1 and the
		// style Style 3, while bole_length still applies.
		JungleofFlowers3DLiveWallpaper.reducedMode = true;
		try
		{
			JungleofFlowers3DLiveWallpaper wallpaper = start();
			PreferenceManager.getDefaultSharedPreferences(wallpaper).edit().putString("cameras", "Camera 3")
					.putString("visualization_style", "Spectrum").putString("flower_style", "Style 1").putFloat("bole_length", 0.25f).commit();
			assertEquals(0, wallpaper.renderer.values.get("Camera"));
			assertEquals(1, wallpaper.renderer.values.get("WaveFormRenderMode"));
			assertEquals(0xFF004D40, wallpaper.renderer.values.get("BoleColor"));
			assertEquals(0.25f, wallpaper.renderer.values.get("BoleLength"));
		}
		finally
		{
			JungleofFlowers3DLiveWallpaper.reducedMode = false;
		}
	}

	/**
	 * The override records Camera at each call. Reading 0 at stop and 2 at start shows that audio
	 * is stopped before the new setting applies and started after it. When audio was already
	 * stopped, it stays stopped.
	 */
	@Test
	public void audioInputIsStoppedWhileSettingsApply()
	{
		final JungleofFlowers3DLiveWallpaper wallpaper = start();
		final Object[] cameraAtStopAndStart = new Object[2];
		wallpaper.audioInput = new AudioInput() {
			@Override public void stop() { cameraAtStopAndStart[0] = wallpaper.renderer.values.get("Camera"); super.stop(); }
			@Override public void start() { cameraAtStopAndStart[1] = wallpaper.renderer.values.get("Camera"); super.start(); }
		};
		wallpaper.audioInput.start();
		PreferenceManager.getDefaultSharedPreferences(wallpaper).edit().putString("cameras", "Camera 3").commit();
		assertEquals(0, cameraAtStopAndStart[0]);
		assertEquals(2, cameraAtStopAndStart[1]);
		assertTrue(wallpaper.audioInput.isRunning());

		wallpaper.audioInput.stop();
		PreferenceManager.getDefaultSharedPreferences(wallpaper).edit().putString("cameras", "Camera 2").commit();
		assertFalse(wallpaper.audioInput.isRunning());
	}

	/**
	 * While updates are suspended the change is not applied, and resuming does not replay it.
	 * Camera stays 0 until onSharedPreferenceChanged is called for the key, and then reads 2.
	 */
	@Test
	public void settingsHandlerHoldsUpdatesBackWhileSuspended()
	{
		JungleofFlowers3DLiveWallpaper wallpaper = start();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(wallpaper);
		SettingsHandler handler = WallpaperCore.getInstance().getEngine().settingsHandler;

		handler.suspendUpdates();
		prefs.edit().putString("cameras", "Camera 3").commit();
		assertEquals(0, wallpaper.renderer.values.get("Camera"));
		handler.resumeUpdates();
		assertEquals(0, wallpaper.renderer.values.get("Camera"));
		handler.onSharedPreferenceChanged(prefs, "cameras");
		assertEquals(2, wallpaper.renderer.values.get("Camera"));
	}
}
