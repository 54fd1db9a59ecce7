/*
 * Holds the development environment chosen for the app, which can only be set through the nested
 * builder. Callers create a Builder, optionally call setEnvironment, and then call build, which
 * copies the environment held at that moment into a new read-only config.
 */
package com.seldedex.ma2.core

import com.seldedex.ma2.core.datetime.DatetimeUtil

class NautilusAppConfig private constructor(val environment: DevelopmentEnvironment) {
    class Builder() {
        /**
         * This default is what build uses when setEnvironment is never called.
         */
        private var env: DevelopmentEnvironment = DevelopmentEnvironment.SANDBOX_PRODUCTION

        /**
         * Because the level is ERROR, any call to this constructor fails to compile, and its
         * argument is ignored.
         */
        @Deprecated(message = "java.timeが利用できないSDKバージョンが26未満の場合への代替実装が存在した名残であり、minSdkVersionが28の現在では不要となった。今後のアップデートで廃止予定", replaceWith = ReplaceWith("NautilusAppConfig.Builder()"), level = DeprecationLevel.ERROR)
        constructor(datetimeUtil: DatetimeUtil) : this()

        /**
         * NautilusApp の設定を変更します。
         * @param environment 設定を行う NautilusApp の [DevelopmentEnvironment]、デフォルトで [DevelopmentEnvironment.SANDBOX_PRODUCTION]
         * @return ビルダー
         */
        fun setEnvironment(environment: DevelopmentEnvironment): Builder {
            this.env = environment
            return this
        }

        fun build(): NautilusAppConfig {
            return NautilusAppConfig(env)
        }
    }
}
