package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * お知らせ
 */
@Root(name = "app_info", strict = false)
public class AppInfo {
    /* タイトル */ @Element(name = "title", required = false) public String title;
    // 作成日時（yyyyMMddHHmmss）
    /* 作成日時 */ @Element(name = "created", required = false) public String created;
    /* リンク先URL */ @Element(name = "link_url", required = false) public String linkUrl;
}
