package app.session;

import app.util.Utils;
import ir.lanrizo.stocktakenovin.models.LoginResponseModel;

/**
 * The logged-in user's session: the login reply (claims, user id, store name), null when logged out.
 */
public final class AppSession {

    public static LoginResponseModel loginResponse;

    /** The password of the last good login, kept in memory only, for the requests' Basic auth. */
    public static String password;

    /** Rounds half away from zero. */
    public static int round(float d) {
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }

    /** Persian/Arabic digits to ASCII digits. */
    public static String toLatinDigits(String s) {
        return Utils.toEnglishDigits(s);
    }

    public static String buildSearchRequest(String s) {
        return Utils.toEnglishDigits(s);
    }

    public static String createBarcodeRequest(String s) {
        return Utils.toEnglishDigits(s);
    }
}
