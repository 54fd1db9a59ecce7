package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * result is one of DCC000 (downloaded), DCC100 (already downloaded), DCC101, DCC102 or DCC999;
 * the download id comes with DCC000 and DCC100.
 */
public class MaBaasApiDownloadCommonCouponResult extends MaBaasApiBaseResult {

    // 処理結果コード
    @Element(name = "result", required = false)
    public String result;

    // 共通クーポンダウンロードID
    @Element(name = "common_coupon_download_id", required = false)
    public String commonCouponDownloadId;
}
