package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * The user's contact (introduction) code.
 */
public class MaBaasApiGetContactCodeResult extends MaBaasApiBaseResult {

    // 管理コード（紹介用）
    @Element(name = "contact_cd", required = false)
    public String contactCode;
}
