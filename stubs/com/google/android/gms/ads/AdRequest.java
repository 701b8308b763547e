// Stand-in for the Google Mobile Ads SDK's ad request (not available here): only holds the test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    /** Test device ids. */
    private final List<String> testDeviceIds = new ArrayList<String>();

    /** Builds one request: {@code build()} returns it. */
    public static class Builder {
        private final AdRequest adRequest = new AdRequest();

        public Builder addTestDevice(String deviceId) {
            adRequest.testDeviceIds.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return adRequest;
        }
    }
}
