/*
 * Captures a key and an entry request, and builds the entry Observable from the client each time
 * it is invoked.
 */
package jp.fentevan.api

import jp.fentevan.api.response.NDEntryResponse
import rx.Observable

internal class EntryObservableFactory(
        private val client: NDVisionaryApiClient,
        private val key: String,
        private val record: NDEntryRequest) : () -> Observable<NDEntryResponse> {
    override fun invoke(): Observable<NDEntryResponse> = client.createEntryObservable(key, record)
}
