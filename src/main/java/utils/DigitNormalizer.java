package utils;

import android.widget.TextView;

/**
 * Turns the text of a field into Latin digits. Mode 1 (number fields) also drops the thousands
 * separators (',' and the Arabic separator, code 1644); mode 0 keeps every other character.
 */
public class DigitNormalizer {

    public final TextView view;
    public final int mode;

    public DigitNormalizer(TextView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    public String normalize(CharSequence text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06F0' && c <= '\u06F9')
                c = (char) ('0' + (c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + (c - '\u0660'));
            else if (mode == 1 && (c == ',' || c == '\u066C'))
                continue;
            sb.append(c);
        }
        return sb.toString();
    }
}
