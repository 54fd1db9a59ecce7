package com.lv.imanara.core.maapi.result.entity;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/*
 * 特典データ
 */
@Root(name = "benefit_data", strict = false)
public class BenefitData implements Serializable {
    /* 特典ID */ @Element(name = "benefit_id") public String benefitId;
    // 1:アプリ特典, 2:個別特典
    /* 特典種別 */ @Element(name = "benefit_type", required = false) public String benefitType;
    /* 特典画像 */ @Element(name = "benefit_image", required = false) public String benefitImage;
    /* リンク先URL */ @Element(name = "url", required = false) public String url;
    // 公開日時（yyyyMMddHHmmss）
    /* 公開日時 */ @Element(name = "release_date", required = false) public String releaseDate;
}
