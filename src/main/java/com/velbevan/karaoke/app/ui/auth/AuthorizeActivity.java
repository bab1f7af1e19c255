/*
 * Screen shown while authorization runs. It creates an AuthorizeModel, which starts its request as
 * soon as it is built, and inflates a fixed layout. It binds no views, and its per-state
 * population method is empty, so this class itself changes nothing on screen as the model's state
 * moves.
 */
package com.velbevan.karaoke.app.ui.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

public class AuthorizeActivity
        extends BaseActivity<Object, AuthorizeModel> {

    @Override
    protected AuthorizeModel onCreateModel(Bundle savedInstanceState) {
        return new AuthorizeModel(_applicationContext.getContentServer());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_auth_authorize, container, false);
    }

    @Override
    protected void onPopulateWorkingScreen(AuthorizeModel model,
            BaseLoadableUserActivityModel.State previousState,
            BaseLoadableUserActivityModel.State currentState,
            StatefulModelEvent<Object> event) {

    }
}
