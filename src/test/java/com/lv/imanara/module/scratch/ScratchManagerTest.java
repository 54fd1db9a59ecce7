/*
 * Checks ScratchManager.isURLNeedsInstallID against the app's own URL resources. The scratch
 * landing page with a query appended needs the install id. The game content URL and an empty
 * string do not.
 */
package com.lv.imanara.module.scratch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.fentevan.R;

/** The rule WebServiceActivity's caller (CoreUtil) asks ScratchManager: which pages get the install id appended. */
@RunWith(RobolectricTestRunner.class)
public class ScratchManagerTest {

    @Test
    public void onlyTheScratchLandingPageGetsTheInstallId() {
        Context context = RuntimeEnvironment.getApplication();
        String landing = context.getString(R.string.scratch_landing_page_url);
        assertTrue(ScratchManager.isURLNeedsInstallID(landing + "a_manage_code=M1&", context));
        assertFalse(ScratchManager.isURLNeedsInstallID(context.getString(R.string.ma_content_game_url) + "a_manage_code=M1", context));
        // An empty URL must give false rather than throw.
        assertFalse(ScratchManager.isURLNeedsInstallID("", context));
    }
}
