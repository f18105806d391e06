/* Stand-in for the Millennial Media ad SDK, an ad service that is not rebuilt here: every ad request is answered "no ad". */
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMSDK {

	static final String TAG = "MMSDK";

	public static void initialize(final Context pContext) {
		Log.i(TAG, "initialized");
	}

	public static void setLogLevel(final int pLogLevel) {
	}

	/** The view id that an ad view made in code takes. */
	public static int getDefaultAdId() {
		return 1897808289;
	}
}
