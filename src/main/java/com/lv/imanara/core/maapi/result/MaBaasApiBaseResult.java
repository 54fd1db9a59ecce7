package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * Fields every platform API answer carries. stat is "ok" on success; otherwise errorCode and
 * errorMsg say why. installId is the id the server keeps for this installation.
 */
public class MaBaasApiBaseResult {

    // ステータス（"ok":成功）
    @Element(name = "stat", required = false)
    public String stat;

    // エラーコード
    @Element(name = "error_code", required = false)
    public String errorCode;

    // エラーメッセージ
    @Element(name = "error_msg", required = false)
    public String errorMsg;

    // インストール識別ID
    @Element(name = "install_id", required = false)
    public String installId;

    // サーバ日時
    @Element(name = "date", required = false)
    public String date;
}
