/*
 * Declares one Retrofit endpoint that posts a fetch-point request body and emits the parsed
 * response through an RxJava Observable.
 */
package jp.fentevan.api

import jp.fentevan.api.request.EidMAApiFetchPointRequest
import jp.fentevan.api.response.EidMAApiFetchPointResponse

import retrofit.http.Body
import retrofit.http.POST

import rx.Observable

interface EIdMAApi {
    @POST("/IB01570")
    fun fetchPoint(@Body fetchPointRequest: EidMAApiFetchPointRequest): Observable<EidMAApiFetchPointResponse>
}
