// Stand-in for the Google Mobile Ads SDK's ad client, obfuscated as m4.a22 (not available here): carries nothing.
package m4;

public class a22 {
}
