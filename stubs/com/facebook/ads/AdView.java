/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
 * rebuilt here: it answers as a phone with no ad network would, with no ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The banner: an empty view, since no ad ever loads. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener already set that no ad is there. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.noFill());
        }
    }

    public void destroy() {
        listener = null;
    }
}
