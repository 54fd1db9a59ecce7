/*
 * Sets up the Nautilus SDK in two static steps: initialize configures it for the public production
 * environment with the application as global event listener, and activate enables the transaction
 * queue and registers the application as transaction listener.
 */
package com.lv.imanara.custom.nautilus

import android.app.Application
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.messaging.NautilusTransactionListener

class NautilusUtil {
    companion object {
        /**
         * The cast needs the Application to implement NautilusGlobalEventListener, or a
         * ClassCastException is thrown before the SDK call is made.
         */
        @JvmStatic
        fun initialize(application: Application) {
            // SDKを初期化
            NautilusApp.initialize(
                application,
                NautilusAppConfig.Builder()
                    .setEnvironment(DevelopmentEnvironment.PUBLIC_PRODUCTION)
                    .build(),
                application as NautilusGlobalEventListener
            )
        }

        @JvmStatic
        fun activate(application: Application) {
            // トランザクションキューを有効化
            NautilusConfig.activate()

            // トランザクションリスナーを登録
            NautilusMessaging.setTransactionListener(application as NautilusTransactionListener)
        }
    }
}
