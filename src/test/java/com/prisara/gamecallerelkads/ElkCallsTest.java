/*
 * Drives the calls screen under Robolectric and checks it through the player it keeps in the MP
 * field. Each button must load its own raw sound, and a second tap on it must stop that sound. The
 * previous player must be released before a new one replaces it, and a tap must still play after
 * pause and resume. Only the volume keys may be consumed, and ad log lines must appear once on
 * create and on every ninth tap. Each test gets a fresh activity built through its full setup
 * lifecycle.
 */
package com.prisara.gamecallerelkads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ElkCallsTest {
	private ActivityController<ElkCalls> controller;
	private ElkCalls calls;

	@Before
	public void setUp() {
		// Registers a one-second duration with zero preparation delay for every data source, so
		// the shadow player can prepare any raw sound without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(ElkCalls.class).setup();
		calls = controller.get();
	}

	/**
	 * Reads MP by reflection after the click, so the returned object is whichever player the click
	 * left in that field.
	 */
	private MediaPlayer tap(int button) {
		calls.findViewById(button).performClick();
		return ReflectionHelpers.getField(calls, "MP");
	}

	@Test
	public void eachButtonPlaysItsOwnCallAndASecondTapStopsIt() {
		int[][] buttonsAndCalls = {
				{ R.id.btn_cow_elk, R.raw.cowelk },
				{ R.id.btn_calf_cow_elk, R.raw.cowelkcalf },
				{ R.id.btn_elk_bellows_one, R.raw.elkbellows1 },
				{ R.id.btn_elk_bellows_two, R.raw.elkbellows2 },
				{ R.id.btn_elk_bugle, R.raw.elkbugle },
				{ R.id.btn_adult_elk_bugle, R.raw.elkbugleadult },
				{ R.id.btn_young_elk_bugle, R.raw.elkbugleyoung },
				{ R.id.btn_elk_bugle_grunt, R.raw.elkbuglegrunt } };
		for (int[] buttonAndCall : buttonsAndCalls) {
			// Captured before the tap so the next assertion can check that the old player reached
			// END, meaning it was released when the button replaced it.
			MediaPlayer before = ReflectionHelpers.getField(calls, "MP");
			MediaPlayer player = tap(buttonAndCall[0]);
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
			assertTrue(player.isPlaying());
			assertEquals(buttonAndCall[1], shadowOf(player).getSourceResId());
			// The same button tapped again must leave a player that is not playing.
			assertFalse(tap(buttonAndCall[0]).isPlaying());
		}
	}

	@Test
	public void aTapAfterPauseAndResumePlaysAgain() {
		// a released player that is used again fails the test, as it would fail on a phone
		shadowOf(tap(R.id.btn_elk_bugle)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Pause then resume runs on the same instance, so the activity is not recreated and MP
		// keeps its value across the cycle.
		controller.pause().resume();
		assertTrue(tap(R.id.btn_elk_bugle).isPlaying());
	}

	@Test
	public void volumeKeysAreHandledAndOtherKeysAreNot() {
		// Returning true means the key was consumed; the back key must fall through and return
		// false.
		assertTrue(calls.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(calls.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertFalse(calls.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	/**
	 * Counts log lines under the ad tag whose text contains the fragment, across everything logged
	 * since setUp.
	 */
	private long airpushLines(String what) {
		return ShadowLog.getLogsForTag("Airpush").stream().filter(log -> log.msg.contains(what)).count();
	}

	@Test
	public void pushStartsOnCreateAndTheSmartWallShowsOnEveryNinthTap() {
		// Exactly one start is expected, from the onCreate run in setUp.
		assertEquals(1, airpushLines("push notifications started"));
		for (int taps = 1; taps <= 18; taps++) {
			tap(R.id.btn_cow_elk);
			// Integer division gives the expected count: taps 1 to 8 give 0, tap 9 gives 1, tap 18
			// gives 2, so a wall shown early or twice fails at once.
			assertEquals(taps / 9, airpushLines("smart wall"));
		}
	}
}
