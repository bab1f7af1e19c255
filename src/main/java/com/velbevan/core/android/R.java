package com.velbevan.core.android;

/**
 * Core resources stub class.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 0x7F12002A;
        private string() { }
    }
}
