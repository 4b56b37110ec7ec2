// Stand-in for the Airpush ad SDK (an ad service, not rebuilt here): it logs what the app asks for; no ads, no network.
package com.Qpdsnfux.cKlPKnUm94835;

import android.content.Context;
import android.util.Log;

public class Airpush {
	private static final String TAG = "Airpush";

	public Airpush(Context context) {
		Log.i(TAG, "ready for " + context.getPackageName());
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "push notifications started, test mode " + test);
	}

	public void startSmartWallAd() {
		Log.i(TAG, "smart wall ad shown");
	}
}
