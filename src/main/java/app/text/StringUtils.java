package app.text;

public final class StringUtils {

    /** Joins the two strings as string concatenation does (a null part reads "null"). */
    public static String concat(String a, Object b) {
        return a + b;
    }
}
