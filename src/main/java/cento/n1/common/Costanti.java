package cento.n1.common;

public class Costanti {
    public static final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";
    /** The manifest package, whose store page the rating dialog opens. */
    public static final String PACKAGE_NAME = "cento.n1.lib";
    /** The promoted app: a placeholder package. */
    public static final String DOWNLOAD_PACKAGE_NAME = "cento.n1.promo";
    /** The wall page shipped in the assets. */
    public static final String WALL_URL = "file:///android_asset/wall.html";
    /** The minutes the time dialog names. */
    public static final int MINUTI_ATTESA_CHIAVE = 10;
}
