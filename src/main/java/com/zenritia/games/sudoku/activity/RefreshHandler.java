package com.zenritia.games.sudoku.activity;

import android.os.Handler;
import android.os.Looper;

import com.millennialmedia.android.MMAdView;

/**
 * Asks its ad view for a new ad every REFRESH_INTERVAL ms, for as long as the view is on screen.
 */
public class RefreshHandler extends Handler {

	static final long REFRESH_INTERVAL = 60000;

	private final MMAdView adView;

	public RefreshHandler(MMAdView adView) {
		super(Looper.getMainLooper());
		this.adView = adView;
		sendEmptyMessageDelayed(0, REFRESH_INTERVAL);
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (adView.isAttachedToWindow()) {
			adView.getAd();
			sendEmptyMessageDelayed(0, REFRESH_INTERVAL);
		}
	}
}
