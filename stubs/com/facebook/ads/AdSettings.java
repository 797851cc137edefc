/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
 * rebuilt here: it answers as a phone with no ad network would, with no ad.
 */
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /** Test devices matter only to a live ad network: nothing to do here. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
