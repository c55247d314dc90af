/*
 * Holds two string keys for stored UI preference flags; the private constructor prevents
 * instances.
 */
package com.dalvilia.izzb.config;

/**
 * SharedPreferences 中的key
 */
public class SharedPreferencesKey {
    private SharedPreferencesKey() {
    }

    public static final String SP_KEY_UER_OLD_UI = "useOldUi";

    /**
     * 使用之前ui的提示
     */
    public static final String SP_KEY_OLD_UI_TIP = "useOldUiTipShow";
}
