/*
 * Says a token refetch is due only after a recorded fetch time is more than one hour old.
 */
package jp.fentevan.basic

internal object NDTokenReAcquisitionManager {

    private const val RE_ACQUISITION_INTERVAL = 1000 * 60 * 60
    var previousFetchTokenTimeMills: Long? = null

    fun isNeedReAcquisitionToken(): Boolean {
        val mills = previousFetchTokenTimeMills ?: return false
        return System.currentTimeMillis() > mills + RE_ACQUISITION_INTERVAL
    }
}
