/*
 * Builds the user settings screen by inflating the ui_main_settings data binding layout, without
 * attaching it to the container, and returning its root view.
 */
package com.velbevan.karaoke.app.ui.main.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.velbevan.karaoke.shared.R;

public class UserSettingsActivity extends BaseSettingsActivity {

  @Override
  protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    return DataBindingUtil.inflate(inflater, R.layout.ui_main_settings, container, false).getRoot();
  }
}
