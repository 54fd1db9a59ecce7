package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * Where to download the current html.zip and the version it holds.
 */
public class MaBaasApiGetCommonResourceResult extends MaBaasApiBaseResult {

    // 共通リソースZIPのURL
    @Element(name = "zip_file_url", required = false)
    public String zipFileUrl;

    // 共通リソースZIPのバージョン
    @Element(name = "zip_file_version", required = false)
    public String zipFileVersion;
}
