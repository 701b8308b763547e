// Stand-in for the Google Mobile Ads SDK's ad request, obfuscated as l3.AdRequest / l3.d_2 (not available here): only holds the test device ids.
package l3;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    /** Test device ids. */
    public final List<String> d = new ArrayList<String>();

    /** Builder: {@code a} is the request being built, {@code a()} returns it. */
    public static class a_2 {
        public final AdRequest a = new AdRequest();

        public AdRequest a() {
            return a;
        }
    }
}
