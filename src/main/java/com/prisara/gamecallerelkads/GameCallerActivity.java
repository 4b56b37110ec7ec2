/*
 * Splash screen that shows an animated deer for five seconds and then opens the elk call screen. A
 * background thread sleeps in 100 ms steps up to 5000 ms, then starts ElkCalls and finishes this
 * activity, so the splash is dropped from the back stack.
 */
package com.prisara.gamecallerelkads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class GameCallerActivity extends Activity {
	AnimationDrawable deerFrameAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ImageView deerImage = (ImageView) findViewById(R.id.deerholder);
		deerImage.setBackgroundResource(R.drawable.deer_animation);
		deerFrameAnimation = (AnimationDrawable) deerImage.getBackground();
		deerFrameAnimation.setOneShot(false);
		Animation deerAnimation = AnimationUtils.loadAnimation(this,
				R.anim.move_deer);
		deerImage.setAnimation(deerAnimation);
		deerImage.setVisibility(View.INVISIBLE);
		Thread splashThread = new Thread() {
			public void run() {
				try {
					int waited = 0;
					while (waited < 5000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// an interrupted splash just moves on to the next screen
				} finally {
					// If the activity is already finishing, for example because the user closed
					// it, the next screen is not opened, but finish still runs.
					if (!isFinishing()) {
						startNextActivity();
					}
					finish();
				}
			}
		};
		splashThread.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The frame animation is started here, once the window has focus, rather than in onCreate.
		deerFrameAnimation.start();
	}

	private void startNextActivity() {
		Intent intent = new Intent(this, ElkCalls.class);
		startActivity(intent);
	}

}
