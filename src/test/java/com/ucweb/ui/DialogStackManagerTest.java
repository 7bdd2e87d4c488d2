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
import com.ucweb.controller.BootEnvironment;
import com.ucweb.base.Message2;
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
        BootEnvironment.install();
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
        // a folder gets the folder wording
        assertEquals(DialogFactory.getLocalizedText("delete_dir", "deletedir"), title.getText().toString());
        assertEquals(DialogFactory.getLocalizedText("delete_bookmark_dir", "deletedir"), text.getText().toString());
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
