package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;

/**
 * The floating advertisement to show; cmId is absent when there is none.
 */
public class MaBaasApiCommercialResult extends MaBaasApiBaseResult {

    // 広告ID
    @Element(name = "cm_id", required = false)
    public String cmId;

    // 広告テキスト
    @Element(name = "cm_text", required = false)
    public String cmText;

    // 広告画像URL
    @Element(name = "cm_image", required = false)
    public String cmImage;

    // 詳細リンク先URL
    @Element(name = "cm_link", required = false)
    public String cmLink;
}
