package com.lv.imanara.module.basic;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 多目的画面の基底クラス. Each subclass shows html/&lt;its class name&gt;.html through
 * MACommonResourceHtmlActivity.
 */
public abstract class MultipurposeActivity extends MACommonResourceHtmlActivity {
}
