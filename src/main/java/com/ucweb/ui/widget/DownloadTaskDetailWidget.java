/*
 * Shows the details of one download task in a scrollable, themed panel and lets the user copy its
 * name, download address or referrer. The constructor inflates the layout, caches its views, wires
 * the buttons, then applies the theme and texts. refreshTexts ends by rebinding the stored task,
 * so labels and values stay consistent. A 707 command looks a task up by id through
 * DownloadManagerBridge and binds it, and that task becomes the stored one. Copy clicks send the
 * shown text out through the command handler, and onMeasure caps the panel's height.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;

public class DownloadTaskDetailWidget extends LinearLayout implements View.OnClickListener, DialogHost
{
    /**
     * Height cap in pixels, computed once from 540 dp when the class loads; onMeasure forces any
     * larger offered height down to it.
     */
    private static int maxHeight = DimensionUtil.dpToPxInt(540.0F);

    private Context context = null;
    MessageHandler commandHandler = null;

    private ScrollView scrollView = null;
    private TextView titleView = null;
    private TextView nameTitleView = null;
    private TextView uriTitleView = null;
    private TextView uriRefTitleView = null;
    private TextView nameView = null;
    private TextView sizeView = null;
    private TextView partialView = null;
    private TextView savePathView = null;
    private TextView uriView = null;
    private TextView uriRefView = null;
    private Button copyNameButton = null;
    private Button copyUriButton = null;
    private Button copyUriRefButton = null;
    private Button closeButton = null;

    private View titleDivider = null;
    private View nameDivider = null;
    private View uriDivider = null;
    private View infoDivider = null;
    private View contentDivider = null;

    /**
     * Task currently shown, or null; bindTask sets it and refreshTexts rebinds it, so a language
     * refresh also updates the localized prefixes of the values.
     */
    private TaskMessage task = null;

    public DownloadTaskDetailWidget(final Context context, final MessageHandler commandHandler)
    {
        super(context);
        this.context = context;
        this.commandHandler = commandHandler;
        // Inflating with attachToRoot true makes the layout's views children of this widget, so
        // the findViewById calls below search inside it.
        LayoutInflater.from(this.context).inflate(R.layout.download_mgr_task_detail, this, true);
        // Wrap-content in both directions, with children stacked vertically.
        this.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.setOrientation(1);
        this.setPadding(0, 0, 0, 0);
        this.scrollView = (ScrollView)this.findViewById(R.id.sv_scrollview);
        this.scrollView.setHorizontalFadingEdgeEnabled(true);
        this.scrollView.setFadingEdgeLength(90);
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.titleDivider = this.findViewById(R.id.iv_title_divider);
        this.nameDivider = this.findViewById(R.id.iv_name_divider);
        this.uriDivider = this.findViewById(R.id.iv_uri_divider);
        this.infoDivider = this.findViewById(R.id.iv_info_divider);
        this.contentDivider = this.findViewById(R.id.v_content_divider);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.nameTitleView = (TextView)this.findViewById(R.id.tv_name_title);
        this.uriTitleView = (TextView)this.findViewById(R.id.tv_uri_title);
        this.uriRefTitleView = (TextView)this.findViewById(R.id.tv_uri_ref_title);
        this.nameView = (TextView)this.findViewById(R.id.tv_dld_name);
        this.sizeView = (TextView)this.findViewById(R.id.tv_size);
        this.partialView = (TextView)this.findViewById(R.id.tv_support_partial);
        this.savePathView = (TextView)this.findViewById(R.id.tv_save_path);
        this.uriView = (TextView)this.findViewById(R.id.tv_uri);
        this.uriRefView = (TextView)this.findViewById(R.id.tv_uri_ref);
        this.copyNameButton = (Button)this.findViewById(R.id.btn_copy_name);
        this.copyUriButton = (Button)this.findViewById(R.id.btn_copy_uri);
        this.copyUriRefButton = (Button)this.findViewById(R.id.btn_copy_uri_ref);
        this.closeButton = (Button)this.findViewById(R.id.btn_close);
        this.copyNameButton.setPadding(0, 0, 0, 0);
        this.copyUriButton.setPadding(0, 0, 0, 0);
        this.copyUriRefButton.setPadding(0, 0, 0, 0);
        this.closeButton.setPadding(0, 0, 0, 0);
        // The close button has its own listener; only the three copy buttons are routed to
        // onClick, so onClick never sees the close button.
        this.closeButton.setOnClickListener(new DownloadTaskDetailWidgetClickListener(this));
        this.copyUriButton.setOnClickListener(this);
        this.copyUriRefButton.setOnClickListener(this);
        this.copyNameButton.setOnClickListener(this);
        // Theme first, then texts; refreshTexts binds the still-null task, which starts the panel
        // blank with every copy button disabled.
        this.applyTheme();
        this.refreshTexts();
    }

    /**
     * A null task blanks every value and disables all copy buttons. It also clears this.task, so
     * no earlier task is rebound later.
     */
    private void bindTask(final TaskMessage task) {
        if (task == null) {
            this.nameView.setText("");
            this.sizeView.setText("");
            this.partialView.setText("");
            this.savePathView.setText("");
            this.uriView.setText("");
            this.uriRefView.setText("");
            this.copyNameButton.setEnabled(false);
            this.copyUriButton.setEnabled(false);
            this.copyUriRefButton.setEnabled(false);
            this.task = null;
            return;
        }
        // Each value is read from the task by a numeric key; a missing name shows "unknown", and a
        // missing path or address shows empty text.
        this.nameView.setText(task.getStringOr(17, "unknown"));
        // The size is a localized prefix followed by the task's byte count as formatted by
        // StringUtils.
        this.sizeView.setText(ResourceStore.getInstance().getString("file_size", "size") + StringUtils.format(task.getLong(15)));
        final String s = "partial_download";
        final String s2 = "partial";
        String s3 = null;
        // Partial-download support: 0, which is also the value when absent, shows unknown; 1 shows
        // supported; any other number shows not supported.
        switch (task.getIntOr(21, 0)) {
            default: {
                s3 = ResourceStore.getInstance().getString("no_support", "nosupport");
                break;
            }
            case 0: {
                s3 = ResourceStore.getInstance().getString("unknown", "unknown");
                break;
            }
            case 1: {
                s3 = ResourceStore.getInstance().getString("support", "support");
                break;
            }
        }
        this.partialView.setText(ResourceStore.getInstance().getString(s, s2) + s3);
        this.savePathView.setText(ResourceStore.getInstance().getString("download_path", "path") + task.getStringOr(18, ""));
        this.uriView.setText(task.getStringOr(19, ""));
        final String stringOr = task.getStringOr(20, "");
        this.uriRefView.setText(stringOr);
        this.copyNameButton.setEnabled(true);
        this.copyUriButton.setEnabled(true);
        // A referrer is optional, so its copy button is enabled only when the text is non-empty;
        // the name and address can always be copied.
        if (stringOr == null || stringOr.length() == 0) {
            this.copyUriRefButton.setEnabled(false);
        }
        else {
            this.copyUriRefButton.setEnabled(true);
        }
        // Stored only after the views are filled, so a later refreshTexts rebinds this same task.
        this.task = task;
    }

    @Override
    public void onClick(final View view) {
        String s = null;
        // The copied text is whatever the view currently shows, so it matches the screen even
        // after a rebind.
        if (view == this.copyNameButton) {
            s = this.nameView.getText().toString();
        }
        else if (view == this.copyUriButton) {
            s = this.uriView.getText().toString();
        }
        else if (view == this.copyUriRefButton) {
            s = this.uriRefView.getText().toString();
        }
        // s stays null for any other view, in which case nothing is sent.
        if (s != null) {
            final Message2 b = Message2.obtain();
            // The text goes out under key 169 with command 444; the message is recycled right
            // after the call returns, so the handler must not keep it.
            b.put(169, s);
            this.commandHandler.handleMessage(444, b, null);
            b.recycle();
        }
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        boolean b = false;
        switch (n) {
            case 707: {
                // Requires message2 to hold an Integer task id under key 252; a missing entry
                // fails at the cast or the unboxing. A null task from the lookup blanks the panel.
                this.bindTask(DownloadManagerBridge.getInstance().getTask(((Integer)message2.get(252)).intValue()));
                b = true;
                break;
            }
        }
        // True only for 707, telling the caller the command was consumed.
        return b;
    }

    /**
     * Reloads every fixed label from ResourceStore, with the second argument as fallback text,
     * then rebinds the current task so its localized prefixes follow as well.
     */
    private void refreshTexts() {
        final String s = "task_detail";
        final String s2 = "detail";
        this.titleView.setText(ResourceStore.getInstance().getString(s, s2));
        final String s3 = "file_name";
        final String s4 = "name";
        this.nameTitleView.setText(ResourceStore.getInstance().getString(s3, s4));
        final String s5 = "download_url";
        final String s6 = "uri";
        this.uriTitleView.setText(ResourceStore.getInstance().getString(s5, s6));
        final String s7 = "referrer_url";
        final String s8 = "refuri";
        this.uriRefTitleView.setText(ResourceStore.getInstance().getString(s7, s8));
        final String s9 = "close";
        final String s10 = "close";
        this.closeButton.setText(ResourceStore.getInstance().getString(s9, s10));
        final String s11 = "copy";
        final String s12 = "copy";
        // One lookup serves all three copy buttons.
        final String string = ResourceStore.getInstance().getString(s11, s12);
        this.copyNameButton.setText(string);
        this.copyUriButton.setText(string);
        this.copyUriRefButton.setText(string);
        this.bindTask(this.task);
    }

    private void applyTheme() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        this.setBackgroundDrawable(sharedInstance.getDrawable(367312016));
        // Setting a background can replace the view's padding with the drawable's; this keeps the
        // resulting left, top and right values but forces the bottom to zero.
        this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), 0);
        this.titleView.setTextColor(sharedInstance.getColor(1484770003));
        this.titleDivider.setBackgroundDrawable(sharedInstance.getDividerDrawable(1066844338));
        this.nameDivider.setBackgroundDrawable(sharedInstance.getDividerDrawable(1066844338));
        this.uriDivider.setBackgroundDrawable(sharedInstance.getDividerDrawable(1066844338));
        this.infoDivider.setBackgroundDrawable(sharedInstance.getDividerDrawable(1066844338));
        // The same color is used for every title, value and copy-button text.
        final int b = sharedInstance.getColor(1484770003);
        this.copyNameButton.setTextColor(b);
        this.copyUriButton.setTextColor(b);
        this.copyUriRefButton.setTextColor(b);
        this.uriTitleView.setTextColor(b);
        this.nameTitleView.setTextColor(b);
        this.uriRefTitleView.setTextColor(b);
        this.copyNameButton.setBackgroundDrawable(sharedInstance.getSizedDrawable(226039425, -1, -1));
        this.copyUriButton.setBackgroundDrawable(sharedInstance.getSizedDrawable(226039425, -1, -1));
        this.copyUriRefButton.setBackgroundDrawable(sharedInstance.getSizedDrawable(226039425, -1, -1));
        this.nameView.setTextColor(b);
        this.sizeView.setTextColor(b);
        this.partialView.setTextColor(b);
        this.savePathView.setTextColor(b);
        this.uriView.setTextColor(b);
        this.uriRefView.setTextColor(b);
        this.contentDivider.setBackgroundDrawable(sharedInstance.getDividerDrawable(1066844338));
        this.closeButton.setBackgroundDrawable(sharedInstance.getDrawable(62271476));
        this.closeButton.setTextColor(sharedInstance.getColorStateList(-1171526684));
    }

    @Override
    public final void refresh() {
        this.refreshTexts();
    }

    @Override
    public final void onThemeChanged() {
        this.applyTheme();
    }

    @Override
    protected void onMeasure(final int n, int n2) {
        // Only the height is limited: when the offered size exceeds maxHeight, the spec becomes
        // EXACTLY maxHeight. At density 2 maxHeight is 1080 px, so an offer of 1600 px measures at
        // exactly 1080, while an offer of 900 px passes through unchanged, mode included.
        if (View.MeasureSpec.getSize(n2) > DownloadTaskDetailWidget.maxHeight) {
            n2 = View.MeasureSpec.makeMeasureSpec(DownloadTaskDetailWidget.maxHeight, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(n, n2);
    }
}
