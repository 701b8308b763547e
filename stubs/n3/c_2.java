// Stand-in for the Google Mobile Ads SDK's native ad options, obfuscated as n3.c_2 (not available here): carries nothing.
package n3;

import l3.l_2;

public class c_2 {
    /** Builder: {@code e} is the video options. */
    public static class a_2 {
        public l_2 e;

        public c_2 a() {
            return new c_2();
        }
    }
}
