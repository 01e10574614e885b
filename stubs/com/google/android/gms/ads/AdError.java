/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves in a usable
 * version: only the members the app calls. Every ad request ends in a no-fill error.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
