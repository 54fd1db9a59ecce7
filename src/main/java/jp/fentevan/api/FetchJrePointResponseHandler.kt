/*
 * Handles a point-fetch response: it logs every field, then saves the response when cd is "0000";
 * for any other cd it overwrites the stored data with an empty response and throws
 * EIdFetchPointException with that cd.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.EidMAApiFetchPointResponse

internal object FetchJrePointResponseHandler : (EidMAApiFetchPointResponse) -> Unit {
    override fun invoke(response: EidMAApiFetchPointResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "[fetchJrePoint] doOnNext \n seq = ${response.seq} \n"
                + "cd = ${response.cd} \n"
                + "memberNo = ${response.memberNo}\n"
                + "cardStatusCd = ${response.cardStatusCd} \n"
                + "memberStatusCd = ${response.memberStatusCd} \n"
                + "point = ${response.point}\n"
                + "limitedTimePoint = ${response.limitedTimePoint} \n"
                + "pointExpirationDate = ${response.pointExpirationDate} \n"
                + "limitedTimePointExpirationDate = ${response.limitedTimePointExpirationDate}\n"
                + "withdrawalDate = ${response.withdrawalDate}\n"
                + "summaryMemberNo = ${response.summaryMemberNo}")
        val cd = response.cd
        // Only "0000" counts as success; a null cd also takes the failure path.
        if (cd != "0000") {
            // clear the stored point data before reporting the failure
            EidMAApiFetchPointResponse().save()
            throw EIdFetchPointException(cd)
        }
        // This line is reached only on success, so any saved point data comes from a successful
        // response.
        response.save()
    }
}
