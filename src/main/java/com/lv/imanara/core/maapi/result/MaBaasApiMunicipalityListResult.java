package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Municipality;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Municipalities of the prefecture asked for, inline; null when there are none.
 */
public class MaBaasApiMunicipalityListResult extends MaBaasApiBaseResult {

    // 市区町村リスト
    @ElementList(name = "municipality", inline = true, required = false)
    public List<Municipality> municipalityList;
}
