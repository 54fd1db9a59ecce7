/*
 * Holds the filters of a shop search in a mutable bean whose fields all start empty: keyword,
 * prefecture, municipality, business category, a coupon-only flag, and a map center with a range
 * and a place name. Region and category are set as id and name pairs, so the two values of each
 * pair always change together. Besides plain accessors, the class builds display text.
 * getPrefectureAndMunicipalityName joins the region names. getConditionDescriptionString turns the
 * set filters into one summary line, using hasNoLimits to decide whether any text filter is
 * present.
 */
package com.lv.imanara.core.module.data;

import com.google.android.gms.maps.model.LatLng;

public class ShopSearchCondition {

    public static final int SHOP_SEARCH_LIMIT = 30;

    private String keyword = null;
    private String prefectureId = null;
    private String prefectureName = null;
    private String municipalityId = null;
    private String municipalityName = null;
    private String businessCategoryId = null;
    private String businessCategoryName = null;
    private boolean couponOnlySearch = false;
    /**
     * Center of a location-based search, null until set; range starts at 0, and both sit outside
     * the text summary.
     */
    private LatLng centerLatLng = null;
    private long range = 0;
    private String nameOfPlace = null;

    public long getRange() {
        return range;
    }

    public void setRange(long range) {
        this.range = range;
    }

    public String getNameOfPlace() {
        return nameOfPlace;
    }

    public void setNameOfPlace(String nameOfPlace) {
        this.nameOfPlace = nameOfPlace;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(LatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    @Override
    public String toString() {
        return "ShopSearchCondition{" +
                "keyword='" + keyword + '\'' +
                ", prefectureId='" + prefectureId + '\'' +
                ", prefectureName='" + prefectureName + '\'' +
                ", municipalityId='" + municipalityId + '\'' +
                ", municipalityName='" + municipalityName + '\'' +
                ", businessCategoryId='" + businessCategoryId + '\'' +
                ", businessCategoryName='" + businessCategoryName + '\'' +
                ", couponOnlySearch=" + couponOnlySearch +
                ", centerLatLng=" + centerLatLng +
                ", range=" + range +
                ", nameOfPlace='" + nameOfPlace + '\'' +
                '}';
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isCouponOnlySearch() {
        return couponOnlySearch;
    }

    public void setCouponOnlySearch(boolean couponOnlySearch) {
        this.couponOnlySearch = couponOnlySearch;
    }

    /**
     * Id and name are stored together; passing two nulls clears both.
     */
    public void setPrefecture(String prefectureId, String prefectureName) {
        this.prefectureId = prefectureId;
        this.prefectureName = prefectureName;
    }

    public void setMunicipality(String municipalityId, String municipalityName) {
        this.municipalityId = municipalityId;
        this.municipalityName = municipalityName;
    }

    public void setBusinessCategory(String businessCategoryId, String businessCategoryName) {
        this.businessCategoryId = businessCategoryId;
        this.businessCategoryName = businessCategoryName;
    }

    public String getPrefectureId() {
        return prefectureId;
    }

    public String getPrefectureName() {
        return prefectureName;
    }

    public String getMunicipalityId() {
        return municipalityId;
    }

    public String getMunicipalityName() {
        return municipalityName;
    }

    public String getBusinessCategoryId() {
        return businessCategoryId;
    }

    public String getBusinessCategoryName() {
        return businessCategoryName;
    }

    /**
     * The names are joined with no separator, and the municipality counts only after a prefecture;
     * for example "東京都" and "渋谷区" give "東京都渋谷区", while a municipality without a prefecture gives
     * "".
     */
    public String getPrefectureAndMunicipalityName() {
        StringBuilder sb = new StringBuilder();
        if (prefectureName != null && !"".equals(prefectureName)) {
            sb.append(prefectureName);
            if (municipalityName != null && !"".equals(municipalityName)) {
                sb.append(municipalityName);
            }
        }
        return sb.toString().trim();
    }

    /**
     * With no filters the result is noConditionSearchStr alone; otherwise it is searchStr followed
     * by each filled part and a space. For example, searchStr "Search:", keyword "ramen", no
     * region and category "Food" trace to "Search:ramen  Food" after the trim.
     */
    public String getConditionDescriptionString(String noConditionSearchStr, String searchStr, String couponOnlySearchStr) {
        StringBuilder sb = new StringBuilder();

        // 検索条件がない場合
        if (hasNoLimits()) {
            sb.append(noConditionSearchStr);
        } else {
            sb.append(searchStr);
            // キーワード検索
            if (keyword != null && !"".equals(keyword)) {
                sb.append(keyword);
                sb.append(" ");
            }
            // 都道府県と市区町村名
            sb.append(getPrefectureAndMunicipalityName());
            sb.append(" ");

            // 業種
            if (businessCategoryName != null && !"".equals(businessCategoryName)) {
                sb.append(businessCategoryName);
                sb.append(" ");
            }

            // クーポンのみ検索の場合
            if (couponOnlySearch) {
                sb.append(couponOnlySearchStr);
                sb.append(" ");
            }
        }
        return sb.toString().trim();
    }

    /**
     * 検索条件がない場合
     * @return true : 検索条件なし、false : 何かの条件あり
     */
    private boolean hasNoLimits() {
        return (keyword == null || "".equals(keyword))
                && (businessCategoryName == null || "".equals(businessCategoryName))
                && !couponOnlySearch
                && (prefectureName == null || "".equals(prefectureName))
                && (municipalityName == null || "".equals(municipalityName));
    }
}
