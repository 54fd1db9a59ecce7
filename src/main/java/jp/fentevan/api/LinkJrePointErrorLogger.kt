/*
 * Builds an action for a linkJREPoint doOnError step that only logs a fixed message; the Throwable
 * itself is neither logged nor rethrown.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import rx.functions.Action1

internal fun linkJrePointErrorLogger(): Action1<Throwable?> = Action1 {
  LogUtil.e(NDVisionaryApiClient.TAG, "[linkJREPoint#doOnError] error ")
}
