/*
 * Keeps per-device user state behind one shared instance and sends each kind of data to its own
 * store. Selected items (shop, downloaded coupon, check point, news, benefit, nearest shop) are
 * serialized through CoreUtil under fixed file names, so each save replaces the previous one. Map
 * position, view states, counts and IDs go through PreferencesManager, and favorites and
 * downloaded coupons go through DAOs built fresh for each call. Member attributes are first
 * checked and written locally by updateLocalMemberAttribute, and only on success sent to the
 * server. That happens either through ApiConnectManager with a Handler callback or through the
 * MaBaasApi Observable in updateManageCode. The current location lives only in memory.
 */
package com.lv.imanara.core.model.actor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lv.imanara.core.base.device.db.dao.DLCouponDao;
import com.lv.imanara.core.base.device.db.dao.FavoriteDao;
import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.TimeUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.maapi.MaBaasApi;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.Brand;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.InfoData;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.MemberAttributeData;
import com.lv.imanara.core.module.data.MemberAttributeToJsonData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * ユーザ機能「ユーザ」
 *
 */
public class User {

    // 選択されたデータ
    /** 選択されたクーポンのバッファFILE名 */
    public static final String BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME = "selectDownloadCoupon.dat";

    /** チェックポイントの選択 */
    private static final String BUFFER_CHECK_POINT_FILE_NAME = "selectCheckPoint.dat";

    /** 選択されたメニューデータのバッファFILE名(NEWS向け) */
    public static final String BUFFER_NEWS_FILE_NAME = "selectMenuData.dat";
    /** 選択されたメニューデータのバッファFILE名(BENEFITS向け) */
    private static final String BUFFER_BENEFIT_FILE_NAME = "selectBenefitData.dat";

    /** 選択されたショップのバッファFILE名 */
    public static final String BUFFER_SHOP_FILE_NAME = "selectShopEntity.dat";

    /** 一番近いショップのバッファFILE名 */
    private static final String BUFFER_NEAREST_SHOP_FILE_NAME = "nearestShopEntity.dat";

    /** シングルトンのインスタンス */
    private static final User instance = new User();

    /**
     * Private, so the eagerly created static instance is the only one, and shared state such as
     * currentLocation lives on it.
     */
    private User() {}

    /**
     * Returns the instance created when the class loads, so no locking is involved.
     */
    public static User getInstance() { return instance; }

    /** 現在地 */
    private LVLocation currentLocation = new LVLocation();

    /**
     * ダウンロード済みクーポン情報を取得する
     * @param context Context
     * @return 選択されたクーポンのショップデータ
     */
    public Shop getSelectedDownloadedCoupon(Context context) {
        // Reads the object last written under this file name and casts it to Shop, so only a Shop
        // may be saved under this name.
        return (Shop)CoreUtil.loadSerialData(context, BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME);
    }

    /**
     * ダウンロード済みクーポン情報を格納する
     * @param context Context
     * @param data ダウンロード済みクーポン情報
     */
    public void setSelectedDownloadedCoupon(Context context, Shop data) {
        // Overwrites the previous selection; only one downloaded coupon is held at a time.
        CoreUtil.saveSerialData(context, data, BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME);
    }

    /**
     * チェックポイントを取得する
     * @param context Context
     * @return チェックポイントデータ
     */
    public Shop getSelectedCheckPoint(Context context) {
        // Same file-backed pattern as the coupon, but under its own file name, so the two
        // selections never overwrite each other.
        return (Shop)CoreUtil.loadSerialData(context, BUFFER_CHECK_POINT_FILE_NAME);
    }

    /**
     * チェックポイントを格納する
     * @param context Context
     * @param data チェックポイントデータ
     */
    public void setSelectedCheckPoint(Context context, Shop data) {
        CoreUtil.saveSerialData(context, data, BUFFER_CHECK_POINT_FILE_NAME);
    }

    /**
     * NEWS用データを取得する
     * @param context Context
     * @return 選択されたメニューデータ
     */
    public InfoData getSelectedNewsData(Context context) {
        // Cast to InfoData. The file name is public, so any other writer to it must store the same
        // type.
        return (InfoData)CoreUtil.loadSerialData(context, BUFFER_NEWS_FILE_NAME);
    }

    /**
     * NEWS　用データを格納する
     * @param context Context
     * @param data NEWS用データ
     */
    public void setSelectedNewsData(Context context, InfoData data) {
        CoreUtil.saveSerialData(context, data, BUFFER_NEWS_FILE_NAME);
    }

    /** Get flag if acquired  coupon data*/
    public boolean isDLCoupon() {
        // Reads the flag that checkMyCoupon last stored, so it is only as current as the last call
        // to that method.
        return PreferencesManager.getDLCouponFlag();
    }

    /** 現在地　を取得する */
    public LVLocation getCurrentLocation() {
        // Held in memory only, so after a process restart it is back to a fresh LVLocation.
        return this.currentLocation;
    }

    /** 現在地を設定する */
    public void setCurrentLocation(LVLocation currentLocation) {
        // Replaces the reference as given; a null argument is stored as null.
        this.currentLocation = currentLocation;
    }

    /** お気に入りを登録しているか? */
    public boolean isRegisteringFavorites(Context context) {
        // Loads the whole favorite list just to test whether it is non-empty.
        return (getFavoriteDao(context).selectFavoriteALL().size() > 0);
    }


    /** お気に入りのリスト */
    public List<String> getFavoriteList(Context context) {
        return getFavoriteDao(context).selectFavoriteALL();
    }

    /**
     * お気に入りを追加する
     * @param shopId 追加するお店ID
     */
    public void addFavorite(Context context, String shopId) {
        // Each call builds a new FavoriteDao and writes through it at once; nothing is cached on
        // the singleton.
        getFavoriteDao(context).insertFavorite(shopId);
    }

    /**
     * お気に入りを削除する
     * @param shopId 削除するお店ID
     */
    public void deleteFavorite(Context context, String shopId) {
        getFavoriteDao(context).deleteFavorite(shopId);
    }

    /**
     * 現在のお気に入りリストを(WebAPIへ)送信する
     * @param context Context
     */
    public void sendCurrentFavoriteShops(String imanaraID, Context context, Handler handler, String windowId) {
        // The favorites are read from local storage at call time, and the whole list is passed on
        // with the handler and window id.
        List<String> list = getFavoriteList(context);
        ApiConnectManager.getInstance().sendFavoriteShops(imanaraID, list, handler, windowId);
    }

    /**
     * そのIDのお気に入りがあるか？
     * @param shopId チェックしたいID
     * @return has favorite
     */
    public boolean isFavoriteIn(Context context, String shopId){
        boolean isFavorite = false;

        // Any non-null row from selectFavorite counts as a favorite.
        if(getFavoriteDao(context).selectFavorite(shopId) != null){
            isFavorite = true;
        }

        return isFavorite;
    }

    /**
     * ダウンロードしたクーポンを追加する
     * @param shop クーポン情報
     * @param discountWord 割引ワード
     * @param cipherCode 割引暗号コード
     */
    public void addDlCoupon(Context context, Shop shop, String discountWord, String cipherCode) throws IllegalStateException {
        // Logs the discount word and cipher code, then stores them with the shop through a new
        // DLCouponDao.
        LogUtil.i("クーポンを追加する");
        LogUtil.i("discount_word:" + discountWord);
        LogUtil.i("cipher_code:" + cipherCode);
        getDlCouponDao(context).insertDLCoupon(shop, discountWord, cipherCode);
    }

    /**
     * 指定したクーポンがダウンロード済みかを返す
     * @return true:ダウンロード済み, false:まだゲットしていない
     */
    public boolean isDlCoupon(Context context, String couponId){
        // Any stored row counts, expired or not, until checkMyCoupon removes it.
        return getDlCoupon(context, couponId) != null;
    }

    /**
     * (ダウンロードしてある)クーポンを取得する
     * @return クーポン情報
     */
    private Shop getDlCoupon(Context context, String couponId) {
        return getDlCouponDao(context).selectDLCoupon(couponId);
    }

    /** 内部ヘルパ */
    private FavoriteDao getFavoriteDao(Context context){
        // A new DAO per call, so no DAO instance is kept on the singleton.
        return new FavoriteDao(context);
    }

    /**
     * ダウンロードしているショップのリストを取得する
     * @return ダウンロードしているショップのリスト
     */
    public List<Shop> getDlShopList(Context context) {
        // Returns every stored coupon row, including expired ones that checkMyCoupon has not yet
        // deleted.
        return getDlCouponDao(context).selectDLCouponAll();
    }

    /** 内部ヘルパ */
    private DLCouponDao getDlCouponDao(Context context){
        return new DLCouponDao(context);
    }

    /**
     * 取得済みのクーポン情報を確認する
     * (有効なクーポンが見つかるまで、期限切れのクーポンを削除する)
     */
    public void checkMyCoupon(Context context) {
        // Becomes true only when a coupon still within its grace period is found.
        boolean isCouponExist = false;
        DLCouponDao dao = new DLCouponDao(context);
        List<Shop> shopList = dao.selectDLCouponAll();
        if(shopList.size() > 0){
            // Walks the coupons in the order the DAO returns them and deletes each expired one
            // until the first unexpired coupon stops the loop. Expired coupons after that one are
            // left for a later call. For example, the sequence expired, valid, expired deletes
            // only the first.
            for (Shop shop : shopList) {
                if(!checkLimitValueHour(shop.getCouponTo())){
                    isCouponExist = true;
                    break;
                }
                dao.deleteDLCoupon(shop.getCouponId());
            }
        }
        // Also runs for an empty list, storing false, which isDLCoupon then reports.
        PreferencesManager.setDLCouponFlag(isCouponExist);
    }

    /**
     * クーポンが期限切れか？
     *
     * @param date 期限
     * @return 期限から6時間以上過ぎている→true
     */
    private static boolean checkLimitValueHour(String date) {
        // getRemainTimeMillis goes negative once the limit has passed. 21,600,000 ms is 6 × 60 ×
        // 60 × 1000, so a coupon counts as expired only when more than six hours past its limit: 7
        // hours past is expired, 5 hours past is not.
        return TimeUtil.getRemainTimeMillis(date) < -21600000L; // -6h(millisecond)
    }

    /**
     * ショップサーチマップの中心座標を保持する
     *
     * @param pos 保持するする座標
     */
    public void saveCenterPositionOfShopSearchMap(LVLocation pos) {
        // Latitude and longitude are stored as separate preferences, and
        // loadCenterPositionOfShopSearchMap reads them back together.
        PreferencesManager.setLat(pos.getLat());
        PreferencesManager.setLon(pos.getLon());
    }

    /**
     * ショップサーチマップの中心座標を呼び出す
     *
     * @return 保持されていたマップの中心座標
     */
    public LVLocation loadCenterPositionOfShopSearchMap() {
        // Builds a new LVLocation on each call from the two stored coordinates.
        return new LVLocation(PreferencesManager.getLat(), PreferencesManager.getLon());
    }

    /**
     * ショップサーチマップの表示範囲を保存する
     *
     * @param range 表示範囲
     */
    public void saveRangeOfShopSearchMap(int range) {
        PreferencesManager.setRange(range);
    }

    public int loadRangeOfShopSearchMap() {
        // Returns the value last stored by saveRangeOfShopSearchMap.
        return PreferencesManager.getRange();
    }

    /**
     * ショップサーチマップのズーム率を保存する
     *
     * @param zoomLevel 保持するズーム率
     */
    public void saveZoomLevelOfShopSearchMap(int zoomLevel) {
        PreferencesManager.setZoomLevel(zoomLevel);
    }

    public boolean getSavedCurrentStateOfShopSearchResultView() {
        // Boolean view state kept in preferences, so it survives restarts. The condition view
        // below has its own separate flag.
        return PreferencesManager.getCurrentStateOfShopSearchResultView();
    }

    public void setSavedCurrentStateOfShopSearchResultView(boolean state) {
        PreferencesManager.setCurrentStateOfShopSearchResultView(state);
    }
    public boolean getSavedCurrentStateOfShopSearchConditionView() {
        return PreferencesManager.getCurrentStateOfShopSearchConditionView();
    }
    public void setSavedCurrentStateOfShopSearchConditionView(boolean state) {
        PreferencesManager.setCurrentStateOfShopSearchConditionView(state);
    }

    /**
     * ショップサーチマップのズーム率を呼び出す
     *
     * @return ズーム率
     */
    public float loadZoomLevelOfShopSearchMap() {
        // saveZoomLevelOfShopSearchMap stores an int, but this returns it as a float.
        return PreferencesManager.getZoomLevel();
    }

    // お気に入りクーポンの枚数を取得する
    public int getFavoriteShopCouponNum() {
        // Reads the stored count as set by setFavoriteShopCouponNum; it is not recomputed from the
        // favorites table.
        return PreferencesManager.getFavoriteCount();
    }

    // お気に入りクーポンの枚数を設定する
    public void setFavoriteShopCouponNum(int shopCouponNum) {
        PreferencesManager.setFavoriteCount(shopCouponNum);
    }

    /** 選択された店舗情報を取得する */
    public Shop getSelectedShopEntity(Context context) {
        // Cast to Shop. The file name is public, so any other writer to it must also store a Shop.
        return (Shop)CoreUtil.loadSerialData(context, BUFFER_SHOP_FILE_NAME);
    }

    public void setSelectedShopEntity(Context context, Shop shop) {
        CoreUtil.saveSerialData(context, shop, BUFFER_SHOP_FILE_NAME);
    }

    /** 一番近いショップの情報を取得する */
    public Shop getNearestShopEntity(Context context) {
        // Uses a separate file from the selected shop, so saving one never replaces the other.
        return (Shop)CoreUtil.loadSerialData(context, BUFFER_NEAREST_SHOP_FILE_NAME);
    }

    public void setNearestShopEntity(Context context, Shop shop) {
        CoreUtil.saveSerialData(context, shop, BUFFER_NEAREST_SHOP_FILE_NAME);
    }

    /** イマナラIDの更新 */
    public void refreshImanaraID() {
        String  installId = PreferencesManager.getInstallId();
        // Without an install ID no new ID is made, and the stored one is left as it was.
        if (installId == null || installId.length() == 0 ) return;

        // The new ID is the MD5 digest of the install ID followed by the current JST time in
        // milliseconds, so each refresh yields a different value. For example, install ID "abc" at
        // 1000 ms hashes "abc1000".
        PreferencesManager.setImanaraID(CreateMd5.createDigest(installId + MADateTimeUtil.nowJSTDateTime().getMillis()));
    }
    /** イマナラIDを取得する */
    public String getImanaraId() {
        // Creates the ID on first use. If the install ID is also empty, the refresh does nothing
        // and an empty string comes back.
        if(PreferencesManager.getImanaraId().length() == 0) getInstance().refreshImanaraID();

        return PreferencesManager.getImanaraId();
    }

    public String getCID() {
        // Unlike the Imanara ID, this digest depends only on the install ID, so repeated calls
        // return the same value.
        return CreateMd5.createDigest(PreferencesManager.getInstallId());
    }

    /** 新規登録　または　会員属性の更新 */
    // 会員属性を登録した場合に、ユーザーの端末に保存すると同時に
    // サーバーにも登録するための処理でもあります。
    public void updateMemberAttribute(MAActivity activity, HashMap<String, String> updateMap){
        LogUtil.e("reg:updateMemberAttribute");

        // A null map or any failed check shows the failure dialog and returns before the
        // registered flag is set or any request is sent.
        if(updateMap == null || !updateLocalMemberAttribute(updateMap)) {
            LogUtil.e("reg:updateMemberAttribute");
            DialogUtil.showAlertDialog(activity, "登録に失敗しました");
            return;
        }

        // うまく行った場合は、アプリ内ベネフィットを最新にするもろもろの処理をする
        PreferencesManager.setRegisterAttribute(true);

        // By this point the registered flag was already set, right after the local write and
        // before the server answers.
        LogUtil.e("上書き処理");
        // new Handler(callback) binds to the calling thread's Looper, so this must run on a thread
        // that has one, such as the UI thread. The callback runs for any message the request posts
        // to it. It refreshes benefits, clears the last benefit update date and closes the screen.
        updateServerMemberAttribute(activity, new Handler(msg -> {
            // ベネフィットの最新処理
            BenefitRepositoryImpl.getInstance(activity).fetchAll(isSuccess -> { }, activity);
            PreferencesManager.setLastAppBenefitsUpdateDate(null);

            // 画面をクローズする
            activity.finish();

            // Returning false lets the Handler's own handleMessage run too, which does nothing on
            // a plain Handler.
            return false;
        }));
    }

    /**
     * 会員属性を取得
     * @param context コンテキスト
     * @param key 属性のキー
     * @return 会員属性データ
     */
    private MemberAttributeData getMemberAttribute(Context context, String key){
        // Bundles the property, the current value and the master data of one key.
        return new MemberAttributeData(MemberAttributeManager.getProperty(key),
                MemberAttributeManager.getValue(key),
                MemberAttributeManager.getMasterData(context, key));
    }
    /**
     * 会員属性の更新
     * Map<String, String> updateMap  更新する項目キーと、更新内容のマップ.
     * 入力値不整合時には、ローカルの値を更新せずにfalseを返す
     * @return boolean 更新できたらtrue
     */
    // 入力チェックをおこなう。
    private boolean updateLocalMemberAttribute (HashMap<String, String> updateMap) {
        LogUtil.e("reg:---------------------");
        boolean isSuccess = false;
        // Checked values are gathered here first, so stored values change only after every key has
        // passed. One bad key leaves all of them as they were.
        HashMap<String, String> parseHashMap = new HashMap<>();
        try {
            // 通常の属性とプルダウン型の属性のキー
            List<String> keyList = MemberAttributeManager.getKeyList();
            // Regular and multi-select keys are checked in one pass.
            keyList.addAll(MemberAttributeManager.getMultiSelectKeyList());
            // 更新する項目を一つずつ処理する
            for (String key : keyList){
                // 更新追加項目を取得する　。もしなければ、ブランクをセットして、更新する
                String bufferString = (updateMap.get(key) != null)?  updateMap.get(key) : "";
                // A key missing from updateMap counts as blank. Such a key fails the whole update
                // if it is required, or if it may not be overwritten and already holds a value.
                // Otherwise it is stored as an empty string.
                LogUtil.e("reg:bufferString:" + bufferString);

                // 必須チェック
                if (MemberAttributeManager.isNecessaryFromAttribute(key) && TextUtils.isEmpty(bufferString)) {
                    // The required check looks at the still-encoded text, before URL decoding.
                    throw new Exception("必須なのに、値が無い！:" + key + ":" + bufferString);
                }
                // ＵＲＬデコード
                bufferString = URLDecoder.decode(bufferString, "UTF-8");

                // 上書き禁止の場合のエラーチェック
                if (!MemberAttributeManager.isUpdateFromAttribute(key)) {
                    // The comparison uses the decoded value, so an encoded value equal to the
                    // stored one passes. For example, "a+b" decodes to "a b" and matches a stored
                    // "a b".
                    String oldValue = MemberAttributeManager.getValue(key);
                    if (!TextUtils.isEmpty(oldValue) && !oldValue.equals(bufferString)) {
                        // A key that may not be overwritten can be set only while its stored value
                        // is empty, or re-sent unchanged.
                        throw new Exception("既存値があるのに、上書き:" + key + ":" + bufferString + ":old:" + oldValue);
                    }
                }
                // 登録する値を集める
                parseHashMap.put(key, bufferString);
            }
        }catch (Exception e) {
            // Any exception, including the two checks above and a decoding failure, ends the
            // method with false.
            LogUtil.e("登録失敗:" + e.toString());
            e.printStackTrace();
            return isSuccess;  // ここでは、ローカルの値を更新しない
        }
        // ローカルの値を更新する
        for (String key : parseHashMap.keySet()) {
            LogUtil.e("登録する:" + key + ":" + parseHashMap.get(key));
            // Writes each checked, decoded value through MemberAttributeManager, in HashMap key
            // order.
            MemberAttributeManager.setValue(key, parseHashMap.get(key));
        }

        return true;
    }
    // サーバ側の更新
    public void updateServerMemberAttribute(MAActivity activity, Handler handler) {
        // Arguments are positional and must follow registMemberAttribute's parameter order; the
        // two empty strings fill slots not taken from stored attributes. Values are read at call
        // time, so this sends whatever the last local update stored.
        ApiConnectManager.getInstance().registMemberAttribute(
                activity
                ,activity.getWindowId()        // window_id
                ,handler
                // 会員属性データ
                ,MemberAttributeManager.getValue("attribute_name")
                ,MemberAttributeManager.getValue("attribute_gender")
                ,MemberAttributeManager.getValue("attribute_birth_year")
                ,MemberAttributeManager.getValue("attribute_birth_month")
                ,MemberAttributeManager.getValue("attribute_birth_day")
                ,MemberAttributeManager.getValue("attribute_blood_type")
                ,MemberAttributeManager.getValue("attribute_job")
                ,MemberAttributeManager.getValue("attribute_zip_code")
                ,MemberAttributeManager.getValue("attribute_prefecture")
                ,MemberAttributeManager.getValue("attribute_manage_code")
                ,""
                ,MemberAttributeManager.getValue("attribute_brand")
                ,""
                ,MemberAttributeManager.getValue("attribute_opt1")
                ,MemberAttributeManager.getValue("attribute_opt2")
                ,MemberAttributeManager.getValue("attribute_opt3")
                ,MemberAttributeManager.getValue("attribute_opt4")
                ,MemberAttributeManager.getValue("attribute_opt5")
                ,MemberAttributeManager.getValue("attribute_opt6")
                ,MemberAttributeManager.getValue("attribute_opt7")
                ,MemberAttributeManager.getValue("attribute_opt8")
                ,MemberAttributeManager.getValue("attribute_opt9")
                ,MemberAttributeManager.getValue("attribute_opt10")
                , MemberAttributeManager.getMultiSelectValue()
        );
    }

    /**
     * 会員属性を取得
     * @param context コンテキスト
     * @return 会員属性データをJsonオブジェクト用のデータ
     */
    public MemberAttributeToJsonData getMemberAttributeJsonString(Context context){
        // Fills in the registration flag, then one entry per regular attribute key, then the whole
        // multi-select map.
        MemberAttributeToJsonData data = new MemberAttributeToJsonData();
        // 登録状態のデータをセットする
        data.register = PreferencesManager.isRegisterAttribute();

        // 会員属性をセットする
        for (String key : MemberAttributeManager.getKeyList()) {
            // Property, value and master data are looked up per key, so keys missing from the
            // manager still get an entry.
            MemberAttributeData aData = getMemberAttribute(context, key);
            data.member_attribute_data.put(key,aData);
        }
        data.member_attribute_multi_data.putAll(MemberAttributeManager.getMultiSelectMap());

        return data;
    }
    /** 会員属性を登録済みか確認する */
    public boolean isMemberAttributeRegister(){
        return PreferencesManager.isRegisterAttribute();
    }

    /**
     * ブランドマスターをセットする。
     * @param context コンテキスト
     * @param brandList ブランドリスト
     */
    public void setBrandMaster(Context context, List<Brand> brandList){
        // A null or empty list is ignored, so existing master rows stay untouched.
        if (brandList != null && brandList.size() != 0) {
            new MemberAttributeBrandMasterDao(context).insertMemberAttributeMaster(brandList);
        }
    }

    /** 選択されたメニューデータを取得する (アプリ内ベネフィッツ用) */
    public BenefitData getSelectedBenefitData(Context context) {
        // Cast to BenefitData. The file name is private here, so within this class only
        // setSelectedBenefitData writes it.
        return (BenefitData)CoreUtil.loadSerialData(context, BUFFER_BENEFIT_FILE_NAME);
    }

    public void setSelectedBenefitData(Context context, BenefitData menu) {
        CoreUtil.saveSerialData(context, menu, BUFFER_BENEFIT_FILE_NAME);
    }

    /** 管理コードの更新 */
    public Observable<MaBaasApiMemberInfoResult> updateManageCode(String newManageCode, MaBaasApi api, String xSessionId, String marbleMemberId) {
        // The current values of all other attributes are supplied along with the new manage code,
        // so updateLocalMemberAttribute keeps them as they are.
        HashMap<String, String> update = new HashMap<>();
        // Current values are URL-encoded because updateLocalMemberAttribute decodes every value,
        // and the round trip gives them back unchanged. For example, "a b" becomes "a+b" and
        // decodes back to "a b".
        putCurrentValues(update, MemberAttributeManager.getKeyList());
        putCurrentValues(update, MemberAttributeManager.getMultiSelectKeyList());
        // Put last, so it replaces the encoded old manage code. It is decoded like the others, so
        // a "+" in it becomes a space.
        update.put("attribute_manage_code", newManageCode);
        // If the local check fails, no request is made. Instead an Observable emitting one empty
        // MaBaasApiMemberInfoResult is returned, so subscribers still receive exactly one value.
        if(updateLocalMemberAttribute(update)) {
            // Reads the attributes after the local write, so the new manage code is sent. The
            // argument order must match MaBaasApi.memberInfo.
            return api.memberInfo(
                    "member_info",
                    xSessionId,
                    "2",
                    Build.VERSION.RELEASE,
                    null,
                    "imei_disable_device",
                    ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                    "2.1.1",
                    Locale.getDefault().toString(),
                    CreateMd5.createDigest("imanaraimei_disable_device"),
                    marbleMemberId,
                    PreferencesManager.getInstallId(),
                    MemberAttributeManager.getValue("attribute_name"),
                    MemberAttributeManager.getValue("attribute_gender"),
                    MemberAttributeManager.getValue("attribute_birth_year"),
                    MemberAttributeManager.getValue("attribute_birth_month"),
                    MemberAttributeManager.getValue("attribute_birth_day"),
                    MemberAttributeManager.getValue("attribute_blood_type"),
                    MemberAttributeManager.getValue("attribute_job"),
                    MemberAttributeManager.getValue("attribute_zip_code"),
                    MemberAttributeManager.getValue("attribute_prefecture"),
                    MemberAttributeManager.getValue("attribute_manage_code"),
                    "",
                    MemberAttributeManager.getValue("attribute_brand"),
                    "",
                    MemberAttributeManager.getValue("attribute_opt1"),
                    MemberAttributeManager.getValue("attribute_opt2"),
                    MemberAttributeManager.getValue("attribute_opt3"),
                    MemberAttributeManager.getValue("attribute_opt4"),
                    MemberAttributeManager.getValue("attribute_opt5"),
                    MemberAttributeManager.getValue("attribute_opt6"),
                    MemberAttributeManager.getValue("attribute_opt7"),
                    MemberAttributeManager.getValue("attribute_opt8"),
                    MemberAttributeManager.getValue("attribute_opt9"),
                    MemberAttributeManager.getValue("attribute_opt10"),
                    MemberAttributeManager.getMultiSelectValue()
            );
        }
        else return Observable.just(new MaBaasApiMemberInfoResult());
    }

    /** 現在の会員属性値を(デコード前の形で)マップに入れる */
    private static void putCurrentValues(HashMap<String, String> map, List<String> keys) {
        for (String key : keys) {
            String value = MemberAttributeManager.getValue(key);
            try {
                // Every Java platform must support UTF-8, so the catch branch below, which stores
                // the raw value, is not expected to run.
                map.put(key, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                map.put(key, value);
            }
        }
    }

}
