/*
 * Builds and drives a bookmark list panel. The constructor inflates the layout, adds done, select
 * and delete buttons and two cloud entries to a group list, and wires the tree list view to an
 * adapter and listener helpers. Most methods act on the folder held as the tree's data, or on the
 * root folder of dataType when the tree has none, and read checked and item counts from the
 * TabStore that setData attaches. Clicks, long clicks and item clicks become Message2 requests for
 * bookmarkCmdListener, while count updates and navigation go to commandHandler. setSelectMode and
 * onItemClick use bookmarkModel without a null check, so setData must run before them.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.base.Message2;
import com.ucweb.bridge.DBBridge;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabRecord;
import com.ucweb.model.TabStore;
import com.ucweb.service.RemoteConfig;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.BookmarkPanelItem;
import com.ucweb.ui.view.CheckChangeListener;
import com.ucweb.ui.view.DraggableTreeListView;
import com.ucweb.ui.view.ListLinearLayout;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.TouchInfo;

import java.util.HashMap;

/**
 * Acts as its own click and item listener, and also as a MessageHandler, so child widgets built
 * with this panel route their messages through handleMessage.
 */
public class BookmarkPanel extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommandProcessor, MessageHandler {
   TabStore bookmarkModel;
   /**
    * Starts at 5. goBack returns to 5, the group list can only be visible at 5, and long clicks
    * are handled only at 5.
    */
   int dataType;
   LinearLayout topBar;
   private ImageView emptyImage;
   private TextView emptyText;
   private TouchPointTracker touchPointProvider;
   Context context;
   MessageHandler commandHandler;
   DraggableTreeListView treeListView;
   LinearLayout noItemBg;
   LinearLayout noItemBgPhoneOrPc;
   BookmarkTreeAdapter adapter;
   MessageInterceptor bookmarkCmdListener;
   private View buttonDivider;
   private LinearLayout doneContainer;
   private LinearLayout selectContainer;
   private LinearLayout deleteContainer;
   private TextView doneText;
   private ProImageView deleteIcon;
   private TextView selectText;
   private ImageView selectIcon;
   /**
    * Sent with the select button action and with count updates. setSelectMode and
    * refreshSelectionState change it.
    */
   boolean inSelectMode;
   /**
    * Set to false when the current folder has no checked items and to true otherwise. Sent with
    * the select button action.
    */
   boolean hasData;
   int selectedCount;
   private ListLinearLayout groupList;
   private BookmarkCrumbItemView ipadItem;
   private BookmarkCrumbItemView pcItem;
   BookmarkSyncFolderEmptyWidget syncEmptyWidget;
   HashMap<Object, String> labelMap;
   CheckChangeListener dragListener;
   View.OnClickListener clickListener;
   private DataSetObserver dataSetObserver;
   /**
    * Its expanded state is what isSelectMode reports. It also hides the cloud items and changes
    * how clicks and long clicks behave.
    */
   BookmarkPanelToggle selectionController;
   /**
    * Clamped to at least 1 px, so a 1dp divider that rounds down to 0 px on a low-density screen
    * still shows.
    */
   private static final int dividerThickness = Math.max(1, DimensionUtil.dpToPxInt(1.0F));
   private static final int deleteButtonSize = DimensionUtil.dpToPxInt(30.0F);

   /**
    * Ignores any folder that is open in the tree and always answers the root folder of the current
    * dataType.
    */
   static int rootFolderOf(BookmarkPanel panel) {
      return DBBridge.getRootFolderId(panel.dataType);
   }

   /**
    * Static helper that listener classes call. With no model or no checked items, it clears
    * hasData and turns select mode off. Otherwise it sets hasData and turns select mode on only
    * when every item is checked. For example, 3 of 5 checked leads to setSelectMode(false).
    */
   static void updateSelectAllState(BookmarkPanel panel) {
      int folderId;
      if(panel.treeListView.getData() == null) {
         folderId = DBBridge.getRootFolderId(panel.dataType);
      } else {
         folderId = ((Integer)panel.treeListView.getData()).intValue();
      }

      boolean allChecked;
      if((panel.bookmarkModel == null ? 0 : panel.bookmarkModel.getCheckedCount(folderId)) == 0) {
         panel.hasData = false;
         allChecked = false;
      } else {
         panel.hasData = true;
         allChecked = panel.bookmarkModel.isAllChecked(folderId);
      }

      panel.setSelectMode(allChecked);
   }

   /**
    * Recomputes group list visibility without forcing, so the list is hidden while a subfolder is
    * open.
    */
   static void refreshGroupListVisibility(BookmarkPanel panel) {
      panel.updateListVisibility(false);
   }

   /** The folder shown: the tree's data when it is set, otherwise the root folder of dataType. */
   final int getCurrentFolderId() {
      return treeListView.getData() == null ? DBBridge.getRootFolderId(dataType)
            : ((Integer) treeListView.getData()).intValue();
   }

   public BookmarkPanel(Context context, MessageHandler commandHandler) {
      super(context);
      this.bookmarkModel = null;
      this.dataType = 5;
      this.topBar = null;
      this.emptyImage = null;
      this.emptyText = null;
      this.touchPointProvider = new TouchPointTracker();
      this.context = null;
      this.commandHandler = null;
      this.treeListView = null;
      this.noItemBg = null;
      this.noItemBgPhoneOrPc = null;
      this.adapter = null;
      this.bookmarkCmdListener = null;
      this.buttonDivider = null;
      this.doneContainer = null;
      this.selectContainer = null;
      this.deleteContainer = null;
      this.doneText = null;
      this.deleteIcon = null;
      this.selectText = null;
      this.selectIcon = null;
      this.inSelectMode = false;
      this.hasData = true;
      this.selectedCount = 0;
      this.syncEmptyWidget = null;
      this.labelMap = null;
      this.dragListener = new BookmarkPanelCheckListener(this);
      this.clickListener = new BookmarkPanelClickListener(this);
      this.dataSetObserver = new BookmarkPanelDataObserver(this);
      this.selectionController = new BookmarkPanelToggle(this, (byte) 0);
      this.context = context;
      this.commandHandler = commandHandler;
      Context viewContext = this.getContext();
      // Inflates straight into this FrameLayout, so the findViewById calls below find the layout's
      // views.
      LayoutInflater.from(viewContext).inflate(R.layout.bookmark, this);
      this.topBar = (LinearLayout)this.findViewById(R.id.bm_top_bar);
      // One WRAP_CONTENT params object with vertical centering (gravity 16) is shared by doneText,
      // selectText and deleteIcon.
      android.widget.LinearLayout.LayoutParams wrapParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
      wrapParams.gravity = 16;
      this.doneContainer = (LinearLayout)this.findViewById(R.id.ll_done);
      this.doneText = new TextView(viewContext);
      this.doneText.setLayoutParams(wrapParams);
      this.doneText.setGravity(16);
      this.doneContainer.addView(this.doneText);
      this.selectContainer = (LinearLayout)this.findViewById(R.id.ll_select);
      this.selectText = new TextView(viewContext);
      this.selectText.setLayoutParams(wrapParams);
      this.selectIcon = new ImageView(viewContext);
      // The icon is pinned to bottom-right (gravity 85 is BOTTOM|RIGHT) and given a 22dp bottom
      // margin on the lines that follow.
      this.selectIcon.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2, 85.0F));
      ((android.widget.LinearLayout.LayoutParams)this.selectIcon.getLayoutParams()).gravity = 85;
      ((android.widget.LinearLayout.LayoutParams)this.selectIcon.getLayoutParams()).bottomMargin = DimensionUtil.dpToPxInt(22.0F);
      this.selectContainer.setGravity(16);
      this.selectContainer.addView(this.selectText);
      this.selectContainer.addView(this.selectIcon);
      this.deleteContainer = (LinearLayout)this.findViewById(R.id.ll_del);
      this.deleteIcon = new ProImageView(viewContext);
      this.deleteIcon.setLayoutParams(wrapParams);
      this.deleteIcon.setCornerRadius(DimensionUtil.dpToPx(5.0F));
      // The fixed 30dp square params passed here replace the wrapParams set on the icon above.
      this.deleteContainer.addView(this.deleteIcon, new android.widget.LinearLayout.LayoutParams(deleteButtonSize, deleteButtonSize));
      this.emptyImage = (ImageView)this.findViewById(R.id.ic_bookmark_history_no_item);
      this.emptyText = (TextView)this.findViewById(R.id.tv_bookmark_history_no_item);
      this.buttonDivider = this.findViewById(R.id.button_divider);
      this.treeListView = (DraggableTreeListView)this.findViewById(R.id.bookmark_list);
      this.noItemBg = (LinearLayout)this.findViewById(R.id.bookmark_no_item_bg);
      this.noItemBgPhoneOrPc = (LinearLayout)this.findViewById(R.id.bookmark_no_item_bg_phone_or_pc);
      this.groupList = (ListLinearLayout)this.findViewById(R.id.bookmark_group_list);
      this.groupList.setDividerThickness(dividerThickness);
      this.groupList.setFooterDividerEnabled(true);
      this.groupList.setOrientation(1);
      this.ipadItem = new BookmarkCrumbItemView(viewContext);
      this.groupList.addView(this.ipadItem);
      this.pcItem = new BookmarkCrumbItemView(viewContext);
      this.groupList.addView(this.pcItem);
      this.ipadItem.setOnClickListener(new BookmarkPanelBookmarkClickListener(this));
      this.pcItem.setOnClickListener(new BookmarkPanelHistoryClickListener(this));
      // Built with this panel as its handler, so its messages pass through handleMessage to
      // commandHandler.
      this.syncEmptyWidget = new BookmarkSyncFolderEmptyWidget(this.context, this);
      this.syncEmptyWidget.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
      this.noItemBgPhoneOrPc.addView(this.syncEmptyWidget);
      this.doneContainer.setOnClickListener(this);
      this.deleteContainer.setOnClickListener(this);
      // Starts unclickable. updateDeleteButton turns it on once the current folder has items.
      this.deleteContainer.setClickable(false);
      this.selectContainer.setOnClickListener(this);
      // The adapter and all list listeners are attached only when the layout contains the list.
      if(this.treeListView != null) {
         this.adapter = new BookmarkTreeAdapter(this);
         this.treeListView.setAdapter(this.adapter);
         this.treeListView.setLongClickable(true);
         this.treeListView.setOnItemLongClickListener(this);
         this.treeListView.setOnItemClickListener(this);
         // The tracker records the touch-down point that onItemLongClick reads to place its
         // TouchInfo.
         this.treeListView.setOnTouchListener(this.touchPointProvider);
         this.treeListView.setOnDragDectect(new BookmarkPanelDraggableHitTester(this));
         this.treeListView.setSwapListener(new BookmarkPanelDragListener(this));
      }

      // These steps need groupList, deleteContainer and selectionController set up, so they run
      // last. collapse leaves the panel out of select mode.
      this.updateCloudItems();
      this.updateDeleteButton();
      this.selectionController.collapse();
   }

   /**
    * Checks or unchecks every item in the current folder. For a subfolder, unchecking also calls
    * the three-argument setChecked. Afterwards it updates selectedCount and inSelectMode,
    * refreshes the list, the count label and the delete button.
    */
   public final void setSelectMode(boolean selected) {
      int folderId = DBBridge.getRootFolderId(this.dataType);
      if(this.treeListView.getData() != null) {
         folderId = ((Integer)this.treeListView.getData()).intValue();
      }

      int count = this.bookmarkModel.getCheckedCount(folderId);
      this.bookmarkModel.setChecked(folderId, selected);
      if(!selected && DBBridge.getRootFolderId(this.dataType) != folderId) {
         this.bookmarkModel.setChecked(folderId, false, false);
      }

      this.adapter.notifyDataChanged();
      if(selected) {
         this.selectedCount = count;
         this.inSelectMode = true;
      } else {
         this.selectedCount = 0;
         this.inSelectMode = false;
      }

      this.updateSelectedCount();
      this.updateDeleteButton();
   }

   /**
    * Does nothing when passed false. When passed true, it zeroes the count and recomputes hasData
    * and inSelectMode from the model.
    */
   public final void clearSelection(boolean clear) {
      if(clear) {
         this.cancelSelection();
         this.selectedCount = 0;
         this.updateSelectedCount();
         this.refreshSelectionState();
      }

   }

   /**
    * When another data type is shown, switches back to 5, sends message 1185 and returns true. At
    * 5 it returns false, which processCommand reports as not handled.
    */
   public final boolean goBack() {
      boolean handled = false;
      if(this.dataType != 5) {
         this.setData(5);
         this.commandHandler.handleMessage(1185, null, null);
         handled = true;
      }

      return handled;
   }

   /**
    * Does nothing until setData has attached a model. The message is recycled once handleMessage
    * returns, so the handler must not keep it.
    */
   public final void sendDataCommand() {
      if(this.bookmarkModel != null) {
         Message2 message = Message2.obtain().put(53, Integer.valueOf(this.dataType));
         this.commandHandler.handleMessage(912, message, null);
         message.recycle();
      }

   }

   public void setBookmarkCmdListener(MessageInterceptor listener) {
      this.bookmarkCmdListener = listener;
   }

   /**
    * dataType changes even when forType returns null, and in that case the old model stays
    * attached. The observer moves from the old model to the new one, so only the current model
    * notifies this panel. Passing true forces the group list visible whenever type is 5.
    */
   public void setData(int type) {
      this.dataType = type;
      TabStore model = TabStore.forType(type);
      if(model != null) {
         if(this.bookmarkModel != null) {
            this.bookmarkModel.removeObserver(this.dataSetObserver);
         }

         this.bookmarkModel = model;
         this.bookmarkModel.addObserver(this.dataSetObserver);
         this.treeListView.setAdapter(this.adapter);
         this.adapter.notifyDataChanged();
      }

      this.updateListVisibility(true);
   }

   public final boolean isSelectMode() {
      return this.selectionController.isExpanded();
   }

   public final void enterSelectMode() {
      this.selectionController.expand();
   }

   public final void exitSelectMode() {
      this.selectionController.collapse();
   }

   /**
    * Sends action 1 with the data type and the current folder id. Without a listener, the message
    * is only recycled.
    */
   public final void deleteSelected() {
      Message2 message = Message2.obtain().put(53, Integer.valueOf(this.dataType));
      if(this.bookmarkCmdListener != null) {
         int folderId = DBBridge.getRootFolderId(this.dataType);
         if(this.treeListView.getData() != null) {
            folderId = ((Integer)this.treeListView.getData()).intValue();
         }

         message.put(191, Integer.valueOf(folderId));
         this.bookmarkCmdListener.onAction(1, message);
      }

      message.recycle();
   }

   /**
    * Leaves select mode before sending action 7, so the listener sees the panel already collapsed.
    */
   public final void onDoneClick() {
      Message2 message = Message2.obtain().put(53, Integer.valueOf(this.dataType));
      if(this.bookmarkCmdListener != null) {
         this.selectionController.collapse();
         this.bookmarkCmdListener.onAction(7, message);
      }

      message.recycle();
   }

   @Override
   public void onClick(View view) {
      if(view == this.deleteContainer) {
         this.deleteSelected();
      } else if(view == this.doneContainer) {
         this.onDoneClick();
      } else if(view == this.selectContainer) {
         // The select button sends action 8 with the current inSelectMode and hasData. Key 53 is
         // put twice with the same value.
         Message2 message = Message2.obtain().put(53, Integer.valueOf(this.dataType));
         if(this.bookmarkCmdListener != null) {
            message.put(49, Boolean.valueOf(this.inSelectMode));
            message.put(342, Boolean.valueOf(this.hasData));
            message.put(53, Integer.valueOf(this.dataType));
            this.bookmarkCmdListener.onAction(8, message);
         }

         message.recycle();
      }

   }

   /**
    * Only refreshes the delete button, and only while in select mode. It does not change any check
    * state.
    */
   public final void cancelSelection() {
      if(this.selectionController.isExpanded()) {
         this.updateDeleteButton();
      }

   }

   public final int getDataType() {
      return this.dataType;
   }

   /**
    * Shows the group list (0) only at data type 5, and then only when forced or when no folder is
    * open. For example, type 5 with a folder open and force false gives 8 (GONE).
    */
   final void updateListVisibility(boolean force) {
      this.groupList.setVisibility(this.dataType == 5 && (force || this.treeListView.getData() == null)?0:8);
   }

   /**
    * The cloud entries and the footer divider show only when RemoteConfig is enabled and select
    * mode is collapsed.
    */
   final void updateCloudItems() {
      RemoteConfig.getInstance();
      boolean showCloud;
      if(RemoteConfig.isEnabled() && !this.selectionController.isExpanded()) {
         showCloud = true;
      } else {
         showCloud = false;
      }

      this.groupList.setFooterDividerEnabled(showCloud);
      int visibility;
      if(showCloud) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.ipadItem.setVisibility(visibility);
      this.pcItem.setVisibility(visibility);
   }

   /**
    * When no item is checked, it clears hasData and leaves inSelectMode as it is. When any item is
    * checked, it sets hasData and clears inSelectMode.
    */
   private void refreshSelectionState() {
      int folderId;
      if(this.treeListView.getData() == null) {
         folderId = DBBridge.getRootFolderId(this.dataType);
      } else {
         folderId = ((Integer)this.treeListView.getData()).intValue();
      }

      int count;
      if(this.bookmarkModel == null) {
         count = 0;
      } else {
         count = this.bookmarkModel.getCheckedCount(folderId);
      }

      if(count == 0) {
         this.hasData = false;
      } else {
         this.hasData = true;
         this.inSelectMode = false;
      }

   }

   /**
    * Depends on the folder's total item count, not the checked count, so delete stays available in
    * a non-empty folder with nothing checked.
    */
   final void updateDeleteButton() {
      int folderId;
      if(this.treeListView.getData() == null) {
         folderId = DBBridge.getRootFolderId(this.dataType);
      } else {
         folderId = ((Integer)this.treeListView.getData()).intValue();
      }

      if(this.bookmarkModel != null && this.bookmarkModel.getItemCount(folderId) > 0) {
         this.deleteContainer.setEnabled(true);
         this.deleteContainer.setClickable(true);
      } else {
         this.deleteContainer.setEnabled(false);
         this.deleteContainer.setClickable(false);
      }

   }

   @Override
   public boolean handleMessage(int what, Message2 arg, Message2 result) {
      return this.commandHandler.handleMessage(what, arg, result);
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      boolean handled = false;
      if(!this.selectionController.isExpanded() && view != null && this.dataType == 5) {
         if(view instanceof BookmarkCrumbFileWidget) {
            handled = true;
         } else {
            int itemId = ((BookmarkPanelItem)view).getId();
            if(itemId != -1 && this.bookmarkCmdListener != null) {
               PointF downPoint = this.touchPointProvider.getDownPoint();
               TouchInfo event = new TouchInfo(this.treeListView, downPoint.x, downPoint.y, itemId);
               Message2 message = Message2.obtain();
               message.put(171, event);
               message.put(53, Integer.valueOf(this.dataType));
               handled = this.bookmarkCmdListener.onAction(3, message);
               message.recycle();
            }
         }
      }

      return handled;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      int folderId;
      if(this.treeListView.getData() != null) {
         folderId = ((Integer)this.treeListView.getData()).intValue();
      } else {
         folderId = DBBridge.getRootFolderId(this.dataType);
      }

      TabRecord record = this.bookmarkModel.getRecord(folderId, position);
      if(this.selectionController.isExpanded()) {
         BookmarkPanelItem item = (BookmarkPanelItem)view;
         if(item != null) {
            item.setOnCheckedState(record.state != 1);
         }
      } else if(this.bookmarkCmdListener != null) {
         String url = record.url;
         if(!TextUtils.isEmpty(url)) {
            Message2 message = Message2.obtain();
            message.put(6, url);
            message.put(53, Integer.valueOf(this.dataType));
            this.bookmarkCmdListener.onAction(4, message);
            message.recycle();
         }
      }

   }

   /**
    * Each string has a fallback for when the store lacks the key. Command 218 makes the sync empty
    * widget reload its own text.
    */
   public final void refreshLabels() {
      ResourceStore store = ResourceStore.getInstance();
      this.ipadItem.setLabel(store.getString("cloud_bookmark_ipad", "ipad"));
      this.pcItem.setLabel(store.getString("cloud_bookmark_pc", "pc"));
      this.emptyText.setText(store.getString("bookmark_no_item", "NoItem"));
      this.doneText.setText(ResourceStore.getInstance().getString("done", "done"));
      this.updateSelectedCount();
      this.applyEmptyTheme();
      this.syncEmptyWidget.processCommand(218, null, null);
   }

   public final void resetSelectionCount() {
      this.selectedCount = 0;
      this.updateSelectedCount();
      this.refreshSelectionState();
   }

   /**
    * Fills the template with selectedCount, so a count of 3 with the fallback template gives
    * "select 3 item(s)". It then sends message 1182 with the count and inSelectMode.
    */
   final void updateSelectedCount() {
      String label = ResourceStore.getInstance().getString("selected_count", "select $COUNT$ item(s)");
      String count = String.valueOf(this.selectedCount);
      label = label.replace("$COUNT$", count);
      this.selectText.setText(label);
      Message2 message = Message2.obtain().put(50, Integer.valueOf(this.selectedCount)).put(380, Boolean.valueOf(this.inSelectMode));
      this.commandHandler.handleMessage(1182, message, null);
      message.recycle();
   }

   /**
    * The empty-state image is requested at 100dp by 100dp.
    */
   private void applyEmptyTheme() {
      Theme theme = ResourceHolder.getSharedInstance();
      this.emptyImage.setImageDrawable(theme.getDrawable(660861936, DimensionUtil.dpToPxInt(100.0F), DimensionUtil.dpToPxInt(100.0F)));
      this.emptyText.setTextColor(theme.getColor(1066844338));
   }

   /**
    * Text sizes use unit 0 (pixels) with dp-converted values. The delete drawable is cast to
    * ResourceTheme so it can be tinted. Command 228 re-themes the sync empty widget, and the
    * adapter is asked to refresh its rows last.
    */
   public final void applyTheme() {
      Theme theme = ResourceHolder.getSharedInstance();
      this.groupList.setDivider(ResourceHolder.getSharedInstance().getDividerDrawable(-1579487238));
      this.ipadItem.applyTheme();
      this.pcItem.applyTheme();
      ColorDrawable divider = new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1579487238));
      this.treeListView.setDivider(divider);
      this.treeListView.setDividerHeight(DimensionUtil.dpToPxInt(1.0F));
      Drawable selector = ResourceHolder.getSharedInstance().getDividerDrawable(-1487148750);
      this.treeListView.setSelector(selector);
      this.applyEmptyTheme();
      this.doneText.setTextColor(theme.getColor(-1429801169));
      this.doneText.setTextSize(0, DimensionUtil.dpToPxInt(18.0F));
      this.selectText.setTextColor(theme.getColor(-1429801169));
      this.selectText.setTextSize(0, DimensionUtil.dpToPxInt(18.0F));
      Drawable selectDrawable = theme.getDrawable(680532965, DimensionUtil.dpToPxInt(12.0F), DimensionUtil.dpToPxInt(12.0F));
      this.selectIcon.setBackgroundDrawable(selectDrawable);
      ResourceTheme deleteDrawable = (ResourceTheme)theme.getDrawable(1348094803);
      deleteDrawable.setTint(theme.getTint(-921210372));
      this.deleteIcon.setIconDrawable(deleteDrawable);
      this.buttonDivider.setBackgroundDrawable(theme.getDividerDrawable(-1579487238));
      this.syncEmptyWidget.processCommand(228, null, null);
      this.adapter.notifyDataChanged();
   }

   public final DraggableTreeListView getTreeListView() {
      return this.treeListView;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.treeListView.setAdapter(this.adapter);
      this.updateListVisibility(false);
   }

   @Override
   public boolean processCommand(int command, Message2 arg, Message2 result) {
      boolean handled = true;
      switch(command) {
      case 1305:
         if(!this.goBack()) {
            handled = false;
         }
         break;
      default:
         handled = false;
      }

      return handled;
   }
}
