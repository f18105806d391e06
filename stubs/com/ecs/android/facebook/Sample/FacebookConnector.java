/* Stand-in for the Facebook connector, a sign-in service that is not rebuilt here: signing in succeeds at once and a post is only logged. */
package com.ecs.android.facebook.Sample;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FacebookConnector {

	public static final String TAG = "FacebookConnector";

	private final Facebook mFacebook = new Facebook();

	public FacebookConnector(final String pAppId, final Activity pActivity, final Context pContext,
			final String[] pPermissions) {
	}

	public Facebook getFacebook() {
		return this.mFacebook;
	}

	public void login() {
		this.mFacebook.setSessionValid(true);
		SessionEvents.onLoginSuccess();
	}

	/** Logs the post with its message; posting needs a signed-in session. */
	public void postMessageOnWall(final Bundle pParameters) {
		if (!this.mFacebook.isSessionValid()) {
			throw new IllegalStateException("Not signed in");
		}
		Log.i(TAG, "post: " + pParameters.getString("message"));
	}
}
