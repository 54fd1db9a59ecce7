/*
 * A flat-map function that ignores the incoming stamp card result and starts the client's
 * fetchToken modify-user request with the ten stamp counts held in its Ref holders. The counts are
 * read when call runs, not when the mapper is built. Values written into the same Refs beforehand,
 * for example by StampCountCollector, are therefore the ones sent.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult
import jp.fentevan.api.response.NDPutUserResponse
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.functions.Func1

internal class StampCountModifyUserMapper(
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
  private val client: NDVisionaryApiClient,
) : Func1<MaBaasApiGetStampCardResult?, Observable<out NDPutUserResponse>> {

  /**
   * The result argument may be null and is never read; all data comes from the Refs.
   */
  override fun call(stampCardResult: MaBaasApiGetStampCardResult?): Observable<out NDPutUserResponse> {
    LogUtil.d(NDVisionaryApiClient.TAG, "fetchToken getStampCard flatMap")

    // Each element is passed as it stands, so a Ref that no earlier step wrote still carries its
    // initial value.
    return client.fetchTokenCreateModifyUserObservable(
      stampCount01 = stampCount01.element,
      stampCount02 = stampCount02.element,
      stampCount03 = stampCount03.element,
      stampCount04 = stampCount04.element,
      stampCount05 = stampCount05.element,
      stampCount06 = stampCount06.element,
      stampCount07 = stampCount07.element,
      stampCount08 = stampCount08.element,
      stampCount09 = stampCount09.element,
      stampCount10 = stampCount10.element,
    )
  }
}
