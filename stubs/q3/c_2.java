// Stand-in for the Google Mobile Ads SDK's initialisation-complete listener, obfuscated as q3.c_2 (not available here).
package q3;

public interface c_2 {
    void a(b_2 status);
}
