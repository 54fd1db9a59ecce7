/*
 * Handles a PASMO modification response. It saves the transaction id, rejects any result other
 * than "200", and then refreshes the locally held user info using the tail of the card id.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import jp.fentevan.api.request.NDCardType
import jp.fentevan.api.response.NDPutUserResponse
import kotlin.Unit

/** PASMO変更APIの応答を処理する。 */
internal class ModifyPasmoResponseHandler(private val client: NDVisionaryApiClient,
                                          private val cardIdPlain: String): (NDPutUserResponse) ->Unit {
    override fun invoke(response: NDPutUserResponse) {
        LogUtil.d(NDVisionaryApiClient.TAG, "modifyPasmo clientTransactionId:" + response.clientTransactionId)
        // This is saved before the result check, so the id is kept even when the exception below
        // is thrown.
        client.saveClientTransactionId(response.clientTransactionId)
        if (response.resultCode != "200") {
            throw ModifyUserApiException(response)
        }
        // カードIDの下4桁でローカルの会員情報を更新する。
        try {
            // takeLast(4) keeps at most four characters, for example "0123456789" becomes "6789",
            // while a shorter id is kept whole.
            val cardIdUpdated = cardIdPlain.takeLast(4)
            // An IllegalArgumentException from building or applying this update is caught below,
            // so the handler still returns normally after the remote change succeeded.
            val icUserInfo = NDPutUserRequest.createIcCardUpdateRequestParams(NDCardType.PASMO, cardIdUpdated)
            client.updateLocalUserInfo(icUserInfo)
        } catch (e: IllegalArgumentException) {
            // 更新できない場合はローカル情報を更新しない。
        }
    }
}
