/*
 * Contract for types that turn themselves into a JSON string.
 */
package jp.fentevan.basic

/**
 * このdapp独自のGsonのtoJsonメソッド付きシリアライザブルのinterface
 */
interface NDGsonSerializable {
    fun toJson() : String
}
