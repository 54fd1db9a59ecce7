/*
 * An immutable category value that can travel in a Parcel. Equality and hashing look only at id.
 * So two instances with the same id but a different name or order count as one element in a set or
 * one key in a map.
 */
package com.lv.imanara.module.coupon.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * クーポン一覧のカテゴリ（タブ1枚分）
 */
public class CommonCouponCategory implements Parcelable {

    private final String id;
    private final String name;
    private final int order;

    public CommonCouponCategory(String id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    protected CommonCouponCategory(Parcel in) {
        // Values are read in the same order writeToParcel writes them: id, name, then order.
        // Changing one method needs the same change in the other.
        this(in.readString(), in.readString(), in.readInt());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommonCouponCategory)) return false;
        // カテゴリはIDで同一とみなす（1カテゴリ1ページ）
        return Objects.equals(id, ((CommonCouponCategory) o).id);
    }

    @Override
    public int hashCode() {
        // This matches equals: two categories with a null id are equal and both hash to 0.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CommonCouponCategory{id=" + id + ", name=" + name + ", order=" + order + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must stay the same as the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(order);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<CommonCouponCategory> CREATOR = new Creator<CommonCouponCategory>() {
        @Override
        public CommonCouponCategory createFromParcel(Parcel in) {
            return new CommonCouponCategory(in);
        }

        @Override
        public CommonCouponCategory[] newArray(int size) {
            return new CommonCouponCategory[size];
        }
    };
}
