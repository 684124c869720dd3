/*
 * Turns nullable Long and Integer values into display text and turns typed field text back into
 * numbers. Each price-style formatter delegates to one grouping helper and each quantity formatter
 * to String.valueOf, so within each group they differ only by name. Each parser passes the text
 * through one normalizing helper and then parseLong, parseInt or parseShort, and returns null
 * instead of throwing.
 */
package formatting;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ir.lanrizo.stocktakenovin.customViews.FontEditText;

/**
 * Formats prices and quantities for the bound views and parses the typed values back.
 * Prices are shown with thousands grouping, quantities plainly; null shows as "".
 * Each parser reads the field's Latin text, drops grouping separators and returns null for empty
 * or invalid input, so parse(format(x)) gives x back.
 */
public class PriceFormatter {

    private static String grouped(Long value) {
        if (value == null)
            return "";
        // Locale.US symbols fix ',' as the separator whatever the device locale, e.g. 1234567
        // gives "1,234,567" and -5000 gives "-5,000".
        DecimalFormat df = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(value.longValue());
    }

    private static String plain(Number value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * When view is non-null its getTextLatin result is used and text only serves the emptiness
     * check; text itself is parsed only when view is null.
     */
    private static String latinNumber(FontEditText view, String text) {
        if (text == null || text.isEmpty())
            return null;
        String latin = view != null ? view.getTextLatin() : text;
        if (latin == null)
            return null;
        // Strips ',', the Arabic thousands separator and whitespace, so "1,250 " becomes "1250";
        // an empty remainder counts as no value.
        latin = latin.replaceAll("[,\u066C\\s]", "");
        return latin.isEmpty() ? null : latin;
    }

    public static String format(Long value) {
        return grouped(value);
    }

    public static String formatPrice(Long value) {
        return grouped(value);
    }

    public static String formatPriceLabel(Long value) {
        return grouped(value);
    }

    public static String formatTotal(Long value) {
        return grouped(value);
    }

    public static String formatDiscountPrice(Long value) {
        return grouped(value);
    }

    public static String priceFormat(Long value) {
        return grouped(value);
    }

    public static String priceEditFormat(Long value) {
        return grouped(value);
    }

    public static String formatQuantity(Integer value) {
        return plain(value);
    }

    public static String quantityEditFormat(Integer value) {
        return plain(value);
    }

    public static Long parsePrice(FontEditText view, String text) {
        String latin = latinNumber(view, text);
        try {
            // Out-of-range values, a lone "-" or any letter throw NumberFormatException and give
            // null.
            return latin == null ? null : Long.parseLong(latin);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parse(FontEditText view, String text) {
        return parsePrice(view, text);
    }

    public static Long parseFee(FontEditText view, String text) {
        return parsePrice(view, text);
    }

    public static Long parseDiscountPrice(FontEditText view, String text) {
        return parsePrice(view, text);
    }

    public static Integer parseQuantity(FontEditText view, String text) {
        String latin = latinNumber(view, text);
        try {
            return latin == null ? null : Integer.parseInt(latin);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Short parsePercent(FontEditText view, String text) {
        String latin = latinNumber(view, text);
        try {
            // Values outside -32768..32767, e.g. "40000", also give null because parseShort
            // throws.
            return latin == null ? null : Short.parseShort(latin);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Short parseDiscountPercent(FontEditText view, String text) {
        return parsePercent(view, text);
    }
}
