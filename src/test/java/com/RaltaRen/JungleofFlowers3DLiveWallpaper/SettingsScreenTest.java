/*
 * Robolectric tests of the settings activity against a live wallpaper service. Before each test
 * external storage is marked mounted, the service is created, and its audio input is replaced by
 * one whose stop counts engine updates; checks then read the shared default preferences or the
 * values the renderer recorded. Helpers open a fresh settings activity, read a style record from
 * the app's assets, name a numbered style file, and run the main looper's pending tasks. The tests
 * cover the preference list and enabled states, preset and custom styles, saving and loading style
 * files, the image picker round trip and media broadcasts.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ListView;

import com.RaltaRen.LiveWallpaperLib.ColorPickerPreference;
import com.RaltaRen.LiveWallpaperLib.SliderPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The settings screen, opened as it is from a running wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	private JungleofFlowers3DLiveWallpaper wallpaper;
	private SharedPreferences prefs;
	/** engine updates, counted by the audio input that each update stops and starts again */
	private int updates;

	@Before
	public void startWallpaper()
	{
		// Marked before the service starts, so a fresh screen finds storage writable; single tests
		// switch the state later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		wallpaper = Robolectric.buildService(JungleofFlowers3DLiveWallpaper.class).create().get();
		// Swapped in after create, so onCreate's calls are not counted; it is started by hand
		// because onCreate started only the one it replaced.
		wallpaper.audioInput = new AudioInput() {
			@Override public void stop() { updates++; super.stop(); }
		};
		wallpaper.audioInput.start();
		prefs = PreferenceManager.getDefaultSharedPreferences(wallpaper);
	}

	private JungleofFlowers3DLiveWallpaperSettings open()
	{
		// setup runs the activity through create, start and resume, so its preference screen
		// exists.
		return Robolectric.buildActivity(JungleofFlowers3DLiveWallpaperSettings.class).setup().get();
	}

	/** a style record, each value as its 4 bytes */
	private int[] readAsset(String name) throws IOException
	{
		DataInputStream in = new DataInputStream(wallpaper.getAssets().open("media/" + name));
		// 45 big-endian ints, 180 bytes; float values are read as their raw bits.
		int[] record = new int[45];
		for (int i = 0; i < 45; i++)
			record[i] = in.readInt();
		in.close();
		return record;
	}

	private static File styleFile(int n)
	{
		// The same path that LoadStyleListener and SaveStyleListener build for slot n.
		return new File(Environment.getExternalStorageDirectory(), "jof3d/jofstyle" + n + ".j3d");
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void screenOpensWithEveryPreference()
	{
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		// The key doubles as the failure message.
		for (String key : prefsKeys)
			assertNotNull(key, settings.findPreference(key));
		assertTrue(settings.findPreference("bole_color") instanceof ColorPickerPreference);
		assertTrue(settings.findPreference("bole_leaf_size") instanceof SliderPreference);
		assertEquals("Sky Box 1", ((ListPreference) settings.findPreference("bg_bg")).getValue());
		// With the default Sky Box background the sphere colors are disabled.
		assertFalse(settings.findPreference("bg_color_1").isEnabled());
		// mounted storage without a saved style: saving only
		assertFalse(settings.findPreference("load_flower_style").isEnabled());
		assertTrue(settings.findPreference("save_flower_style").isEnabled());

		prefs.edit().putString("bg_bg", "Two Color Sphere").commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		// A fresh screen reads the new background and the read-only state.
		settings = open();
		assertTrue(settings.findPreference("bg_color_1").isEnabled());
		assertTrue(settings.findPreference("bg_color_2").isEnabled());
		// Read-only storage turns saving off.
		assertFalse(settings.findPreference("save_flower_style").isEnabled());
	}

	/**
	 * Keys the first test looks up on the screen.
	 */
	private static final String[] prefsKeys = {"cameras", "camera_distance", "render_quality", "animation_speed",
			"touch_sensibility", "slow_motion", "bg_bg", "bg_color_1", "bg_color_2", "flower_style", "flower_render_style",
			"load_flower_style", "save_flower_style", "falling_leaves", "bole_growing_vel", "bole_length", "bole_curviness",
			"bole_branch21_curling_attenuation", "bole_branch2_leaf_size", "visualization_style", "panel_size", "amplitude",
			"color_1", "color_2", "opacity", "excitement_by_music", "excitement_1", "excitement_2"};

	@Test
	public void presetStyleFillsTheFlowerValuesAndUpdatesTheWallpaper() throws IOException
	{
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		int builds = wallpaper.renderer.flowerBuilds;
		// Both counts start after opening, so only the style change is measured.
		updates = 0;
		((ListPreference) settings.findPreference("flower_style")).setValue("Style 1");

		// The record that preset Style 1 must match, from asset media/jofstyle0.j3d.
		int[] style = readAsset("jofstyle0.j3d");
		assertEquals(style[0], prefs.getInt("bole_color", 0));
		assertEquals(Float.intBitsToFloat(style[3]), prefs.getFloat("bole_blossom_occurrence", 0), 0);
		// Record index 0 is bole_color as an int; indexes 3 and 44 are floats, compared by value
		// and by bits.
		assertEquals(style[44], Float.floatToIntBits(prefs.getFloat("bole_branch2_leaf_size", 0)));
		assertEquals("Style 1", prefs.getString("flower_style", null));
		// none for the 45 writes: one from the wallpaper's own listener, one that the screen sends after them
		assertEquals(2, updates);
		// Two renderer builds, one per counted update.
		assertEquals(builds + 2, wallpaper.renderer.flowerBuilds);
		// The renderer keeps the applied value under BoleColor.
		assertEquals(style[0], wallpaper.renderer.values.get("BoleColor"));
	}

	@Test
	public void editingOneFlowerValueMakesTheStyleCustom()
	{
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		((SliderPreference) settings.findPreference("bole_leaf_size")).setValue(0.125f);
		// Setting one flower value switches flower_style to Custom and reaches the renderer as
		// BoleLeafSize.
		assertEquals("Custom", prefs.getString("flower_style", null));
		assertEquals(0.125f, (Float) wallpaper.renderer.values.get("BoleLeafSize"), 0);
	}

	@Test
	public void styleIsSavedToANewSlotAndOverItThenLoadedBack()
	{
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		ColorPickerPreference boleColor = (ColorPickerPreference) settings.findPreference("bole_color");
		boleColor.setColor(0xFF112233);

		settings.showDialog(2);
		SaveCustomFlowerStyleDialog save = (SaveCustomFlowerStyleDialog) ShadowDialog.getLatestDialog();
		save.findViewById(R.id.save_new_button_id).performClick();
		// Save new takes the free slot 0 and writes 45 values of 4 bytes, 180 bytes.
		assertEquals(180, styleFile(0).length());

		boleColor.setColor(0xFF445566);
		// Robolectric prepares a managed dialog only when it creates it
		settings.removeDialog(2);
		settings.showDialog(2);
		save = (SaveCustomFlowerStyleDialog) ShadowDialog.getLatestDialog();
		// The list now shows the one saved slot.
		assertEquals(1, ((ListView) save.findViewById(R.id.custom_flower_style_list)).getAdapter().getCount());
		((ListView) save.findViewById(R.id.custom_flower_style_list)).performItemClick(null, 0, 0);
		save.findViewById(R.id.save_to_button_id).performClick();
		// Saving to the selected slot 0 overwrites it, so no slot 1 is made.
		assertFalse(styleFile(1).exists());

		// Black is set so the load visibly brings back 0xFF445566 from slot 0.
		boleColor.setColor(0xFF000000);
		settings.showDialog(1);
		LoadCustomFlowerStyleDialog load = (LoadCustomFlowerStyleDialog) ShadowDialog.getLatestDialog();
		((ListView) load.findViewById(R.id.custom_flower_style_list)).performItemClick(null, 0, 0);
		load.findViewById(R.id.load_button_id).performClick();
		assertEquals(0xFF445566, prefs.getInt("bole_color", 0));
		// The load reaches both the stored preference and the preference object.
		assertEquals(0xFF445566, boleColor.getColor());
	}

	@Test
	public void savedStylesCountToTheFirstGapAndAShortFileLoadsWhatItHolds() throws IOException
	{
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		styleFile(0).getParentFile().mkdirs();
		for (int n : new int[] {0, 1, 3})
			try (DataOutputStream out = new DataOutputStream(new FileOutputStream(styleFile(n)))) { out.writeInt(0xFF0000AA + n); }
		// Files 0, 1 and 3 exist; counting stops at the gap at 2, giving 2.
		assertEquals(2, settings.countCustomStyles());

		// file 1 holds bole_color only: the values after it keep theirs
		int blossom = prefs.getInt("bole_blossom_color1", 7);
		new LoadStyleListener(settings).onStyleSelected(1);
		assertEquals(0xFF0000AB, prefs.getInt("bole_color", 0));
		assertEquals(blossom, prefs.getInt("bole_blossom_color1", 7));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Unmounted storage counts 0 though the files remain.
		assertEquals(0, settings.countCustomStyles());
	}

	@Test
	public void unmountedStorageShowsAToastAndWritesNothing()
	{
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		// Unmounted after the screen opens, so the dialogs still appear but their buttons refuse.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		settings.showDialog(2);
		Dialog save = ShadowDialog.getLatestDialog();
		save.findViewById(R.id.save_new_button_id).performClick();
		idle();
		assertTrue(save.isShowing());
		assertFalse(styleFile(0).exists());
		// Save new keeps the dialog open, writes no file and shows one toast.
		assertEquals(1, ShadowToast.shownToastCount());

		settings.showDialog(1);
		Dialog load = ShadowDialog.getLatestDialog();
		load.findViewById(R.id.load_button_id).performClick();
		idle();
		assertTrue(load.isShowing());
		// Load refuses the same way, making the second toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** Answers the image picker's query with the picked file's path, which may be null. */
	public static class PickedImages extends ContentProvider
	{
		/**
		 * Static so the test sets it before Robolectric builds the provider.
		 */
		static String path;
		@Override public boolean onCreate() { return true; }
		/**
		 * Any query gets one row whose DATA column is path.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void customImageIsPickedStoredAndDrawnAndACancelledPickRestoresTheBackground() throws IOException
	{
		File picked = new File(Environment.getExternalStorageDirectory(), "flower.png");
		picked.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picked)) { out.write(new byte[] {1, 2, 3}); }
		PickedImages.path = picked.getAbsolutePath();
		Robolectric.setupContentProvider(PickedImages.class, "picked");

		JungleofFlowers3DLiveWallpaperSettings settings = open();
		ListPreference background = (ListPreference) settings.findPreference("bg_bg");
		background.setValue("Custom Image");
		// Setting Custom Image leads the screen to start an activity for a result.
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));
		String stored = prefs.getString("customimagepath", null);
		// The stored path is a temp.png, not the picked file's path.
		assertTrue(stored, stored.endsWith(File.separator + "temp.png"));
		assertEquals(stored, wallpaper.renderer.values.get("CustomBackground"));
		// The renderer gets that path as CustomBackground and PendingBGMode 4.
		assertEquals(4, wallpaper.renderer.values.get("PendingBGMode"));

		background.setValue("Two Color Sphere");
		background.setValue("Custom Image");
		Intent again = shadowOf(settings).getNextStartedActivityForResult().intent;
		// Going away and back starts a second pick, which is cancelled here.
		shadowOf(settings).receiveResult(again, Activity.RESULT_CANCELED, null);
		assertEquals("Two Color Sphere", prefs.getString("bg_bg", null));
		assertTrue(settings.findPreference("bg_color_1").isEnabled());
		// Cancel restores the previous Two Color Sphere, re-enables its colors and sets
		// PendingBGMode 3.
		assertEquals(3, wallpaper.renderer.values.get("PendingBGMode"));

		// a provider that gives no file path: handled as a cancelled pick
		PickedImages.path = null;
		background.setValue("Custom Image");
		Intent noPath = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(noPath, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/2")));
		assertEquals("Two Color Sphere", prefs.getString("bg_bg", null));
		// The earlier temp.png path stays stored.
		assertEquals(stored, prefs.getString("customimagepath", null));
	}

	@Test
	public void mediaBroadcastEnablesTheStylePreferencesAgain()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		JungleofFlowers3DLiveWallpaperSettings settings = open();
		// Opened while unmounted, saving starts disabled.
		assertFalse(settings.findPreference("save_flower_style").isEnabled());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Slot 0 is saved so load has a style to enable.
		new SaveStyleListener(settings).onStyleSelected(0);
		settings.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));
		// Idling delivers the mounted broadcast, after which both style preferences are on.
		idle();
		assertTrue(settings.findPreference("load_flower_style").isEnabled());
		assertTrue(settings.findPreference("save_flower_style").isEnabled());
	}
}
