/* Stand-in for the Millennial Media ad SDK, an ad service that is not rebuilt here: every ad request is answered "no ad". */
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** The ad banner, usable from layouts; it shows nothing, as no ad ever comes. */
public class MMAdView extends FrameLayout {

	public static final String NO_AD = "no ad";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mApid;
	private MMRequest mRequest;
	private RequestListener mListener;

	public MMAdView(final Context pContext) {
		super(pContext);
	}

	public MMAdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setApid(final String pApid) {
		this.mApid = pApid;
	}

	public void setMMRequest(final MMRequest pRequest) {
		this.mRequest = pRequest;
	}

	public void setListener(final RequestListener pListener) {
		this.mListener = pListener;
	}

	/** Asks for an ad; the answer, always "no ad", comes later on the main thread. */
	public void getAd() {
		Log.i(MMSDK.TAG, "ad requested for " + this.mApid);
		this.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (MMAdView.this.mListener != null) {
					MMAdView.this.mListener.requestFailed(MMAdView.this, NO_AD);
				}
			}
		});
	}
}
