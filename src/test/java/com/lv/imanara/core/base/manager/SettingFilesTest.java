/*
 * Checks the module-setting and literal files through the ModuleSettingManager and LiteralManager
 * singletons: file versions, opening and direct-launch flags, the tab bar, and the defaults
 * returned for absent sections and keys.
 */
package com.lv.imanara.core.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.TabBarItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

/** The shipped module-setting and literal files as the app loads them at start (MAApplication.init). */
@RunWith(RobolectricTestRunner.class)
public class SettingFilesTest {

    @Test
    public void moduleSettingsGiveConstantsSectionsAndTabsThatCallRealLogicMethods() throws Exception {
        ModuleSettingManager settings = ModuleSettingManager.getInstance();
        assertEquals("S01", settings.getSettingFileVersion());
        assertEquals("http://127.0.0.1:18080", ModuleSettingManager.MA_BAAS_API_DOMAIN);
        assertEquals("commonResource", settings.getOpening().getString("showIntroduction"));
        assertTrue(settings.getOpening().getBoolean("show_terms"));
        assertTrue(settings.getDirectLaunchSetting().getBoolean("enable_common_coupon"));

        List<TabBarItemData> tabs = settings.getTabBarItemDataList();
        assertEquals("transTop", tabs.get(0).getReflectionMethodName());
        // Tab orders must run 1, 2, 3 and so on in list order. For each tab, getMethod throws
        // NoSuchMethodException unless Logic has a public method of that name taking exactly a
        // HashMap, and that exception fails the test.
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(i + 1, tabs.get(i).getOrder());
            // TabBarController calls the tab's method by reflection: public, taking the parameter map
            int modifiers = Logic.class.getMethod(tabs.get(i).getReflectionMethodName(), HashMap.class).getModifiers();
            assertTrue(Modifier.isPublic(modifiers));
        }

        // absent section, absent keys
        assertNull(settings.getModuleSetting("no_such_module"));
        // A present section answers absent keys with defaults instead of throwing: null text,
        // false, and 0.0, compared here with zero tolerance.
        ModuleSettingData top = settings.getModuleSetting("top");
        assertNotNull(top);
        assertNull(top.getString("no_such_key"));
        assertFalse(top.getBoolean("no_such_key"));
        assertEquals(0, top.getDouble("no_such_key"), 0);
    }

    @Test
    public void literalsGiveTheirTextAndAnAbsentKeyGivesEmptyText() {
        LiteralManager literals = LiteralManager.getInstance();
        assertEquals("L01", literals.getLiteralFileVersion());
        assertEquals("キャンセル", literals.getStr("button_cancel"));
        // Unlike module settings, which give null for an absent string key, literals give empty
        // text.
        assertEquals("", literals.getStr("no_such_literal"));
    }
}
