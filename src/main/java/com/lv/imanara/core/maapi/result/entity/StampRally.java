package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * スタンプラリー
 */
@Root(name = "stamp_rally", strict = false)
public class StampRally {
    /* スタンプラリーID */ @Element(name = "rally_id") public String rallyId;
    /* ヘッダー画像 */ @Element(name = "header_image", required = false) public String headerImage;
    /* ラリータイトル */ @Element(name = "rally_title", required = false) public String rallyTitle;
    /* スタンプ数 */ @Element(name = "stamp_count", required = false) public int stampCount;
    /* チェックインしたスタンプ数 */ @Element(name = "checked_in_stamp_count", required = false) public int checkedInStampCount;
}
