/*
 * Builds a GetPIdRequest from the app info, the shop account app id and the given identifiers,
 * then sends it through apiClient. Exactly one response is emitted into the collector on success.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.GetPIdRequest
import com.seldedex.ma2.identify.api.GetPIdResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun NautilusIdentify.fetchGetPIdFlow(
    collector: FlowCollector<GetPIdResponse>,
    cId: String,
    manageCode: String,
    externalId: String,
    externalIdType: Int
) {
    val response = apiClient.getPId(GetPIdRequest(
        appVersion = nautilusAppInfo.appVersion,
        locale = nautilusAppInfo.localeDescription,
        os = nautilusAppInfo.osVersion,
        app = shopAccountAppId,
        cId = cId,
        manageCode = manageCode,
        externalId = externalId,
        externalIdType = externalIdType,
    ))
    // If getPId throws, this line is never reached, so a failure emits nothing and the exception
    // goes to the caller.
    collector.emit(response)
}
