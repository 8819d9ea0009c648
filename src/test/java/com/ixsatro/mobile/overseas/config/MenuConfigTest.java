/*
 * Tests MenuConfig's two filters for the app config's menu tree: convertMenuConfigTypes on
 * Gson-parsed MenuConfigData lists, and convertMenuJSONArray on raw org.json arrays. The first
 * test checks that unknown second- and third-level entries are removed. The second checks that the
 * JSON filter removes entries both at the top level and inside a nested "menus" array. The last
 * feeds the shipped asset through the same conversion and expects no home menu to be lost.
 */
package com.ixsatro.mobile.overseas.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.common.utils.gson.GsonUtil;
import com.ixsatro.data.MenuConfigData;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.common.entity.AppConfigData;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The app config's menus, parsed as StartPresenter does, keep only the menu types the app knows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuConfigTest {

    @Test
    public void unknownMenuTypesAreDroppedAtTheSecondAndThirdLevel() {
        // Type 1 holds menus 15 (type 5, children 8 and 99), 16 (type 99) and 21 (type 1); the
        // expected result removes 16 and child 99.
        AppConfigData config = GsonUtil.json2Obj("{\"menuConfig\":["
                + "{\"type\":\"1\",\"menus\":["
                + "  {\"menuId\":\"15\",\"type\":\"5\",\"menus\":[{\"type\":\"8\"},{\"type\":\"99\"}]},"
                + "  {\"menuId\":\"16\",\"type\":\"99\"},"
                + "  {\"menuId\":\"21\",\"type\":\"1\"}]},"
                + "{\"type\":\"9\"}]}", AppConfigData.class);

        // Traced: home goes from [15, 16, 21] to [15, 21], and 15's children from [8, 99] to [8].
        List<MenuConfigData> menus = MenuConfig.convertMenuConfigTypes(config.getMenuConfig());

        List<MenusBeanData> home = menus.get(0).getMenus();
        assertEquals(2, home.size());
        assertEquals("15", home.get(0).getMenuId());
        assertEquals("21", home.get(1).getMenuId());
        assertEquals(1, home.get(0).getMenus().size());
        assertEquals("8", home.get(0).getMenus().get(0).getType());
        // Entries with no "menus" array stay null rather than becoming empty lists, and the
        // top-level type 9 entry remains as the list's second item.
        assertNull(home.get(1).getMenus());
        assertNull(menus.get(1).getMenus());
    }

    @Test
    public void jsonMenusAreFilteredTheSameWay() throws Exception {
        // Two top-level entries (types 2 and 23), and the first has children of types 7 and 0.
        JSONArray menus = new JSONArray("[{\"type\":\"2\",\"menus\":[{\"type\":\"7\"},{\"type\":\"0\"}]},{\"type\":\"23\"}]");

        JSONArray kept = MenuConfig.convertMenuJSONArray(menus);

        // One top-level entry and one of its two children survive.
        assertEquals(1, kept.length());
        assertEquals(1, kept.getJSONObject(0).getJSONArray("menus").length());
    }

    /** Offline, StartPresenter.loadCacheData falls back to the shipped assets/config_menu.txt. */
    @Test
    public void theShippedConfigKeepsItsMenus() throws Exception {
        // The @Config plain Application still reads the module's assets, so the shipped file can
        // be opened here.
        Application app = RuntimeEnvironment.getApplication();
        String json;
        try (InputStream in = app.getAssets().open("config_menu.txt")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        AppConfigData config = GsonUtil.json2Obj(json, AppConfigData.class);
        // Counted before conversion; equal counts afterwards mean every menu type in the shipped
        // file is one the filter keeps.
        int before = config.getMenuConfig().get(0).getMenus().size();

        List<MenuConfigData> menus = MenuConfig.convertMenuConfigTypes(config.getMenuConfig());

        assertEquals("1", menus.get(0).getType());
        assertFalse(menus.get(0).getMenus().isEmpty());
        assertEquals(before, menus.get(0).getMenus().size());
    }
}
