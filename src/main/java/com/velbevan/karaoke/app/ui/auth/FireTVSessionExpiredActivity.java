/*
 * Session-expired screen with a single continue button. The button is bound through a
 * ContentViewBinding that attaches to the decor view in onViewCreated and detaches in
 * onDestroyView before the base teardown. Pressing continue opens FireTVWelcomeActivity with its
 * expired-dialog flag false, then finishes this activity so Back does not return here.
 */
package com.velbevan.karaoke.app.ui.auth;

import android.os.Bundle;
import android.view.View;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class FireTVSessionExpiredActivity
        extends ActivityExtended {

    private final ClickableViewBinding _continueButton =
            new ClickableViewBinding(true, R.id.continue_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleContinueButtonClicked();
                }
            });

    private final ContentViewBinding _contentView =
            new ContentViewBinding(_continueButton);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_auth_sessionexpired_firetv);
    }

    @Override
    protected void onViewCreated(View decorView) {
        super.onViewCreated(decorView);

        _contentView.attach(decorView);
    }

    @Override
    protected void onDestroyView() {
        // Detach runs before super.onDestroyView, mirroring attach after super.onViewCreated.
        _contentView.detach();

        super.onDestroyView();
    }

    private void handleContinueButtonClicked() {
        // Passes false, so the welcome screen does not show the device-deactivated dialog.
        startActivity(FireTVWelcomeActivity.encodeStartupParameters(
                getApplicationContext(), false));

        finish();
    }
}
