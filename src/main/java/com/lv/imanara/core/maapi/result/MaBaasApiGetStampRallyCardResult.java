package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.StampRally;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Stamp rallies, inline; null when there are none.
 */
public class MaBaasApiGetStampRallyCardResult extends MaBaasApiBaseResult {

    // スタンプラリーリスト
    @ElementList(name = "stamp_rally", inline = true, required = false)
    public List<StampRally> stampRallyList;
}
