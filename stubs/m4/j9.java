// Stand-in for the Google Mobile Ads SDK's adapter creator, obfuscated as m4.j9 (not available here): carries nothing.
package m4;

public class j9 {
}
