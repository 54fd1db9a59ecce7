package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.StampCard;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Stamp cards of the user, inline; null when there are none.
 */
public class MaBaasApiGetStampCardResult extends MaBaasApiBaseResult {

    // スタンプカードリスト
    @ElementList(name = "stamp_card", inline = true, required = false)
    public List<StampCard> stampCardList;
}
