/*
 * Shows the privacy policy page, whose URL the app's server API builds before the super
 * constructor runs.
 */
package com.velbevan.karaoke.app.ui.shared.legal;

import com.velbevan.karaoke.app.KaraokeApplicationContext;

public class PrivacyPolicyFragment extends LegalFragment {
    public PrivacyPolicyFragment() {
        super(assembleURL());
    }

    private static String assembleURL() {
        return KaraokeApplicationContext.get().getServerAPI().assemblePrivacyPolicyHTMLURL();
    }
}
