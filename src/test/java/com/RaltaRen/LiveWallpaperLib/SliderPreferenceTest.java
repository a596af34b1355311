/*
 * Opens the camera_distance slider from the settings activity and checks that OK stores the seek
 * bar's position as a float preference, while Cancel stores nothing.
 */
package com.RaltaRen.LiveWallpaperLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.RaltaRen.JungleofFlowers3DLiveWallpaper.JungleofFlowers3DLiveWallpaper;
import com.RaltaRen.JungleofFlowers3DLiveWallpaper.JungleofFlowers3DLiveWallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SliderPreferenceTest
{
	@Test
	public void sliderStoresProgressOnOkAndNothingOnCancel()
	{
		Robolectric.buildService(JungleofFlowers3DLiveWallpaper.class).create();
		JungleofFlowers3DLiveWallpaperSettings settings = Robolectric.buildActivity(JungleofFlowers3DLiveWallpaperSettings.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		SliderPreference preference = (SliderPreference) settings.findPreference("camera_distance");

		preference.onPreferenceClick(preference);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = dialog.findViewById(ViewIds.seekBar_slider);
		// opens on the default, 0.4
		assertEquals(102, seekBar.getProgress());
		seekBar.setProgress(51);
		dialog.findViewById(ViewIds.button_ok).performClick();
		// OK both closes the dialog and updates the stored value and the preference's own value,
		// as the next two asserts check.
		assertFalse(dialog.isShowing());
		assertEquals(0.2f, prefs.getFloat("camera_distance", -1), 0);
		assertEquals(0.2f, preference.getValue(), 0);

		// Second opening: moving to 255, which is 1.0, and pressing Cancel must leave 0.2 in
		// storage.
		preference.onPreferenceClick(preference);
		dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(ViewIds.seekBar_slider)).setProgress(255);
		dialog.findViewById(ViewIds.button_cancel).performClick();
		assertEquals(0.2f, prefs.getFloat("camera_distance", -1), 0);
	}
}
