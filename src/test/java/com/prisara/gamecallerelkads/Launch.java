/*
 * Runs the app end to end on Robolectric and prints what happens. It starts the launcher activity
 * and waits for the intent it starts, then opens that screen. It then clicks each button named in
 * the comma-separated taps property, printing whether MP plays and which raw resource. start
 * builds any intent's activity from its class name, so the chain follows whatever screen the
 * launcher chooses.
 */
package com.prisara.gamecallerelkads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: Robolectric does the phone's part. Run with
 * mvn -q test -Dtest=Launch -Dtaps=cow_elk,elk_bugle
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		// Sends log output, including the ad log lines, to the console so it interleaves with the
		// printed screen and tap lines.
		ShadowLog.stream = System.out;
		// the speaker: every call plays for one second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(intent);
		Intent next = null;
		// Polls every 100 ms for up to 20 s until the splash has started something.
		for (int waited = 0; next == null && waited < 20000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the splash started nothing");
		}
		Activity calls = start(next);
		// The default "" splits into one empty string, which the check below skips, so no property
		// means no taps; "a,,b" likewise skips the blank.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			// Builds the view id from the tap name, so cow_elk looks up btn_cow_elk.
			calls.findViewById(calls.getResources().getIdentifier("btn_" + tap, "id", calls.getPackageName())).performClick();
			MediaPlayer player = ReflectionHelpers.getField(calls, "MP");
			// Maps the player's source id back to its entry name, printing for example "plays
			// elkbugle".
			System.out.println("tap " + tap + ": " + (player.isPlaying()
					? "plays " + calls.getResources().getResourceEntryName(shadowOf(player).getSourceResId())
					: "stopped"));
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println("screen: " + activity.getClass().getSimpleName());
		return activity;
	}
}
