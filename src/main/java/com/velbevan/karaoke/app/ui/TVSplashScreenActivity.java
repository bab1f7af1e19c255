/*
 * Runs the splash screen behavior unchanged under a separate activity class and adds nothing of
 * its own.
 */
package com.velbevan.karaoke.app.ui;

public class TVSplashScreenActivity
        extends SplashScreenActivity {

}
