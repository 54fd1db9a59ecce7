/*
 * Lets subclasses declare data-binding properties by delegation: each delegate holds the value and
 * reports its id to notifyPropertyChanged on every write.
 */
package jp.fentevan.basic

import androidx.databinding.BaseObservable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * デリゲートプロパティ、かつオブザーバブルなクラス。
 */
open class DelegateObservable : BaseObservable() {

    inner class ReadWritePropertyObservableDelegate<T>(var data: T, val id: Int) : ReadWriteProperty<Any?, T> {

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return data
        }

        /**
         * Notifies even when the new value equals the old one.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            data = value
            notifyPropertyChanged(id)
        }
    }
}
