/*
 * Starts a sign-up on the native side from email, password, nickname and promocode. It then
 * decodes the reply into a list of ReferrerData. The raw ctor reference is kept for getContent,
 * while the base class receives the converted reference. onProcessContent builds the list that
 * getReferrers returns, and onDelete zeroes the reference so later processing skips decoding.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class InitiateSignUpRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    /**
     * Raw reference from ctor, needed by getContent; reset to zero in onDelete.
     */
    private long _nativeReference;

    public InitiateSignUpRequest(AppContentServer server, String email, String password, String nickname, String promocode) {
        _nativeReference = ctor(this, AppContentServer.getNativeReference(server), email, password, nickname, promocode);
        super.init(asAppContentServerRequest(_nativeReference));
    }

    @Override protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    /**
     * Null until onProcessContent runs with a live reference.
     */
    private List<ReferrerData> _referrers;
    public List<ReferrerData> getReferrers() {
        return _referrers;
    }

    @Override
    public void onRecycleContent() {
    }

    @Override
    public boolean onProcessContent() {
        if (_nativeReference != 0) {
            // A new list on every call means repeated processing replaces the referrers instead of
            // appending duplicates to the old list.
            _referrers = new ArrayList<ReferrerData>();
            DataCodec.decodeReferrerList(getContent(_nativeReference), _referrers);
        }
        // True is returned even when the reference is zero; in that case _referrers keeps its
        // earlier value, possibly null.
        return true;
    }

    @Override protected void onDelete() {
        super.onDelete();
        _nativeReference = 0;
    }

    private static native long ctor(InitiateSignUpRequest initiateSignUpRequest, long r, String email, String password, String r_nickname, String referrer);
    private static native String getContent(long r);
    private static native long asAppContentServerRequest(long reference);
}
