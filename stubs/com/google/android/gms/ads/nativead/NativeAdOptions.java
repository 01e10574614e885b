/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves in a usable
 * version: only the members the app calls. Every ad request ends in a no-fill error.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
