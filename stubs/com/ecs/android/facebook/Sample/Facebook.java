/* Stand-in for the Facebook connector, a sign-in service that is not rebuilt here: signing in succeeds at once and a post is only logged. */
package com.ecs.android.facebook.Sample;

import android.content.Intent;

/** The signed-in session of a connector. */
public class Facebook {

	private boolean mSessionValid;

	public boolean isSessionValid() {
		return this.mSessionValid;
	}

	void setSessionValid(final boolean pSessionValid) {
		this.mSessionValid = pSessionValid;
	}

	/** Would finish a sign-in made in another activity; here signing in never leaves the app. */
	public void authorizeCallback(final int pRequestCode, final int pResultCode, final Intent pData) {
	}
}
