/*
 * Turns named actions from screens, push payloads and URL-scheme launches into app behaviour:
 * starting screens, opening web content, launching or installing other apps, showing dialogs, and
 * running check-in and point-exchange flows. Most public methods take a string map of parameters.
 * Many copy that map into Intent extras through the private initTransIntent, which sets either the
 * clear-top or the new-task flag and turns off the transition animation. gcmCommandTranslate
 * splits a "command:value" string and, gated by terms agreement and by per-command flags in the
 * direct-launch setting, calls the matching transition method. Every action runs against the
 * single MAActivity given to the constructor, which supplies the context, the API client,
 * permission checks and the window id, while shared selections, settings and one-time flags live
 * in the User, ModuleSettingManager and PreferencesManager singletons.
 */
package com.lv.imanara.core.base.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ShareCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeJrePointResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.JrePointLotteryResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.LicensesActivity;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.basic.Multipurpose3Activity;
import com.lv.imanara.module.basic.Multipurpose4Activity;
import com.lv.imanara.module.basic.Multipurpose5Activity;
import com.lv.imanara.module.basic.NativeIntroductionUtil;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.codereader.CodeReader;
import com.lv.imanara.module.coupon.common.CommonCouponRepository;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;
import com.lv.imanara.module.reciptocr.ReceiptOCRReader;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;
import com.lv.imanara.module.stamp.StampRallyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.fentevan.R;
import jp.fentevan.api.NDVisionaryApiClient;
import jp.fentevan.api.response.EidMAApiFetchPointResponse;
import jp.fentevan.api.response.NDVisionaryApiClientImpl;
import jp.fentevan.basic.NDDateTimeUtil;
import jp.fentevan.campaign.NDCampaignCodeActivity;
import jp.fentevan.coupon.NDCouponActivity;
import jp.fentevan.coupon.NDCouponUtil;
import jp.fentevan.jr_cross.NDLinkStaffActivity;
import jp.fentevan.jre_point.NDJREPointMemberStatus;
import jp.fentevan.jre_point.NDLinkJREPointActivity;
import jp.fentevan.jre_point.NDUnlinkJREPointActivity;
import jp.fentevan.member.NDChangeMailActivity;
import jp.fentevan.member.NDChangePasswordActivity;
import jp.fentevan.member.NDChangeUserInfoActivity;
import jp.fentevan.member.NDCompleteActivity;
import jp.fentevan.member.NDLoginActivity;
import jp.fentevan.member.NDLogoutActivity;
import jp.fentevan.member.NDRegistrationActivity;
import jp.fentevan.member.NDSelectAuthActivity;
import jp.fentevan.member.NDSelectAuthStampCardActivity;
import jp.fentevan.member.NDSelectICActivity;
import jp.fentevan.member.NDWithdrawActivity;
import jp.fentevan.stamp.NDStampCardActivity;

import rx.Observer;

/**
 * Each public action method takes a HashMap of string parameters even when it ignores it, so all
 * actions share one call shape; the map may be mutated and forwarded as Intent extras.
 */
public class Logic {

  /**
   * Every transition, dialog and API client is built from this activity; it is set once in the
   * constructor and never replaced, so a Logic instance stays bound to that one activity.
   */
  private final MAActivity mMAActivity;

  /**
   * Compared exactly and case-sensitively in checkParamToBoolean, so a tab-push flag of "TRUE" or
   * " true" counts as false.
   */
  public static final String VALUE_STRING_TRUE = "true";

  /**
   * Keys looked up in the parameter maps given to the action methods; on transitions the same keys
   * become Intent extra names, because initTransIntent copies every map entry under its own key.
   */
  private static final String PARAM_KEY_TEL = "PARAM_KEY_TEL";

  private static final String PARAM_KEY_SHOP_ID = "PARAM_KEY_SHOP_ID";
  private static final String PARAM_OTHER_APP_PACKAGE_NAME = "PARAM_OTHER_APP_PACKAGE_NAME";
  private static final String PARAM_OTHER_APP_CLASS_NAME = "PARAM_OTHER_APP_CLASS_NAME";
  private static final String PARAM_OTHER_APP_URL = "PARAM_OTHER_APP_URL";
  private static final String PARAM_KEY_NOTICE_TITLE = "PARAM_KEY_NOTICE_TITLE";
  private static final String PARAM_KEY_NOTICE_MESSAGE = "PARAM_KEY_NOTICE_MESSAGE";

  /**
   * Set by transShopMap, transMyCouponMap and transCheckPointMap to one of three target strings,
   * which the map screen then receives as an extra.
   */
  public static final String PARAM_KEY_SHOW_MAP_TARGET = "PARAM_KEY_SHOW_MAP_TARGET";
  /**
   * Read by transWebContents as the URL to open, and written by navigateToInstallApp and
   * transGameWebPage before they delegate to it.
   */
  public static final String PARAM_KEY_OUTSIDE_URL = "PARAM_KEY_OUTSIDE_URL";
  public static final String PARAM_KEY_OUTSIDE_TITLE = "PARAM_KEY_OUTSIDE_TITLE";
  public static final String PARAM_KEY_STAMPRALLY_ID = "PARAM_KEY_STAMPRALLY_ID";
  public static final String PARAM_KEY_STAMPCARD_ID = "PARAM_KEY_STAMPCARD_ID";
  public static final String PARAM_KEY_STAMPCARD_ID_FROM_URL = "PARAM_KEY_STAMPCARD_ID_FROM_URL";
  /**
   * Passed to CoreUtil.startWebBrowser as its third argument next to the plain URL; transScratch
   * and transWebFromURLScheme supply only this slot and leave the URL null.
   */
  public static final String PARAM_KEY_REDIRECT_PARAM = "PARAM_KEY_REDIRECT_PARAM";
  /**
   * Normalised through CoreUtil.getBrowseType; the literal values this class passes itself are
   * "int" and "ext".
   */
  public static final String PARAM_KEY_BROWSE_TYPE = "PARAM_KEY_BROWSE_TYPE";
  public static final String PARAM_KEY_MENU_TITLE = "PARAM_KEY_MENU_TITLE";
  public static final String PARAM_KEY_MENU_ID = "PARAM_KEY_MENU_ID";
  private static final String PARAM_KEY_MAIL_ADDRESS = "PARAM_KEY_MAIL_ADDRESS";
  private static final String PARAM_KEY_MAIL_TITLE = "PARAM_KEY_MAIL_TITLE";
  private static final String PARAM_KEY_MAIL_TEXT = "PARAM_KEY_MAIL_TEXT";

  private static final String PARAM_KEY_VERSIONUP_TYPE = "PARAM_KEY_VERSIONUP_TYPE";
  /**
   * When this entry is exactly "true", transWebContents and transScratch hide the up button.
   */
  public static final String PARAM_TAB_PUSH_FLAG = "PARAM_TAB_PUSH_FLAG";
  /**
   * Only the exact string "false" hides the back button; a missing value leaves the decision to
   * the tab-push flag.
   */
  public static final String PARAM_SHOW_RETURN_BUTTON = "PARAM_SHOW_RETURN_BUTTON";
  /**
   * transSeeMoreCoupon, transCouponDetail and transJRECouponDetail read these keys as literal
   * strings rather than through the constants, so the literals and these values must stay equal.
   */
  public static final String PARAM_CATEGORY = "category";
  public static final String PARAM_COUPON_ID = "couponId";
  public final static String PARAM_PRIZE_ID = "prizeId";
  /**
   * The first two keys hold optional confirmation texts for runOtherApp; the other keys describe
   * how to reach or install the other app. startOtherAppli fills the last three from its own keys
   * before delegating.
   */
  private static final String RUN_CONFIRMATION_MESSAGE = "RUN_CONFIRMATION_MESSAGE";
  private static final String INSTALL_CONFIRMATION_MESSAGE = "INSTALL_CONFIRMATION_MESSAGE";
  private static final String ANDROID_URL_SCHEME = "ANDROID_URL_SCHEME";
  private static final String ANDROID_APPLICATION_ID = "ANDROID_APPLICATION_ID";
  private static final String ANDROID_PACKAGE_NAME = "ANDROID_PACKAGE_NAME";
  private static final String ANDROID_CLASS_NAME = "ANDROID_CLASS_NAME";
  private static final String ANDROID_DL_SITE = "ANDROID_DL_SITE";

  /**
   * Both values go through Boolean.parseBoolean, so only a case-insensitive "true" turns appending
   * on; null or any other text means false.
   */
  public static final String PARAM_KEY_APPEND_CID = "appendCID";
  public static final String PARAM_KEY_APPEND_IMANARA_ID = "appendImanaraID";

  /**
   * コマンド定義
   */
  public static final String COMMAND_COMMON_COUPON = "common_coupon";
  /**
   * Each command constant is compared in gcmCommandTranslate with the text before the first colon
   * of the incoming command; the "lottery" command opens multipurpose 1, and "stamp" and
   * "stamp_card" share one branch.
   */
  public static final String COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON = "common_active_coupon";
  public static final String COMMAND_INDIVIDUAL_COUPON = "individual_coupon";
  public static final String COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON = "individual_active_coupon";
  public static final String COMMAND_TRANS_BENEFIT_APP = "benefit_app";
  public static final String COMMAND_TRANS_BENEFIT_STORE = "benefit_store";
  public static final String COMMAND_TRANS_BENEFIT_INDIVIDUAL = "benefit_individual";
  public static final String COMMAND_TRANS_WEB = "web";
  public static final String COMMAND_TRANS_GALLERY = "gallery";
  public static final String COMMAND_TRANS_NEWS = "news";
  public static final String COMMAND_TRANS_WIDGET = "widget";
  public static final String COMMAND_TRANS_SCRATCH = "scratch";
  public static final String COMMAND_TRANS_PUSHBOX = "pushbox";
  public static final String COMMAND_TRANS_EVENTLIST = "eventlist";
  public static final String COMMAND_TRANS_CALENDAR = "calendar";
  public static final String COMMAND_TRANS_SHOP_SEARCH = "shop_search";
  public static final String COMMAND_TRANS_SHOP_LIST = "shop_list";
  public static final String COMMAND_TRANS_SHOP_FAVORITE = "shop_favorite";
  public static final String COMMAND_TRANS_MEMBERSHIP_CARD = "membershipcard";
  public static final String COMMAND_TRANS_MEMBER_ATTRIBUTE = "memberattribute";
  public static final String COMMAND_TRANS_MULTIPURPOSE_1 = "lottery";
  public static final String COMMAND_TRANS_MULTIPURPOSE_2 = "multipurpose2";
  public static final String COMMAND_TRANS_MULTIPURPOSE_3 = "multipurpose3";
  public static final String COMMAND_TRANS_MULTIPURPOSE_4 = "multipurpose4";
  public static final String COMMAND_TRANS_MULTIPURPOSE_5 = "multipurpose5";
  public static final String COMMAND_TRANS_SHOP_DETAIL = "shop_detail";
  public static final String COMMAND_TRANS_STAMP = "stamp";
  public static final String COMMAND_TRANS_STAMP_CARD = "stamp_card";
  public static final String COMMAND_TRANS_STAMP_RALLY = "stamp_rally";
  public static final String COMMAND_TRANS_CHECKIN = "check_in";
  public static final String COMMAND_TRANS_POINTCARD = "pointcard";
  public static final String COMMAND_TRANS_RECEIPT_OCR = "receipt_ocr";
  public static final String COMMAND_TRANS_CAMPAIGN_CODE = "campaign_code";

  /**
   * These commands are handled only when gcmCommandTranslate runs with fromURLScheme true; their
   * text after the first colon carries session, state and code values rather than a plain id.
   */
  private static final String ND_COMMAND_TRANS_COMPLETE_REGISTRATION = "entry_nd"; // NDメンバーコマンド：登録完了遷移
  private static final String ND_COMMAND_TRANS_REISSUE_PASSWORD = "modifypw_nd"; // NDメンバーコマンド：パスワード再設定遷移
  private static final String ND_COMMAND_TRANS_CHANGE_MAIL = "modifyemail_nd"; // NDメンバーコマンド：メールアドレス変更遷移
  private static final String ND_COMMAND_TRANS_COMPLETE_IC_SUICA = "icsuica"; // NDメンバーコマンド：Suica(等のIC)設定完了遷移
  private static final String ND_COMMAND_TRANS_COMPLETE_LINK_JER_POINT = "jrepoint"; // NDメンバーコマンド：JREポイント連携完了遷移

  /**
   * Apart from closeScreen and the contact-code callback, no method checks this activity for null,
   * so callers must pass a live one.
   */
  public Logic(MAActivity activity) {
    mMAActivity = activity;
  }

  /**
   * 遷移用のIntentを生成してActivityに遷移する
   */
  private void initTransIntent(HashMap<String, String> param, Class<?> cls, boolean isClearTop) {
    // The activity is the source context and cls the target; every map entry becomes a string
    // extra under the same key, so a null map just starts the screen with no extras.
    Intent intent = new Intent(mMAActivity, cls);
    // setFlags replaces any flags already on the intent, so exactly one of the two flags is set,
    // chosen by isClearTop.
    if (isClearTop) {
      intent.setFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP
      );
    } else {
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
      );
    }
    if (param != null) {
      for (Map.Entry<String, String> entry : param.entrySet()) {
        intent.putExtra(entry.getKey(), entry.getValue());
      }
    }
    // overridePendingTransition(0, 0) only affects a transition that has just been started, so it
    // has to follow startActivity; the zeros mean no enter or exit animation.
    mMAActivity.startActivity(intent);
    // Activity遷移時のアニメーション
    mMAActivity.overridePendingTransition(0, 0);
  }


  /*****************************************************************************************************
   * Intent生成
   *****************************************************************************************************/

  /**
   * トップ画面に遷移（Activityスタック全解放）
   */
  public void transTopAndClearStack(HashMap<String, String> param) {
    // Runs before navigating so the default channel exists on every return to the top; param is
    // never read.
    NotificationHelper.createDefaultNotificationChannel(mMAActivity.getApplicationContext()); // 通知チャンネルを追加する
    // Simulates a tap on the first tab bar item instead of starting TopActivity directly, so the
    // tab bar list must hold at least one item or get(0) throws; finish() then removes the current
    // screen.
    TabBarController.onTappedBottomNavigationItem(ModuleSettingManager.getInstance().getTabBarItemDataList().get(0), mMAActivity);
    mMAActivity.finish();
  }

  /**
   * トップ画面に遷移
   */
  public void transTop(HashMap<String, String> param) {
    // Unlike transTopAndClearStack, this does not call finish(); only screens above an existing
    // TopActivity are removed, through the clear-top flag.
    initTransIntent(param, TopActivity.class, true);
  }

  /**
   * マップ画面に遷移
   */
  public void transMap(HashMap<String, String> param) {
    initTransIntent(param, CouponMainActivity.class, true);
  }

  /**
   * 選択された店舗情報を表示
   */
  public void transShopDetail(HashMap<String, String> param) {
    // A missing or empty shop id ends the action silently; param itself must be non-null here.
    final String shopId = param.get(PARAM_KEY_SHOP_ID);
    if(TextUtils.isEmpty(shopId)) return;

    // The shop is fetched asynchronously, and only when the listener receives it is the shop
    // stored as the selected shop and the detail screen started with the same param map as extras;
    // the store is done before the transition starts.
    ShopFetcher shopFetcher = new ShopFetcher(mMAActivity, shopId);
    shopFetcher.setShopFetchListener(
        shop -> {
          User.getInstance().setSelectedShopEntity(mMAActivity, shop);
          initTransIntent(param, ShopDetailHtmlActivity.class, false);
        }
    );
    shopFetcher.fetch();
  }

  /**
   * 最寄りの店舗の店舗情報を表示
   */
  public void transNearestShopInfo(HashMap<String, String> param) {
    // Does nothing when no nearest shop is known; otherwise it promotes that shop to the selected
    // shop and opens the same detail screen as transShopDetail without any fetch.
    Shop nearest = User.getInstance().getNearestShopEntity(mMAActivity);
    if (nearest != null) {
      User.getInstance().setSelectedShopEntity(mMAActivity, nearest);
      initTransIntent(param, ShopDetailHtmlActivity.class, false);
    }
  }

  /**
   * マイクーポン画面に遷移
   */
  public void transMyCoupon(HashMap<String, String> param) {
    initTransIntent(param, MyCouponActivity.class, true);
  }

  /**
   * 設定画面に遷移
   */
  public void transSetting(HashMap<String, String> param) {
    initTransIntent(param, SettingActivity.class, true);
  }

  /**
   * お気に入り画面に遷移
   */
  public void transFavorite(HashMap<String, String> param) {
    initTransIntent(param, FavoriteShopListActivity.class, true);
  }

  /**
   * 店舗一覧
   */
  public void transShopList(HashMap<String, String> param) {
    initTransIntent(param, ShopListActivity.class, true);
  }

  /**
   * 店舗一覧(選択されている特典)
   */
  public void transShopListWithSelectedBenefit(HashMap<String, String> param) {
    // Adds the selected benefit's id and type to the caller's map, mutating it, before opening the
    // shop list; with no selected benefit the list opens with the map unchanged.
    BenefitData benefitData = User.getInstance().getSelectedBenefitData(mMAActivity);
    if (benefitData != null) {
      param.put("EXTRA_KEY_BENEFIT_ID", benefitData.benefitId);
      param.put("EXTRA_KEY_BENEFIT_TYPE", benefitData.benefitType);
    }
    initTransIntent(param, ShopListActivity.class, true);
  }

  /**
   * 共通クーポン一覧画面
   */
  public void transCommonCouponList(HashMap<String, String> param) {
    initTransIntent(param, NDCouponActivity.class, true);
  }

  /**
   * メニュー画面（ギャラリー）に遷移
   */
  public void transMenu(HashMap<String, String> param) {
    initTransIntent(param, GalleryListActivity.class, true);
  }

  /**
   * お知らせ一覧に遷移
   */
  public void transNews(HashMap<String, String> param) {
    initTransIntent(param, NewsActivity.class, true);
  }

  /**
   * お知らせ詳細に遷移
   */
  public void transNewsDetail(HashMap<String, String> param) {
    initTransIntent(param, NewsDetailActivity.class, false);
  }

  /**
   * マルチパーパス1(くじ)に遷移
   */
  public void transMultipurpose1(HashMap<String, String> param) {
    // Checks login rather than registration; a logged-out user is sent to the auth selection
    // screen with the scratch title and caution texts, and param is dropped on that path.
    if (!mMAActivity.createVisionaryApiClient().isLogin()) {
      // 未ログインの場合は認証選択画面に遷移する
      Intent intent = NDSelectAuthActivity.createIntent(mMAActivity);
      intent.putExtra(
          "ArgTitle",
          mMAActivity.getString(R.string.fentevan_title_select_auth_scratch)
      );
      intent.putExtra(
          "ArgText",
          mMAActivity.getString(R.string.fentevan_caution_select_auth_scratch)
      );
      // Uses the Intent overload, so the two extras set above are kept and the new-task flag is
      // applied.
      initTransIntent(intent, false);
    } else {
      initTransIntent(param, Multipurpose1Activity.class, true);
    }
  }

  /**
   * マルチパーパス2に遷移
   */
  public void transMultipurpose2(HashMap<String, String> param) {
    initTransIntent(param, Multipurpose2Activity.class, true);
  }

  /**
   * マルチパーパス3に遷移
   */
  public void transMultipurpose3(HashMap<String, String> param) {
    initTransIntent(param, Multipurpose3Activity.class, true);
  }

  /**
   * マルチパーパス4に遷移
   */
  public void transMultipurpose4(HashMap<String, String> param) {
    initTransIntent(param, Multipurpose4Activity.class, true);
  }

  /**
   * マルチパーパス5に遷移
   */
  public void transMultipurpose5(HashMap<String, String> param) {
    initTransIntent(param, Multipurpose5Activity.class, true);
  }

  /**
   * バーコードリーダー起動
   */
  public void transBarcodeReader(HashMap<String, String> param) {
    // The barcode reader starts only after the activity reports camera permission granted; a
    // denial ends the action with no message, and param is never read.
    mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
      @Override
      public void onPermitted() {
        CodeReader.readBarcode(mMAActivity);
      }

      @Override
      public void onDenied() {
        // do nothing
      }
    });
  }

  /**
   * QRコードリーダー起動
   */
  public void transQRCodeReader(HashMap<String, String> param) {
    // Same permission gate as the barcode reader, starting the QR reader instead.
    mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
      @Override
      public void onPermitted() {
        CodeReader.readQRCode(mMAActivity);
      }

      @Override
      public void onDenied() {
        // do nothing
      }
    });
  }

  public void transIntroduction(HashMap<String, String> param) {
    // The opening setting chooses the style: "native" runs the native flow, "commonResource" opens
    // the HTML introduction screen, and any other value, including "none" when the opening setting
    // is absent, does nothing.
    if ("native".equals(getIntroductionType())) {
      NativeIntroductionUtil.startNativeIntroduction(mMAActivity);
    } else if ("commonResource".equals(getIntroductionType())) {
      initTransIntent(param, IntroductionActivity.class, false);
    }
  }

  /**
   * Returns "none" when there is no opening setting; otherwise it returns whatever getString gives
   * for the showIntroduction key.
   */
  private String getIntroductionType() {
    ModuleSettingData opening = ModuleSettingManager.getInstance().getOpening();
    if (opening == null) return "none";
    return opening.getString("showIntroduction");
  }

  /*****************************************************************************************************
   * 画面遷移以外
   *****************************************************************************************************/
  /**
   * 手動で輝度を一段階上げる。
   */
  public void brightnessIncrease(HashMap<String, String> param) {
    CoreUtil.brightnessIncrease(mMAActivity);
  }

  /**
   * 画面を閉じる
   */
  public void closeScreen(HashMap<String, String> param) {
    // Hands RESULT_OK back to the screen that started this one before finishing; any exception is
    // logged and does not reach the caller.
    if (null == mMAActivity) {
      return;
    }
    try {
      mMAActivity.setResult(Activity.RESULT_OK);
      mMAActivity.finish();
    } catch (Exception e) {
      LogUtil.e(e.toString());
    }
  }

  /**
   * 選択されたお知らせのWebコンテンツ表示
   */
  public void transWebContentsOfSelectedNewsData(HashMap<String, String> param) {
    // Opens the selected news item's link in the external browser; when no news item is selected
    // nothing happens.
    InfoData infoData = User.getInstance().getSelectedNewsData(mMAActivity);
    if (infoData == null) {
      return;
    }

    CoreUtil.startWebBrowser(mMAActivity, infoData.getLink_url(), null, "ext", null);
  }

  /**
   * パラメータの文字列が「true」かチェック
   *
   * @return true:文字列が「true」の場合、false:文字列が「true」以外の場合
   */
  private boolean checkParamToBoolean(HashMap<String, String> param) {
    // Only the PARAM_TAB_PUSH_FLAG entry is examined, and a missing entry yields false; param
    // itself must be non-null.
    final String value = param.get(PARAM_TAB_PUSH_FLAG);
    if (value != null && value.equals(VALUE_STRING_TRUE)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 戻るボタンの表示
   *
   * @return true:表示、false:非表示
   */
  private boolean isVisibleBackButton(HashMap<String, String> param) {
    // Negates the tab-push flag: a flag of "true" gives false (no back button), anything else
    // gives true.
    return !checkParamToBoolean(param);
  }

  /**
   * 電話をかける
   */
  public void callTelephone(HashMap<String, String> param) {
    // A null map ends the call; a missing tel entry is still passed on to CoreUtil as null.
    if(param == null) return;

    CoreUtil.callTelephone(mMAActivity, param.get(PARAM_KEY_TEL));
  }

  /**
   * 選択された店舗へ電話をかける
   */
  public void callTelephonetoSelectedShop(HashMap<String, String> param) {
    // Uses the shop stored earlier in User as the selected shop; param is never read.
    Shop shop = User.getInstance().getSelectedShopEntity(mMAActivity);
    CoreUtil.callTelephone(mMAActivity, shop.getTel());
  }

  /**
   * 選択されたマイクーポンの店舗へ電話をかける
   */
  public void callTelephoneToSelectedMyCoupon(HashMap<String, String> param) {
    // The selected downloaded coupon is held as a Shop entity, so the number dialled is that
    // coupon's shop's telephone number.
    Shop shop = User.getInstance().getSelectedDownloadedCoupon(mMAActivity);
    CoreUtil.callTelephone(mMAActivity, shop.getTel());
  }

  /**
   * 問い合わせダイアログを表示する
   */
  public void showToiawaseDialog(HashMap<String, String> param) {
    DialogUtil.showToiawaseDialog(mMAActivity);
  }

  /**
   * プッシュ通知設定ダイアログを表示する
   */
  public void showPushSettingDialog(HashMap<String, String> param) {
    DialogUtil.showGCMSettingDlg(mMAActivity);
  }

  /**
   * 外部ブラウザ/内部ブラウザ(Webview)で外部サイトを表示
   */
  public void transWebContents(HashMap<String, String> param) {
    if(param == null) return;

    // Example: with the tab flag absent and PARAM_SHOW_RETURN_BUTTON "false", this starts true and
    // becomes false, so there is no up button; with the tab flag "true" it is false whatever the
    // second key says.
    boolean displayBackButton = isVisibleBackButton(param);

    if (displayBackButton
        && "false".equals(param.get(PARAM_SHOW_RETURN_BUTTON))) {
      displayBackButton = false;
    }

    // Both flags are parsed case-insensitively by getParamBooleanValue, so a missing key means
    // that identifier is not appended.
    boolean isAppendCid = getParamBooleanValue(param.get(PARAM_KEY_APPEND_CID));
    boolean isAppendImanaraId = getParamBooleanValue(param.get(PARAM_KEY_APPEND_IMANARA_ID));
    InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
        .setTitle(param.get(PARAM_KEY_OUTSIDE_TITLE))
        .setUpButtonEnable(displayBackButton)
        .setAppendCID(isAppendCid)
        .setAppendImanaraID(isAppendImanaraId)
        .setWindowID(null)  // WindowIDは設定しない
        .create();

    // The outside URL and the redirect param reach the browser as separate arguments, and
    // CoreUtil.startWebBrowser decides how each one is used.
    String browseType = CoreUtil.getBrowseType(param.get(PARAM_KEY_BROWSE_TYPE));
    CoreUtil.startWebBrowser(mMAActivity, param.get(PARAM_KEY_OUTSIDE_URL), param.get(PARAM_KEY_REDIRECT_PARAM), browseType, setting);
  }

  /**
   * Each of the five tab bar entries reads its own module setting and passes a fixed window id,
   * WT01 to WT05 matching its tab number; param is never read.
   */
  public void transWebContents_TabBar1(HashMap<String, String> param) {
    ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar1();
    transWebContentsFromTabBar(moduleSettingData, "WT01");
  }

  public void transWebContents_TabBar2(HashMap<String, String> param) {
    ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar2();
    transWebContentsFromTabBar(moduleSettingData, "WT02");
  }

  public void transWebContents_TabBar3(HashMap<String, String> param) {
    ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar3();
    transWebContentsFromTabBar(moduleSettingData, "WT03");
  }

  public void transWebContents_TabBar4(HashMap<String, String> param) {
    ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar4();
    transWebContentsFromTabBar(moduleSettingData, "WT04");
  }

  public void transWebContents_TabBar5(HashMap<String, String> param) {
    ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar5();
    transWebContentsFromTabBar(moduleSettingData, "WT05");
  }

  /**
   * Unlike transWebContents, every value here comes from module settings rather than the parameter
   * map, and a window id is set; moduleSettingData must be non-null.
   */
  private void transWebContentsFromTabBar(ModuleSettingData moduleSettingData, String windowId) {
    final String browseType = CoreUtil.getBrowseType(moduleSettingData.getString("browse_type"));
    final String redirectParam = moduleSettingData.getString("redirect_param");
    final String url = moduleSettingData.getString("url");
    // タブバーから遷移なので戻るボタンは非表示
    final boolean displayBackButton = false;
    // Setting keys here are snake_case names such as append_cid and append_imanaraID, which differ
    // from the appendCID and appendImanaraID parameter keys used by transWebContents.
    final boolean isAppendCid = moduleSettingData.getBoolean("append_cid");
    final boolean isAppendImanaraId = moduleSettingData.getBoolean("append_imanaraID");

    InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
        .setTitle(moduleSettingData.getString("title"))
        .setUpButtonEnable(displayBackButton)
        .setAppendCID(isAppendCid)
        .setAppendImanaraID(isAppendImanaraId)
        .setWindowID(windowId)
        .create();
    CoreUtil.startWebBrowser(mMAActivity, url, redirectParam, browseType, setting);
  }

  /**
   * Boolean.parseBoolean treats null as false and accepts "true" in any letter case, so "TRUE"
   * gives true and "yes" gives false.
   */
  private boolean getParamBooleanValue(String param) {
    return Boolean.parseBoolean(param);
  }

  /**
   * 店舗マップ
   */
  public void transShopMap(HashMap<String, String> param) {
    // Writes the map target into the caller's map, which must be non-null and mutable; the three
    // map methods differ only in this target value.
    param.put(PARAM_KEY_SHOW_MAP_TARGET, "SHOW_MAP_TARGET_SELECTED_SHOP");
    initTransIntent(param, ShopMapActivity.class, true);
  }

  /**
   * 店舗マップ
   */
  public void transMyCouponMap(HashMap<String, String> param) {
    param.put(PARAM_KEY_SHOW_MAP_TARGET, "SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON");
    initTransIntent(param, ShopMapActivity.class, true);
  }

  /**
   * 店舗マップ
   */
  public void transCheckPointMap(HashMap<String, String> param) {
    param.put(PARAM_KEY_SHOW_MAP_TARGET, "SHOW_MAP_TARGET_SELECTED_CHECKPOINT");
    initTransIntent(param, ShopMapActivity.class, true);
  }

  /**
   * お気に入りに店舗を追加
   */
  public void addFavorite(HashMap<String, String> param) {
    // The shop id must be present and must not be the four-letter text "null"; either failure is
    // logged and no dialog is shown.
    String shopId = getParamShopId(param);
    if (shopId == null || TextUtils.equals(shopId, "null")) {
      LogUtil.e("店舗IDがありません");
      return;
    }
    // The dialog gets the window id, the activity and the shop id, and its listener only dismisses
    // it.
    DialogUtil.showFavoriteAddDlg(mMAActivity.getWindowId(), mMAActivity, shopId, (dialog, which) -> {
      dialog.dismiss();
    });
  }

  /**
   * お気に入りに店舗を追加
   * お気に入りに追加後、フローティングダイアログを表示する
   */
  public void addFavoriteInduction(HashMap<String, String> param) {
    String shopId = getParamShopId(param);
    if (shopId == null || TextUtils.equals(shopId, "null")) {
      LogUtil.e("店舗IDがありません");
      return;
    }
    // Same checks as addFavorite, but after dismissal the activity's floating dialog is shown, so
    // the two dialogs appear one after the other.
    DialogUtil.showInductionFavoriteAddDlg(mMAActivity.getWindowId(), mMAActivity, shopId, (dialog, which) -> {
      dialog.dismiss();
      mMAActivity.showFloatingDialog();
    });
  }

  /**
   * お気に入りに店舗を削除
   */
  public void delFavorite(HashMap<String, String> param) {
    String shopId = getParamShopId(param);
    if (shopId == null || TextUtils.equals(shopId, "null")) {
      LogUtil.e("店舗IDがありません");
      return;
    }
    // Same shop id checks; the delete dialog is given no click listener, unlike the two add
    // variants.
    DialogUtil.showFavoriteDelDlg(mMAActivity.getWindowId(), mMAActivity, shopId);
  }

  /**
   * クーポン取得ダイアログを表示
   */
  public void getCoupon(HashMap<String, String> param) {
    // Always uses the fixed dialog key CP_02 and ignores param.
    DialogUtil.showDlOKDlg("CP_02", mMAActivity);
  }

  /**
   * メールを送信する
   */
  public void sendMail(HashMap<String, String> param) {
    // A null map ends the call; missing address, title or text entries pass through to CoreUtil as
    // null.
    if(param == null) return;

    String mailaddres = param.get(PARAM_KEY_MAIL_ADDRESS);
    String title = param.get(PARAM_KEY_MAIL_TITLE);
    String text = param.get(PARAM_KEY_MAIL_TEXT);

    CoreUtil.sendMail(mMAActivity, mailaddres, title, text);
  }

  /**
   * バージョンアップのダイアログを表示	<<<DEPRECATED>>>
   */
  @Deprecated
  public void showVersionUpDialogCompulsion(HashMap<String, String> param) {
    // Both buttons end the process with System.exit(-1), and the first one opens the store listing
    // before that, so the only way past this dialog is quitting the app.
    DialogUtil.showForceVersionUpDialog(mMAActivity, (dialog, id) -> {
      CoreUtil.startGooglePlay(mMAActivity);
      //強制VUは、「v-up」でダイアログを表示し、ユーザが[v-up]ボタンをタップ後に、アプリを終了します。
      System.exit(-1);
    }, (dialog, id) -> {
      //強制VUは、「v-up」でダイアログを表示し、ユーザが[v-up]ボタンをタップ後に、アプリを終了します。
      System.exit(-1);
    });
  }

  /**
   * バージョンアップのダイアログを表示
   */
  public void showVersionUpDialog(HashMap<String, String> param) {
    if(param == null) return;

    // Type "1" shows a normal update dialog that can be dismissed and "2" a forced one; any other
    // non-null type shows nothing.
    String type = param.get(PARAM_KEY_VERSIONUP_TYPE);

    final String normalUpdate = "1";	// 通常VU
    final String compulsionUpdate = "2";	// 強制VU

    // Shared by both dialogs as the update action: it opens the store page and then exits the
    // process with System.exit(-1), whatever the update type.
    DialogInterface.OnClickListener cancelListener = (dialog, id) -> {
      CoreUtil.startGooglePlay(mMAActivity);
      // アプリを強制終了
      //強制VUは、「v-up」でダイアログを表示し、ユーザが[v-up]ボタンをタップ後に、アプリを終了します。
      System.exit(-1);
    };
    switch (type) {
      case normalUpdate:
        // In the normal case the second button only dismisses, so the user can keep using the app.
        DialogUtil.showNormalVersionUpDialog(mMAActivity, cancelListener, (dialog, id) -> dialog.dismiss());
        break;
      case compulsionUpdate:
        // In the forced case the second button also terminates the process, so the app cannot
        // continue without updating.
        DialogUtil.showForceVersionUpDialog(mMAActivity, cancelListener, (dialog, id) -> {
          //強制VUは、「v-up」でダイアログを表示し、ユーザが[v-up]ボタンをタップ後に、アプリを終了します。
          System.exit(-1);
        });
        break;
    }
  }

  /**
   * 選択された店舗情報をもとにshareメニュー表示
   */
  public void showShareMenuBySelectedShopData(HashMap<String, String> param) {
    // Shares the selected shop as plain text through the system chooser; nothing is shown when no
    // shop is selected.
    Shop selectedShopEntity = User.getInstance().getSelectedShopEntity(mMAActivity);
    if (selectedShopEntity != null) {
      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(mMAActivity);
      builder.setText(selectedShopEntity.toShareString());
      builder.setType("text/plain");
      builder.startChooser();
    }
  }

  /**
   * 選択されたダウンロード済みクーポン情報をもとにshareメニュー表示
   */
  public void showShareMenuBySelectedDownloadedCouponData(HashMap<String, String> param) {
    // Same share flow, using the text of the selected downloaded coupon.
    Shop selectedDownloadedCoupon = User.getInstance().getSelectedDownloadedCoupon(mMAActivity);
    if (selectedDownloadedCoupon != null) {
      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(mMAActivity);
      builder.setText(selectedDownloadedCoupon.toShareString());
      builder.setType("text/plain");
      builder.startChooser();
    }
  }


  /**
   * 選択されたお知らせをもとにShareメニュー表示
   */
  public void showShareMenuBySelectedNewsData(HashMap<String, String> param) {
    // Same share flow, using the text of the selected news item.
    InfoData selectedNewsData = User.getInstance().getSelectedNewsData(mMAActivity);
    if (selectedNewsData != null) {
      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(mMAActivity);
      builder.setText(selectedNewsData.toShareString());
      builder.setType("text/plain");
      builder.startChooser();
    }
  }

  /**
   * 他アプリを起動
   */
  public void startOtherAppli(HashMap<String, String> param) {
    // Copies its own three keys onto the ANDROID_* keys that runOtherApp reads, mutating param;
    // the confirmation messages, URL scheme and application id keys are left as they were.
    String packagename = param.get(PARAM_OTHER_APP_PACKAGE_NAME);
    String classname = param.get(PARAM_OTHER_APP_CLASS_NAME);
    String url = param.get(PARAM_OTHER_APP_URL);
    param.put(ANDROID_PACKAGE_NAME, packagename);
    param.put(ANDROID_CLASS_NAME, classname);
    param.put(ANDROID_DL_SITE, url);
    runOtherApp(param);
  }

  /**
   * 他アプリを起動
   */
  public void runOtherApp(HashMap<String, String> param) {
    // 他アプリ起動のパラメータ
    String runConfirmationMessage = param.get(RUN_CONFIRMATION_MESSAGE);
    String installConfirmationMessage = param.get(
        INSTALL_CONFIRMATION_MESSAGE);
    String urlScheme = param.get(ANDROID_URL_SCHEME);
    String applicationId = param.get(ANDROID_APPLICATION_ID);
    String packageName = param.get(ANDROID_PACKAGE_NAME);
    String className = param.get(ANDROID_CLASS_NAME);
    String dlSite = param.get(ANDROID_DL_SITE);
    LogUtil.d("kenta: runConfirmationMessage = " + runConfirmationMessage);
    LogUtil.d("kenta: installConfirmationMessage = " + installConfirmationMessage);
    LogUtil.d("kenta: urlScheme = " + urlScheme);
    LogUtil.d("kenta: applicationId = " + applicationId);
    LogUtil.d("kenta: packageName = " + packageName);
    LogUtil.d("kenta: className = " + className);
    LogUtil.d("kenta: dlSite = " + dlSite);

    // 他アプリ起動
    try {
      // getApplicationInfo throws NameNotFoundException when the package is not installed, which
      // is how this method chooses between launching the app and offering an install.
      ApplicationInfo info = mMAActivity.getPackageManager()
          .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      if (info != null) {
        // An empty run message launches at once; otherwise an OK/cancel dialog gates the launch,
        // with button labels from LiteralManager and cancel or back just dismissing.
        if (TextUtils.isEmpty(runConfirmationMessage)) {
          // runConfirmationMessageがない場合、直接アプリを起動
          runApp(packageName, className, urlScheme);
        } else {
          AlertDialog.Builder alertDialog = new AlertDialog.Builder(mMAActivity);
          alertDialog.setMessage(runConfirmationMessage);
          alertDialog.setPositiveButton(getStr("button_ok"),
              (dialog, which) -> runApp(packageName, className, urlScheme));
          alertDialog.setNegativeButton(getStr("button_cancel"),
              (dialog, which) -> dialog.dismiss());
          alertDialog.setOnCancelListener(DialogInterface::dismiss);
          alertDialog.show();
        }
      }
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      // アプリが未インストールの場合、インストールに誘導
      if (TextUtils.isEmpty(installConfirmationMessage)) {
        // installConfirmationMessageがない場合、直接インストールに誘導
        navigateToInstallApp(dlSite, applicationId);
      } else {
        // Same pattern for installing: without a message the user goes straight to the download
        // target, otherwise only after confirming.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mMAActivity);
        alertDialog.setMessage(installConfirmationMessage);
        alertDialog.setPositiveButton(getStr("button_ok"),
            (dialog, which) -> navigateToInstallApp(dlSite, applicationId));
        alertDialog.setNegativeButton(getStr("button_cancel"),
            (dialog, which) -> dialog.dismiss());
        alertDialog.setOnCancelListener(DialogInterface::dismiss);
        alertDialog.show();
      }
    } catch (Exception exception) {
      // Only failures raised synchronously inside the try, such as from a direct runApp call, are
      // logged here; a launch started later from a dialog button runs outside this handler.
      LogUtil.e("Logic#runOtherApp Exception=" + exception.toString());
    }
  }

  // 他アプリ起動
  private void runApp(String packageName, String className, String urlScheme) {
    // Launch target priority: a non-empty URL scheme wins, then an explicit package and class
    // pair, then the package's default launch intent.
    Intent runIntent;
    if (!TextUtils.isEmpty(urlScheme)) {
      // urlSchemeを利用して起動
      runIntent = new Intent(
          Intent.ACTION_VIEW,
          Uri.parse(urlScheme)
      );
      // The new-task flag is set only on the URL-scheme intent; the other two paths start their
      // intent with whatever flags it already has.
      runIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      LogUtil.d("kenta: urlScheme起動 urlScheme = " + urlScheme);
      mMAActivity.startActivity(runIntent);
    } else if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
      // packageName.classNameを利用して起動
      runIntent = new Intent();
      runIntent.setAction(Intent.ACTION_VIEW);
      runIntent.setClassName(packageName, className);
      LogUtil.d("kenta: packageName.className起動 packageName.className = "
          + packageName + "." + className);
      mMAActivity.startActivity(runIntent);
    } else {
      // packageNameを利用して起動
      runIntent = mMAActivity.getPackageManager().getLaunchIntentForPackage(packageName);
      LogUtil.d("kenta: packageName起動 packageName = " + packageName);
      mMAActivity.startActivity(runIntent);
    }
  }

  /**
   * アプリをインストールするためにダウンロードサイトまたはGoogle Play Storeに誘導
   */
  private void navigateToInstallApp(String dlSite, String applicationId) {
    // A download site, when given, wins over the store; it goes through transWebContents with only
    // the URL set, so title, back button and browse type take their defaults.
    if (!TextUtils.isEmpty(dlSite)) {
      // dlSiteをWebで表示
      HashMap<String, String> param = new HashMap<>();
      param.put(PARAM_KEY_OUTSIDE_URL, dlSite);
      LogUtil.d("kenta: transWebContents = " + dlSite);
      transWebContents(param);
    } else {
      // Google Play Store起動
      Intent installIntent = new Intent(
          Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + applicationId)
      );
      // If no app handles the market URI, startActivity throws and the same listing is opened as a
      // web page in the external browser.
      try {
        LogUtil.d("kenta: Google Play Store起動 applicationId = " + applicationId);
        mMAActivity.startActivity(installIntent);
      } catch (Exception ex) {

        // Google Play Storeが無かった場合はWeb版のGoogle Play Storeを表示する。
        HashMap<String, String> param = new HashMap<>();
        param.put(
            PARAM_KEY_OUTSIDE_URL,
            "https://play.google.com/store/apps/details?id=" + applicationId
        );
        param.put(PARAM_KEY_BROWSE_TYPE, "ext");
        LogUtil.d(
            "kenta: transWebContents = https://play.google.com/store/apps/details?id="
                + applicationId
        );
        transWebContents(param);
      }
    }
  }

  /**
   * 法定告知の表示
   */
  public void showLegalNotices(HashMap<String, String> param) {
    initTransIntent(param, LicensesActivity.class, true);
  }

  /**
   * MA ImanaraIDの再取得
   */
  public void refreshImanaraID(HashMap<String, String> param) {
    DialogUtil.showRefreshImanaraID(mMAActivity);
  }

  /**
   * 店舗IDを取得する
   */
  private String getParamShopId(HashMap<String, String> param) {
    // Tolerates a null map, so the favorite actions can be called without parameters and then stop
    // on the missing id.
    return param != null ? param.get(PARAM_KEY_SHOP_ID) : null;
  }

  /**
   * 文言を取得する
   */
  private String getStr(String key) {
    return LiteralManager.getInstance().getStr(key);
  }


  /**
   * ModuleSetting設定を取得する
   */
  private ModuleSettingManager getModuleSettingManager() {
    return ModuleSettingManager.getInstance();
  }

  /**
   * ModuleSetting設定を取得する
   */
  private ModuleSettingData getModuleSettingData(String settingKey) {
    return ModuleSettingManager.getInstance().getModuleSetting(settingKey);
  }


  /**
   * マイ情報入力画面を表示する
   */
  public void transMemberAttributeEditor(HashMap<String, String> param) {
    // マイ情報画面遷移前に選択項目マスタを同期する
    BrandListUpdater brandListUpdater = new BrandListUpdater(mMAActivity);
    // The check and the transition are placed in the listener so they run after the brand list
    // update rather than before it.
    brandListUpdater.setBrandListUpdateListener(
        () -> {
          // ブランド項目を利用する設定なのにブランドデータが空の場合
          if (MemberAttributeManager.getProperty("attribute_brand").isUse() &&
              new MemberAttributeBrandMasterDao(mMAActivity).selectBrandAll().size() == 0) {
            // Reached when the brand attribute is in use but the local brand master has zero rows;
            // the editor is refused with an alert and never opened.
            DialogUtil.showAlertDialog(mMAActivity, getStr("member_attribute_editor_trans_ng"));
            return;
          }
          initTransIntent(param, MemberAttributeEditorActivity.class, true);
        }
    );
    brandListUpdater.update();
  }

  /**
   * マイ情報を更新し、特典を再取得する
   */
  public void updateMemberAttribute(HashMap<String, String> param) {
    // Stores the new attributes, then starts a full benefit refetch with no callback before the
    // optional return to the top.
    User.getInstance().updateMemberAttribute(mMAActivity, param);
    // 特典を再取得
    BenefitRepositoryImpl.getInstance(mMAActivity).fetchAll(null, mMAActivity);
    // On the first call after registration is offered at opening, the flag is set before
    // navigating, so later updates stay on the current screen instead of returning to the top
    // again.
    if (isShowRegisterMember() && !PreferencesManager.getIsRegisterMemberAlreadyDisplayed()) {
      PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
      transTopAndClearStack(param);
    }
  }

  /**
   * 特典一覧画面を表示する
   */
  public void transBenefitsList(HashMap<String, String> param) {
    initTransIntent(param, BenefitsListActivity.class, true);
  }

  /**
   * プッシュボックス一覧画面を表示する
   */
  public void transPushBox(HashMap<String, String> param) {
    initTransIntent(param, PushBoxActivity.class, true);
  }

  /**
   * イベント一覧画面を表示する
   */
  public void transEventList(HashMap<String, String> param) {
    initTransIntent(param, EventListActivity.class, true);
  }

  /**
   * カレンダー画面を表示する
   */
  public void transCalendar(HashMap<String, String> param) {
    initTransIntent(param, CalendarActivity.class, true);
  }

  /**
   * 特典詳細画面を表示する
   */
  public void transBenefitsDetail(HashMap<String, String> param) {
    initTransIntent(param, BenefitsDetailActivity.class, true);
  }

  /**
   * 店舗別特典一覧画面を表示する
   */
  public void transPickUpBenefitsList(HashMap<String, String> param) {
    initTransIntent(param, PickUpBenefitsListActivity.class, true);
  }

  /**
   * 会員証画面を表示する
   */
  public void transMembershipCard(HashMap<String, String> param) {
    initTransIntent(param, MembershipCardActivity.class, false);
  }

  /**
   * スタンプカード画面を表示する
   */
  public void transStampCard(HashMap<String, String> param) {
    // Clears the remembered card selection on every entry, before any gating, so even a redirect
    // to an auth screen forgets the previously chosen card.
    SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", null);

    NDVisionaryApiClient client = mMAActivity.createVisionaryApiClient();
    // Gating order: an unregistered user goes to the stamp-card auth selection, a registered user
    // with no IC card goes to IC selection, and only then is the stamp card screen opened with
    // param as extras; param is dropped on the first two paths.
    if (!client.isRegistered()) {
      Intent intent = NDSelectAuthStampCardActivity.createIntent(mMAActivity);
      initTransIntent(intent, false);
      return;
    }

    if (!client.hasIcCardRegistered()) {
      Intent intent = NDSelectICActivity.createIntentFromStampCard(mMAActivity);
      initTransIntent(intent, false);
      return;
    }

    initTransIntent(param, NDStampCardActivity.class, false);
  }

  /**
   * スタンプラリー画面を表示する
   */
  public void transStampRally(HashMap<String, String> param) {
    // Clears the remembered rally selection before opening the rally screen.
    SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID", null);
    initTransIntent(param, StampRallyActivity.class, false);
  }

  /**
   * 会員登録画面に遷移する
   */
  public void transNDRegistration(HashMap<String, String> param) {
    // The member screens build their own Intent through createIntent, so param is ignored and
    // clear-top is used.
    Intent intent = NDRegistrationActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * ログイン画面に遷移する
   */
  public void transNDLogin(HashMap<String, String> param) {
    Intent intent = NDLoginActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * ログアウト画面に遷移する
   */
  public void transNDLogout(HashMap<String, String> param) {
    Intent intent = NDLogoutActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * 会員情報編集画面に遷移する
   */
  public void transNDChangeUserInfo(HashMap<String, String> param) {
    Intent intent = NDChangeUserInfoActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * パスワード再設定画面に遷移する
   */
  public void transNDChangePassword(HashMap<String, String> param) {
    initTransIntent(NDChangePasswordActivity.createIntent(mMAActivity), true);
  }

  /**
   * メールアドレス変更画面に遷移する
   */
  public void transNDChangeMail(HashMap<String, String> param) {
    Intent intent = NDChangeMailActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * 退会画面に遷移する
   */
  public void transNDWithdraw(HashMap<String, String> param) {
    Intent intent = NDWithdrawActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * IC登録 (SUICA)画面に遷移する
   */
  public void transNDICRegistration(HashMap<String, String> param) {
    Intent intent = NDSelectICActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * IC情報編集 (SUICA)画面に遷移する
   */
  public void transNDICChange(HashMap<String, String> param) {
    // Registration and change both open the same IC selection intent.
    Intent intent = NDSelectICActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * クーポンの「もっとみる」
   */
  public void transSeeMoreCoupon(HashMap<String, String> param) {
    // Builds a fresh map rather than forwarding param: category "1" selects one tab, "2" another,
    // and any other category sends no tab key, so category "3" opens the list with no extras.
    HashMap<String, String> trans = new HashMap<>();
    if (Objects.equals(param.get("category"), "1")) {
      trans.put("KEY_SELECT_TAB", "KEY_SELECT_COUPON");
    }else if (Objects.equals(param.get("category"), "2")) {
      trans.put("KEY_SELECT_TAB", "KEY_SELECT_JRE");
    }
    transCommonCouponList(trans);
  }

  /**
   * クーポンの詳細
   */
  public void transCouponDetail(HashMap<String, String> param) {
    String commonCouponId = param.get("couponId");
    // Posted to the UI thread because it shows a dialog; nothing happens unless the activity is
    // TopActivity and its couponList holds a coupon whose commonCouponId equals the given id.
    mMAActivity.runOnUiThread(() -> {
      if (mMAActivity instanceof TopActivity) {
        List<CommonCoupon> couponList = ((TopActivity) mMAActivity).couponList;
        couponList.stream().filter(commonCoupon -> commonCoupon.commonCouponId.equals(commonCouponId)).findFirst().ifPresent(coupon -> {
          // On dismissal the top screen reloads its coupons and the screen brightness goes back to
          // the user's setting.
          NDCouponUtil.INSTANCE.showCouponDetailDialog(mMAActivity, coupon).setOnDismissListener(dialog -> {
            ((TopActivity) mMAActivity).getCoupon();
            CoreUtil.stopToUserSetBrightness();
          });
        });
      }
    });
  }

  /**
   * JREクーポンの詳細
   */
  public void transJRECouponDetail(HashMap<String, String> param) {
    // Same flow as transCouponDetail but searches prizeCouponList by prizeId, and on dismissal
    // first refreshes common coupons through the repository, reloading the prize list and
    // restoring brightness only in the refresh callback.
    String prizeId = param.get("prizeId");
    mMAActivity.runOnUiThread(() -> {
      if (mMAActivity instanceof TopActivity) {
        List<CommonCoupon> couponList = ((TopActivity) mMAActivity).prizeCouponList;
        couponList.stream().filter(commonCoupon -> commonCoupon.commonCouponId.equals(prizeId)).findFirst().ifPresent(coupon -> {
          NDCouponUtil.INSTANCE.showCouponDetailDialog(mMAActivity, coupon).setOnDismissListener(dialog -> {
            CommonCouponRepository
                .getInstance()
                .executeRefresh(mMAActivity,
                    new NDVisionaryApiClientImpl(mMAActivity).loadUserCode(),
                    result -> {
                  ((TopActivity) mMAActivity).getPrizeList(true);
                  CoreUtil.stopToUserSetBrightness();
                });
          });
        });
      }
    });
  }

  /**
   * チェックインの動作。
   */
  public void checkIn(HashMap<String, String> param) {
    // 音波ビーコンもBLEも無効の場合のみQR読み取りを実行する

    boolean isDsd = "true".equals(mMAActivity.getString(R.string.airstamp_enable_dsd));
    // Both flags are string resources compared with "true", so they are fixed per build rather
    // than chosen at run time.
    boolean isBle = "true".equals(mMAActivity.getString(R.string.airstamp_enable_ble));

    // 音波の場合はRECORD_AUDIOの権限を確認
    // QRの場合はカメラの権限を確認
    // ユーザー側からカメラへのアクセスが許可されなかった場合は処理を抜ける
    if (!isDsd && !isBle) {
      // QR reading is used only when neither sound-wave nor BLE check-in is enabled, and then only
      // once camera permission is granted.
      mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
        @Override
        public void onPermitted() {
          CodeReader.readQRCodeForCheckIn(mMAActivity);
        }

        @Override
        public void onDenied() {
          // do nothing
        }
      });
    }

    // With sound-wave enabled, microphone permission is requested, and the beacon executor is
    // created and started only on grant; a denial does nothing.
    if (isDsd) {
      mMAActivity.requestRecordAudioPermissionWithCheck(new PermissionsCallback() {
        @Override
        public void onPermitted() {
          mMAActivity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(mMAActivity);
          if (mMAActivity.mExplicitCheckInExecutor != null) {
            mMAActivity.mExplicitCheckInExecutor.startCheckInWithBeacon();
          }
        }

        @Override
        public void onDenied() {
          // do nothing
        }
      });
    } else {
      // Whenever sound-wave is off, which covers both the BLE-only case and the case with both
      // flags off, a new executor replaces any previous one on the activity and starts right away.
      mMAActivity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(mMAActivity);
      if (mMAActivity.mExplicitCheckInExecutor != null) {
        mMAActivity.mExplicitCheckInExecutor.startCheckInWithBeacon();
      }
    }
  }

  /*
   * ポイントカードの動作
   */
  public void transPointCard(HashMap<String, String> param) {
    initTransIntent(param, PointCardActivity.class, false);
  }

  /* 管理コード（紹介用）表示ダイアログ */
  public void showContactCode(HashMap<String, String> param) {
    // The contact code is fetched asynchronously; the dialog appears only when the activity is
    // non-null and the fetched text is non-empty.
    ContactCodeFetcher contactCodeFetcher = new ContactCodeFetcher(mMAActivity, data -> {
      if (mMAActivity != null && !TextUtils.isEmpty(data)) {
        new AlertDialog.Builder(mMAActivity)
            .setTitle(mMAActivity.getStr("contact_cd_dialog_title"))
            .setCancelable(true)
            .setMessage(data)
            .setNeutralButton(mMAActivity.getStr("button_close"), (dialog, which) -> {
              dialog.dismiss();
            })
            .setPositiveButton("クリップボードにコピー", (dialog, which) -> {
              dialog.dismiss();
              CoreUtil.copyStringToClipBoard(data, mMAActivity);
              // Android 13 and later show a system confirmation when content is copied, so the
              // snackbar is limited to earlier versions.
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Android 13未満のみsnackbarを表示する
                Snackbar
                    .make(mMAActivity.getSnackBarParent(), "コピーしました", Snackbar.LENGTH_SHORT)
                    .show();
              }
            })
            .create()
            .show();
      }
    });
    // Nothing is shown until start() runs the fetch.
    contactCodeFetcher.start();
  }

  public void showNoticeDialog(HashMap<String, String> param) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);
    String title = param.get(PARAM_KEY_NOTICE_TITLE);
    // A missing or empty title leaves the dialog untitled, while the message is set even when it
    // is null.
    if (title != null && title.length() > 0) {
      builder.setTitle(title);
    }
    builder.setMessage(param.get(PARAM_KEY_NOTICE_MESSAGE));
    builder.setPositiveButton(
        "OK", (dialog, which) -> {
          dialog.dismiss();
        });
    builder.setOnCancelListener(DialogInterface::dismiss);
    builder.show();
  }

  /*
   * レシートOCRの動作
   *
   */
  public void transOCR(HashMap<String, String> param) {
    // カメラ権限の確認
    // ユーザー側からカメラへのアクセスが許可されなかった場合は処理を抜ける
    mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
      @Override
      public void onPermitted() {
        ReceiptOCRReader.readReceipt(mMAActivity);
      }

      @Override
      public void onDenied() {
        // do nothing
      }
    });
  }

  /**
   * イントロダクション終了時に呼び出し、画面を閉じる
   *
   * @param param パラメータ
   */
  public void didFinishIntroductionView(HashMap<String, String> param) {
    // Reuses closeScreen, so the introduction screen finishes with RESULT_OK.
    closeScreen(param);
  }

  /**
   * JSの読み込み完了をApp側で判定できるようにする JS Ready
   */
  public void informJsReady(HashMap<String, String> param) {
    LogUtil.d("Logic informJsReady called");
    // Only a common-resource HTML activity is notified; on any other activity the call is just
    // logged.
    if (mMAActivity instanceof MACommonResourceHtmlActivity) {
      ((MACommonResourceHtmlActivity) mMAActivity).onJsReady();
    }
  }

  /**
   * False when the opening setting is missing or its regist_member_attribute flag is off.
   */
  private boolean isShowRegisterMember() {
    ModuleSettingData moduleSettingData = getModuleSettingManager().getOpening();
    return moduleSettingData != null && moduleSettingData.getBoolean("regist_member_attribute");
  }

  /**
   * マイ情報登録後にトップに遷移する
   */
  public void didFinishRegistMemberAttributeView(HashMap<String, String> param) {
    // The preference makes this a one-time jump: the first call sets it and clears the stack to
    // the top, later calls do nothing.
    if (isShowRegisterMember() && !PreferencesManager.getIsRegisterMemberAlreadyDisplayed()) {
      PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
      transTopAndClearStack(param);
    }
  }

  /**
   * スクラッチを利用する
   */
  public void transScratch(HashMap<String, String> param) {
    if(param == null) return;

    // The title comes from LiteralManager, neither identifier is appended by the builder, and the
    // up button follows the tab-push flag.
    boolean showFlag = isVisibleBackButton(param);
    boolean showCID = false;
    boolean showImanaraID = false;

    InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
        .setTitle(LiteralManager.getInstance().getStr("header_scratch"))
        .setUpButtonEnable(showFlag)
        .setAppendCID(showCID)
        .setAppendImanaraID(showImanaraID)
        .setWindowID(null)
        .create();

    // The manage code is appended straight to the landing page resource URL with a trailing
    // ampersand, so code ABC gives that URL followed by a_manage_code=ABC&.
    final NDVisionaryApiClient client = new NDVisionaryApiClientImpl(mMAActivity);
    String url = mMAActivity.getString(R.string.scratch_landing_page_url) +
        "a_manage_code=" + client.loadUserCode() +
        "&";
    // passed as the actual URL (not wrapped in the redirector), so that ScratchManager matches it
    // and the in-app browser appends the install id after the trailing "&"
    CoreUtil.startWebBrowser(mMAActivity, null, url, "int", setting);
  }

  /**
   * BEに依頼されて何かアクションを起こす。
   * もっというとアクションをLogicで振り分け、ここはあくまでもコマンドの種別を区別するだけ
   *
   * @param param コマンドとIDのみ
   */
  public void gcmCommandTranslate(String param, boolean isBackground, boolean fromURLScheme) {
    // Logs the raw payload before any check, including the null check.
    LogUtil.d("Logic", "gcmCommandTranslate param:" + param);
    if (param == null) return;

    ModuleSettingData showTerms = ModuleSettingManager.getInstance().getOpening();
    // When the opening setting requires agreeing to terms and the user has not agreed, every
    // command is ignored, URL-scheme ones included.
    if (showTerms != null && showTerms.getBoolean("show_terms") && !PreferencesManager.isAgreedToTerms()) {
      return;
    }

    // リストに分解
    ArrayList<String> commandStack = new ArrayList<>();
    // Splits on every colon but keeps only the first two pieces: "benefit_app:42" gives command
    // benefit_app and value 42, "news" gives news and null, and ":" splits to an empty array and
    // returns.
    String[] data = param.split(":");
    if (data.length < 1) return;
    // The value slot is always present, null when there was no colon, so later get(1) calls never
    // go out of range and the size checks below always see 2.
    if (data.length < 2) {
      commandStack.add(data[0]);
      commandStack.add(null);
    } else {
      commandStack.add(data[0]);
      commandStack.add(data[1]);
    }

    // Each command below is gated by a boolean in the direct-launch setting, so a disabled feature
    // silently ignores its command; this setting must be non-null.
    ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getDirectLaunchSetting();

    // お知らせ一覧を開く
    if (moduleSettingData.getBoolean("enable_news") && COMMAND_TRANS_NEWS.equals(commandStack.get(0))) {
      // The command blocks are separate if statements rather than a chain, so every one is tested;
      // since the command is one string, at most one block matches.
      LogUtil.e("[お知らせ一覧]を起動");
      transNews(new HashMap<>());
    }

    // 特典（全店共通）を開く
    if (moduleSettingData.getBoolean("enable_benefit_app") && COMMAND_TRANS_BENEFIT_APP.equals(commandStack.get(0))) {
      LogUtil.e("be:全店共通を起動:" + commandStack.get(1));
      // A non-empty value opens the pickup list for that benefit with type 1 and isShopBenefit
      // false, so benefit_app:42 passes benefitID 42; without a value the full benefit list opens.
      if (commandStack.size() >= 2 && !TextUtils.isEmpty(commandStack.get(1))) {
        HashMap<String, String> paramTemp = new HashMap<>();
        paramTemp.put("benefitID", commandStack.get(1));
        paramTemp.put("benefitType", "1");
        paramTemp.put("isShopBenefit", "false");
        // 画面遷移
        transPickUpBenefitsList(paramTemp);
      } else {
        transBenefitsList(new HashMap<>());
      }
    }

    // 特典（店舗別）を開く
    if (moduleSettingData.getBoolean("enable_benefit_store") && COMMAND_TRANS_BENEFIT_STORE.equals(commandStack.get(0))) {
      LogUtil.e("be:店舗別を起動:" + commandStack.get(1));
      // Store benefits differ from app-wide ones only in isShopBenefit being true.
      if (commandStack.size() >= 2 && !TextUtils.isEmpty(commandStack.get(1))) {
        HashMap<String, String> paramTemp = new HashMap<>();
        paramTemp.put("benefitID", commandStack.get(1));
        paramTemp.put("benefitType", "1");
        paramTemp.put("isShopBenefit", "true");
        // 画面遷移
        transPickUpBenefitsList(paramTemp);
      } else {
        transBenefitsList(new HashMap<>());
      }
    }

    // 個別特典を開く
    if (moduleSettingData.getBoolean("enable_benefit_app") && COMMAND_TRANS_BENEFIT_INDIVIDUAL.equals(commandStack.get(0))) {
      LogUtil.e("be:全店共通を起動:" + commandStack.get(1));
      // Individual benefits are gated by the app-wide benefit flag and use type 2.
      if (commandStack.size() >= 2 && !TextUtils.isEmpty(commandStack.get(1))) {
        HashMap<String, String> paramTemp = new HashMap<>();
        paramTemp.put("benefitID", commandStack.get(1));
        paramTemp.put("benefitType", "2");
        paramTemp.put("isShopBenefit", "false");
        // 画面遷移
        transPickUpBenefitsList(paramTemp);
      } else {
        transBenefitsList(new HashMap<>());
      }
    }

    // 共通クーポン一覧 を開く
    if (moduleSettingData.getBoolean("enable_common_coupon") && COMMAND_COMMON_COUPON.equals(commandStack.get(0))) {
      LogUtil.e("be:全店共通クーポンを起動:" + commandStack.get(1));
      HashMap<String, String> paramTemp = new HashMap<>();
      // The coupon id may be null; the four coupon commands map onto coupon_type 1 to 4 for the
      // same list screen.
      paramTemp.put("common_coupon_id", commandStack.get(1));
      paramTemp.put("coupon_type", "1");
      // 画面遷移
      transCommonCouponList(paramTemp);
    }

    // 共通クーポン一覧（個別クーポン） を開く
    if (moduleSettingData.getBoolean("enable_common_coupon") && COMMAND_INDIVIDUAL_COUPON.equals(commandStack.get(0))) {
      LogUtil.e("be:全店共通クーポンを起動:" + commandStack.get(1));
      HashMap<String, String> paramTemp = new HashMap<>();
      paramTemp.put("common_coupon_id", commandStack.get(1));
      paramTemp.put("coupon_type", "2");
      // 画面遷移
      transCommonCouponList(paramTemp);
    }

    // 共通クーポン一覧 チェックインアクティブ を開く
    if (moduleSettingData.getBoolean("enable_common_coupon") && COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON.equals(commandStack.get(0))) {
      LogUtil.e("be:全店共通クーポンを起動:" + commandStack.get(1));
      HashMap<String, String> paramTemp = new HashMap<>();
      paramTemp.put("common_coupon_id", commandStack.get(1));
      paramTemp.put("coupon_type", "3");
      // 画面遷移
      transCommonCouponList(paramTemp);
    }

    // 共通クーポン一覧（個別クーポンのチェックインアクティブ） を開く
    if (moduleSettingData.getBoolean("enable_common_coupon") && COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON.equals(commandStack.get(0))) {
      LogUtil.e("be:全店共通クーポンを起動:" + commandStack.get(1));
      HashMap<String, String> paramTemp = new HashMap<>();
      paramTemp.put("common_coupon_id", commandStack.get(1));
      paramTemp.put("coupon_type", "4");
      // 画面遷移
      transCommonCouponList(paramTemp);
    }

    // ウィジェット(クイックアクセス) を開く
    if (moduleSettingData.getBoolean("enable_common_coupon") && COMMAND_TRANS_WIDGET.equals(commandStack.get(0))) {
      // 画面遷移
      transCommonCouponList(null);
    }

    // スクラッチ を開く
    if (moduleSettingData.getBoolean("enable_scratch") && COMMAND_TRANS_SCRATCH.equals(commandStack.get(0))) {
      LogUtil.e("be:スクラッチを起動:");
      // 画面遷移
      transScratch(new HashMap<>());
    }

    // プッシュボックスを開く
    if (moduleSettingData.getBoolean("enable_pushbox") && COMMAND_TRANS_PUSHBOX.equals(commandStack.get(0))) {
      // The push box opens only when the command arrives in the foreground; in the background it
      // is ignored.
      if (!isBackground) {
        LogUtil.e("be:プッシュボックスを起動:");
        transPushBox(new HashMap<>());
      }
    }

    // イベント一覧画面を開く
    if (moduleSettingData.getBoolean("enable_eventlist") && COMMAND_TRANS_EVENTLIST.equals(commandStack.get(0))) {
      LogUtil.e("be:イベントリストを起動:");
      transEventList(new HashMap<>());
    }

    // カレンダー一覧画面を開く
    if (moduleSettingData.getBoolean("enable_calendar") && COMMAND_TRANS_CALENDAR.equals(commandStack.get(0))) {
      LogUtil.e("be:ゴミカレンダーを起動:");
      transCalendar(new HashMap<>());
    }

    // マップを開く
    if (moduleSettingData.getBoolean("enable_shop_search") && COMMAND_TRANS_SHOP_SEARCH.equals(commandStack.get(0))) {
      transMap(new HashMap<>());
    }

    // 店舗一覧を開く
    if (moduleSettingData.getBoolean("enable_shop_list") && COMMAND_TRANS_SHOP_LIST.equals(commandStack.get(0))) {
      transShopList(new HashMap<>());
    }

    // お気に入り一覧を開く
    if (moduleSettingData.getBoolean("enable_shop_favorite") && COMMAND_TRANS_SHOP_FAVORITE.equals(commandStack.get(0))) {
      transFavorite(new HashMap<>());
    }

    // ギャラリーを開く
    if (moduleSettingData.getBoolean("enable_gallery") && COMMAND_TRANS_GALLERY.equals(commandStack.get(0))) {
      transMenu(new HashMap<>());
    }

    // マイ情報入力画面を開く
    if (moduleSettingData.getBoolean("enable_member_attribute") && COMMAND_TRANS_MEMBER_ATTRIBUTE.equals(commandStack.get(0))) {
      transMemberAttributeEditor(new HashMap<>());
    }

    // 会員証画面を開く
    if (moduleSettingData.getBoolean("enable_membership_card") && COMMAND_TRANS_MEMBERSHIP_CARD.equals(commandStack.get(0))) {
      transMembershipCard(new HashMap<>());
    }

    // マルチパーパス1(くじ)を開く
    if (moduleSettingData.getBoolean("enable_multipurpose1") && COMMAND_TRANS_MULTIPURPOSE_1.equals(commandStack.get(0))) {
      HashMap<String, String> paramTemp = new HashMap<>();
      // 未登録の場合は認証選択画面に遷移する
      if (!mMAActivity.createVisionaryApiClient().isRegistered()) {
        // Checks registration, while transMultipurpose1 checks login; an unregistered user goes to
        // auth selection and the whole method returns, so the checks below are skipped.
        Intent intent = NDSelectAuthActivity.createIntent(mMAActivity);
        intent.putExtra(
            "ArgTitle",
            mMAActivity.getString(R.string.fentevan_title_select_auth_scratch)
        );
        intent.putExtra(
            "ArgText",
            mMAActivity.getString(R.string.fentevan_caution_select_auth_scratch)
        );
        initTransIntent(intent, false);
        return;
      }

      // A value that is neither empty nor "0" names a specific lottery and goes through transGame
      // with n_lottery_id, so lottery:7 passes id 7, while lottery:0 opens the general screen.
      if (commandStack.size() == 2 && !TextUtils.isEmpty(commandStack.get(1)) && !TextUtils.equals("0", commandStack.get(1))) {
        // 特定のくじ台に直接遷移
        paramTemp.put("n_lottery_id", commandStack.get(1));
        transGame(paramTemp);
      } else {
        transMultipurpose1(paramTemp);
      }
    }

    // マルチパーパス2(くじ)を開く
    if (moduleSettingData.getBoolean("enable_multipurpose2") && COMMAND_TRANS_MULTIPURPOSE_2.equals(commandStack.get(0))) {
      // 画面遷移
      transMultipurpose2(new HashMap<>());
    }

    // マルチパーパス3(くじ)を開く
    if (moduleSettingData.getBoolean("enable_multipurpose3") && COMMAND_TRANS_MULTIPURPOSE_3.equals(commandStack.get(0))) {
      transMultipurpose3(new HashMap<>());
    }

    // マルチパーパス4(くじ)を開く
    if (moduleSettingData.getBoolean("enable_multipurpose4") && COMMAND_TRANS_MULTIPURPOSE_4.equals(commandStack.get(0))) {
      transMultipurpose4(new HashMap<>());
    }

    // マルチパーパス5(くじ)を開く
    if (moduleSettingData.getBoolean("enable_multipurpose5") && COMMAND_TRANS_MULTIPURPOSE_5.equals(commandStack.get(0))) {
      transMultipurpose5(new HashMap<>());
    }

    // 店舗詳細画面を開く
    if (moduleSettingData.getBoolean("enable_shop_detail") && COMMAND_TRANS_SHOP_DETAIL.equals(commandStack.get(0))) {
      HashMap<String, String> paramTemp = new HashMap<>();
      // The shop id is null when the command has no value, and transShopDetail then returns
      // without doing anything.
      paramTemp.put(PARAM_KEY_SHOP_ID, commandStack.get(1));

      // 画面遷移
      transShopDetail(paramTemp);
    }

    // スタンプカードを開く
    if (moduleSettingData.getBoolean("enable_stampcard")
        && (COMMAND_TRANS_STAMP_CARD.equals(commandStack.get(0)) || COMMAND_TRANS_STAMP.equals(commandStack.get(0)))
    ) {
      HashMap<String, String> param2 = new HashMap<>();
      // Both branches call transStampCard; they differ only in whether a card id from the URL is
      // added as an extra.
      if (commandStack.size() == 2 && !TextUtils.isEmpty(commandStack.get(1)) && !TextUtils.equals("0", commandStack.get(1))) {
        // スタンプID指定があれば、それを引数に先にセットする
        param2.put(PARAM_KEY_STAMPCARD_ID_FROM_URL, commandStack.get(1));
        transStampCard(param2);
      } else {
        transStampCard(param2);
      }
    }

    // スタンプラリーを開く
    if (moduleSettingData.getBoolean("enable_stamprally") && COMMAND_TRANS_STAMP_RALLY.equals(commandStack.get(0))) {
      transStampRally(new HashMap<>());
    }

    // チェックインを開始する
    if (moduleSettingData.getBoolean("enable_checkin") && COMMAND_TRANS_CHECKIN.equals(commandStack.get(0))) {
      checkIn(new HashMap<>());
    }

    // ポイントカードを開く
    if (moduleSettingData.getBoolean("enable_pointcard") && COMMAND_TRANS_POINTCARD.equals(commandStack.get(0))) {
      transPointCard(new HashMap<>());
    }

    // レシートOCRを開く
    if (moduleSettingData.getBoolean("enable_recipt_ocr") && COMMAND_TRANS_RECEIPT_OCR.equals(commandStack.get(0))) {
      transOCR(new HashMap<>());
    }

    // キャンペーンコード入力
    if (moduleSettingData.getBoolean("enable_campaign_code") && COMMAND_TRANS_CAMPAIGN_CODE.equals(commandStack.get(0))) {
      HashMap<String, String> paramTemp = new HashMap<>();
      // 未登録の場合は認証選択画面に遷移する
      if (!mMAActivity.createVisionaryApiClient().isRegistered()) {
        // Same registration gate as the lottery, with the campaign code texts; a registered user
        // gets the input screen.
        Intent intent = NDSelectAuthActivity.createIntent(mMAActivity);
        intent.putExtra(
            "ArgTitle",
            mMAActivity.getString(R.string.fentevan_title_campaign_code)
        );
        intent.putExtra(
            "ArgText",
            mMAActivity.getString(R.string.fentevan_caution_select_auth_campaign_code)
        );
        initTransIntent(intent, false);
        return;
      }
      transInputCampaignCode(paramTemp);
    }

    // URLSchemeからWeb遷移
    if (fromURLScheme && COMMAND_TRANS_WEB.equals(commandStack.get(0))) {
      // URL-scheme launches only; the value after the first colon goes to the in-app browser as
      // its redirect parameter.
      transWebFromURLScheme(commandStack.get(1));
    }

    // 新規NDメンバー登録完了
    if (fromURLScheme && ND_COMMAND_TRANS_COMPLETE_REGISTRATION.equals(commandStack.get(0))) {
      // Re-splits the whole payload because these commands carry two values: exactly three pieces
      // give session state and code, as in entry_nd:S:C, and any other count passes both as null.
      String[] values = param.split(":");

      String sessionState = null;
      String code = null;
      if (values.length == 3) {
        sessionState = values[1];
        code = values[2];
      }

      initTransIntent(
          NDCompleteActivity.createIntentFromEmail(
              mMAActivity,
              NDCompleteActivity.Pattern.REGISTRATION,
              sessionState,
              code
          ),
          true
      );
    }

    // パスワード再設定
    if (fromURLScheme && ND_COMMAND_TRANS_REISSUE_PASSWORD.equals(commandStack.get(0))) {
      // Same parsing as registration, opening the password change screen with the session state
      // and code.
      String[] values = param.split(":");

      String sessionState = null;
      String code = null;
      if (values.length == 3) {
        sessionState = values[1];
        code = values[2];
      }

      initTransIntent(
          NDChangePasswordActivity.createIntent(
              mMAActivity,
              sessionState,
              code
          ),
          true
      );
    }

    // メールアドレス変更
    if (fromURLScheme && ND_COMMAND_TRANS_CHANGE_MAIL.equals(commandStack.get(0))) {
      // Same parsing, opening the completion screen for a changed mail address.
      String[] values = param.split(":");

      String sessionState = null;
      String code = null;
      if (values.length == 3) {
        sessionState = values[1];
        code = values[2];
      }

      initTransIntent(
          NDCompleteActivity.createIntentFromEmail(
              mMAActivity,
              NDCompleteActivity.Pattern.CHANGE_MAIL_COMPLETED,
              sessionState,
              code
          ),
          true
      );
    }

    // IC設定完了(Suica等のIC)
    if (fromURLScheme && ND_COMMAND_TRANS_COMPLETE_IC_SUICA.equals(commandStack.get(0))) {
      String[] values = param.split(":");

      // Here the value after the colon is a query string, read by prefixing a dummy local URL so
      // Uri can parse it; icsuica:code=X&state=Y gives code X and state Y. Payloads that do not
      // split into exactly two pieces are ignored.
      if (values.length == 2) {
        Uri uri = Uri.parse("http://localhost/?" + values[1]);
        String state = uri.getQueryParameter("state");
        String sessionState = uri.getQueryParameter("session_state");
        String code = uri.getQueryParameter("code");
        String error = uri.getQueryParameter("error");
        // The errors interaction_required and access_denied show an alert and stop; any other
        // error still goes on to the completion screen with whatever values were parsed.
        if (TextUtils.equals(error, "interaction_required") ||
            TextUtils.equals(error, "access_denied")) {
          DialogUtil.showAlertDialog(
              mMAActivity,
              mMAActivity.getString(R.string.fentevan_s_interaction_required)
          );
          return;
        }

        LogUtil.d(
            "Logic",
            String.format(Locale.US, "state:%s sessionState:%s", state, sessionState)
        );

        initTransIntent(
            NDCompleteActivity.createIntentFromEIdRedirect(
                mMAActivity,
                NDCompleteActivity.Pattern.IC_SUICA_REGISTRATION_COMPLETED,
                state,
                sessionState,
                code
            ),
            true
        );
      }
    }

    // JREポイント連携完了
    if (fromURLScheme && ND_COMMAND_TRANS_COMPLETE_LINK_JER_POINT.equals(commandStack.get(0))) {
      String[] values = param.split(":");
      // Same parsing and error handling as the IC case, completing the point linking.
      if (values.length == 2) {
        Uri uri = Uri.parse("http://localhost/?" + values[1]);
        String state = uri.getQueryParameter("state");
        String sessionState = uri.getQueryParameter("session_state");
        String code = uri.getQueryParameter("code");
        String error = uri.getQueryParameter("error");
        if (TextUtils.equals(error, "interaction_required") ||
            TextUtils.equals(error, "access_denied")) {
          DialogUtil.showAlertDialog(
              mMAActivity,
              mMAActivity.getString(R.string.fentevan_jre_point_interaction_required)
          );
          return;
        }

        LogUtil.d(
            "Logic",
            String.format(Locale.US, "state:%s sessionState:%s", state, sessionState)
        );

        initTransIntent(
            NDCompleteActivity.createIntentFromEIdRedirect(
                mMAActivity,
                NDCompleteActivity.Pattern.LINK_JRE_POINT_COMPLETED,
                state,
                sessionState,
                code
            ),
            true
        );
      }
    }

    // Runs for every call that is not from a URL scheme, after any command branch; it opens the
    // browser only when the whole payload starts with http.
    if (!fromURLScheme) {
      // コマンド文字列がURLの場合は外部ブラウザで開く
      transWebFromGcmCommand(param);
    }
  }

  /**
   * URLSchemeからWeb表示
   */
  private void transWebFromURLScheme(String url) {
    // Fixed in-app settings: empty title, up button shown, no identifiers appended, no window id;
    // the url goes in the redirect slot and the plain URL slot stays null.
    InternalWebBrowserSetting setting = new InternalWebBrowserSetting.Builder()
        .setTitle("")
        .setUpButtonEnable(true)
        .setAppendCID(false)
        .setAppendImanaraID(false)
        .setWindowID(null)
        .create();
    CoreUtil.startWebBrowser(mMAActivity, null, url, "int", setting);
  }

  /**
   * コマンド文字列がURLの場合、外部ブラウザ(デフォルトブラウザ)で表示
   */
  private void transWebFromGcmCommand(String commandStr) {
    //入力文字列がURLの書式かチェック
    Matcher matcher = Pattern.compile("^http").matcher(commandStr);
    // The ^ anchor makes find() match only at the very start and is case-sensitive, so text
    // beginning "https" qualifies while "news" or "HTTP..." does not.
    boolean isURL = matcher.find();
    if (isURL) {
      //文字列がURLの場合、直接URLを開く
      CoreUtil.startWebBrowser(mMAActivity, commandStr, null, "ext", null);
    }
  }

  /**
   * 画面遷移する
   *
   * @param intent intent
   */
  public void initTransIntent(Intent intent, boolean isClearTop) {
    // Public overload for prebuilt intents: extras already on the intent are kept, but setFlags
    // replaces any flags its factory set.
    if (isClearTop) {
      intent.setFlags(
          Intent.FLAG_ACTIVITY_CLEAR_TOP
      );
    } else {
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK
      );
    }
    mMAActivity.startActivity(intent);
    // Activity遷移時のアニメーション
    mMAActivity.overridePendingTransition(0, 0);
  }

  /**
   * ページゲームに遷移
   */
  public void transGame(HashMap<String, String> param) {
    // Lottery flow: without a point cost the game page opens directly; otherwise the point link
    // must be LINKED, then the user confirms, the exchange API runs, and its result is forwarded
    // to the game page.
    Integer detectPoint = detectPoint(param, mMAActivity);
    if (detectPoint == null) {
      // ポイントが取得できない場合は、直接Webページを呼び出す
      transGameWebPage(param);
      return;
    }
    NDJREPointMemberStatus jrePointMemberStatus = NDJREPointMemberStatus.Companion.getJrePointMemberStatus(mMAActivity);
    // UNLINKED offers linking; any other status that is not LINKED, null included, offers editing
    // the user info instead.
    if (jrePointMemberStatus != NDJREPointMemberStatus.LINKED) {
      // 連携・登録エラーのとき
      Boolean isUnError = (jrePointMemberStatus == NDJREPointMemberStatus.UNLINKED);
      String errorMessage = (isUnError
          ? mMAActivity.getString(R.string.fentevan_e_unlinked_error_message_scratch_unlinked)
          : mMAActivity.getString(R.string.fentevan_e_unlinked_error_message_scratch_incomplete));
      // The cancel button has a null listener, so it only closes the dialog.
      AlertDialog.Builder alert = new AlertDialog.Builder(mMAActivity, R.style.Custom_Dialog_Alert_Button_Cancel);
      alert.setMessage(errorMessage);
      alert.setPositiveButton(
          mMAActivity.getString(R.string.fentevan_e_unlinked_error_alert_button_link),
          (dialog, which) -> {
            if (isUnError) {
              transJREPointLinking(null);
            } else {
              transNDChangeUserInfo(null);
            }
          }
      );
      alert.setNegativeButton(getStr("button_cancel"), null);
      AlertDialog dialog = alert.create();
      dialog.show();
      return;
    }
    // ポイント消費の確認ダイアログ
    MAActivity activity = mMAActivity;
    DialogUtil.showOKCancelAndMessageDialog(
        activity,
        null,
        activity.getString(R.string.fentevan_scratch_confirm_use_point_dialog_message),
        (dialog, which) -> {
          // The observer is built only after the user confirms, so cancelling the dialog exchanges
          // no points.
          Observer<MaBaasApiExchangeJrePointResult> observer = new Observer<MaBaasApiExchangeJrePointResult>() {
            @Override
            public void onCompleted() {
              LogUtil.d("Logic", "prize exchange onCompleted");
            }

            @Override
            public void onError(Throwable e) {
              LogUtil.d("Logic", "prize exchange onError");
              DialogUtil.showAlertDialog(
                  mMAActivity,
                  mMAActivity.getString(R.string.fentevan_scratch_use_point_error_dialog_title),
                  mMAActivity.getString(R.string.fentevan_scratch_use_point_error_dialog_message),
                  getStr("button_ok"), null,
                  null, null, null, null, true
              );
            }

            @Override
            public void onNext(MaBaasApiExchangeJrePointResult res) {
              LogUtil.d("Logic", "prize exchange onNext:" + res.result);
              // A stat other than "ok" is handed to the shared API failure handler and nothing
              // else happens.
              if (!res.stat.equals("ok")) {
                MaBaasApiUtil.checkApiFailure(res, mMAActivity, null);
                return;
              }
              if ("success".equals(res.result)) {
                // A balance of "-1" only saves a fresh EidMAApiFetchPointResponse and does not
                // open the game page.
                if (res.pointBalance.equals("-1")) {
                  new EidMAApiFetchPointResponse().save();
                } else {
                  // Result fields are written into the caller's map, which transGameWebPage turns
                  // into query parameters; absent lottery fields stay missing and show up there as
                  // null.
                  param.put("stat", "ok");
                  param.put("date", res.date);
                  param.put("result", "success");
                  JrePointLotteryResult lotteryResult = res.lotteryResult;
                  if (lotteryResult != null) {
                    param.put("rank", String.valueOf(lotteryResult.rank));
                    param.put("lose_image", lotteryResult.loseImage);
                    if (lotteryResult.couponInfo != null) {
                      param.put("coupon_image", lotteryResult.couponInfo.couponImage);
                    }
                  }
                  transGameWebPage(param);
                  // ポイント情報を保存
                  EidMAApiFetchPointResponse response = EidMAApiFetchPointResponse.Companion.getPointInfo();
                  // After the game page has been started, the returned balance, limited points and
                  // their expiry dates are saved as the current point info.
                  response.setPoint(res.pointBalance);
                  response.setLimitedTimePoint(res.limitedPoint);
                  response.setPointExpirationDate(res.expirationDate);
                  response.setLimitedTimePointExpirationDate(res.limitedExpirationDate);
                  response.save();
                }
              } else {
                // errorPosition "6" together with errCd "-1" is ignored without a message; every
                // other failure shows the API-provided title and message for the scratch context.
                if (Objects.equals(res.errorPosition, "6") && Objects.equals(res.errCd, "-1")) {
                  // APIメッセージを出さない
                  // do nothing
                } else {
                  Map<String, String> params = res.getDialogMessage(mMAActivity, "scratch");
                  DialogUtil.showAlertDialog(
                      mMAActivity,
                      params.get("title"),
                      params.get("message"),
                      getStr("button_ok"), null,
                      null, null, null, null, true
                  );
                }
              }
            }
          };
          // requireNonNull throws NullPointerException when no user info is loaded, stopping the
          // exchange before any API call.
          String extMemberNum = Objects.requireNonNull(mMAActivity.createVisionaryApiClient().loadUserInfo()).getJrepointExtmemberNum();
          String uid = User.getInstance().getCID();
          String manageCode = new NDVisionaryApiClientImpl(mMAActivity).loadUserCode();
          // The points consumed are the value from detectPoint and the lottery id comes from
          // param; the last lambda returns each error unchanged.
          MaBaasApiUtil.execExchangeJrePoint(
              mMAActivity.getWindowId(),
              mMAActivity.getUserAgent(),
              extMemberNum,
              uid,
              manageCode,
              null,
              param.get("n_lottery_id"),
              detectPoint.toString(), // 消費ポイント
              observer,
              e -> e
          );
        },
        null
    );

  }

  /**
   * Derives the point cost from the title extra: normally the part before the first underscore, so
   * "300_gold" gives 300; a title starting with the coupon_exclude_under_word resource uses the
   * second part instead. A missing title or a non-numeric part gives null.
   */
  private static Integer detectPoint(HashMap<String, String> param, Activity activity) {
    String title = param.get("title");
    if (title == null) {
      return null; // a lottery id alone (command lottery:<id>, n_lottery_id extra) gives no points
    }
    String[] split;
    if (title.startsWith(activity.getString(R.string.coupon_exclude_under_word))) {
      split = title.split("_");
      title = split[1];
    } else {
      split = title.split("_");
      title = split[0];
    }
    int point;
    try {
      point = Integer.parseInt(title);
    } catch (Exception exception) {
      return null;
    }
    return point;
  }

  /**
   * ページゲームに遷移（MAAPIを事前実行しない）
   */
  public void transGameWebPage(HashMap<String, String> param) {
    // A null map is replaced by an empty one; a map that is given is mutated and becomes the
    // transition's extras.
    if (param == null) {
      param = new HashMap<>();
    }
    HashMap<String, String> paramTemp = param;
    String game_id = param.get("n_lottery_id");
    final NDVisionaryApiClient client = new NDVisionaryApiClientImpl(mMAActivity);

    // A missing manage code becomes empty text, but the other values are concatenated as they are,
    // so absent entries such as stat appear as the text null in the query.
    String managecode = client.loadUserCode();
    if (managecode == null) {
      managecode = "";
    }
    // n_platform is fixed at 2 and the check code is an MD5 digest of a fixed string, so neither
    // varies with the user.
    String url = mMAActivity.getString(R.string.ma_content_game_url) +
        "n_platform=2" +
        "&a_os_version=" + android.os.Build.VERSION.RELEASE +
        "&a_career_uid=" + "imei_disable_device" +
        "&a_shop_account_app_id=" + ModuleSettingManager.SHOP_ACCOUNT_APP_ID +
        "&a_app_version=" + "2.1.1" +
        "&a_app_locale=" + Locale.getDefault().toString() +
        "&a_check_code=" + CreateMd5.createDigest("imanara" + "imei_disable_device") +
        "&a_install_id=" + PreferencesManager.getInstallId() +
        "&a_manage_code=" + managecode +
        "&n_lottery_id=" + game_id +
        "&stat=" + paramTemp.get("stat") +
        "&date=" + paramTemp.get("date") +
        "&result=" + paramTemp.get("result") +
        "&rank=" + paramTemp.get("rank") +
        "&lose_image=" + paramTemp.get("lose_image") +
        "&coupon_image=" + paramTemp.get("coupon_image");
    param.put(PARAM_KEY_OUTSIDE_URL, url);
    param.put(PARAM_KEY_BROWSE_TYPE, "int");
    // 遷移先のWebページから戻るボタンで戻れないようにする
    SharedPreferencesUtil.setBoolean("DO_NOT_BACK", true);
    // DO_NOT_BACK is set just before this call, so it is already in place when the browser starts.
    transWebContents(param);
  }

  /**
   * キャンペーンコード入力画面に遷移する
   */
  public void transInputCampaignCode(HashMap<String, String> param) {
    // Opens the campaign code screen with clear-top; param is not forwarded.
    mMAActivity.createVisionaryApiClient();
    Intent intent = NDCampaignCodeActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  /**
   * JREポイント連携 画面に遷移する。
   * 未連携時：連携画面に遷移、連携済み時：連携解除画面に遷移。
   */
  public void transJREPointLinking(HashMap<String, String> param) {
    NDJREPointMemberStatus jrePointMemberStatus = NDJREPointMemberStatus.Companion.getJrePointMemberStatus(mMAActivity);
    // A null status means user data is not loaded yet: the user is fetched and, on success, this
    // method calls itself to route by the new status; on failure a server error alert is posted to
    // the UI thread.
    if (jrePointMemberStatus == null) {
      mMAActivity.createVisionaryApiClient().getUser(
          new NDVisionaryApiClient.Callback() {
            @Override
            public void onSuccess() {
              transJREPointLinking(param);
            }

            @Override
            public void onFailed() {
              mMAActivity.runOnUiThread(
                  () -> DialogUtil.showAlertDialog(
                      mMAActivity,
                      mMAActivity.getString(R.string.fentevan_g_servererror)
                  )
              );
            }
          }
      );
      return;
    }
    // UNLINKED opens the linking screen, LINKED the unlinking screen, and INCOMPLETE offers to
    // complete the user info instead.
    switch (jrePointMemberStatus) {
      case UNLINKED: {
        Intent intent = NDLinkJREPointActivity.createIntent(mMAActivity);
        initTransIntent(intent, true);
        break;
      }
      case LINKED: {
        Intent intent = NDUnlinkJREPointActivity.createIntent(mMAActivity);
        initTransIntent(intent, true);
        break;
      }
      case INCOMPLETE: {
        AlertDialog.Builder alert = new AlertDialog.Builder(mMAActivity, R.style.Custom_Dialog_Alert_Button_Cancel);
        alert.setMessage(mMAActivity.getString(R.string.fentevan_e_unlinked_error_message_common_incomplete));
        alert.setPositiveButton(
            mMAActivity.getString(R.string.fentevan_e_unlinked_error_alert_button_link),
            (dialog, which) -> transNDChangeUserInfo(null)
        );
        alert.setNegativeButton(getStr("button_cancel"), null);
        AlertDialog dialog = alert.create();
        dialog.show();
        break;
      }
    }
  }

  /*
   * JRクロス認証 画面に遷移する。
   */
  public void transJRCrossPage(HashMap<String, String> param) {
    // The stored time is compared with the API clock; zero means no lockout, and a stored time
    // still in the future blocks entry, so stored 1000 with now 900 gives diff -100 and the alert.
    long lockoutTime = PreferencesManager.getLockoutTime();
    long diff = NDDateTimeUtil.nowByMaApi() - lockoutTime;
    if (lockoutTime != 0 && diff < 0) {
      DialogUtil.showAlertDialog(
          mMAActivity,
          mMAActivity.getString(R.string.fentevan_v_link_staff_lockout),
          "24時間以上経過してから再度お試しください。"
      );
      return;
    }
    Intent intent = NDLinkStaffActivity.createIntent(mMAActivity);
    initTransIntent(intent, true);
  }

  public void transJREPoint(HashMap<String, String> param) {
    // Opens the fixed point page in a Custom Tab whose toolbar uses the main background colour
    // from module settings and which shows the page title.
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
    builder.setToolbarColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
    builder.setShowTitle(true);
    CustomTabsIntent customTabsIntent = builder.build();
    customTabsIntent.launchUrl(mMAActivity, Uri.parse("https://www.jrepoint.jp/point/app/startup/android/"));
  }
}
