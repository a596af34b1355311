/*
 * Launches the trial activity under Robolectric and checks the dialog it shows: the full-version
 * button opens the app's market page, the visit button starts a VIEW intent, and cancelling the
 * dialog finishes the activity.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrialScreenTest
{
	@Test
	public void trialDialogOpensItsLinksAndCancelLeaves()
	{
		LWPTrialSettingReplacement activity = Robolectric.buildActivity(LWPTrialSettingReplacement.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button fullVersion = dialog.findViewById(R.id.get_full_version_button_id);
		assertEquals(activity.getString(R.string.get_full_version_button_caption), fullVersion.getText().toString());

		fullVersion.performClick();
		// getNextStartedActivity takes the oldest intent the shadow recorded, so each click is
		// read back right after it, in click order.
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.RaltaRen.JungleofFlowers3DLiveWallpaper", market.getDataString());
		dialog.findViewById(R.id.visit_us_button_id).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		dialog.cancel();
		// Dialog.cancel sends its cancel listener through a message on the main looper, so the
		// looper is idled before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
