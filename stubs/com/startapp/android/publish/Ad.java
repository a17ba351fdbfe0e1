// Stand-in for StartApp's Ad; the ad service itself is not rebuilt.
package com.startapp.android.publish;

public class Ad {
}
