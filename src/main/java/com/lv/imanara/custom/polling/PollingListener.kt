/*
 * Receives hasCome from PollingController's timer thread after it clears the stored confirm time.
 */
package com.lv.imanara.custom.polling

interface PollingListener {
    fun hasCome()
}
