package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.AppInfo;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * News items, newest first, inline; null when there are none.
 */
public class MaBaasApiAppInfoResult extends MaBaasApiBaseResult {

    // お知らせリスト
    @ElementList(name = "app_info", inline = true, required = false)
    public List<AppInfo> appInfoList;
}
