/*
 * Each test builds one older control with an empty attribute set, adds it to the screen under a
 * test key, opens its dialog through the control's own click listener, then checks the dialog's
 * fields, what OK stores in the default preferences, and that Cancel stores nothing. The wallpaper
 * service is created before each screen opens.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's own older preference controls, each on the settings screen under a key of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderControlsTest
{
	private JungleofFlowers3DLiveWallpaperSettings settings;
	private SharedPreferences prefs;

	@Before
	public void openSettings()
	{
		Robolectric.buildService(JungleofFlowers3DLiveWallpaper.class).create();
		settings = Robolectric.buildActivity(JungleofFlowers3DLiveWallpaperSettings.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	/**
	 * The key is set before adding so the control reads and writes that entry of prefs.
	 */
	private <P extends Preference> P add(P preference, String key)
	{
		preference.setKey(key);
		settings.getPreferenceScreen().addPreference(preference);
		return preference;
	}

	private Dialog click(Preference.OnPreferenceClickListener preference)
	{
		// The cast holds because each control passed in is itself a Preference.
		preference.onPreferenceClick((Preference) preference);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling first lets the dialog show, so it is the latest one.
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, int field, String text)
	{
		((EditText) dialog.findViewById(field)).setText(text);
	}

	private static String text(Dialog dialog, int field)
	{
		return ((EditText) dialog.findViewById(field)).getText().toString();
	}

	@Test
	public void rgbColorPickerStoresTheEditedColorOnOkOnly()
	{
		ColorPickerPreference preference = add(new ColorPickerPreference(settings, Robolectric.buildAttributeSet().build()), "old_color");
		preference.setColor(10, 20, 30);

		Dialog dialog = click(preference);
		assertEquals("10", text(dialog, R.id.editText_red));
		// The seek bars start at the stored channels, here blue 30.
		assertEquals(30, ((SeekBar) dialog.findViewById(R.id.seekBar_blue)).getProgress());
		type(dialog, R.id.editText_red, "300");
		type(dialog, R.id.editText_blue, "");
		// Typing clamps each channel to 0..255: 300 becomes 255 and an empty field becomes 0.
		assertEquals("255", text(dialog, R.id.editText_red));
		assertEquals("0", text(dialog, R.id.editText_blue));
		((SeekBar) dialog.findViewById(R.id.seekBar_green)).setProgress(40);
		dialog.findViewById(R.id.button_ok).performClick();
		assertFalse(dialog.isShowing());
		// OK stores red 255 and blue 0 from the fields and green 40 from its seek bar.
		assertEquals(Color.rgb(255, 40, 0), prefs.getInt("old_color", 0));

		dialog = click(preference);
		type(dialog, R.id.editText_green, "99");
		dialog.findViewById(R.id.button_cancel).performClick();
		// Cancel drops the typed green 99.
		assertEquals(Color.rgb(255, 40, 0), prefs.getInt("old_color", 0));
	}

	@Test
	public void numberEditStoresAClampedNumberOnOkOnly()
	{
		NumberEditPreference preference = add(new NumberEditPreference(settings, Robolectric.buildAttributeSet().build()), "old_number");
		preference.setMaxValue(50);
		preference.setValue(20);

		Dialog dialog = click(preference);
		assertEquals("20", text(dialog, R.id.editText_number));
		assertEquals(20, ((SeekBar) dialog.findViewById(R.id.seekBar)).getProgress());
		type(dialog, R.id.editText_number, "");
		// With max 50 the field keeps values in 1..50: empty and 0 become 1, and 75 becomes 50.
		assertEquals("1", text(dialog, R.id.editText_number));
		type(dialog, R.id.editText_number, "0");
		assertEquals("1", text(dialog, R.id.editText_number));
		type(dialog, R.id.editText_number, "75");
		assertEquals("50", text(dialog, R.id.editText_number));
		dialog.findViewById(R.id.button_ok).performClick();
		assertEquals(50, prefs.getInt("old_number", 0));

		dialog = click(preference);
		type(dialog, R.id.editText_number, "7");
		dialog.findViewById(R.id.button_cancel).performClick();
		// Cancel leaves 50 stored though 7 was typed.
		assertEquals(50, prefs.getInt("old_number", 0));
	}

	@Test
	public void sliderStoresProgressOnOkOnly()
	{
		SliderPreference preference = add(new SliderPreference(settings, Robolectric.buildAttributeSet().build()), "old_slider");
		preference.setValue(0.5f);

		Dialog dialog = click(preference);
		SeekBar seekBar = dialog.findViewById(R.id.seekBar_slider);
		// The numbers fit a 0..255 progress scale: 0.5 * 255 = 127.5 shows as 128, and progress 51
		// stores 51 / 255 = 0.2.
		assertEquals(128, seekBar.getProgress());
		seekBar.setProgress(51);
		dialog.findViewById(R.id.button_ok).performClick();
		assertEquals(0.2f, prefs.getFloat("old_slider", 0), 0);

		dialog = click(preference);
		((SeekBar) dialog.findViewById(R.id.seekBar_slider)).setProgress(255);
		dialog.findViewById(R.id.button_cancel).performClick();
		// Cancel leaves 0.2 stored though the bar was moved to 255.
		assertEquals(0.2f, prefs.getFloat("old_slider", 0), 0);
	}
}
