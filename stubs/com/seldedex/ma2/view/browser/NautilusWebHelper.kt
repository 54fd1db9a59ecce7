// Stand-in for the Nautilus SDK's NautilusWebHelper: small working replacement written from the app's callers.
package com.seldedex.ma2.view.browser

import android.content.Context
import android.content.Intent
import android.net.Uri

enum class URLBrowseType { EXTERNAL_APP }

object NautilusWebHelper {
    fun launchUrl(context: Context, uri: Uri, browseType: URLBrowseType) {
        when (browseType) {
            URLBrowseType.EXTERNAL_APP -> context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
