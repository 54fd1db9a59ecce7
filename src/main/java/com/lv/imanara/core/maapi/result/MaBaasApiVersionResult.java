package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * Version check answer: status "1" means a newer app is available, "2" means the app must be
 * updated; commonResourceUpdate "1" means newer common resources are waiting.
 */
public class MaBaasApiVersionResult extends MaBaasApiBaseResult {

    // バージョン状態
    @Element(name = "status", required = false)
    public String status;

    // 共通リソース更新有無
    @Element(name = "common_resource_update", required = false)
    public String commonResourceUpdate;
}
