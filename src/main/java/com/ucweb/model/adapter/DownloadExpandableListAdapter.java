/*
 * Backs a two-group expandable download list: group 0 holds unfinished tasks and group 1 holds
 * finished ones. notifyDataSetChanged pulls every task from DownloadManagerBridge and sorts it
 * into two position-to-task-id maps. The get* callbacks then resolve a child position back to a
 * live TaskMessage through those maps. Command 228 triggers the same rebuild. Each rebuild also
 * reports the total and whether any finished task exists to the owning MessageHandler, which the
 * item listeners share through the handler field.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.DownloadExpandableListGroupItem;
import com.ucweb.ui.view.SafeExpandableAdapter;
import com.ucweb.util.DimensionUtil;

public final class DownloadExpandableListAdapter extends SafeExpandableAdapter
  implements CommandProcessor
{
  static final int finishedItemHeight = DimensionUtil.dpToPxInt(70.0F);
  static final int itemHeight = DimensionUtil.dpToPxInt(90.0F);
  /**
   * Maps a child position in group 1 to a task id; keys run 0..n-1 because each put uses the
   * current size as its key.
   */
  private SparseIntArray finishedTaskIndexes = new SparseIntArray();
  /**
   * Shared with the item listeners, which send their click and long-click messages through it.
   */
  MessageHandler handler = null;
  private Context context = null;
  /**
   * Same position-to-task-id map as finishedTaskIndexes, for group 0.
   */
  private SparseIntArray unfinishedTaskIndexes = new SparseIntArray();

  public DownloadExpandableListAdapter(Context paramContext, MessageHandler paramMessageHandler)
  {
    this.context = paramContext;
    this.handler = paramMessageHandler;
  }

  /**
   * Returns the task id, or -1 when no task resolves, so hasStableIds can rely on ids that follow
   * the task rather than its row.
   */
  @Override
  public final long getChildId(int paramInt1, int paramInt2)
  {
    TaskMessage localTaskMessage = (TaskMessage)getChild(paramInt1, paramInt2);
    long l = -1L;
    if (localTaskMessage != null)
      l = localTaskMessage.getTaskId();
    return l;
  }

  /**
   * Reuses the recycled row when the list offers one and rebinds it; when the theme holder's
   * register call returns true, colors are applied at once.
   */
  @Override
  public final View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    DownloadListItemView localDownloadListItemView = (DownloadListItemView)paramView;
    if (localDownloadListItemView == null)
      localDownloadListItemView = new DownloadListItemView(this, this.context);
    localDownloadListItemView.bind((TaskMessage)getChild(paramInt1, paramInt2));
    if (ResourceHolder.getSharedInstance().register(localDownloadListItemView))
      localDownloadListItemView.onThemeChanged();
    return localDownloadListItemView;
  }

  /**
   * Only groups 0 and 1 exist; any other index throws instead of returning a count.
   */
  @Override
  public final int getChildrenCount(int paramInt)
  {
    switch (paramInt)
    {
    default:
      throw new RuntimeException("DownloadExpandableListAdapter getChildrenCount group num is not right ");
    case 0:
      return this.unfinishedTaskIndexes.size();
    case 1:
      return this.finishedTaskIndexes.size();
    }
  }

  /**
   * Fills the $COUNT$ placeholder of the group's string with its child count, so 3 unfinished
   * tasks turn the group 0 title's placeholder into "3".
   */
  @Override
  public final Object getGroup(int paramInt)
  {
    String str1;
    switch (paramInt)
    {
    default:
      throw new RuntimeException("DownloadExpandableListAdapter group num is not right ");
    case 0:
      str1 = ResourceStore.getInstance().getString("download_not_finished_task_count", "downloading");
      break;
    case 1:
      str1 = ResourceStore.getInstance().getString("download_finished_task_count", "downloaded");
    }
    if (str1 != null)
      str1 = str1.replace("$COUNT$", Integer.toString(getChildrenCount(paramInt)));
    return str1;
  }

  @Override
  public final int getGroupCount()
  {
    return 2;
  }

  @Override
  public final long getGroupId(int paramInt)
  {
    return paramInt;
  }

  /**
   * The header is recreated only when no recycled view is given, but state, title and type are set
   * on every call so a reused header matches its new group.
   */
  @Override
  public final View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    DownloadExpandableListGroupItem localDownloadExpandableListGroupItem = (DownloadExpandableListGroupItem)paramView;
    if (localDownloadExpandableListGroupItem == null)
      localDownloadExpandableListGroupItem = new DownloadExpandableListGroupItem(this.context, paramInt);
    localDownloadExpandableListGroupItem.setState(paramBoolean);
    localDownloadExpandableListGroupItem.setTitle(getGroup(paramInt).toString());
    localDownloadExpandableListGroupItem.setGroupType(paramInt);
    if (ResourceHolder.getSharedInstance().register(localDownloadExpandableListGroupItem))
      localDownloadExpandableListGroupItem.onThemeChanged();
    return localDownloadExpandableListGroupItem;
  }

  @Override
  public final boolean hasStableIds()
  {
    return true;
  }

  @Override
  public final boolean isChildSelectable(int paramInt1, int paramInt2)
  {
    return true;
  }

  /**
   * Command 228 rebuilds both groups and reports it handled; every other command returns false.
   */
  @Override
  public final boolean processCommand(int paramInt, Message2 paramMessage21, Message2 paramMessage22)
  {
    switch (paramInt)
    {
    default:
      return false;
    case 228:
    }
    notifyDataSetChanged();
    return true;
  }

  /**
   * Rebuilds both maps before calling super, so the list never reads counts that disagree with the
   * maps. Tasks whose reason is 1003 go to group 1 and every other reason to group 0, in the order
   * the bridge returns them.
   */
  @Override
  public final void notifyDataSetChanged()
  {
    this.finishedTaskIndexes.clear();
    this.unfinishedTaskIndexes.clear();
    int i = DownloadManagerBridge.getInstance().countTasks(1002);
    for (int j = 0; j < i; j++)
    {
      TaskMessage localTaskMessage = DownloadManagerBridge.getInstance().getTaskAtOrder(1002, j, false);
      if (localTaskMessage != null)
        // Finished tasks (1003) go to group 1, all others to group 0
        switch (localTaskMessage.getReason())
        {
        default:
          // Using size() as the key appends, so positions stay dense: with two entries already
          // present the next task lands at key 2.
          this.unfinishedTaskIndexes.put(this.unfinishedTaskIndexes.size(), localTaskMessage.getTaskId());
          break;
        case 1003:
          this.finishedTaskIndexes.put(this.finishedTaskIndexes.size(), localTaskMessage.getTaskId());
        }
    }
    super.notifyDataSetChanged();
    // Key 161 carries the combined task count and key 162 is 1 when at least one finished task
    // exists, else 0. The message is recycled right after handleMessage returns, so the handler
    // must read it during the call.
    Message2 localMessage2 = Message2.obtain();
    localMessage2.put(161, Integer.valueOf(this.finishedTaskIndexes.size() + this.unfinishedTaskIndexes.size()));
    int k = this.finishedTaskIndexes.size() > 0 ? 1 : 0;
    localMessage2.put(162, Integer.valueOf(k));
    this.handler.handleMessage(572, localMessage2, null);
    localMessage2.recycle();
  }

  /**
   * Turns a group and child position into a task id through the matching map, then fetches the
   * task from the bridge by that id.
   */
  @Override
  public final Object getChild(int paramInt1, int paramInt2)
  {
    Integer localInteger;
    switch (paramInt1)
    {
    default:
      throw new RuntimeException("DownloadExpandableListAdapter getChildrenCount group num is not right ");
    case 0:
      localInteger = (Integer)this.unfinishedTaskIndexes.get(paramInt2);
      break;
    case 1:
      localInteger = (Integer)this.finishedTaskIndexes.get(paramInt2);
    }
    if (localInteger == null)
      return null;
    return DownloadManagerBridge.getInstance().getTask(localInteger.intValue());
  }
}
