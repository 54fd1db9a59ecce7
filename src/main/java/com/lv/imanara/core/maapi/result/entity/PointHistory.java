package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * ポイント履歴
 */
@Root(name = "point_history", strict = false)
public class PointHistory {
    // 日時（yyyyMMddHHmmss）
    /* 日時 */ @Element(name = "history_date", required = false) public String historyDate;
    /* 内容 */ @Element(name = "history_title", required = false) public String historyTitle;
    // 増減ポイント（利用はマイナス）
    /* ポイント */ @Element(name = "point", required = false) public String point;
}
