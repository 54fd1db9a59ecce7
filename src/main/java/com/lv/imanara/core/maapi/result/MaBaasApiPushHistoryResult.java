package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PushHistory;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Push messages sent to this installation, newest first, inline; null when there are none.
 */
public class MaBaasApiPushHistoryResult extends MaBaasApiBaseResult {

    // プッシュ履歴リスト
    @ElementList(name = "push_history", inline = true, required = false)
    public List<PushHistory> pushHistoryList;
}
