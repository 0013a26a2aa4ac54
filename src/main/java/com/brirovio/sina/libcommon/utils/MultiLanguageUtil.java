/*
 * Supplies the locale the app shows, which is the default locale. applyLanguage gives
 * FragmentActivityEx a context whose resources use that locale, and the code getters report the
 * same locale's parts.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the app shows; it follows the device's.
 */
public class MultiLanguageUtil {
    private static final MultiLanguageUtil instance = new MultiLanguageUtil();

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The context with the app's language applied.
     */
    public Context applyLanguage(Context context) {
        // Copies the configuration so the resources of the context passed in keep theirs.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        // Returns a new context; callers must use it instead of the one they passed.
        return context.createConfigurationContext(configuration);
    }

    public String getCountryCode() {
        return getLocale().getCountry();
    }

    public String getLanguageCode() {
        return getLocale().getLanguage();
    }
}
