package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.MenuData;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Menu items of this level, inline; null when there are none.
 */
public class MaBaasApiMenuL2Result extends MaBaasApiBaseResult {

    // メニュー項目リスト
    @ElementList(name = "menu_data", inline = true, required = false)
    public List<MenuData> menuList;
}
