/*
 * Maps a resource scope to its code, returned as a CharSequence.
 */
package jp.fentevan.api

import jp.fentevan.api.request.EIdResourceScope

internal object EIdResourceScopeToCode : Function1<EIdResourceScope, CharSequence> {

    override fun invoke(it: EIdResourceScope): CharSequence {
        return it.code
    }
}
