// Stand-in for the Google Mobile Ads SDK's video options, obfuscated as l3.l_2 (not available here): carries nothing.
package l3;

public class l_2 {
    /** Builder. */
    public static class a_2 {
        public l_2 a() {
            return new l_2();
        }
    }
}
