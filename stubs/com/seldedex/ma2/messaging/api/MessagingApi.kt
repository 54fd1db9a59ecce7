// Stand-in for the Nautilus SDK's messaging API (requests, responses, client): small working replacement written
// from the in-tree messaging/*.kt callers. Served by stub.server.NautilusServer.
package com.seldedex.ma2.messaging.api

import com.seldedex.ma2.messaging.db.InAppMessageWithConditionAndConditionItems
import com.seldedex.ma2.util.network.NetworkUtil

class InAppMessageLog(val messageId: Int, val datetime: String, val type: Int)

class RegisterInAppMessageLogRequest(
    val appVersion: String, val locale: String, val osVersion: String, val shopAccountAppId: Int,
    val cId: String?, val pId: String?, val logs: List<InAppMessageLog>
)

class RegisterInAppMessageLogResponse(val date: String)

class GetInAppMessagesResponse(val messages: List<InAppMessageWithConditionAndConditionItems>)

internal object MessagingApiClient {
    fun getInAppMessages(): GetInAppMessagesResponse =
        NetworkUtil.request("GET", "/messaging/messages", null, GetInAppMessagesResponse::class.java)

    fun registerInAppMessageLog(request: RegisterInAppMessageLogRequest): RegisterInAppMessageLogResponse =
        NetworkUtil.request("POST", "/messaging/logs", request, RegisterInAppMessageLogResponse::class.java)
}
