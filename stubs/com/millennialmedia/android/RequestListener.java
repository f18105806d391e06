/* Stand-in for the Millennial Media ad SDK, an ad service that is not rebuilt here: every ad request is answered "no ad". */
package com.millennialmedia.android;

/** Hears how an ad request of an MMAdView ended. */
public interface RequestListener {

	public void requestCompleted(MMAdView pAdView);

	public void requestFailed(MMAdView pAdView, String pError);
}
