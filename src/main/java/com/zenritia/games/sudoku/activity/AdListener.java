package com.zenritia.games.sudoku.activity;

import android.util.Log;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.RequestListener;

/**
 * Hears the answer to each ad request of a screen's ad view.
 */
public class AdListener implements RequestListener {

	static final String TAG = "AdListener";

	public void requestCompleted(MMAdView adView) {
		Log.i(TAG, "ad received");
	}

	public void requestFailed(MMAdView adView, String error) {
		Log.i(TAG, "no ad: " + error);
	}
}
