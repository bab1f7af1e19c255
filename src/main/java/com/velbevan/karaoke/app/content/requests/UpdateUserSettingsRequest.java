/*
 * Sends user settings to the server. UserSettingsData is encoded to a string by DataCodec, and the
 * native reference is converted before reaching the base.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.settings.UserSettingsData;
import com.velbevan.karaoke.nio.DataCodec;

public class UpdateUserSettingsRequest extends AppContentServerRequest {

    public UpdateUserSettingsRequest(AppContentServer server, UserSettingsData settingsData) {
        super.init(asAppContentServerRequest(ctor(this, AppContentServer.getNativeReference(server), DataCodec.encodeUserSettings(settingsData))));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
    }

    private static native long ctor(UpdateUserSettingsRequest updateUserSettingsRequest, long r, String r_settingsData);
    private static native long asAppContentServerRequest(long reference);
}
