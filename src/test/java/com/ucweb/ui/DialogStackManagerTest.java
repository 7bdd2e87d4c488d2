package com.ucweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.EnvironmentProvider;
import com.ucweb.base.Message2;
import com.ucweb.message.Capability;
import com.ucweb.message.ConfigAccessor;
import com.ucweb.message.LegacyMarker;
import com.ucweb.message.LocaleMapper;
import com.ucweb.message.Matcher2;
import com.ucweb.message.StringComparator;
import com.ucweb.service.AddressService;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogStackManagerTest {

    @Test
    public void deleteConfirmShowsItsTextsAndOkConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        // no stored settings: every setting reads its default
        ConfigCenter.setEnvironment(new EnvironmentProvider() {
            public LocaleMapper getLocaleMapper() { return null; }
            public Matcher2 getMatcher() { return null; }
            public Capability getCapability() { return null; }
            public ConfigAccessor getConfigAccessor() {
                return new ConfigAccessor() {
                    public boolean isEnabled(int code) { return false; }
                    public String getString(int code, String def) { return def; }
                    public int getInt(int code, int def) { return def; }
                    public double getDouble(int code, double def) { return def; }
                    public boolean isValid(double value) { return true; }
                };
            }
            public LegacyMarker getLegacyMarker() { return null; }
            public StringComparator getStringComparator() { return null; }
        });
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        List<Integer> sent = new ArrayList<Integer>();
        DialogStackManager dialogs = new DialogStackManager(activity, (id, m1, m2) -> sent.add(id));

        // dialog 17 asks before an entry of the file manager is deleted
        Message2 show = Message2.obtain().put(179, 17).put(198, new AddressService("/sdcard/Download"));
        dialogs.processCommand(683, show, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

        TextView title = root.findViewById(R.id.uc_dialog_title);
        TextView text = root.findViewById(R.id.tv_dialog_simple_confirm);
        // the fallback texts of "delete_dir" and "delete_bookmark_dir"
        assertEquals("deletedir", title.getText().toString());
        assertEquals("deletedir", text.getText().toString());
        assertTrue(title.getWidth() > 0 && text.getHeight() > 0);

        // Cancel, divider, OK
        ViewGroup buttons = root.findViewById(R.id.uc_dialog_buttons_container);
        assertEquals(3, buttons.getChildCount());
        assertTrue(buttons.getChildAt(2).getWidth() > 0);
        buttons.getChildAt(2).performClick();
        buttons.getChildAt(0).performClick();
        assertEquals(List.of(352, 353), sent);
    }
}
