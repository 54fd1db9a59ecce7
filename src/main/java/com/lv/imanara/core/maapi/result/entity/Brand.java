package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * ブランドマスタ
 */
@Root(name = "brand", strict = false)
public class Brand {
    /* ブランドID */ @Element(name = "brand_id") public String brandId;
    /* ブランド名 */ @Element(name = "brand_name", required = false) public String brandName;
}
