// Stand-in for the Google Mobile Ads SDK's native ad loader builder, obfuscated as m4.s22 (not available here): keeps only the ad listener, for the loader to tell of failure.
package m4;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;

public class s22 {
    private AdListener adListener;

    /** Adds the native-ad-loaded listener: no ad ever arrives, so it is not kept. */
    public void a(m3_2 nativeAdLoadedListener) throws RemoteException {
    }

    /** Sets the native ad options: nothing uses them. */
    public void a(w0_2 nativeAdOptions) throws RemoteException {
    }

    /** Sets the ad listener. */
    public void a(o12 adListener) throws RemoteException {
        this.adListener = adListener.adListener;
    }

    /** Builds: hands the ad listener on to the loader (AdLoader). */
    public AdListener j0() throws RemoteException {
        return adListener;
    }
}
