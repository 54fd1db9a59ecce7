// Stand-in for the Nautilus SDK's identify API (requests, responses, client): small working replacement written
// from the in-tree identify/*.kt callers. Served by stub.server.NautilusServer.
package com.seldedex.ma2.identify.api

import com.seldedex.ma2.util.network.NetworkUtil

class GetPIdRequest(
    val appVersion: String, val locale: String, val os: String, val app: Int,
    val cId: String, val manageCode: String, val externalId: String, val externalIdType: Int
)

class GetPIdResponse(val pId: String)

class RegisterLoginRequest(
    val appVersion: String, val locale: String, val os: String, val app: Int,
    val pId: String?, val cId: String, val manageCode: String?
)

class RegisterLoginResponse(val date: String)

class RegisterLogoutRequest(
    val appVersion: String, val locale: String, val os: String, val app: Int,
    val pId: String?, val cId: String
)

class RegisterLogoutResponse(val date: String)

internal object IdentifyApiClient {
    fun getPId(request: GetPIdRequest): GetPIdResponse =
        NetworkUtil.request("POST", "/identify/pid", request, GetPIdResponse::class.java)

    fun registerLogin(request: RegisterLoginRequest): RegisterLoginResponse =
        NetworkUtil.request("POST", "/identify/login", request, RegisterLoginResponse::class.java)

    fun registerLogout(request: RegisterLogoutRequest): RegisterLogoutResponse =
        NetworkUtil.request("POST", "/identify/logout", request, RegisterLogoutResponse::class.java)
}
