package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * 市区町村
 */
@Root(name = "municipality", strict = false)
public class Municipality {
    /* 市区町村ID */ @Element(name = "municipality_id") public String municipalityId;
    /* 市区町村名 */ @Element(name = "municipality_name", required = false) public String municipalityName;
}
