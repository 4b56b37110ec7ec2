/*
 * Checks the launcher screen. The package's launch intent must resolve to it, and its deer view
 * must loop an 18-frame animation. After at least four seconds it must finish and start the calls
 * screen. If the user leaves it with back, nothing may start later. Both tests wait in real time
 * with Thread.sleep.
 */
package com.prisara.gamecallerelkads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameCallerActivityTest {

	@Test
	public void launcherLoopsTheDeerThenOpensTheCallsAfterItsWait() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent's component shows which activity the manifest marks as the launcher
		// entry.
		assertEquals(GameCallerActivity.class.getName(), launch.getComponent().getClassName());
		long start = System.currentTimeMillis();
		GameCallerActivity splash = Robolectric.buildActivity(GameCallerActivity.class, launch).setup().get();
		AnimationDrawable deer = (AnimationDrawable) splash.findViewById(R.id.deerholder).getBackground();
		assertEquals(18, deer.getNumberOfFrames());
		// isOneShot false means the frames repeat instead of stopping on the last one.
		assertFalse(deer.isOneShot());

		// Polls every 100 ms for up to 20 s, so a splash that never finishes fails on the
		// assertion below instead of hanging.
		for (int waited = 0; !splash.isFinishing() && waited < 20000; waited += 100) {
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
		// Measured from before setup, so the four seconds include creating the activity.
		assertTrue(System.currentTimeMillis() - start >= 4000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ElkCalls.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aSplashLeftByBackOpensNothing() throws Exception {
		GameCallerActivity splash = Robolectric.buildActivity(GameCallerActivity.class).setup().get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		// Sleeps seven seconds, longer than the four-second wait checked above, so a late start
		// would be recorded before the null check.
		Thread.sleep(7000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
