// Stand-in for the Google Mobile Ads SDK's ad request (not available here): carries nothing.
package ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
