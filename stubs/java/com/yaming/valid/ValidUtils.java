/*
 * Stand-in for the maker's utility library (com.yaming.valid), rebuilt from its callers.
 */
package com.yaming.valid;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input checks. A phone is a mainland mobile number (11 digits, 1 then 3-9); a password is 6 to
 * 16 characters; an ID card is the 18-character resident number whose last character (a digit or
 * X) is the check digit of the first 17. A null value passes none of them.
 */
public class ValidUtils {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(EditText edit) {
        return isValidPhone(edit.getText().toString());
    }

    public static boolean isPhone(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    public static boolean isPassword(String password) {
        return isValidPassword(password);
    }

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    public static boolean isValidIdCard(EditText edit) {
        return isValidIdCard(edit.getText().toString());
    }

    public static boolean isIdCard(EditText edit) {
        return isValidIdCard(edit);
    }

    public static boolean isSame(String first, String second) {
        return TextUtils.equals(first, second);
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
