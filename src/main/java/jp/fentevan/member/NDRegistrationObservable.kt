package jp.fentevan.member

import androidx.databinding.Bindable
import jp.fentevan.basic.DelegateObservable

/**
 * 入力欄がすべて埋まっているかを保持する [DelegateObservable]
 */
class NDRegistrationObservable : DelegateObservable() {

    // 2 はデータバインディングのプロパティID
    @get:Bindable
    var isFilledAllFields: Boolean by ReadWritePropertyObservableDelegate(false, 2)
}
