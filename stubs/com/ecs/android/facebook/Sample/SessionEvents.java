/* Stand-in for the Facebook connector, a sign-in service that is not rebuilt here: signing in succeeds at once and a post is only logged. */
package com.ecs.android.facebook.Sample;

import java.util.ArrayList;

/** Tells the listeners waiting for a sign-in how it went; each listener hears one sign-in. */
public class SessionEvents {

	private static final ArrayList<AuthListener> sAuthListeners = new ArrayList<AuthListener>();

	public static void addAuthListener(final AuthListener pListener) {
		synchronized (sAuthListeners) {
			sAuthListeners.add(pListener);
		}
	}

	static void onLoginSuccess() {
		for (final AuthListener listener : takeListeners()) {
			listener.onAuthSucceed();
		}
	}

	private static ArrayList<AuthListener> takeListeners() {
		synchronized (sAuthListeners) {
			final ArrayList<AuthListener> listeners = new ArrayList<AuthListener>(sAuthListeners);
			sAuthListeners.clear();
			return listeners;
		}
	}

	public interface AuthListener {

		public void onAuthSucceed();

		public void onAuthFail(String error);
	}
}
