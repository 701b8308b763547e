// Stand-in for the Google Mobile Ads SDK's initialisation status, obfuscated as q3.b_2 (not available here): carries nothing.
package q3;

public class b_2 {
}
