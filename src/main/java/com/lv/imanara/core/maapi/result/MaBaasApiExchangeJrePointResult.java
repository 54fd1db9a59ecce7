/*
 * Holds the parsed response of the API call that exchanges common points and JRE POINT. Simple XML
 * fills the public fields from the response, and every element is optional. getDialogMessage turns
 * the error fields into dialog text. It reads errorPosition first. It reads errCd only when the
 * position is the balance fetch, "1". Then it loads the matching title and message from the given
 * Activity's string resources into a map keyed by TITLE and MESSAGE.
 */
package com.lv.imanara.core.maapi.result;

import android.app.Activity;

import com.lv.imanara.core.maapi.result.entity.JrePointLotteryResult;

import java.util.HashMap;
import java.util.Map;

import jp.fentevan.R;

import org.simpleframework.xml.Element;

/**
 * JREポイントと共通ポイントとをポイント交換するためのAPIの実行結果用結果クラス
 */
public class MaBaasApiExchangeJrePointResult extends MaBaasApiBaseResult {

    public static final String RESULT_SUCCESS = "success";
    /**
     * getDialogMessage accepts these source values, and only they choose a point-deficit message;
     * any other source leaves MESSAGE out of that case.
     */
    public static final String SOURCE_COUPON = "coupon";
    public static final String SOURCE_SCRATCH = "scratch";

    public static final String PARAM_KEY_RESULT = "result";
    public static final String PARAM_KEY_RANK = "rank";
    public static final String PARAM_KEY_DATE = "date";
    public static final String PARAM_KEY_COUPON_IMAGE = "coupon_image";
    public static final String PARAM_KEY_LOSE_IMAGE = "lose_image";
    public static final String PARAM_KEY_STAT = "stat";

    // ダイアログ表示用マップのキー
    public static final String TITLE = "title";
    /**
     * Callers should not assume MESSAGE is present whenever TITLE is: in the point-deficit case
     * with an unknown source, only TITLE is put.
     */
    public static final String MESSAGE = "message";

    /**
     * These codes are compared with errCd only when errorPosition is ERROR_POSITION_FETCH_POINT;
     * at every other position errCd is ignored.
     */
    public static final String ERROR_CODE_POINT_DEFICIT = "-2";
    public static final String ERROR_CODE_MEMBER = "0030";
    public static final String ERROR_CODE_SUMMARY_MEMBER = "0031";
    public static final String ERROR_CODE_MAINTENANCE = "0010";
    public static final String ERROR_CODE_OUTSIDES_OF_SERVICE_HOURS = "0053";

    /**
     * These values are matched against errorPosition; position "6" has no case of its own and
     * falls to the default, which yields an empty map.
     */
    public static final String ERROR_POSITION_FETCH_POINT = "1";
    public static final String ERROR_POSITION_EXCHANGE_POINT = "2";
    public static final String ERROR_POSITION_USE_POINT = "3";
    public static final String ERROR_POSITION_FETCH_POINT_AFTER_EXCHANGE_SUCCESS = "4";
    public static final String ERROR_POSITION_FETCH_POINT_AFTER_EXCHANGE_FAILURE = "5";
    public static final String ERROR_POSITION_DOUBLE_REQUEST_ERROR = "6";

    /**
     * 処理結果
     */
    @Element(name = "result", required = false)
    public String result;

    /**
     * 抽選結果
     */
    @Element(name = "lottery_result", required = false)
    public JrePointLotteryResult lotteryResult;

    /**
     * Jre共通ポイント用パラメータ:期間限定ポイント
     */
    @Element(name = "limited_point", required = false)
    public String limitedPoint;

    /**
     * Jre共通ポイント用パラメータ:期間限定ポイントの有効期限
     */
    @Element(name = "limited_expiration_date", required = false)
    public String limitedExpirationDate;

    /**
     * Jre共通ポイント用パラメータ:有効期限
     */
    @Element(name = "expiration_date", required = false)
    public String expirationDate;

    /**
     * Jre共通ポイント用パラメータ:ポイント残高
     */
    @Element(name = "point_balance", required = false)
    public String pointBalance;

    /**
     * エラーコード
     */
    @Element(name = "err_cd", required = false)
    public String errCd;

    /**
     * エラー位置
     * <ul>
     * <li>1  共通ポイントの残高取得時</li>
     * <li>2　共通ポイントからJRE POINTへの交換時</li>
     * <li>3　JRE POINTの使用時</li>
     * <li>4　共通ポイントの残高取得時（交換成功後）</li>
     * <li>5　共通ポイントの残高取得時（交換失敗後）</li>
     * <li>6　2重リクエストエラー</li>
     * </ul>
     */
    @Element(name = "err_position", required = false)
    public String errorPosition;

    // エラー位置とエラーコードからダイアログのタイトルとメッセージを組み立てる
    public Map<String, String> getDialogMessage(Activity context, String source) {

        // An empty map, not null, tells the caller there is nothing to show.
        Map<String, String> map = new HashMap<>();

        // The check is needed because a switch on a null String throws NullPointerException.
        if (this.errorPosition == null) {
            return map;
        }

        switch (errorPosition) {

            // Positions 2 to 5 share one generic exchange error text whatever errCd holds.
            case ERROR_POSITION_EXCHANGE_POINT:
            case ERROR_POSITION_USE_POINT:
            case ERROR_POSITION_FETCH_POINT_AFTER_EXCHANGE_SUCCESS:
            case ERROR_POSITION_FETCH_POINT_AFTER_EXCHANGE_FAILURE:

                map.put(TITLE, context.getString(R.string.fentevan_e_exchange_prize_error_title));
                map.put(MESSAGE, context.getString(R.string.fentevan_e_exchange_prize_error_message));

                break;

            case ERROR_POSITION_FETCH_POINT:

                // errCd must be non-null here, since a String switch on null throws
                // NullPointerException.
                switch (errCd) {

                    case ERROR_CODE_POINT_DEFICIT:

                        map.put(TITLE, context.getString(R.string.fentevan_e_point_deficit_error_title));
                        // source must be non-null because equals is called on it; for example,
                        // source "scratch" with errCd "-2" gives the deficit title plus the
                        // scratch message.
                        if (source.equals(SOURCE_COUPON)) {
                            map.put(MESSAGE, context.getString(R.string.fentevan_e_point_deficit_error_message_for_coupon));
                        } else if (source.equals(SOURCE_SCRATCH)) {
                            map.put(MESSAGE, context.getString(R.string.fentevan_e_point_deficit_error_message_for_scratch));
                        }

                        break;

                    // Maintenance and outside-of-service-hours share the same maintenance dialog.
                    case ERROR_CODE_MAINTENANCE:
                    case ERROR_CODE_OUTSIDES_OF_SERVICE_HOURS:

                        map.put(TITLE, context.getString(R.string.fentevan_e_system_maintenance_error_title));
                        map.put(MESSAGE, context.getString(R.string.fentevan_e_system_maintenance_error_message));

                        break;

                    case ERROR_CODE_MEMBER:
                    case ERROR_CODE_SUMMARY_MEMBER:

                        map.put(TITLE, context.getString(R.string.fentevan_e_link_jre_point_error_title));
                        // Both member codes share the title, and only the message tells "0030"
                        // from "0031".
                        if (errCd.equals(ERROR_CODE_MEMBER)) {
                            map.put(MESSAGE, context.getString(R.string.fentevan_e_link_jre_point_error_message_1));
                        } else {
                            map.put(MESSAGE, context.getString(R.string.fentevan_e_link_jre_point_error_message_2));
                        }

                        break;

                    // Any other code, such as "9999", gets the generic error title and message.
                    default:

                        map.put(TITLE, context.getString(R.string.fentevan_e_other_error_title));
                        map.put(MESSAGE, context.getString(R.string.fentevan_e_other_error_message));

                        break;
                }

                break;

            // Any other position, including "6", leaves the map empty.
            default:

                break;
        }

        return map;
    }

}
