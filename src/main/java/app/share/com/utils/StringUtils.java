package app.share.com.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Null-safe text helpers and the money format of the app: amounts show with thousands commas and two
 * decimals ("12,345.60"); removeComma turns such a text back into a plain number.
 */
public class StringUtils {
    /** True for null, blank text and an empty collection. */
    public static boolean isEmptyString(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmptyString(Object value) {
        return !isEmptyString(value);
    }

    public static String getNotNullStr(String value) {
        return value == null ? "" : value;
    }

    public static String getNotNullString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String removeComma(String value) {
        return value == null ? "" : value.replace(",", "");
    }

    /** The amount with thousands commas and two decimals; empty gives "0.00", a text that is no number comes back as it is. */
    public static String getCommaNumber(String value) {
        if (isEmptyString(value)) {
            return "0.00";
        }
        BigDecimal number = toNumber(value);
        return number == null ? value : new DecimalFormat("#,##0.00").format(number);
    }

    /** True when the text is a number other than zero (commas allowed). */
    public static boolean isNotEmptyNumber(CharSequence value) {
        BigDecimal number = value == null ? null : toNumber(value.toString());
        return number != null && number.signum() != 0;
    }

    /** The number in the text without commas, or "0" when there is none. */
    public static String getNotEmptyNumberString(String value) {
        BigDecimal number = toNumber(value);
        return number == null ? "0" : number.toPlainString();
    }

    /** A text that new BigDecimal(...) accepts: the number in the value, or "0". */
    public static String getNotExceptionBigDecimal(String value) {
        return getNotEmptyNumberString(value);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static BigDecimal toNumber(String value) {
        String plain = removeComma(value).trim();
        if (plain.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(plain);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
