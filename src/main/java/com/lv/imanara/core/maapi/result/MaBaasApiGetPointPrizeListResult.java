package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Point prizes, inline; null when there are none.
 */
public class MaBaasApiGetPointPrizeListResult extends MaBaasApiBaseResult {

    // ポイント交換景品リスト
    @ElementList(name = "prize_data", inline = true, required = false)
    public List<PrizeData> prizeDataList;
}
