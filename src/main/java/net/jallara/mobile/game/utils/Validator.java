/*
 * Static checks on text field input: non-empty text, length ranges without whitespace, matching
 * passwords, phone and email shapes, and a string code for the account type. Only the phone and
 * email checks mark the field with an error message when they fail.
 */
package net.jallara.mobile.game.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 数据校验
 */
public class Validator {

    public static boolean validateNull(TextView text) {
        return !TextUtils.isEmpty(text.getText());
    }

    public static boolean validateContent(TextView text) {
        // The whole trimmed text must be 10 to 500 non-whitespace characters, so any inner space
        // fails: "hello world!" is rejected.
        String regex = "[^\\s]{10,500}";
        return Pattern.compile(regex).matcher(text.getText().toString().trim()).matches();
    }

    public static boolean validatePassword(TextView text) {
        // The trimmed text must be 6 to 14 characters with no whitespace: "abc12" (5 characters)
        // fails and "abc123" passes.
        String regex = "[^\\s]{6,14}";
        return Pattern.compile(regex).matcher(text.getText().toString().trim()).matches();
    }

    public static boolean validateSamePassword(TextView text, TextView againText) {
        // Compares the untrimmed text exactly and case-sensitively.
        return text.getText().toString().equals(againText.getText().toString());
    }

    public static String validateAccountType(String account) {
        // The phone pattern is tried first; text that matches neither pattern keeps "1".
        String type = "1";
        if (Patterns.PHONE.matcher(account).matches()) {
            type = "3";
        } else if (Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            type = "2";
        }
        return type;
    }

    public static boolean validateNullPhone(TextView text, String toast) {
        boolean flag = true;
        if (TextUtils.isEmpty(text.getText())) {
            // Only the empty case sets an error; non-empty text that fails the phone pattern just
            // returns false.
            text.setError(toast);
            flag = false;
        } else {
            flag = Patterns.PHONE.matcher(text.getText().toString().trim()).matches();
        }

        return flag;
    }

    public static boolean validateEmail(TextView text, String toast) {
        boolean valid = Patterns.EMAIL_ADDRESS.matcher(text.getText().toString().trim()).matches();
        if (!valid) {
            text.setError(toast);
            text.requestFocus();
        }
        return valid;
    }
}
