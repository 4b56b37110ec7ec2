/*
 * Plays elk call sounds from a set of buttons and shows an Airpush smart wall ad after a run of
 * clicks. Each button's listener passes a raw sound resource to playSound, which shares the single
 * MP player, then calls adCountDown, which shares clickCount. The lifecycle methods release MP
 * when the screen leaves the foreground and build a new one when it returns. The hardware volume
 * keys are routed to the music stream the sounds play on.
 */
package com.prisara.gamecallerelkads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.Qpdsnfux.cKlPKnUm94835.Airpush;

public class ElkCalls extends Activity {
	/**
	 * Current player, replaced whenever a new sound starts and whenever the activity starts or
	 * resumes.
	 */
	private MediaPlayer MP;
	private AudioManager audio;
	private Airpush airpush;
	/**
	 * Clicks counted since the last ad, from 0 up to 8.
	 */
	private int clickCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calls_activity);
		clickCount = 0;
		MP = new MediaPlayer();
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// elk calls
		Button btnCowElk = (Button) findViewById(R.id.btn_cow_elk);
		btnCowElk.setOnClickListener(new cowElkListener());
		Button btnCalfCowElk = (Button) findViewById(R.id.btn_calf_cow_elk);
		btnCalfCowElk.setOnClickListener(new calfCowElkListener());
		Button btnElkBellowsOne = (Button) findViewById(R.id.btn_elk_bellows_one);
		btnElkBellowsOne.setOnClickListener(new elkBellowOneListener());
		Button btnElkBellowTwo = (Button) findViewById(R.id.btn_elk_bellows_two);
		btnElkBellowTwo.setOnClickListener(new elkBellowTwoListener());
		Button btnElkBugle = (Button) findViewById(R.id.btn_elk_bugle);
		btnElkBugle.setOnClickListener(new elkBugleListener());
		Button btnAdultElkBugle = (Button) findViewById(R.id.btn_adult_elk_bugle);
		btnAdultElkBugle.setOnClickListener(new adultElkBugleListener());
		Button btnYoungElkBugle = (Button) findViewById(R.id.btn_young_elk_bugle);
		btnYoungElkBugle.setOnClickListener(new youngElkBugleListener());
		Button btnElkBugleGrunt = (Button) findViewById(R.id.btn_elk_bugle_grunt);
		btnElkBugleGrunt.setOnClickListener(new elkBugleGruntListener());
		
	    // The ad client is built on the application context, and push notifications are started
	    // once, on creation.
	    airpush = new Airpush(getApplicationContext());
	    airpush.startPushNotification(false);
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  MP = new MediaPlayer();
	}
	   
	@Override
	protected void onPause() {
	  super.onPause();
	  MP.release();
	}
	
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	  MP.release();
	}
	
	@Override
	protected void onStop() {
	  super.onStop();
	  MP.release();
	}
	
	@Override
	protected void onResume() {
		// onPause released the previous player, so a new one is needed before playSound can call
		// isPlaying on it.
		MP = new MediaPlayer();
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean onKeyDownHandled = false;

	    // Volume keys change STREAM_MUSIC with the system volume bar shown; any other key returns
	    // false and is left unhandled here.
	    switch(keyCode) {
	    case KeyEvent.KEYCODE_VOLUME_UP:
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	        onKeyDownHandled = true;
	        break;
	    case KeyEvent.KEYCODE_VOLUME_DOWN:
	        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	        onKeyDownHandled = true;
	        break;
	    }
	    return onKeyDownHandled;
	}
	
	private void playSound(int soundFile){
		// A click while a sound plays only stops it, and the next click starts that click's sound.
		// Otherwise the old player is released and a new one is created from the resource; create
		// returns a prepared player, so start needs no prepare call.
		if (MP.isPlaying()) {
			MP.stop();
		} else {
			MP.release();
			MP = MediaPlayer.create(this, soundFile);
			MP.start();
		}
	}
	
	// shows a smart wall ad after every few clicks
	private void adCountDown(){
		// Clicks raise the count from 0 to 8, so the ninth click finds 8, resets the count to 0
		// and shows the ad, giving one ad per nine clicks.
		if(clickCount >= 8){
			clickCount = 0;
			airpush.startSmartWallAd();
		}
		else{
			clickCount++;
		}
	}
	
	/**
	 * Each listener below plays its own raw resource and then counts the click toward the next ad.
	 */
	class cowElkListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.cowelk);
			adCountDown();
		}
	}
	
	class calfCowElkListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.cowelkcalf);
			adCountDown();
		}
	}
	
	class elkBellowOneListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {	
			playSound(R.raw.elkbellows1);
			adCountDown();
		}
	}
	
	class elkBellowTwoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.elkbellows2);
			adCountDown();
		}
	}
	
	class elkBugleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.elkbugle);
			adCountDown();
		}
	}
	
	class adultElkBugleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.elkbugleadult);
			adCountDown();
		}
	}
	
	class youngElkBugleListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.elkbugleyoung);
			adCountDown();
		}
	}
	
	class elkBugleGruntListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			playSound(R.raw.elkbuglegrunt);
			adCountDown();
		}
	}
}
