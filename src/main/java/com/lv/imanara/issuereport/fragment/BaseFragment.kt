/*
 * Lets fragments bind and unbind services through their host activity; when no activity is
 * attached, binding returns false and unbinding does nothing.
 */
package com.lv.imanara.issuereport.fragment

import android.content.Intent
import android.content.ServiceConnection

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    fun bindService(service: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean {
        return activity?.bindService(service, serviceConnection, flags) ?: false
    }

    fun unbindService(serviceConnection: ServiceConnection) {
        activity?.let {
            it.unbindService(serviceConnection)
        }
    }
}
