package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Brand;

import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * Brand master, inline; null when there are no brands.
 */
public class MaBaasApiBrandListResult extends MaBaasApiBaseResult {

    // ブランドリスト
    @ElementList(name = "brand", inline = true, required = false)
    public List<Brand> brandList;
}
