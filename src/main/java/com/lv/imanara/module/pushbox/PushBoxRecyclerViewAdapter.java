/*
 * Shows push-notification history entries as card rows in a RecyclerView. onCreateViewHolder
 * inflates one row layout and caches its subviews in ViewHolder. onBindViewHolder takes the entry
 * at the position and hides each section whose source field is empty. It sizes the image frame
 * from the screen width and an aspect ratio and loads the image with Picasso. isShowDetailLabel
 * uses the entry's trans value and the direct-launch module settings to decide whether the detail
 * button appears, and a tap passes the entry to the listener given in the constructor.
 */
package com.lv.imanara.module.pushbox;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.PushHistory;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.fentevan.R;

/**
 *  プッシュ一覧画面リスト アダプタ
 */
public class PushBoxRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference from the constructor or setPushHistoryList and may be null; then
     * getItemCount reports 0 and onBindViewHolder does nothing.
     */
    private ArrayList<PushHistory> mPushHistoryList;
    /**
     * Used only to read the window size when sizing a row's image frame.
     */
    private final MAActivity mMAActivity;
    /**
     * May be null; the detail button's click handler checks before calling it.
     */
    private final OnPushHistorySelectedListener mOnPushHistorySelectedListener;

    /**
     * PushBoxでPush行の詳細ボタンがタップされた時のリスナです。
     */
    public interface OnPushHistorySelectedListener {
        /**
         * Receives the same entity object that was bound to the row whose detail button was
         * tapped.
         */
        void OnPushHistorySelected(PushHistory entity);
    }

    /**
     * コンストラクタ
     *
     * @param activity 画面サイズの取得に使うActivity
     * @param entities リスト表示するPush履歴リスト
     * @param listener 詳細ボタンがタップされた時のリスナー
     */
    public PushBoxRecyclerViewAdapter(MAActivity activity, ArrayList<PushHistory> entities, OnPushHistorySelectedListener listener) {
        this.mMAActivity = activity;
        this.mPushHistoryList = entities;
        mOnPushHistorySelectedListener = listener;
    }

    /**
     * Only swaps the reference without notifying the RecyclerView, so the caller has to trigger a
     * notify afterwards for rows to rebind; passing null makes the list report zero items.
     */
    public void setPushHistoryList(ArrayList<PushHistory> pushHistories) {
        this.mPushHistoryList = pushHistories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself; the parent
        // is still passed so layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowdata_push_box_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null list getItemCount returns 0, so this guard only matters if the list is
        // swapped to null between layout and bind.
        if(mPushHistoryList != null) {
            // position comes from the RecyclerView and lies below getItemCount, i.e. the current
            // list size.
            final PushHistory entity = mPushHistoryList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            // Colors are set on every bind because holders are recycled between rows and must not
            // keep another row's state.
            viewHolder.mCardView.setCardBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
            // Pushボックスタイトル.
            if (TextUtils.isEmpty(entity.pushTitle)) {
                // Every section sets its visibility in both branches; a recycled holder may still
                // have the previous row's section shown or hidden.
                viewHolder.mPushBoxPushTitle.setVisibility(View.GONE);
            } else {
                viewHolder.mPushBoxPushTitle.setText(entity.pushTitle);
                viewHolder.mPushBoxPushTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                viewHolder.mPushBoxPushTitle.setVisibility(View.VISIBLE);
            }

            // PUSHテキスト
            if (TextUtils.isEmpty(entity.message)) {
                viewHolder.mPushBoxTitle.setVisibility(View.GONE);
            } else {
                viewHolder.mPushBoxTitle.setVisibility(View.VISIBLE);
                viewHolder.mPushBoxTitle.setText(entity.message);
                viewHolder.mPushBoxTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            }

            // 配信日時
            if (TextUtils.isEmpty(entity.sendDate)) {
                viewHolder.mReleaseDay.setVisibility(View.GONE);
            } else {
                viewHolder.mReleaseDay.setVisibility(View.VISIBLE);
                // sendDate is parsed as a JST yyyyMMddHHmmss string and then re-formatted for
                // display.
                String formattedDate = MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(entity.sendDate));
                viewHolder.mReleaseDay.setText(formattedDate);
                viewHolder.mReleaseDay.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
            }

            // 画像
            if (TextUtils.isEmpty(entity.imageUrl)) {
                viewHolder.mImageFrame.setVisibility(View.GONE);

                viewHolder.mPushImage.setVisibility(View.GONE);
            } else {
                // Fallback ratio used when imageAspectRatio is empty or not a number; e.g. "abc"
                // throws NumberFormatException and 1.33 is kept, while "1.5" replaces it.
                double aspectRatio = 1.33;
                if(!TextUtils.isEmpty(entity.imageAspectRatio)){
                    try{
                        aspectRatio = Double.parseDouble(entity.imageAspectRatio);
                    }catch (NumberFormatException e){
                        //何もしない
                    }
                }

                Point size = new Point();

                // On API 31 and up the width comes from the current window bounds; older versions
                // fill size from the default display. Either way size.x holds the width in pixels.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){

                    Rect windowMetrics = mMAActivity.getWindowManager().getCurrentWindowMetrics().getBounds();

                    int screenWidth = Math.abs(windowMetrics.right - windowMetrics.left);
                    int screenheight= Math.abs(windowMetrics.bottom - windowMetrics.top);

                    size.x = screenWidth;
                    size.y = screenheight;

                }else{
                    mMAActivity.getWindowManager().getDefaultDisplay().getSize(size);
                }

                int full = size.x;
                // Height is width divided by the ratio, less 64, rounded; e.g. width 1080 and
                // ratio 1.33 give 1080 / 1.33 ≈ 812.03, minus 64 ≈ 748.03, rounded to 748.
                // Math.round on a double returns a long, hence the int cast.
                int height = (int) (Math.round((full / aspectRatio) - 64));
                viewHolder.mImageFrame.setMinimumHeight(height);
                viewHolder.mImageFrame.setVisibility(View.VISIBLE);

                viewHolder.mPushImage.setVisibility(View.VISIBLE);
                // Clearing first keeps a recycled row from showing the previous row's picture
                // while Picasso loads; if loading fails, the no_image_benefit drawable is shown
                // instead.
                viewHolder.mPushImage.setImageDrawable(null);
                Picasso.with(viewHolder.mPushImage.getContext()).load(entity.imageUrl).error(R.drawable.no_image_benefit).into(viewHolder.mPushImage);
            }

            // The top boundary stays hidden in both branches below; only its color is refreshed
            // here.
            viewHolder.mBoundaryTop.setVisibility(View.GONE);
            viewHolder.mBoundaryTop.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
            if(isShowDetailLabel(entity.trans)){
                viewHolder.mDetailLabelArea.setVisibility(View.VISIBLE);
                viewHolder.mDetailButton.setText(LiteralManager.getInstance().getStr("pushbox_detail_label_text"));
                viewHolder.mDetailButton.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
                // The lambda captures this bind's final entity, so each rebind replaces the
                // listener and a tap reports the row's current entry.
                viewHolder.mDetailButton.setOnClickListener(v -> {
                    if (mOnPushHistorySelectedListener != null) {
                        mOnPushHistorySelectedListener.OnPushHistorySelected(entity);
                    }
                });
            }else{
                viewHolder.mBoundaryTop.setVisibility(View.GONE);

                // The click listener from an earlier bind is left on the button, but hiding the
                // whole area keeps it from being tapped.
                viewHolder.mDetailLabelArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(mPushHistoryList == null){
            return 0;
        }
        return mPushHistoryList.size();
    }

    /**
     * Looks up each row subview once when the row is inflated, so binding does no findViewById
     * calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mPushBoxTitle;
        final TextView mReleaseDay;
        final View mBoundaryTop;
        final CardView mCardView;
        final LinearLayout mDetailLabelArea;
        final Button mDetailButton;
        final ImageView mPushImage;
        final FrameLayout mImageFrame;

        final TextView mPushBoxPushTitle;

        ViewHolder(View view) {
            super(view);
            mPushBoxTitle = view.findViewById(R.id.push_box_title);
            mReleaseDay = view.findViewById(R.id.release_day);
            mBoundaryTop = view.findViewById(R.id.push_box_boundary_top);
            mDetailLabelArea = view.findViewById(R.id.detail_label_area);
            mDetailButton = view.findViewById(R.id.detail_button);
            mCardView = view.findViewById(R.id.push_box_item_card);
            mPushBoxPushTitle = view.findViewById(R.id.push_box_push_title);
            mPushImage = view.findViewById(R.id.push_image);
            mImageFrame = view.findViewById(R.id.image_frame);
        }
    }

    /**
     * 詳細ボタンを表示するか否か.
     * 遷移先モジュールが有効かどうかで判定する。
     *
     * @param trans 遷移先モジュール
     * @return DetailLabelを表示するならtrue
     */
    private boolean isShowDetailLabel(String trans){
        // Checks run in order and the first match wins. Null returns false, and any value
        // containing "pushbox" returns false before settings are read. Some checks need an exact
        // match (equals), others a substring (contains), so e.g. "benefit_app_12" passes the
        // app-benefit check when enable_benefit_app is on. A value starting with "http" returns
        // true whatever the settings are, and anything else returns false.
        if(trans == null){
            return false;
        }

        if(trans.contains("pushbox")){
            return false;
        }

        // The direct-launch setting is read once per call; each check below pairs one of its
        // boolean flags with a match on trans.
        ModuleSettingData setting = ModuleSettingManager.getInstance().getDirectLaunchSetting();

        //ニュース
        if(setting.getBoolean("enable_news") && trans.equals("news")){
            return true;
        }

        //アプリ特典
        if(setting.getBoolean("enable_benefit_app") && trans.contains("benefit_app")){
            return true;
        }

        //店舗特典
        if(setting.getBoolean("enable_benefit_store") && trans.contains("benefit_store")){
            return true;
        }

        //個別特典
        if(setting.getBoolean("enable_benefit_app") && trans.contains("benefit_individual")){
            // Individual benefits are gated by the same enable_benefit_app flag as app benefits.
            return true;
        }

        //共通クーポン
        if(setting.getBoolean("enable_common_coupon") && trans.contains("common_coupon")){
            return true;
        }

        // 共通クーポン(個別管理)
        if(setting.getBoolean("enable_common_coupon") && trans.contains("individual_coupon")){
            return true;
        }

        // アクティブ共通クーポン
        if(setting.getBoolean("enable_common_coupon") && trans.contains("common_active_coupon")){
            return true;
        }

        // アクティブ共通クーポン(個別管理)
        if(setting.getBoolean("enable_common_coupon") && trans.contains("individual_active_coupon")){
            return true;
        }

        //スクラッチ
        if(setting.getBoolean("enable_scratch") && trans.equals("scratch")){
            return true;
        }

        //イベント
        if(setting.getBoolean("enable_eventlist") && trans.equals("eventlist")){
            return true;
        }

        //カレンダー
        if(setting.getBoolean("enable_calendar") && trans.equals("calendar")){
            return true;
        }

        //店舗検索
        if(setting.getBoolean("enable_shop_search") && trans.equals("shop_search")){
            return true;
        }

        //店舗一覧
        if(setting.getBoolean("enable_shop_list") && trans.equals("shop_list")){
            return true;
        }

        // お気に入り店舗一覧
        if(setting.getBoolean("enable_shop_favorite") && trans.equals("shop_favorite")){
            return true;
        }

        //画像ギャラリー
        if(setting.getBoolean("enable_gallery") && trans.equals("gallery")){
            return true;
        }

        //属性登録
        if(setting.getBoolean("enable_member_attribute") && trans.equals("memberattribute")){
            return true;
        }

        //メンバーズカード
        if(setting.getBoolean("enable_membership_card") && trans.equals("membershipcard")){
            return true;
        }

        //汎用1
        if(setting.getBoolean("enable_multipurpose1") && trans.equals("lottery")){
            // The "lottery" value is gated by the enable_multipurpose1 flag.
            return true;
        }

        //汎用2
        if(setting.getBoolean("enable_multipurpose2") && trans.equals("multipurpose2")){
            return true;
        }

        //汎用3
        if(setting.getBoolean("enable_multipurpose3") && trans.equals("multipurpose3")){
            return true;
        }

        //汎用4
        if(setting.getBoolean("enable_multipurpose4") && trans.equals("multipurpose4")){
            return true;
        }

        //汎用5
        if(setting.getBoolean("enable_multipurpose5") && trans.equals("multipurpose5")){
            return true;
        }

        // 店舗情報
        if(setting.getBoolean("enable_shop_detail") && trans.contains("shop_detail")){
            return true;
        }

        // スタンプカード
        if(setting.getBoolean("enable_stampcard") && ( trans.contains("stamp_card") || trans.contains("stamp") ) ){
            // contains("stamp") also matches values such as "stamp_rally", so with
            // enable_stampcard on those return true here, before the stamp-rally check is reached.
            return true;
        }

        // スタンプラリー
        if(setting.getBoolean("enable_stamprally") && trans.contains("stamp_rally")){
            return true;
        }

        // チェックイン
        if(setting.getBoolean("enable_checkin") && trans.equals("check_in")){
            return true;
        }

        // ポイントカード
        if(setting.getBoolean("enable_pointcard") && trans.equals("pointcard")){
            return true;
        }

        // レシート読み取り
        if(setting.getBoolean("enable_recipt_ocr") && trans.equals("receipt_ocr")){
            return true;
        }

        // キャンペーンコード
        if(setting.getBoolean("enable_campaign_code") && trans.equals("campaign_code")){
            return true;
        }

        //外部URL
        return (trans.startsWith("http"));
    }
}
