/*
 * Shows a list of titled items as a popup context menu and turns a tap on an item into a handler
 * message. Command 952 must come first. It reads a menu model from a holder in the message, sizes
 * the list to the widest title and moves the model's posX/posY so the menu fits the screen. It
 * then stores the model and the message's item id for later clicks. Command 951 only clears the
 * list's child views. onItemClick ignores taps until a model has been stored, then sends a message
 * code chosen by the tapped item's key.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabStore;
import com.ucweb.support.KeyValue;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.ToolBarHolder;
import com.ucweb.ui.view.ImmovableListView;
import com.ucweb.util.DimensionUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class UcContextMenu extends FrameLayout implements AdapterView.OnItemClickListener, DialogHost {
  final static int     marginSmall  = DimensionUtil.dpToPxInt(10f);
  final static int     paddingSmall = DimensionUtil.dpToPxInt(10f);
  final static float   textSize     = DimensionUtil.dpToPx(17f);
  /**
   * Added on both sides of the widest measured title to give the menu width.
   */
  private final static int     menuPadding  = DimensionUtil.dpToPxInt(20f);

  private Context         context    = null;
  private MessageHandler  handler = null;
  private ListView        list       = null;
  /**
   * Starts at the 196dp default set in the constructor and is replaced by the measured width each
   * time command 952 runs.
   */
  private float           menuWidth  = 100;
  /**
   * Model of the menu now shown; null until command 952 runs, and onItemClick ignores taps while
   * it is null.
   */
  private ContextMenuModel      info = null;
  private ContextMenuAdapter adapter       = null;
  /**
   * Taken from message field 53 in command 952, sent back in every click message and used to pick
   * the TabStore for bookmark_edit.
   */
  private Integer         itemId     = null;

  /**
   * Used only to measure title widths at the menu text size, never to draw.
   */
  private Paint             paint     = new Paint();
  private float             defaultWidth = 0;

  public UcContextMenu(Context context, MessageHandler handler) {
    super(context);
    paint.setTextSize(textSize);
    this.context = context;
    this.handler = handler;
    list = new ImmovableListView(this.context);
    adapter = new ContextMenuAdapter(this, this.context);
    this.defaultWidth = DimensionUtil.dpToPxInt(196f);
    this.menuWidth = defaultWidth;

    list.setCacheColorHint(0);
    list.setOnItemClickListener(this);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    list.setLayoutParams(params);
    list.setVerticalScrollBarEnabled(false);
    list.setHorizontalScrollBarEnabled(false);
    addView(list);
  }

  /**
   * Returns the width in pixels of the longest title, or 0 for an empty list.
   */
  private float measureMaxWidth(List<ContextMenuItem> items) {
    float width = 0;
    for (ContextMenuItem menuItem : items) {
      float w = paint.measureText(menuItem.title);
      width = w > width ? w : width;
    }
    return width;
  }

  private void clearList() {
    if (list != null) {
      list.removeAllViewsInLayout();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (info == null) {
      return;
    }
    // Positions outside the model, such as header or footer rows, are dropped.
    if (position < 0 || position >= info.getSize()) {
      return;
    }

    ContextMenuItem item = info.getItem(position);
    KeyValue kv = new KeyValue();
    kv.key = item.key;
    kv.value = info.tag;

    Message2 msg = Message2.obtain();
    msg.put(172, kv);
    msg.put(53, itemId);
    String key = item.key;
    // item.key must not be null, since each branch calls equals on it.
    if (key.equals("history_open_in_background")) {
      handler.handleMessage(742, msg, null);
    } else
    if (key.equals("history_delete_item")) {
      handler.handleMessage(743, msg, null);
    } else
    if (key.equals("history_add_my_bookmark")) {
      handler.handleMessage(744, msg, null);
    } else
    if (key.equals("bookmark_open_url_background")) {
      handler.handleMessage(747, msg, null);
    } else
    if (key.equals("bookmark_delete")) {
      handler.handleMessage(748, msg, null);
    } else
    if (key.equals("bookmark_edit")) {
      // Without an item id no TabStore can be chosen, so nothing is sent.
      if (itemId == null) {
        msg.recycle();
        return;
      }
      // The model tag must be an Integer here; isType9 decides between the two edit codes.
      boolean isShortcut = TabStore.getInstance(itemId).isType9((Integer) info.tag);
      if (isShortcut) {
        handler.handleMessage(750, msg, null);
      } else {
        handler.handleMessage(749, msg, null);
      }
    } else
    if (key.equals("bookmark_add_navi")) {
      handler.handleMessage(751, msg, null);
    } else {
      // Any key not matched above falls through to a single general code.
      handler.handleMessage(457, msg, null);
    }
    msg.recycle();
  }

  @Override
  public boolean processCommand(int eventCode, Message2 msg, Message2 response) {
    switch (eventCode) {
    case 951: {
      clearList();
      break;
    }
    case 952: {
      ToolBarHolder holder = (ToolBarHolder) msg.get(199);
      ContextMenuModel config = holder.getToolBar();
      if (config == null) {
        // holder.getToolBar() gives the model to lay out; a missing model is rejected rather than
        // leaving the menu half set up.
        throw new IllegalArgumentException("info must be not null");
      }

      clearList();
      // E.g. widest title 100px and 20dp padding at density 1 gives 100 + 40 = 140px.
      menuWidth = measureMaxWidth(config.getItems()) + menuPadding * 2;
      if (list != null) {
        list.getLayoutParams().width = (int) menuWidth;
      }
      adapter.setItems(config.getItems());
      if (list != null) {
        list.setAdapter(adapter);
      }
      // Every row is taken to be as tall as item 0, so the model needs at least one item.
      View firstView = adapter.getView(0, null, list);
      firstView.measure(0, 0);
      int height = firstView.getMeasuredHeight();
      int dividerHeight = list.getDividerHeight();
      int itemHeight = height + dividerHeight;
      firstView.getMeasuredWidth();
      PlatformInfoProvider pm = PlatformInfoProvider.getInstance();
      // 800 and 480 are the fallback height and width when the provider has no value.
      int screenHeight = pm.getInt(6, 800);
      int screenWidth =  pm.getInt(5, 480);
      // E.g. 5 rows of 48px plus a 1px divider give 245px, plus 15dp and 20dp (35px at density 1)
      // for 280px.
      int menuHeight = itemHeight * config.getSize();
      menuHeight += DimensionUtil.dpToPxInt(15f);
      menuHeight += DimensionUtil.dpToPxInt(20f);
      // If the menu fits below posY it opens downward; otherwise posY is moved up by menuHeight so
      // it opens above. E.g. posY 600 + 280 > 800 gives posY 320.
      boolean canUseScreenHeight = (config.posY + menuHeight) <= screenHeight;

      // choose a site to show
      if (canUseScreenHeight) {
        // E.g. width 480, menuWidth 140, posX 300: 70 < 300 < 410, so the menu is centred at posX
        // 230. A posX exactly on either bound matches no branch and keeps its value.
        if ((config.posX > (menuWidth / 2f)) && config.posX < (screenWidth - (menuWidth / 2f))) {
          config.posX = (int) (config.posX - (menuWidth / 2f));
        } else if (config.posX < (menuWidth / 2f)) {
          // X pos do not change
        } else if (config.posX > (screenWidth - (menuWidth / 2f))) {
          config.posX = (int) (config.posX - menuWidth);
        }
      } else {
        if ((config.posX > (menuWidth / 2f)) && config.posX < (screenWidth - (menuWidth / 2f))) {
          config.posY = config.posY - menuHeight;
          config.posX = (int) (config.posX - (menuWidth / 2f));
        } else if (config.posX < (menuWidth / 2f)) {
          config.posY = config.posY - menuHeight;
        } else if (config.posX > (screenWidth  - (menuWidth / 2f))) {
          config.posY = (config.posY - menuHeight);
          config.posX = (int) (config.posX - menuWidth);
        }
      }
      // The adjusted model is written back so the holder's owner reads the final position.
      this.info = config;
      holder.setToolBar(this.info);

      Integer id = (Integer) msg.get(53);
      this.itemId = id;
      break;
    }
    default:
      return false;
    }
    return true;
  }

  @Override
  public final void onThemeChanged() {
    list.setSelector(ResourceHolder.getSharedInstance().createDrawable(62127541));
    list.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(394043005));
    list.setDivider(ResourceHolder.getSharedInstance().createDrawable(-319471227));
    list.setDividerHeight(Math.max(1, DimensionUtil.dpToPxInt(1)));
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void refresh() {
    // nothing to do.
  }
}
