package com.lv.imanara.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.fentevan.AppDriver;
import jp.fentevan.R;

/** Job C5: settings → open-source licences → one library's notice. */
@RunWith(RobolectricTestRunner.class)
public class LicensesTest {

    @Test
    public void theSettingsLinkListsTheShippedLicencesAndARowOpensItsNotice() {
        AppDriver driver = new AppDriver();
        driver.launchToHome();
        assertTrue(driver.followLink("transSetting") instanceof SettingActivity);
        Activity list = driver.followLink("showLegalNotices");
        assertTrue(list instanceof LicensesActivity);

        ListView rows = list.findViewById(R.id.licenses_listview);
        int gson = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            gson = "Gson".equals(((String[]) rows.getAdapter().getItem(i))[0]) ? i : gson;
        }
        assertTrue("Gson is listed", gson >= 0);
        rows.performItemClick(rows.getAdapter().getView(gson, null, rows), gson, gson);
        Activity detail = driver.settle();

        assertTrue(detail instanceof LicensesDetailActivity);
        assertEquals("Gson", ((Toolbar) detail.findViewById(R.id.tool_bar)).getSubtitle().toString());
        String notice = ((TextView) detail.findViewById(R.id.license_text_view)).getText().toString();
        assertTrue(notice, notice.startsWith("Copyright Google Inc.") && notice.contains("Apache License, Version 2.0"));
    }
}
