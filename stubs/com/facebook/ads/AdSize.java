/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
 * rebuilt here: it answers as a phone with no ad network would, with no ad.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
