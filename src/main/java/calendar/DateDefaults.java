package calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Today's date in the Persian (Jalali) calendar: year, zero-based month and day, taken when the
 * object is made.
 */
public class DateDefaults {

    public final int year;
    /** Zero-based: 0 is Farvardin. */
    public final int month;
    public final int day;
    private final Calendar now;

    public DateDefaults() {
        now = Calendar.getInstance();
        int[] jalali = toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        year = jalali[0];
        month = jalali[1] - 1;
        day = jalali[2];
    }

    /** Today's Persian date and the time, e.g. "1403/05/12 14:03:09". */
    public String currentDate() {
        return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d:%02d", year, month + 1, day,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
    }

    /** Converts a Gregorian date (month 1-12) to {year, month 1-12, day} in the Persian calendar. */
    public static int[] toJalali(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm, jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    /** Days in a Persian month (month 1-12): 31 in the first six, 30 after, 29 or 30 in Esfand. */
    public static int monthLength(int jy, int jm) {
        if (jm <= 6)
            return 31;
        if (jm <= 11)
            return 30;
        return isLeap(jy) ? 30 : 29;
    }

    public static boolean isLeap(int jy) {
        int r = ((jy % 33) + 33) % 33;
        return r == 1 || r == 5 || r == 9 || r == 13 || r == 17 || r == 22 || r == 26 || r == 30;
    }
}
