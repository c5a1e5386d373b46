package com.mirevik.business;

import java.util.Locale;

/**
 * The app's language as a tag: "zh-CN" for simplified and "zh-TW" for traditional Chinese,
 * otherwise the language and country of the default locale (such as "en-US").
 */
public class LocaleUtils {
    public String getAppDefaultLanguage() {
        Locale locale = Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript())
                    || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
            return traditional ? "zh-TW" : "zh-CN";
        }
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
