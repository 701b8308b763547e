// Stand-in for the Google Mobile Ads SDK's initialisation status (not available here): carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
