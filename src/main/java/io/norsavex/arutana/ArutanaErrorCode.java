/*
 * Lists the reasons an ad load can fail, passed to ArutanaListener#onFailedToReceiveAd.
 */
package io.norsavex.arutana;

public enum ArutanaErrorCode {
    UNKNOWN("UNKNOWN"),
    /**
     * 通信エラー
     */
    COMMUNICATION_ERROR("COMMUNICATION_ERROR"),
    /**
     * 詰め物が返ってきた場合
     */
    RECEIVED_FILLER("RECEIVED_FILLER"),
    /**
     * 配信可能な広告が取得できなかった場合
     */
    NO_AD("NO_AD"), NEED_CONNECTION("NEED_CONNECTION"),
    /**
     * 上限を超えた場合
     */
    EXCEED_LIMIT("EXCEED_LIMIT"),
    /**
     * テンプレートの処理に失敗
     */
    TEMPLATE_FAILED("TEMPLATE_FAILED");

    private final String code;

    ArutanaErrorCode(final String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Returns the stored code, which for every constant equals its name, so NO_AD prints as
        // "NO_AD".
        return this.code;
    }
}
