/*
 * Scans a stamp card result and writes each card's checked-in stamp count into one of ten Ref
 * holders. The holder is chosen by the manageId of the first equip in each of the card's equip
 * groups. StampCountModifyUserMapper takes ten Refs of the same type and reads their elements.
 * When both are given the same Refs, this action must run first, or the mapper sends values that
 * were not filled in from the result.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult
import kotlin.jvm.internal.Ref
import rx.functions.Action1

/**
 * The Refs are only written here, never read; a slot whose manageId never appears keeps whatever
 * value it held before.
 */
internal class StampCountCollector(
  private val stampCount01: Ref.ObjectRef<Int>,
  private val stampCount02: Ref.ObjectRef<Int>,
  private val stampCount03: Ref.ObjectRef<Int>,
  private val stampCount04: Ref.ObjectRef<Int>,
  private val stampCount05: Ref.ObjectRef<Int>,
  private val stampCount06: Ref.ObjectRef<Int>,
  private val stampCount07: Ref.ObjectRef<Int>,
  private val stampCount08: Ref.ObjectRef<Int>,
  private val stampCount09: Ref.ObjectRef<Int>,
  private val stampCount10: Ref.ObjectRef<Int>,
) : Action1<MaBaasApiGetStampCardResult> {

  override fun call(stampCardResult: MaBaasApiGetStampCardResult) {
    LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken getStampCard")

    // A null card list leaves every Ref untouched; equipGroupList and equipList are iterated
    // without null checks.
    stampCardResult.stampCardList?.forEach { stampCard ->
      stampCard.equipGroupList.forEach { equipGroup ->

        LogUtil.d(NDVisionaryApiClient.TAG, "getStampCard equipGroup: $equipGroup")

        // Only the first equip decides the slot; an empty equipList gives null and that group is
        // skipped.
        val equip = equipGroup.equipList.firstOrNull()
        LogUtil.d(NDVisionaryApiClient.TAG, "getStampCard equip: $equip")

        equip?.manageId?.let { manageId ->
          LogUtil.d(NDVisionaryApiClient.TAG, "getStampCard id: $manageId")

          // Matching is exact on "stamp01" through "stamp10", and any other id is ignored. When
          // several groups map to the same id, the last one wins: counts 3 then 5 for "stamp02"
          // leave 5.
          when (manageId) {
            "stamp01" -> stampCount01.element = stampCard.checkedInStampCount
            "stamp02" -> stampCount02.element = stampCard.checkedInStampCount
            "stamp03" -> stampCount03.element = stampCard.checkedInStampCount
            "stamp04" -> stampCount04.element = stampCard.checkedInStampCount
            "stamp05" -> stampCount05.element = stampCard.checkedInStampCount
            "stamp06" -> stampCount06.element = stampCard.checkedInStampCount
            "stamp07" -> stampCount07.element = stampCard.checkedInStampCount
            "stamp08" -> stampCount08.element = stampCard.checkedInStampCount
            "stamp09" -> stampCount09.element = stampCard.checkedInStampCount
            "stamp10" -> stampCount10.element = stampCard.checkedInStampCount
          }
        }
      }
    }
  }
}
