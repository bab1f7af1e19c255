/*
 * Loads the native "karaoke" library once, when the class is first initialized.
 */
package com.velbevan.karaoke.nio;

public class CoreLibrary {
    static {
        System.loadLibrary("karaoke");
    }

    /**
     * The body is empty because calling any static method initializes the class, which runs the
     * static block; the JVM runs that block only once, so repeated calls cost nothing.
     */
    public static void load() {
        // Intentionally empty
    }

}
