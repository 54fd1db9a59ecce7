package jp.fentevan.campaign

/**
 * Publishes a coupon from a user-entered code and lets a pending request be cancelled.
 */
internal interface PublishCouponRepository {
    fun executePublishCoupon(publishCode: String, activity: NDCampaignCodeActivity)
    fun cancel()
}
