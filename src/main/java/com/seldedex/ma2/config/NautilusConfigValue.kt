/*
 * Holds one configuration value under a key name, with a separate nullable slot for each supported
 * type: Boolean, Int, Long, Double, String, a list of each, and a Drawable. Callers pass named
 * arguments for just the slot they need, and the rest default to null. Each companion factory
 * fills exactly one slot and carries a deprecation warning.
 */
package com.seldedex.ma2.config

import android.graphics.drawable.Drawable

/**
 * Nothing ties keyName to a type or limits how many slots are set, so a reader must know which
 * slot to read. Java sees the boolean getter as getBoolean.
 */
class NautilusConfigValue(
    val keyName: String,

    @get:JvmName("getBoolean")
    val booleanValue:       Boolean?    = null,
    val intValue:           Int?        = null,
    val longValue:          Long?       = null,
    val doubleValue:        Double?     = null,
    val stringValue:        String?     = null,
    val booleanArrayValue:  List<Boolean>? = null,
    val intArrayValue:      List<Int>?  = null,
    val longArrayValue:     List<Long>? = null,
    val doubleArrayValue:   List<Double>? = null,
    val stringArrayValue:   List<String>? = null,
    val drawableValue:      Drawable?   = null
){
    companion object {
        /**
         * At WARNING level, calls still compile and only raise a warning, whereas ERROR would
         * block them.
         */
        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        /**
         * For example, fromBoolean("flag", true) gives booleanValue true and leaves the other ten
         * slots null.
         */
        fun fromBoolean(keyName: String, value: Boolean): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, booleanValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        fun fromInt(keyName: String, value: Int): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, intValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        fun fromLong(keyName: String, value: Long): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, longValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        fun fromDouble(keyName: String, value: Double): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, doubleValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        /**
         * Like every factory here, value is non-null, so the chosen slot is always set. Only the
         * constructor can leave all slots null.
         */
        fun fromString(keyName: String, value: String): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, stringValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        /**
         * The list is stored as passed, not copied, so later changes to a mutable list behind it
         * show through this instance.
         */
        fun fromBooleanArray(keyName: String, value: List<Boolean>): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, booleanArrayValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        fun fromIntArray(keyName: String, value: List<Int>): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, intArrayValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        fun fromLongArray(keyName: String, value: List<Long>): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, longArrayValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        fun fromDoubleArray(keyName: String, value: List<Double>): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, doubleArrayValue =  value)
        }

        @Deprecated(
            "Do not use in a production environment.",
            level = DeprecationLevel.WARNING
        )
        /**
         * No factory sets drawableValue, so a Drawable can be supplied only through the
         * constructor.
         */
        fun fromStringArray(keyName: String, value: List<String>): NautilusConfigValue {
            return NautilusConfigValue(keyName = keyName, stringArrayValue =  value)
        }
    }
}
