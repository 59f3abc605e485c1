/* Stand-in for the StartApp SDK (not served here): an ad handed to the display listener. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
