/*
 * A coupon entity that Simple XML binds from a common_coupon element, and that can also be passed
 * as a Parcel or serialized. The server-bound fields sit beside local-only ones: status, the two
 * image byte arrays and searchWord. The state helpers combine the two kinds. isDownloaded and
 * isExchanged accept either a server ID or the local status. isExpired reads the close date or the
 * expire limit depending on status. getCouponUniqueKey builds the key used by
 * NDCouponCountDownManager. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.fentevan.coupon.NDCouponCountDownManager;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip child elements that have no matching field instead of
 * failing.
 */
@Root(name = "common_coupon", strict = false)
public class CommonCoupon implements Parcelable, Serializable {

    // 共通クーポンタグ
    public static final String TAG_KEY_S_SHOP = "common_coupon";

    //共通クーポンID
    public static final String TAG_KEY_COMMON_COUPON_ID = "common_coupon_id";

    // 有効
    public static final String TAG_KEY_IS_ACTIVE = "is_active";

    // 共通クーポンタイトル
    public static final String TAG_KEY_COMMON_COUPON_TITLE = "common_coupon_title";

    // 使用前クーポン 文言
    public static final String TAG_KEY_INACTIVE_TEXT = "inactive_text";

    // 使用前クーポン画像
    public static final String TAG_KEY_INACTIVE_IMAGE = "inactive_image";

    // 使用前クーポン タイトル
    public static final String TAG_KEY_INACTIVE_TITLE = "inactive_title";

    //共通クーポン画像
    public static final String TAG_KEY_COMMON_COUPON_IMAGE = "common_coupon_image";

    // 共通クーポン文言
    public static final String TAG_KEY_COMMON_COUPON_TEXT = "common_coupon_text";

    // 有効終了日
    public static final String TAG_KEY_CLOSE_DATE = "close_date";

    // 注意事項文言
    public static final String TAG_KEY_NOTICE_TEXT = "notice_text";

    //共通クーポン概要
    public static final String TAG_KEY_COMMON_COUPON_OUTLINE = "common_coupon_outline";

    // バーコード
    public static final String TAG_KEY_BARCODE = "barcode";

    // バーコード画像
    public static final String TAG_KEY_BARCODE_IMAGE = "barcode_image";

    // 共通クーポン番号
    public static final String TAG_KEY_COMMON_COUPON_NUMBER = "common_coupon_number";

    // URL
    public static final String TAG_KEY_URL = "url";

    // 最大枚数
    public static final String TAG_KEY_MAX_SHEET = "max_sheet";

    // 交換種類
    public static final String TAG_KEY_EXCHANGE_TYPE = "exchange_type";

    //使用期限
    public static final String TAG_KEY_EXPIRE_LIMIT = "expire_limit";

    // ダウンロード数
    public static final String TAG_KEY_DOWNLOAD_COUNT = "download_count";

    // 交換数
    public static final String TAG_KEY_EXCHANGE_COUNT = "exchange_count";

    //Coupon種類
    public static final String TAG_KEY_COUPON_TYPE = "coupon_type";

    //Coupon種類（1:	一般クーポン 2:	個人クーポン）
    public static final String COUPON_TYPE_NORMAL = "1";
    /**
     * Types "3" and "4" need check-in activation in isActiveAsBoolean; types "5", "7" and "8" get
     * prefixed keys in getCouponUniqueKey.
     */
    public static final String COUPON_TYPE_INDIVIDUAL = "2";
    public static final String COUPON_TYPE_ACTIVATE_BY_CHECK_IN = "3";
    public static final String COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN = "4";
    public static final String COUPON_TYPE_EXCHANGED_BY_PRIZE = "5";
    public static final String COUPON_TYPE_EXCHANGED_BY_POINT_PRIZE = "6";
    public static final String COUPON_TYPE_SCRATCH = "7";
    public static final String COUPON_TYPE_PRIZE = "8";

    //交換種類
    public static final int EXCHANGE_TYPE_NONE = 0;
    /**
     * Stored in the int exchangeType, which stays 0 (EXCHANGE_TYPE_NONE) when the element is
     * absent.
     */
    public static final int EXCHANGE_TYPE_EXCHANGE_NOT_USE_CODE = 1;
    public static final int EXCHANGE_TYPE_EXCHANGE_USE_CODE = 2;

    // 公開日
    public static final String TAG_KEY_RELEASE_DATE = "release_date";

    // ステータス
    public static final String TAG_KEY_STATUS = "status";

    //カテゴリーID
    public static final String TAG_KEY_CATEGORY_ID = "category_id";

    //コモンクーポン・カテゴリー名
    public static final String TAG_KEY_CATEGORY_NAME = "category_name";

    //コモンクーポン・カテゴリー順
    public static final String TAG_KEY_CATEGORY_ORDER = "category_order";

    //DBカラム名
    public static final String DB_COLUMN_COMMON_COUPON_IMAGE_BINARY = "common_coupon_image_binary";

    // DBカラム名 バーコード画像
    public static final String DB_COLUMN_BARCODE_IMAGE_BINARY = "barcode_image_binary";

    // 検索ワード
    public static final String TAG_KEY_SEARCH_WORD = "searchword";

    // ダウンロードID・交換ID
    public static final String TAG_KEY_COMMON_COUPON_DOWNLOAD_ID = "common_coupon_download_id";
    public static final String TAG_KEY_EXCHANGE_ID = "exchange_id";

    // クーポンのステータス
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADED = 1;
    public static final int STATUS_EXCHANGED = 2;
    public static final int STATUS_COUNTDOWN = 3;

    /**
     * common_coupon_id and coupon_type are the only elements without required = false, so parsing
     * fails when either is missing.
     */
    @Element(name = "common_coupon_id")
    public String commonCouponId;

    @Element(name = "is_active", required = false)
    public String isActive;

    @Element(name = "common_coupon_title", required = false)
    public String commonCouponTitle;

    @Element(name = "inactive_text", required = false)
    public String inactiveText;

    @Element(name = "inactive_image", required = false)
    public String inactiveImage;

    @Element(name = "common_coupon_image", required = false)
    public String commonCouponImageUrl;

    @Element(name = "common_coupon_text", required = false)
    public String commonCouponText;

    @Element(name = "close_date", required = false)
    public String closeDate;

    @Element(name = "notice_text", required = false)
    public String noticeText;

    @Element(name = "common_coupon_outline", required = false)
    public String commonCouponOutline;

    @Element(name = "barcode", required = false)
    public String barcode;

    @Element(name = "barcode_image", required = false)
    public String barcodeImageUrl;

    @Element(name = "common_coupon_number", required = false)
    public String commonCouponNumber;

    @Element(name = "url", required = false)
    public String url;

    /**
     * Absent int elements keep 0; a maxSheet of 0 never counts as sold in isSold.
     */
    @Element(name = "max_sheet", required = false)
    public int maxSheet;

    @Element(name = "exchange_type", required = false)
    public int exchangeType;

    @Element(name = "expire_limit", required = false)
    public String expireLimit;

    @Element(name = "download_count", required = false)
    public int downloadCount;

    @Element(name = "exchange_count", required = false)
    public int exchangeCount;

    @Element(name = "coupon_type")
    public String couponType;

    @Element(name = "release_date", required = false)
    public String releaseDate;

    @Element(name = "category_id", required = false)
    public String categoryId;

    @Element(name = "category_name", required = false)
    public String categoryName;

    @Element(name = "category_order", required = false)
    public int categoryOrder;

    @Element(name = "exchange_id", required = false)
    public String exchangeId;

    @Element(name = "shop_account_id", required = false)
    public String shopAccountId;

    /**
     * A non-null downloadId alone makes isDownloaded return true.
     */
    @Element(name = "common_coupon_download_id", required = false)
    public String downloadId;

    /**
     * isExchanged reads this field, not exchangeId.
     */
    @Element(name = "common_coupon_exchange_id", required = false)
    public String commonCouponExchangeId;

    @Element(name = "use_point", required = false)
    public int usePoint;

    /**
     * Not inline, so the images must be wrapped in a common_coupon_ext_images element.
     */
    @ElementList(name = "common_coupon_ext_images", required = false)
    public List<CommonCouponExtImage> commonCouponExtImages;

    //クーポンのステータス
    public int status;

    //共通クーポン画像
    public byte[] commonCouponImageByteArray;

    // バーコード画像
    public byte[] barcodeImageByteArray;

    // 検索ワード
    public String searchWord;

    // 並び順
    @Element(name = "sort_no", required = false)
    public int sortNumber;

    //コンストラクタ
    public CommonCoupon() {
        // The public no-argument constructor lets the XML binder create the object before it fills
        // the fields.
        super();
    }

    //公開日をDateTimeで取得
    public DateTime getReleaseDayAsDateTime() {
        // Uses the same parser that isExpired applies to closeDate and expireLimit.
        return MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(releaseDate);
    }

    //有効終了日をDateTimeで取得
    public DateTime getCloseDayAsDateTime() {
        return MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(closeDate);
    }

    /**
     * 中身を確認するためのtoString
     *
     * @return 内容の文字列表現
     */
    @Override
    public String toString() {
        // Arrays.toString prints every byte of both images, so the string grows with image size.
        return "CommonCoupon{" +
                "shopAccountId='" + shopAccountId + '\'' +
                ", commonCouponId='" + commonCouponId + '\'' +
                ", commonCouponTitle='" + commonCouponTitle + '\'' +
                ", commonCouponImageUrl='" + commonCouponImageUrl + '\'' +
                ", commonCouponText='" + commonCouponText + '\'' +
                ", noticeText='" + noticeText + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", closeDate='" + closeDate + '\'' +
                ", barcode='" + barcode + '\'' +
                ", barcodeImageUrl='" + barcodeImageUrl + '\'' +
                ", commonCouponNumber='" + commonCouponNumber + '\'' +
                ", url='" + url + '\'' +
                ", commonCouponOutline='" + commonCouponOutline + '\'' +
                ", maxSheet=" + maxSheet +
                ", exchangeType=" + exchangeType +
                ", expireLimit='" + expireLimit + '\'' +
                ", downloadCount=" + downloadCount +
                ", exchangeCount=" + exchangeCount +
                ", couponType='" + couponType + '\'' +
                ", inactiveImage='" + inactiveImage + '\'' +
                ", inactiveText='" + inactiveText + '\'' +
                ", inactiveTitle='" + inactiveTitle + '\'' +
                ", isActive='" + isActive + '\'' +
                ", exchangeId='" + exchangeId + '\'' +
                ", downloadId='" + downloadId + '\'' +
                ", usePoint='" + usePoint + '\'' +
                ", status=" + status +
                ", commonCouponImageByteArray=" + Arrays.toString(commonCouponImageByteArray) +
                ", barcodeImageByteArray=" + Arrays.toString(barcodeImageByteArray) +
                ", categoryId=" + categoryId + '\'' +
                ", categoryName=" + categoryName + '\'' +
                ", categoryOrder=" + categoryOrder + '\'' +
                ", searchword=" + searchWord + '\'' +
                ", sortNumber=" + sortNumber + '\'' +
                '}';
    }

    /**
     * inactiveTitle
     */
    @Element(name = "inactive_title", required = false)
    public String inactiveTitle;

    //Activated or not
    public boolean isActiveAsBoolean() {
        // Returns true for every coupon type except "3" and "4", including a null type. For those
        // two it is true only when isActive is exactly "true", so couponType "3" with isActive
        // "TRUE" gives false.
        return (!(COUPON_TYPE_ACTIVATE_BY_CHECK_IN.equals(couponType)) && !(COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN.equals(couponType)))
                || ("true").equals(isActive);
    }

    public boolean isDownloaded() {

        // Downloaded if the server sent a download ID or the local status is DOWNLOADED or
        // EXCHANGED, so an exchanged status also counts as downloaded.
        return (downloadId != null) || (STATUS_DOWNLOADED == status || STATUS_EXCHANGED == status);
    }

    public boolean isExchanged() {
        // True when the server sent commonCouponExchangeId or the local status is EXCHANGED.
        return (commonCouponExchangeId != null || STATUS_EXCHANGED == status);
    }

    public boolean isSold() {
        // Only an exact match counts: maxSheet 5 with downloadCount 5 gives true, but 6 gives
        // false, and maxSheet 0 always gives false.
        return (maxSheet != 0 && maxSheet == downloadCount);
    }

    /**
     * @return 期限切れならtrue
     */
    public boolean isExpired() {

        // A null or empty closeDate means never expired, even if expireLimit is set.
        if (TextUtils.isEmpty(closeDate)) {
            return false;
        }

        // With status STATUS_NONE the check uses closeDate; with any other status it uses
        // expireLimit. The coupon is expired once that time is no longer in the future.
        return !MADateTimeUtil.isFutureDateTime(status == STATUS_NONE ? MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(closeDate) : MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(expireLimit));
    }

    /**
     * @return QRイメージ付与：共通クーポン拡張画像（共通クーポンID、ＱＲイメージファイル名）
     */
    public CommonCouponExtImage getCommonCouponQRImage() {

        // The list is searched only when it holds at least two entries, and the first entry whose
        // sort number is "2" is returned. Otherwise the result is null.
        if (commonCouponExtImages != null && commonCouponExtImages.size() > 1) {
            for (CommonCouponExtImage s : commonCouponExtImages) {
                if (s.getSortNo().equals("2")) {
                    return s;
                }
            }
        }

        return null;
    }
    public NDCouponCountDownManager.CouponKey getCouponUniqueKey() {

        // Type "5" gives "5_" plus exchangeId, "7" gives "7_" plus exchangeId, "8" gives "8_" plus
        // commonCouponId, and any other type gives commonCouponId. For example, couponType "7"
        // with exchangeId "123" gives "7_123", and a null exchangeId gives "7_null".
        String key = COUPON_TYPE_EXCHANGED_BY_PRIZE.equals(couponType) ? COUPON_TYPE_EXCHANGED_BY_PRIZE + "_" + exchangeId
                : COUPON_TYPE_SCRATCH.equals(couponType) ? COUPON_TYPE_SCRATCH + "_" + exchangeId
                : COUPON_TYPE_PRIZE.equals(couponType) ? COUPON_TYPE_PRIZE + "_" + commonCouponId : commonCouponId;

        return new NDCouponCountDownManager.CouponKey(key, couponType);
    }

    /**
     * Parcelable creator
     */
    public static final Creator<CommonCoupon> CREATOR = new Creator<CommonCoupon>() {
        // Android rebuilds the coupon through this creator, which calls the Parcel constructor.
        @Override
        public CommonCoupon createFromParcel(Parcel in) {
            return new CommonCoupon(in);
        }

        @Override
        public CommonCoupon[] newArray(int size) {
            return new CommonCoupon[size];
        }
    };

    /**
     * The Constructor.
     *
     * @param in the in
     */
    protected CommonCoupon(Parcel in) {
        // Every read must match the position of its write in writeToParcel. Moving, adding or
        // removing a field on one side only shifts every later value.
        super();
        shopAccountId = in.readString();
        commonCouponId = in.readString();
        commonCouponTitle = in.readString();
        commonCouponImageUrl = in.readString();
        commonCouponText = in.readString();
        noticeText = in.readString();
        releaseDate = in.readString();
        closeDate = in.readString();
        barcode = in.readString();
        barcodeImageUrl = in.readString();
        commonCouponNumber = in.readString();
        url = in.readString();
        commonCouponOutline = in.readString();
        maxSheet = in.readInt();
        exchangeType = in.readInt();
        expireLimit = in.readString();
        downloadCount = in.readInt();
        exchangeCount = in.readInt();
        couponType = in.readString();
        inactiveImage = in.readString();
        inactiveText = in.readString();
        inactiveTitle = in.readString();
        isActive = in.readString();
        exchangeId = in.readString();
        downloadId = in.readString();
        commonCouponExchangeId = in.readString();
        usePoint = in.readInt();
        status = in.readInt();
        // createByteArray gives back null for a null array written by writeByteArray.
        commonCouponImageByteArray = in.createByteArray();
        barcodeImageByteArray = in.createByteArray();
        categoryId = in.readString();
        categoryName = in.readString();
        categoryOrder = in.readInt();
        searchWord = in.readString();
        sortNumber = in.readInt();
        // The list is created first because readList appends into an existing list.
        commonCouponExtImages = new ArrayList<>();
        in.readList(commonCouponExtImages, CommonCouponExtImage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeString(shopAccountId);
        dest.writeString(commonCouponId);
        dest.writeString(commonCouponTitle);
        dest.writeString(commonCouponImageUrl);
        dest.writeString(commonCouponText);
        dest.writeString(noticeText);
        dest.writeString(releaseDate);
        dest.writeString(closeDate);
        dest.writeString(barcode);
        dest.writeString(barcodeImageUrl);
        dest.writeString(commonCouponNumber);
        dest.writeString(url);
        dest.writeString(commonCouponOutline);
        dest.writeInt(maxSheet);
        dest.writeInt(exchangeType);
        dest.writeString(expireLimit);
        dest.writeInt(downloadCount);
        dest.writeInt(exchangeCount);
        dest.writeString(couponType);
        dest.writeString(inactiveImage);
        dest.writeString(inactiveText);
        dest.writeString(inactiveTitle);
        dest.writeString(isActive);
        dest.writeString(exchangeId);
        dest.writeString(downloadId);
        dest.writeString(commonCouponExchangeId);
        dest.writeInt(usePoint);
        dest.writeInt(status);
        dest.writeByteArray(commonCouponImageByteArray);
        dest.writeByteArray(barcodeImageByteArray);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(categoryOrder);
        dest.writeString(searchWord);
        dest.writeInt(sortNumber);
        // The ext images go last, and the constructor reads them back with CommonCouponExtImage's
        // class loader.
        dest.writeList(commonCouponExtImages);
    }

}
