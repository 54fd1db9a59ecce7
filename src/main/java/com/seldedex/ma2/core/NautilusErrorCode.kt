/*
 * Maps numeric error codes to named constants, with fromValue scanning every constant in order.
 */
package com.seldedex.ma2.core

/**
 * [NautilusApiError]の実行結果を表すエラーコードです。
 *
 * カスタムエラーコード（独自定義した値）は[UNKNOWN]として定義されます。
 */
enum class NautilusErrorCode(val errorCode: Int) {
    // Error code sent from server
    INVALID_PARAMETERS(100),
    MISSING_REQUIRED_PARAMETER(101),
    UNEXPECTED_PARAMETER_FORMAT(102),

    SERVER_ERROR(200),

    SERVICE_MAINTENANCE(901),
    UNKNOWN_API_SERVICE(903),
    INVALID_USER_PID(905),
    DEVELOPER_ERROR(906),
    REQUIRES_LOGIN_STATUS(907),

    // SDK local error codes
    UNKNOWN(Integer.MIN_VALUE);

    companion object {
        fun fromValue(value: Int): NautilusErrorCode {
            for (c: NautilusErrorCode in values()) {
                if (c.errorCode == value) {
                    return c
                }
            }

            // Any value that matches no constant yields UNKNOWN, so 904 gives UNKNOWN.
            return UNKNOWN
        }
    }
}
