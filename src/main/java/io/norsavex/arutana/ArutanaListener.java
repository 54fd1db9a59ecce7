package io.norsavex.arutana;

/**
 * 広告に関するイベントを処理するために、
 * 実装する必要があるメソッドを定義しています。
 */
@SuppressWarnings("unused")
public interface ArutanaListener {
    /**
     * 広告がクリックされたときに呼び出されます
     */
    void onClickAd();

    /**
     * 広告の読み込みに失敗したときに呼び出されます
     *
     * @param arutanaErrorCode エラーコード
     */
    void onFailedToReceiveAd(ArutanaErrorCode arutanaErrorCode);

    /**
     * 広告の読み込みが成功した場合に呼び出されます
     */
    void onReceiveAd();
}
