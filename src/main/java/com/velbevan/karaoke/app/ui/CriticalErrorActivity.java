/*
 * Shows the ui_critical_error layout when the activity is created; it has no model, bindings or
 * click handlers.
 */
package com.velbevan.karaoke.app.ui;

import android.os.Bundle;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;

public class CriticalErrorActivity extends ActivityExtended {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_critical_error);
    }
}
