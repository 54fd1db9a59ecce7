/*
 * Serves as the error fallback for the linkStaff call: any thrown error is logged as a warning and
 * handed to the client, which parses it into an NDLinkStaffResponse observable.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.response.NDLinkStaffResponse
import rx.Observable

internal class LinkStaffErrorHandler(private val client: NDVisionaryApiClient) : (Throwable) -> rx.Observable<out NDLinkStaffResponse> {
    override fun invoke(e: Throwable): Observable<out NDLinkStaffResponse> {
        LogUtil.w(NDVisionaryApiClient.TAG, "linkStaff linkStaff.onErrorResumeNext")
        return client.parseOnThrownRetrofitError(e, NDLinkStaffResponse::class)
    }
}
