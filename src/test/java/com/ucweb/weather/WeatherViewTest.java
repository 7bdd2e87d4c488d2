package com.ucweb.weather;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.model.ConfigStore;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewTest {

    /** The weather service leaves its record in table 71; the home-page strip shows it. */
    @Test
    public void storedWeatherRecordIsShownOnTheHomePageStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        ConfigStore store = ConfigStore.getInstance();
        store.open(71);
        int id = store.newRow(71);
        store.setString(71, 368, "Hangzhou", id);
        store.setString(71, 372, "21", id);
        store.setString(71, 374, "Sunny", id);
        store.save(71);

        WeatherView view = new WeatherView(activity, (type, in, out) -> false);
        view.reload();

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Hangzhou", view.cityText.getText().toString());
    }
}
