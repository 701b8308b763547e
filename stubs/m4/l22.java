// Stand-in for the Google Mobile Ads SDK's client holder, obfuscated as m4.l22 (not available here): l22.j.b is a non-null ad client.
package m4;

public class l22 {
    public static final l22 j = new l22();

    public final a22 b = new a22();
}
