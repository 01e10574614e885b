/*
 * Stand-in for Google's User Messaging Platform (consent), which no registry here serves: only the
 * members the app calls. Consent needs nothing: it is gathered at once, ads may be requested, and
 * privacy options are not required.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
