/*
 * Sets up an activity's toolbar with a given title, the module's main background color and a back
 * arrow that closes the activity.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.manager.ModuleSettingManager;

import jp.fentevan.R;

public class ToolbarUtil {

    //画面のツールバーにタイトル・背景色・戻るボタンを設定する（戻るボタンで画面を閉じる）
    public static void initializeToolbar (Activity activity, int toolbarId, String title) {
        // The layout must already contain a Toolbar with this id, or the calls below throw.
        Toolbar toolbar = activity.findViewById(toolbarId);

        toolbar.setTitle(title);
        toolbar.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(view -> activity.finish());
    }

}
