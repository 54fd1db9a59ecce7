package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * result is one of ECC000 (used), ECC100, ECC101 (already used), ECC102 or ECC999.
 */
public class MaBaasApiExchangeCommonCouponResult extends MaBaasApiBaseResult {

    // 処理結果コード
    @Element(name = "result", required = false)
    public String result;
}
