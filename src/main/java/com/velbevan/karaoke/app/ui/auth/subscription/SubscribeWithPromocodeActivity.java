/*
 * Screen where a user enters a promotional code: a text input and a submit button are bound to the
 * inflated layout. Submit passes the code to SubscribeWithPromocodeModel, which sends it to the
 * content server. Input is checked with UserInputValidator before anything is sent, and a rejected
 * value only shows a short toast. The model uses Object as its transient-state type, and this
 * screen adds nothing to the working screen or the options menu.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class SubscribeWithPromocodeActivity extends BaseActivity<Object, SubscribeWithPromocodeModel> {

    private final InputTextViewBinding _promocodeInput = new InputTextViewBinding(true, R.id.promocode_input);

    private final ClickableViewBinding _submitButton = new ClickableViewBinding(true, R.id.submit_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleSubmitButtonClicked();
        }
    });

    private final ContentViewBinding _contentView = new ContentViewBinding(_promocodeInput, _submitButton);

    public static Intent encodeStartupParameters(Context context) {
        return encodeStartupParameters(new Intent(context, SubscribeWithPromocodeActivity.class));
    }

    /**
     * Adds no extras, so the intent arrives exactly as built; the model takes no startup
     * parameters.
     */
    public static Intent encodeStartupParameters(Intent intent) {
        return intent;
    }


    @Override
    protected SubscribeWithPromocodeModel onCreateModel(Bundle savedInstanceState) {
        // The saved state is ignored. A new model is built against the content server each
        // time.
        return new SubscribeWithPromocodeModel(_applicationContext.getContentServer());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.ui_auth_subscription_promocode, container, false);
    }

    @Override
    protected void onUICreated(View rootView) {
        super.onUICreated(rootView);
        _contentView.attach(rootView);
    }

    /**
     * The menu hooks are overridden empty, without calling the base, so no menu is built or torn
     * down here.
     */
    @Override
    protected void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }

    @Override
    public void onDestroyOptionsMenu() { }

    @Override
    public void onDestroyView() {
        // Detaches before the base tears down the view, mirroring the attach after super in
        // onUICreated.
        _contentView.detach();
        super.onDestroyView();
    }

    /**
     * Left empty: no screen-specific content is drawn on state changes.
     */
    @Override
    protected void onPopulateWorkingScreen(SubscribeWithPromocodeModel activityModel, BaseLoadableUserActivityModel.State fromState, BaseLoadableUserActivityModel.State toState, StatefulModelEvent<Object> event) {
    }

    private void handleSubmitButtonClicked() {
        // getText yields a CharSequence, which is turned into a String only after validation
        // passes; the keyboard is hidden before the request starts.
        CharSequence promocode = _promocodeInput.getText();
        if (UserInputValidator.validateString(promocode)) {
            IMEUtils.hideSoftKeyboard(getActivity());
            getModel().submit(promocode.toString());
        } else {
            final Toast toast = Toast.makeText(this, R.string.bad_promotional_code, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
