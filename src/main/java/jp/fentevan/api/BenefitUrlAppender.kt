/*
 * Builds an RxJava action that appends the current ukey to each benefit URL the client's
 * shouldFilter accepts, but only when a ukey is held, and then logs every URL.
 */
package jp.fentevan.api

import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult
import rx.functions.Action1

internal fun benefitUrlAppender(
  client: NDVisionaryApiClient,
  enqueteUrlPrefix: String,
): Action1<MaBaasApiGetUserIndividualBenefitResult> = Action1 { result ->
  if (VisionaryCredentialManager.ukey != null) {
    result.benefitDataList?.forEach { benefitData ->
      if (client.shouldFilter(benefitData, enqueteUrlPrefix)) {
        benefitData.url = "${benefitData.url}&ukey=${VisionaryCredentialManager.ukey}"
      }
    }
  }
  // This runs whether or not a ukey exists, so the log shows each URL as it finally stands; a null
  // list logs nothing.
  result.benefitDataList?.forEach { benefitData ->
    LogUtil.d(NDVisionaryApiClient.TAG, "fetchUserIndividualBenefit url:${benefitData.url}")
  }
}
