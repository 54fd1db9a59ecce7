/*
 * Shows one stamp rally card at a time, loaded from get_stamp_rally_card. onResume requests the
 * list, and onPause cancels that request. Each reply refills mStampRallies, and showStampRally
 * redraws the selected card. The chosen rally's id is stored in shared preferences, so the choice
 * survives reloads. The first rally is shown when the stored id isn't in the list. After each load
 * the options menu is rebuilt, so the change-card item appears only when there is more than one
 * rally.
 */
package com.lv.imanara.module.stamp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.dortalor.databinding.ActivityStampRallyBinding;
import com.dortalor.databinding.CellStampRallyImageBinding;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.entity.StampRally;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import jp.fentevan.R;
import rx.Observer;
import rx.Subscription;

/**
 * スタンプラリー画面: the selected rally of get_stamp_rally_card (header image, title, its stamps,
 * the checked-in ones stamped); the FAB checks in, the menu changes the rally.
 */
public class StampRallyActivity extends MAActivity {

    private static final String SCREEN_NAME = "スタンプラリー";
    /**
     * Preference key for the chosen rally's id. It is written when a rally is picked from the menu
     * and read on every redraw.
     */
    private static final String PREF_SELECTED_ID = "STAMP_RALLY_CURRENT_SELECTED_ID";
    /**
     * Stamps are laid out in rows of this many cells, centered.
     */
    private static final int STAMPS_PER_ROW = 5;

    /**
     * Shared by the redraw, the menu visibility check and the rally picker. The picker's index
     * refers to this list.
     */
    private final ArrayList<StampRally> mStampRallies = new ArrayList<>();
    private ActivityStampRallyBinding mBinding;
    private Subscription mSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_stamp_rally);
        setToolbarTitleTextColor();
        setSupportActionBar(mBinding.toolBar);
        addTabBar();
        // The background color comes from the module settings, not from the layout.
        mBinding.stampRallyCoordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mBinding.fab.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_CHECKIN);
            // The FAB starts the app's general check-in with no parameters, the same flow as other
            // check-in entries.
            new Logic(this).checkIn(new HashMap<>());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from a check-in shows the new stamp count.
        onReloadContents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSubscription != null) {
            // Unsubscribing stops a reply that arrives after the screen leaves the foreground from
            // redrawing it.
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onReloadContents() {
        mSubscription = MaBaasApiUtil.execGetStampRallyCard(getWindowId(), getUserAgent(),
                new Observer<MaBaasApiGetStampRallyCardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MaBaasApiUtil.checkApiFailure(null, StampRallyActivity.this, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetStampRallyCardResult result) {
                        // Cleared before checking the reply, so a failed load ends with no rallies
                        // and the empty message rather than the old card.
                        mStampRallies.clear();
                        if (result != null && "ok".equals(result.stat) && result.stampRallyList != null) {
                            mStampRallies.addAll(result.stampRallyList);
                        } else {
                            MaBaasApiUtil.checkApiFailure(result, StampRallyActivity.this, null);
                        }
                        showStampRally();
                        // Forces onCreateOptionsMenu to run again, so the change-card item
                        // reflects the new number of rallies.
                        invalidateOptionsMenu();
                    }
                },
                e -> e);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.newdays_menu_stamp_card, menu);
        // Hidden with zero or one rally, since there is nothing to switch to.
        menu.findItem(R.id.action_change_card).setVisible(mStampRallies.size() > 1);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_change_card) {
            return super.onOptionsItemSelected(item);
        }
        GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_STAMPRALLY_CARDCHANGE);
        new AlertDialog.Builder(this)
                .setAdapter(new StampRallyListAdapter(this, mStampRallies), (dialog, which) -> {
                    // The chosen rally's id is saved before redrawing, because showStampRally
                    // finds the selection by reading that stored id.
                    SharedPreferencesUtil.setString(PREF_SELECTED_ID, mStampRallies.get(which).rallyId);
                    showStampRally();
                })
                .show();
        return true;
    }

    private StampRally selectedStampRally() {
        // When no id is stored, the null never matches, so the first rally is used.
        String selectedId = SharedPreferencesUtil.getString(PREF_SELECTED_ID, null);
        for (StampRally stampRally : mStampRallies) {
            // A rally with a null id can never be selected by id, only reached as the fallback
            // first entry.
            if (stampRally.rallyId != null && stampRally.rallyId.equals(selectedId)) {
                return stampRally;
            }
        }
        // Returns null only when the list is empty, which leads to the empty message.
        return mStampRallies.isEmpty() ? null : mStampRallies.get(0);
    }

    private void showStampRally() {
        StampRally stampRally = selectedStampRally();
        // The stamp rows go into the first child of the content layout. That child is emptied on
        // each redraw so reloads don't stack up old rows.
        LinearLayout stamps = (LinearLayout) ((ViewGroup) mBinding.content.getRoot()).getChildAt(0);
        stamps.removeAllViews();
        // The header collapses when there is no rally to show.
        mBinding.appBar.setExpanded(stampRally != null);
        if (stampRally == null) {
            mBinding.toolbarLayout.setTitle("");
            TextView empty = new TextView(this);
            empty.setText(R.string.stamp_rally_empty);
            stamps.addView(empty);
            return;
        }
        mBinding.toolbarLayout.setTitle(stampRally.rallyTitle);
        Picasso.with(this).load(stampRally.headerImage).into(mBinding.headerImage);
        LinearLayout row = null;
        for (int i = 0; i < stampRally.stampCount; i++) {
            // A new row starts at every fifth index. With stampCount 12 there are rows starting at
            // 0, 5 and 10, holding 5, 5 and 2 cells.
            if (i % STAMPS_PER_ROW == 0) {
                row = new LinearLayout(this);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                stamps.addView(row);
            }
            CellStampRallyImageBinding cell = CellStampRallyImageBinding.inflate(getLayoutInflater(), row, true);
            // The first checkedInStampCount cells are stamped. With 7 check-ins, cells 0 to 6 show
            // the stamp with no number, and cells 7 to 11 show the numbers 8 to 12.
            boolean stamped = i < stampRally.checkedInStampCount;
            cell.stampImage.setImageResource(stamped ? R.drawable.newdays_stamp_on : R.drawable.newdays_stamp_off);
            cell.stampNum.setText(stamped ? "" : String.valueOf(i + 1));
        }
    }
}
