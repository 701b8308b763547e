package api;

/**
 * Settings of the promo screens. StartActivity overwrites the links and ad ids from the promo
 * server's JSON; baseUrl is the promo server's address, set by the system property
 * "promo.server" (by default a server on this machine).
 */
public class AppConfig {
    public static String baseUrl = System.getProperty("promo.server", "http://localhost:8080/");
    public static String appCode = "hdvideoplayer";
    public static String accountLink = "";
    public static String privacyLink = "";
    public static String fbInterstitialId = "";
    public static String fbNativeId = "";
    public static String fbNativeBannerId = "";
    public static String startAppId = "";
    public static String bannerAdUrl = "";
    public static String bannerLink = "";
    public static String fullscreenAdUrl = "";
    public static String fullscreenLink = "";
    public static String shareText = "HD Video Player: https://play.google.com/store/apps/details?id=com.velravik.videocast.hdvideoplayer";
}
