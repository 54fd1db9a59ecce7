/*
 * Decides what happens after a pId fetch fails. It either throws the exception to abort or
 * suspends and then returns true to ask for another attempt, so it never returns false. Server
 * errors are retried after a fixed delay unless their code marks a missing parameter or a
 * developer error. JSON mapping errors and unknown exception types abort. Other IO errors wait for
 * the network. attempt is only logged here, and no limit is enforced.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusErrorCode
import com.seldedex.ma2.identify.api.GetPIdResponse
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.network.MaBaasApiInvalidStatusCodeException
import com.seldedex.ma2.util.network.NetworkUtil
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** getPIdのエラー発生時にリトライするかを判定する。続行不可能なエラーはそのままthrowする。 */
internal suspend fun NautilusIdentify.shouldRetryGetPId(
    collector: FlowCollector<GetPIdResponse>,
    e: Throwable,
    attempt: Long,
    onInitialize: Boolean
): Boolean {
    Plank.de("failed(${e::class.java.simpleName})")
    // UnknownHostException is an IOException, so its branch must stay above the IOException branch
    // or it could never match.
    when (e) {
        is MaBaasApiInvalidStatusCodeException ->
            // インターネットにつながらない状態よりも優先し、通信できても続行不可能なエラーを先にfilterする。
            if (e.errorResponse?.errorCode == NautilusErrorCode.MISSING_REQUIRED_PARAMETER.errorCode ||
                e.errorResponse?.errorCode == NautilusErrorCode.DEVELOPER_ERROR.errorCode) {
                Plank.de(" abort[message:${e.errorResponse?.errorMessage}, errorCode:${e.errorResponse?.errorCode}]")
                throw e
            } else {
                // The wait is the same for every attempt, because attempt does not scale it.
                delay(waitingForRetry)
                Plank.dd(" retry[attempt:$attempt]")
            }
        is JsonDataException -> {
            // 本来ありえないエラー（caller,mapperのバグ）
            Plank.de(" abort[message:${e.message}]")
            throw e
        }
        is UnknownHostException -> {
            // An unknown host while the device is online aborts at once instead of waiting for
            // connectivity.
            if (NetworkUtil.isOnline(applicationContext)) {
                Plank.de(" abort[message:${e.message}]")
                throw e
            } else if (onInitialize) {
                Plank.de(" abort(onInitialize)[message:${e.message}]")
                throw e
            } else {
                // Offline and not initializing: this suspends until the network is back, and the
                // true result then triggers the retry.
                waitForNetworkAvailable(this)
                Plank.dd(" retry[attempt:$attempt]")
            }
        }
        is IOException -> {
            // 通信中の想定外エラー(無限ループ対象エラー)
            waitForNetworkAvailable(this)
            Plank.dd(" retry[attempt:$attempt]")
        }
        else -> {
            // 基本的には無限ループ対象のエラーをcatchしている想定。それ以外はバグなど続行不可能なエラー。
            Plank.de(" abort[message:${e.message}]")
            throw e
        }
    }
    return true
}
