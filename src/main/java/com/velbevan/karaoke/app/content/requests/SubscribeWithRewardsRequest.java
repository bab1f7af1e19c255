/*
 * Finishes a subscription with a reward id; the native reference goes unconverted to
 * FinishSubscriptionRequest.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class SubscribeWithRewardsRequest extends FinishSubscriptionRequest {

    public SubscribeWithRewardsRequest(AppContentServer server, String rewardId) {
        super.init(ctor(this, AppContentServer.getNativeReference(server), rewardId));
    }

    private static native long ctor(FinishSubscriptionRequest subscribeWithRewardsRequest, long r, String r_rewardId);
}
