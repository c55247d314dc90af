/*
 * Holds fixed ARGB color ints for the app. Every value's top byte is FF, so each color is fully
 * opaque.
 */
package com.dalvilia.izzb.config;

/**
 * app颜色值
 */
public class AppColorInt {
    /**
     * Private constructor keeps the class from being instantiated.
     */
    private AppColorInt() {
    }

    /**
     * 好的蓝色
     */
    public static final int colorGoodBlue = 0xFF15D1A5;

    public static final int colorWkLate = 0xFFFF9800; //work and late

    public static final int colorLvEarly = 0xFFF25643; //leave early

    /**
     * 迟到和早退的颜色
     */
    public static final int colorWkLateLvEarly = 0xFF3296FA;

    public static final int colorLoginUiBg = 0xFFF1F1F1;
}
