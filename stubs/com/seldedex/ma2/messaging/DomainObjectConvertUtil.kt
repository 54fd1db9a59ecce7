// Stand-in for the Nautilus SDK's DomainObjectConvertUtil and in-app message domain object: small working
// replacement written from the in-tree messaging/*.kt callers.
package com.seldedex.ma2.messaging

import com.seldedex.ma2.messaging.db.InAppMessageForViewEntity

class NautilusInAppMessage(val messageId: Int, val title: String?, val body: String?, val buttonText: String?, val url: String?)

object DomainObjectConvertUtil {
    fun convertInAppMessageForViewEntityToNautilusDo(entity: InAppMessageForViewEntity) = with(entity.inAppMessage) {
        NautilusInAppMessage(messageId, title, body, buttonText, url)
    }
}
