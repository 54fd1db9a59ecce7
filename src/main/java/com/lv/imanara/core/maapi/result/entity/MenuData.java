package com.lv.imanara.core.maapi.result.entity;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * アプリメニュー（ギャラリー）項目
 */
@Root(name = "menu_data", strict = false)
public class MenuData implements Serializable {
    /* メニューID */ @Element(name = "menu_id") public String menuId;
    /* タイトル */ @Element(name = "title", required = false) public String title;
    /* 価格 */ @Element(name = "price", required = false) public String price;
    /* 説明文 */ @Element(name = "message", required = false) public String message;
    /* 画像URL */ @Element(name = "image_url", required = false) public String imageUrl;
    /* リンク先URL */ @Element(name = "link_url", required = false) public String linkUrl;
}
