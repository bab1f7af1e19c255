package com.velbevan.karaoke.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root tag layout-land/ui_main_recordings_details_0. The landscape layout holds the same tags, ids and
 * include as the default one, so it binds the same way.
 */
public class UiMainRecordingsDetailsBindingLandImpl extends UiMainRecordingsDetailsBindingImpl {

    public UiMainRecordingsDetailsBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
