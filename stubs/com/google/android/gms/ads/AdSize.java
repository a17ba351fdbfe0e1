// Stand-in for Google AdMob's AdSize; the ad service itself is not rebuilt.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
