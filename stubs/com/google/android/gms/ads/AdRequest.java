// Stand-in for the Google Mobile Ads SDK's ad request (not available here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Adds a test device: not kept, since no ad is requested. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
