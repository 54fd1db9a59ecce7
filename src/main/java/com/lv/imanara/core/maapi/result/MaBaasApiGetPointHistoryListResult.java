package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PointHistory;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Point history, newest first, inline; null when there is none.
 */
public class MaBaasApiGetPointHistoryListResult extends MaBaasApiBaseResult {

    // ポイント履歴リスト
    @ElementList(name = "point_history", inline = true, required = false)
    public List<PointHistory> pointHistoryList;
}
