package com.ucweb.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ucweb.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void savedSettingIsReadBackAfterAReload() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ConfigManager config = ConfigManager.getInstance();
        // First-run default from the shipped config file.
        assertEquals("0", config.getString("hisory_last_check_time"));
        config.setInt("history_save_interval", 30);
        config.setBool("form_save", true);
        assertTrue(config.save());
        config.setInt("history_save_interval", 90);

        assertTrue(config.reload());
        assertEquals(30, config.getInt("history_save_interval"));
        assertTrue(config.getBool("form_save"));
    }
}
