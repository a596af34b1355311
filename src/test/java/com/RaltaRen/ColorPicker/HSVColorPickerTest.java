/*
 * Robolectric tests of the HSV picker: show opens a ColorPickerDialog whose listener records the
 * picked RGB, touch sends single events through dispatchTouchEvent, and assertHsv compares HSV
 * with tolerances. One test edits bg_color_2 from the settings screen and checks what OK and
 * Cancel store; the other traces how each part maps a touch to hue, saturation and value.
 */
package com.RaltaRen.ColorPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.RaltaRen.JungleofFlowers3DLiveWallpaper.JungleofFlowers3DLiveWallpaper;
import com.RaltaRen.JungleofFlowers3DLiveWallpaper.JungleofFlowers3DLiveWallpaperSettings;
import com.RaltaRen.LiveWallpaperLib.ColorPickerPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HSVColorPickerTest
{
	private int[] picked;

	private ColorPickerDialog show(int color)
	{
		ColorPickerDialog dialog = new ColorPickerDialog(RuntimeEnvironment.getApplication(), (r, g, b) -> picked = new int[] {r, g, b}, color);
		dialog.show();
		// Runs the main looper's pending tasks so the dialog is laid out before touches rely on
		// its part bounds.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static boolean touch(HSVView view, int action, float x, float y)
	{
		// The result is true when HSVView took the event for a part, and false for a down outside
		// every part.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static void assertHsv(float h, float s, float v, int color)
	{
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Hue within 1.5 degrees, and saturation and value within 0.01, as the color passes
		// through 8-bit RGB.
		assertEquals(h, hsv[0], 1.5f);
		assertEquals(s, hsv[1], 0.01f);
		assertEquals(v, hsv[2], 0.01f);
	}

	@Test
	public void colourPreferenceIsPickedWithTouchesAndStoredOnOk()
	{
		// The service starts first so WallpaperCore holds its engine when the settings screen
		// opens.
		Robolectric.buildService(JungleofFlowers3DLiveWallpaper.class).create();
		JungleofFlowers3DLiveWallpaperSettings settings = Robolectric.buildActivity(JungleofFlowers3DLiveWallpaperSettings.class).setup().get();
		ColorPickerPreference preference = (ColorPickerPreference) settings.findPreference("bg_color_2");
		preference.setColor(Color.BLUE);

		preference.onPreferenceClick(preference);
		shadowOf(Looper.getMainLooper()).idle();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(Color.BLUE, dialog.getColor());
		HSVView hsv = dialog.findViewById(ColorPickerIds.colorPickerHSV_linearLayout);
		touch(hsv, MotionEvent.ACTION_DOWN, 175, 0);          // h: hue 0
		// Each down picks its part again, so this touch sets only saturation and value and keeps
		// hue 0 from the touch before.
		touch(hsv, MotionEvent.ACTION_DOWN, 75, 0);           // sv: saturation 0.5, value 1
		dialog.findViewById(ColorPickerIds.colorPickerHSV_OkButton).performClick();
		assertFalse(dialog.isShowing());
		int stored = PreferenceManager.getDefaultSharedPreferences(settings).getInt("bg_color_2", 0);
		assertHsv(0, 0.5f, 1, stored);
		assertEquals(stored, preference.getColor());

		preference.onPreferenceClick(preference);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		touch((HSVView) dialog.findViewById(ColorPickerIds.colorPickerHSV_linearLayout), MotionEvent.ACTION_DOWN, 175, 75);
		// Cancel must leave the stored color, though the touch at y 75 on h moved the hue to 180.
		dialog.findViewById(ColorPickerIds.colorPickerHSV_CancelButton).performClick();
		assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(settings).getInt("bg_color_2", 0));
	}

	@Test
	public void touchesSetHueSaturationAndValueByPart()
	{
		// sv is 150 by 150 at (0,0), h 30 by 150 at (160,0), hSector 30 by 150 at (200,0)
		ColorPickerDialog dialog = show(Color.RED);
		HSVView hsv = dialog.findViewById(ColorPickerIds.colorPickerHSV_linearLayout);
		assertHsv(0, 1, 1, hsv.getColor());

		// y 75 of h's height of 150 is 0.5 along, and 0.5 * 360 is hue 180.
		assertTrue(touch(hsv, MotionEvent.ACTION_DOWN, 175, 75));
		assertHsv(180, 1, 1, hsv.getColor());
		// the sector of hue 180 is 180..240
		touch(hsv, MotionEvent.ACTION_DOWN, 215, 30);
		// x 215 is on hSector; y 30 of 150 is 0.2 along, so hue is (3 + 0.2) * 60 = 192.
		assertHsv(192, 1, 1, hsv.getColor());
		touch(hsv, MotionEvent.ACTION_DOWN, 30, 120);
		// On sv, saturation is 30 / 150 = 0.2 and value is 1 - 120 / 150 = 0.2.
		assertHsv(192, 0.2f, 0.2f, hsv.getColor());
		// a drag keeps to the part it went down on, clamped to it
		touch(hsv, MotionEvent.ACTION_MOVE, 400, -20);
		// Saturation clamps to 1 from x 400, and y -20 clamps to 0 along, giving value 1.
		assertHsv(192, 1, 1, hsv.getColor());

		int before = hsv.getColor();
		// y 170 is below every part, which all end at 150, so no part is touched.
		assertFalse(touch(hsv, MotionEvent.ACTION_DOWN, 100, 170));
		touch(hsv, MotionEvent.ACTION_MOVE, 30, 30);
		assertEquals(before, hsv.getColor());

		dialog.findViewById(ColorPickerIds.colorPickerHSV_CancelButton).performClick();
		assertNull(picked);
	}
}
