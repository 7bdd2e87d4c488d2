/*
 * Shows a hint bubble: a popup arrow view wrapping one text view, whose text comes from the
 * resource store and whose color comes from the shared theme. Command 960 schedules a hide task
 * five seconds out on a lazily created Timer. Command 961 sets the dismissed flag and cancels that
 * timer, and detaching from the window cancels it as well. refresh and onThemeChanged reapply text
 * and color separately, so either can change without touching the other.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.util.DimensionUtil;

import java.util.Timer;

@SuppressLint("ViewConstructor")
public class QuickToolBarUserGuide 
extends FrameLayout 
implements DialogHost, UiCommandTarget 
{

	MessageHandler commandHandler = null;
	
	private Context context = null;
	private PopupArrowView arrowView = null;
	private TextView tipText = null;
	/**
	 * Package-visible flag that only command 961 sets; nothing in this class clears it.
	 */
	boolean guideDismissed = false;
	private Timer hideTimer = null;
	Handler handler = new QuickToolBarGuideHandler(this);
	
	public QuickToolBarUserGuide(Context context, MessageHandler commandHandler) {
		super(context);
		this.commandHandler = commandHandler;
		this.context = context;
		arrowView = new PopupArrowView(this.context);
		arrowView.setArrowDirection(3, -3);
		arrowView.setLayoutParams(new ViewGroup.LayoutParams(DimensionUtil.dpToPxInt(260.0F),
				DimensionUtil.dpToPxInt(116.0F)));
		// These paddings are raw pixels, unlike the dp-converted sizes around them.
		arrowView.setPadding(30, 30, 30, 30);
		tipText = new TextView(this.context);
		tipText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// dpToPx already yields pixels, so the unit must be COMPLEX_UNIT_PX; a scaled unit would
		// convert the size a second time.
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPx(18.0F));
		arrowView.setContentView(tipText);
		arrowView.setContainerPadding(DimensionUtil.dpToPxInt(10.0F), 0, 
				DimensionUtil.dpToPxInt(10.0F), 0);
		addView(arrowView);
		// Both updates use tipText, so they can only run after it has been created and attached.
		updateTextColor();
		updateText();
		
	}

    @Override
    public boolean processCommand(int cmd, Message2 params1, Message2 params2) {
        switch (cmd) {
        case 960: {
            // The timer is created when missing and reused until 961 or detach cancels it. Every
            // command 960 schedules one more task, so repeated commands queue several hides.
            if (hideTimer == null) {
                hideTimer = new Timer();
            }
            // hide the tip automatically after five seconds
            hideTimer.schedule(new QuickToolBarGuideTimerTask(this), 
                    5000L);
            break;
        }
        case 961:
            guideDismissed = true;
            cancelHideTimer();
            break;
        }
        return true;
    }

	private void updateText() {
		tipText.setText(ResourceStore.getInstance().getString(
				"long_press_this_btn_add_more_quick_btn", 
				"trythis"));
	}
	
	private void updateTextColor() {
		Theme sTheme = ResourceHolder.getSharedInstance();
		tipText.setTextColor(sTheme.getColor(1484770003));
	}
	
	@Override
	public final void refresh() {
		updateText();
	}
	
	@Override
	public final void onThemeChanged() {
		updateTextColor();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling drops any queued hide task, so none runs against a view that is no longer
		// attached.
		cancelHideTimer();
	}

	/**
	 * The field is cleared because a cancelled java.util.Timer rejects new tasks; the next command
	 * 960 then builds a fresh timer.
	 */
	private void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
	}

}
