/*
 * Sends a login registration with the app info, pId, cId and an optional manageCode, and returns
 * the server response. cId must already be set, since the !! throws otherwise.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.RegisterLoginRequest
import com.seldedex.ma2.identify.api.RegisterLoginResponse

internal suspend fun NautilusIdentify.registerLoginRequest(manageCode: String?): RegisterLoginResponse {
    return apiClient.registerLogin(RegisterLoginRequest(
        appVersion = nautilusAppInfo.appVersion,
        locale = nautilusAppInfo.localeDescription,
        os = nautilusAppInfo.osVersion,
        app = shopAccountAppId,
        pId = pId,
        cId = cId!!,
        manageCode = manageCode
    ))
}
