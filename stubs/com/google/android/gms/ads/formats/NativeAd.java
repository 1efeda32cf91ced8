/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * It shows no ads and makes up no ad content.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in: a native ad and its images. */
public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
