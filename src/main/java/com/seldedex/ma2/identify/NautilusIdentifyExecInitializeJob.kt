/*
 * Loads the identity, then marks the module SUCCESS only when both a cId and the current user's
 * pId exist, otherwise RESTRICTED.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusModuleStatus

internal suspend fun NautilusIdentify.execInitializeJob() {
    loadIdentify()

    val currentPId = _currentUser?.pId
    if (_currentCId != null && currentPId != null) {
        moduleStatus = NautilusModuleStatus.SUCCESS
    } else {
        moduleStatus = NautilusModuleStatus.RESTRICTED
    }
}
