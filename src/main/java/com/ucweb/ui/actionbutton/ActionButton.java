/*
 * Binds a button to a SourceGroup and picks an OptionState from the group's getMaxCount value;
 * that state decides which of the group's items is shown and whether the button is enabled or
 * selected. setData builds the state, points it back at this button, registers a listener with
 * ActionButtonManager and asks the state to refresh. The state answers by calling
 * setCurrentOption, which looks the item up in the group, updates the tips count and redraws the
 * icon from the item's url and description. Clicks go through ButtonClickListener to the state's
 * dispatchClick, which reads getOptionText and getMessageHandler from here.
 */
package com.ucweb.ui.actionbutton;

import android.content.Context;
import android.text.TextUtils;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.model.item.SuggestionItem;
import com.ucweb.ui.ActionButtonManager;
import com.ucweb.ui.theme.ThemeResources;
import com.ucweb.ui.widget.navibar.IconButton;

public class ActionButton extends IconButton
{
    public ActionButton(Context context, MessageHandler handler2)
    {
        super(context, handler2);
        // Kept here as well as in IconButton because OptionState.dispatchClick reads it back
        // through getMessageHandler.
        handler = handler2;
        setTipsview(0);
        setOnClickListener(clickListener);
    }
    
    /**
     * A null group is ignored and leaves the model and state as they were. A new state is built
     * only when getMaxCount differs from that of the previous group; on a first call the previous
     * value is taken as -1, so any other value builds one. For example, two groups in a row that
     * both return 3 keep the same ShareState object, but the host link and both update calls still
     * run.
     */
    public void setData(SourceGroup model2) {
        if (model2 != null)
        {
            int type = model != null ? model.getMaxCount() : -1;
            model = model2;
            if (type != model.getMaxCount())
            {
                // new的对应State, 不进行已有的释放
                ActionButtonManager.getInstance();
                int type2 = model.getMaxCount();
                OptionState state2 = null;
                switch(type2) {
                    case 0:
                        state2 = new BookmarkState();
                        break;
                    case 1:
                        state2 = new RefreshState();
                        break;
                    case 2:
                        state2 = new BackState();
                        break;
                    case 3:
                        state2 = new ShareState();
                        break;
                    case 4:
                        state2 = new ForwardState();
                        break;
                    case 5:
                        state2 = new HomeState();
                        break;
                    case 6:
                        state2 = new ZoomInState();
                        break;
                    case 7:
                        state2 = new ZoomOutState();
                        break;
                    case 8:
                        state2 = new ReadAloudState();
                        break;
                    case 9:
                        state2 = new FullScreenState();
                        break;
                    case 10:
                        state2 = new SearchEngineState();
                        break;
                    case 11:
                        state2 = new DesktopModeState();
                        break;
                    case 12:
                        state2 = new NightModeState();
                        break;
                    case 13:
                    case 15:
                        state2 = new NoneState();
                        break;
                    case 14:
                        state2 = new SelectionState();
                        break;
                    default:
                        break;
                }
                state = state2;
            }
            // Registered on every call, not only when the state changes; the listener's release()
            // reruns updateEnabled on whichever state is current at that time.
            ActionButtonManager.getInstance().setModel(modelListener);
            // Enabling first gives a known start; states whose updateEnabled is empty, such as
            // HomeState, leave the button enabled.
            setEnabled(true);
            // The host must be set before the two update calls, since both call back into this
            // button through it.
            state.host = this;
            // updateOption runs first; several states' updateEnabled set the item again, so their
            // choice is the one that stays.
            state.updateOption();
            state.updateEnabled();
        }
    }

    /**
     * 设置当前选项
     * @param index 选项索引
     */
    public void setCurrentOption(int index) {
        // Without a model nothing changes. The item is compared by reference, so when model.get
        // returns the object already shown there is no tips update and no redraw.
        if  (model != null)
        {
            SuggestionItem item = model.get(index);
            if (item != option)
            {
                option = item;
                // A null item gives a tips count of 0, and refreshIcon then leaves the old icon in
                // place.
                setTipsType(option != null ? option.getHits() : 0);
                refreshIcon();
            }
        }
    }

    /**
     * 关联SuggestionItem的文本
     * @return SuggestionItem的文本
     */
    public final String getOptionText() {
        // OptionState.dispatchClick passes this text to PageRegistry to find the target page.
        return option == null ? "" : option.getText();
    }

    /**
     * 获取相关Handler
     * @return com.ucweb.message.MessageHandler
     */
    final MessageHandler getMessageHandler() { return handler; }

    /**
     * 关联SuggestionItem的图标
     */
    public final void refreshIcon() {
        if (option == null) return;
        String description = option.getDescription();
        int color;
        // The tint is the theme color named by the item's description. An empty description, or a
        // getColor result of -1, falls back to the fixed tint below, so -1 never reaches
        // setIconAndTint.
        if (!TextUtils.isEmpty(description)) {
            color = ThemeResources.getColor(description);
        } else {
        	color = -1;
        }
        if (color == -1) color = 0xF9D20CB7;
        super.setIconAndTint(ThemeResources.getIcon(option.getUrl()), color);
    }
    
    /** 
     * Members
     */
    
    private final Releasable modelListener = new ModelListener(this);

    private final OnClickListener clickListener = new ButtonClickListener(this);

    private MessageHandler handler;
    
    private SourceGroup model;

    /**
     * The item now shown; null until setCurrentOption first finds one.
     */
    private com.ucweb.model.item.SuggestionItem option;

    /**
     * Read directly by ButtonClickListener and ModelListener, which both skip it while it is null.
     */
    OptionState state;
}
