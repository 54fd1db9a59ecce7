/*
 * Keeps DatetimeUtilImplThreeTen as a plain alias of DatetimeUtil; the error-level deprecation
 * makes any use fail to compile, and ReplaceWith offers DatetimeUtil.
 */
package com.seldedex.ma2.datetime

import com.seldedex.ma2.core.datetime.DatetimeUtil
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

@Deprecated(
    "java.timeが利用できないSDKバージョンが26未満の場合への代替実装が存在した名残であり、" +
            "minSdkVersionが28の現在では不要となった。本来の実装へのtypealiasとして残しているが、" +
            "今後のアップデートで廃止予定",
    ReplaceWith("com.seldedex.ma2.core.datetime.DatetimeUtil"),
    DeprecationLevel.ERROR
)
typealias DatetimeUtilImplThreeTen = DatetimeUtil
