/*
 * Fetches the point prize list through MaBaasApiUtil and caches the entries of the latest "ok"
 * response in a shared list. Each fetch cancels the previous request, then returns an Observable
 * that starts a request when subscribed. An inner Observer refreshes the cache before it relays
 * onNext, onError and onCompleted to the subscriber. As a singleton, the cache and the
 * subscription are shared by every caller.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.MaBaasApiUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult
import com.lv.imanara.core.maapi.result.entity.PrizeData
import rx.Observable
import rx.Observer
import rx.Subscription

object PointPrizeRepository {
    var pointPrizeListSubscription: Subscription? = null

    val prizeCouponList = mutableListOf<PrizeData>()

    fun fetchPointPrizeList(maActivity: MAActivity): Observable<MaBaasApiGetPointPrizeListResult> {
        // This runs when fetch is called, not on subscribe, so the earlier request is cancelled
        // even if the new Observable is never subscribed.
        pointPrizeListSubscription?.unsubscribe()
        // Each subscription issues a fresh request and overwrites pointPrizeListSubscription.
        return Observable.unsafeCreate<MaBaasApiGetPointPrizeListResult> { subscriber ->
            pointPrizeListSubscription =
                MaBaasApiUtil.execGetPointPrizeList(maActivity.windowId, maActivity.userAgent, object : Observer<MaBaasApiGetPointPrizeListResult> {
                    override fun onCompleted() {
                        LogUtil.d("${maActivity.javaClass.name} onCompleted")
                        subscriber.onCompleted()
                    }

                    override fun onError(e: Throwable) {
                        LogUtil.d("${maActivity.javaClass.name} onError: ${e.message}")
                        subscriber.onError(e)
                    }

                    override fun onNext(maBaasApiGetPointPrizeListResult: MaBaasApiGetPointPrizeListResult?) {
                        // A null result or any stat other than "ok" keeps the previous cache, but
                        // the result is still forwarded.
                        if (maBaasApiGetPointPrizeListResult != null && "ok" == maBaasApiGetPointPrizeListResult.stat) {
                            LogUtil.d("${maActivity.javaClass.name} onNext OK")
                            // Clearing first means an "ok" response with a null prizeDataList
                            // leaves the cache empty rather than stale.
                            prizeCouponList.clear()
                            maBaasApiGetPointPrizeListResult.prizeDataList?.let {
                                    prizeCouponList.addAll(it)
                            }
                        } else {
                            LogUtil.d("${maActivity.javaClass.name} onNext NG")
                        }
                        subscriber.onNext(maBaasApiGetPointPrizeListResult)
                    }
                }) { cause ->
                    LogUtil.d("${maActivity.javaClass.name} ErrorHandler cause: $cause")
                    // The handler only logs, then returns the cause as given.
                    cause
                }
        }
    }
}
