/*
 * Shared behaviour of the subscription screens: subclasses supply only the layout, and this class
 * binds three buttons in it. Subscribe opens the store screen that suits the device. The promocode
 * button opens SubscribeWithPromocodeActivity. The button with the demomode ID falls back to the
 * reauthorize handler inherited from BaseReauthorizeActivity. Bindings attach after the base UI is
 * created and detach before the base view is torn down.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import android.content.Intent;
import android.view.View;

import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.ui.auth.reauthorize.BaseReauthorizeActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.store.StoreActivity;
import com.velbevan.karaoke.app.ui.shared.subscription.FireTVStoreActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public abstract class BaseSubscribeActivity extends BaseReauthorizeActivity {

    private final ClickableViewBinding _storeButton = new ClickableViewBinding(true, R.id.button_subscribe, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleSubscribeButtonClicked();
        }
    });

    private final ClickableViewBinding _promocodeButton = new ClickableViewBinding(false, R.id.button_use_promocode, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handlePromocodeButtonClicked();
        }
    });

    private final ClickableViewBinding _cancelButton = new ClickableViewBinding(false, R.id.button_demomode, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleCancelButtonClicked();
        }
    });

    /**
     * Groups the three bindings, so one attach or detach call covers them all.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_storeButton, _promocodeButton, _cancelButton);

    @Override
    protected void onUICreated(View playbackUI) {
        super.onUICreated(playbackUI);
        _contentView.attach(playbackUI);
    }

    @Override
    protected void onDestroyView() {
        _contentView.detach();
        super.onDestroyView();
    }

    private void handlePromocodeButtonClicked() {
        // A plain intent with no extras, the same result as
        // SubscribeWithPromocodeActivity.encodeStartupParameters, which returns the intent
        // unchanged.
        Intent startActivity = new Intent(this, SubscribeWithPromocodeActivity.class);
        startActivity(startActivity);
    }

    private void handleSubscribeButtonClicked() {
        // Fire TV gets its own store activity; every other device kind goes through
        // StoreActivity's startup encoder with a null second argument.
        if (_applicationContext.getDeviceKind() == DeviceKind.FIRE_TV) {
            Intent startActivity = new Intent(this, FireTVStoreActivity.class);
            startActivity(startActivity);
        } else {
            Intent startActivity = StoreActivity.encodeStartupParameters(this, null);
            startActivity(startActivity);
        }
    }

    private void handleCancelButtonClicked() {
        handleReauthorizeButtonClicked();
    }
}
