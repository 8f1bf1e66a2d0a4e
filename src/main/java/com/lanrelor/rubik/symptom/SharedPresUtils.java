/*
 * Stores the self-check settings in a private preferences file named "symptom", which is reopened
 * on each call.
 */
package com.lanrelor.rubik.symptom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The self-check's saved choices: whether the tips were shown, the sex and the age.
 */
public class SharedPresUtils {
    private static final String NAME = "symptom";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowTips(Context context) {
        // Tips show until setTipsShown has stored true, so a fresh install returns true.
        return !prefs(context).getBoolean("tips_shown", false);
    }

    public static void setTipsShown(Context context) {
        // apply writes in the background, so the value is readable at once but may not be on disk
        // yet.
        prefs(context).edit().putBoolean("tips_shown", true).apply();
    }

    public static boolean isMale(Context context) {
        // Defaults to male when nothing is saved.
        return prefs(context).getBoolean("male", true);
    }

    public static void setMale(Context context, boolean male) {
        prefs(context).edit().putBoolean("male", male).apply();
    }

    public static String getAge(Context context) {
        // Age is stored as text and defaults to "16".
        return prefs(context).getString("age", "16");
    }

    public static void setAge(Context context, String age) {
        prefs(context).edit().putString("age", age).apply();
    }
}
