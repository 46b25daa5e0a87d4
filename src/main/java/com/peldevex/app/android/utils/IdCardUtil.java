/*
 * Checks a resident ID number: 18 characters (17 digits then a digit or X) or 15 digits, a first
 * two digits found in PROVINCES, a real birth date, and for 18 characters the check character.
 */
package com.peldevex.app.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（GB 11643）：地区码、出生日期、18位号码的校验码
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES =
            ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    public static boolean checkIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lowercase x check character pass.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        String birthday;
        if (id.matches("\\d{17}[\\dX]")) {
            birthday = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            // A 15-digit number holds only a six-digit birth date, so the century 19 is put in
            // front.
            birthday = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        // The commas around the two digits make a code match only as a whole entry.
        if (!PROVINCES.contains("," + id.substring(0, 2) + ",") || !isBirthday(birthday)) {
            return false;
        }
        // 15-digit numbers have no check character.
        if (id.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits mod 11 picks the expected check character.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects a date like 19990230 instead of rolling it into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Both bounds are strict.
            return date.after(format.parse("18991231")) && date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
