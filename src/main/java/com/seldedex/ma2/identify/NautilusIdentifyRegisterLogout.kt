/*
 * Sends a logout registration with the app info, pId and cId, and returns the server response. A
 * null cId makes the !! throw before any request is sent.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.RegisterLogoutRequest
import com.seldedex.ma2.identify.api.RegisterLogoutResponse

internal suspend fun NautilusIdentify.registerLogoutRequest(): RegisterLogoutResponse {
    return apiClient.registerLogout(RegisterLogoutRequest(
        appVersion = nautilusAppInfo.appVersion,
        locale = nautilusAppInfo.localeDescription,
        os = nautilusAppInfo.osVersion,
        app = shopAccountAppId,
        pId = pId,
        cId = cId!!
    ))
}
