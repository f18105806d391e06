/* Stand-in for the Millennial Media ad SDK, an ad service that is not rebuilt here: every ad request is answered "no ad". */
package com.millennialmedia.android;

/** What an ad request tells the ad service about its audience; nothing here. */
public class MMRequest {
}
