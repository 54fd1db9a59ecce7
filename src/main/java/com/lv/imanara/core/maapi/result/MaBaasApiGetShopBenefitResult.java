package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Benefits, inline; null when there are none.
 */
public class MaBaasApiGetShopBenefitResult extends MaBaasApiBaseResult {

    // 特典リスト
    @ElementList(name = "benefit_data", inline = true, required = false)
    public List<BenefitData> benefitDataList;
}
