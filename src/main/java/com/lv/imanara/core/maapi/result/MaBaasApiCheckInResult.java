package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * result "1" when the check-in stamped a card, "0" when no card takes the code; message is the
 * text to show.
 */
public class MaBaasApiCheckInResult extends MaBaasApiBaseResult {

    // チェックイン結果
    @Element(name = "result", required = false)
    public String result;

    // 表示メッセージ
    @Element(name = "message", required = false)
    public String message;
}
