/*
 * Holds one prize entry that the Simple XML binder reads from a "prize_data" element, and lets it
 * pass between Android components as a Parcelable. Fields are filled either by the binder or by
 * the Parcel constructor, and writeToParcel writes them back out. Those two methods must handle
 * the same thirteen fields in the same order and with the same types. Otherwise every later field
 * is read from the wrong position. Optional int elements that are absent stay 0, and optional
 * strings stay null.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

// prize_data 景品データ
@Root(name = "prize_data", strict = false)
public final class PrizeData implements Parcelable{
    // required
    /* 景品ID */ @Element(name = "prize_id") public String prizeId;
    // 1:たからくじ, 2:お店でもらえる景品（バーコード）
    /* 景品種別 */ @Element(name = "prize_type") public int prizeType;
    /* 交換に必要なスタンプ数 */ @Element(name = "require_stamp_count", required = false) public int requireStampCount;
    // 景品画像
    /* 景品画像 */ @Element(name = "prize_image", required = false) public String prizeImage;
    // 景品タイトル
    /* 景品タイトル */ @Element(name = "prize_title", required = false) public String prizeTitle;
    /* 景品テキスト */ @Element(name = "prize_text") public String prizeText;
    // 景品のテキスト（尻文字的な）
    /* 景品テキスト */ @Element(name = "prize_notice_text", required = false) public String prizeNoticeText;
    // 景品交換しめ日（yyyy-mm-dd）
    /* 景品しめ日 */ @Element(name = "prize_close_day", required = false) public String prizeCloseDay;
    // ポイントカード向け
    // 交換に必要なポイント
    /* 交換に必要なポイント */ @Element(name = "require_point", required = false) public int requirePoint;
    // 使用期限（利用してもいい日付 yyyy-mm-dd）
    /* 使用期限 */ @Element(name = "use_limit", required = false) public String useLimit;
    // 引き換え用バーコード（数値）
    /* 引き換え用バーコード */ @Element(name = "barcode", required = false) public String barcode;
    // - 交換種別が1の場合のみ出力 （Code39形式のバーコード画像）
    /* 引き換え用バーコード画像 */ @Element(name = "barcode_image", required = false) public String barcodeImage;
    // スタンプカード向け
    // プレゼント交換種別
    // - 1=>バーコード
    // - 2=>サンキューメール
    /* プレゼント交換種別 */ @Element(name = "exchange_type", required = false) public int exchangeType;

    /**
     * Empty constructor: every field keeps its default until the XML binder or a caller sets it.
     */
    public PrizeData(){
    }

    /**
     * Reads in exactly the order writeToParcel writes: a string, two ints, five strings, an int,
     * three strings and a final int. A field added to only one of the two methods shifts every
     * read after it.
     */
    protected PrizeData(Parcel in) {
        prizeId = in.readString();
        prizeType = in.readInt();
        requireStampCount = in.readInt();
        prizeImage = in.readString();
        prizeTitle = in.readString();
        prizeText = in.readString();
        prizeNoticeText = in.readString();
        prizeCloseDay = in.readString();
        requirePoint = in.readInt();
        useLimit = in.readString();
        barcode = in.readString();
        barcodeImage = in.readString();
        exchangeType = in.readInt();
    }

    /**
     * Android uses this factory to rebuild PrizeData objects and arrays when unparcelling.
     * newArray only allocates, so each slot starts as null.
     */
    public static final Creator<PrizeData> CREATOR = new Creator<PrizeData>() {
        @Override
        public PrizeData createFromParcel(Parcel in) {
            return new PrizeData(in);
        }

        @Override
        public PrizeData[] newArray(int size) {
            return new PrizeData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and the matching readString returns null, so optional strings
        // missing from the XML survive the round trip. The flags argument is not used.
        parcel.writeString(prizeId);
        parcel.writeInt(prizeType);
        parcel.writeInt(requireStampCount);
        parcel.writeString(prizeImage);
        parcel.writeString(prizeTitle);
        parcel.writeString(prizeText);
        parcel.writeString(prizeNoticeText);
        parcel.writeString(prizeCloseDay);
        parcel.writeInt(requirePoint);
        parcel.writeString(useLimit);
        parcel.writeString(barcode);
        parcel.writeString(barcodeImage);
        parcel.writeInt(exchangeType);
    }
}
