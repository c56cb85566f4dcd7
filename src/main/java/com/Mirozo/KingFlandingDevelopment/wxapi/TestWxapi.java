/*
 * Provides a static method that always returns the same fixed success string.
 */
package com.Mirozo.KingFlandingDevelopment.wxapi;

public class TestWxapi {
    public static String testWxapi() {
        return "test wxapi success";
    }
}
