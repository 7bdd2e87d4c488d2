/*
 * Renders one download task row for DownloadExpandableListAdapter, keeping a back reference so the
 * click and long-click listeners can reach the adapter's handler. The constructor inflates the
 * layout and wires the listeners once. bind then shows the task: it reads state field 14 (1004
 * when missing) again for the status and size texts, the row height, the progress bar, the action
 * icon and the speed text. Colors come from the shared theme in updateColors, which bind and
 * onThemeChanged both rely on so the failure color stays in step with the state.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.StringUtils;
import com.ucweb.util.FileTypeUtil;
import com.ucweb.util.DimensionUtil;

final class DownloadListItemView extends LinearLayout
  implements ThemeChangeListener
{
  final DownloadExpandableListAdapter adapter;
  ImageView btnappicon;
  View containerView = null;
  ImageView iconView = null;
  private Context context = null;
  /**
   * Progress runs on a 0..1000 scale, which gives a finer bar than whole percents.
   */
  private int maxProgress = 1000;
  private View.OnClickListener onClickListener = new DownloadItemClickListener(this);
  ProgressBar progressBar = null;
  TextView sizeView = null;
  TextView speedView = null;
  TextView statusView = null;
  TaskMessage task;
  TouchPointTracker touchPointTracker;
  TextView txtappname = null;
  static final int itemHeight = DimensionUtil.dpToPxInt(90.0F);
  static final int finishedItemHeight = DimensionUtil.dpToPxInt(70.0F);

  public DownloadListItemView(DownloadExpandableListAdapter paramDownloadExpandableListAdapter, Context paramContext)
  {
    super(paramContext);
    this.adapter = paramDownloadExpandableListAdapter;
    this.context = paramContext;
    // Inflating with attachToRoot true makes this LinearLayout the parent of the layout, so the
    // findViewById lookups below search inside it.
    LayoutInflater.from(this.context).inflate(R.layout.download_mgr_list_item, this, true);
    this.iconView = ((ImageView)findViewById(R.id.iv_download_mgr_list_item));
    this.txtappname = ((TextView)findViewById(R.id.tv_download_mgr_list_item_title));
    this.sizeView = ((TextView)findViewById(R.id.tv_download_mgr_list_item_size));
    this.progressBar = ((ProgressBar)findViewById(R.id.pb_download_mgr_list_item));
    this.progressBar.setMax(this.maxProgress);
    this.progressBar.setIndeterminate(false);
    this.speedView = ((TextView)findViewById(R.id.tv_download_mgr_list_item_speed));
    this.statusView = ((TextView)findViewById(R.id.tv_download_mgr_list_item_size2));
    // Gravity 5 right-aligns the speed text.
    this.speedView.setGravity(5);
    this.btnappicon = ((ImageView)findViewById(R.id.btn_download_mgr_list_item));
    this.containerView = findViewById(R.id.download_mgr_list_item_container);
    // Click, touch and long-click go to the container, and the touch tracker records the down
    // point that the long-click listener reads for the menu position.
    this.containerView.setOnClickListener(this.onClickListener);
    this.touchPointTracker = new TouchPointTracker();
    this.containerView.setOnTouchListener(this.touchPointTracker);
    this.containerView.setOnLongClickListener(new DownloadItemLongClickListener(this));
    // No task is bound yet here, so statusView takes the normal color until a failed task is
    // bound.
    updateColors();
    this.txtappname.setTextSize(0, DimensionUtil.dpToPx(18.0F));
    this.sizeView.setTextSize(0, DimensionUtil.dpToPx(14.0F));
    this.speedView.setTextSize(0, DimensionUtil.dpToPx(14.0F));
    this.statusView.setTextSize(0, DimensionUtil.dpToPx(14.0F));
  }

  /**
   * Picks the progress drawable by state: 1000 and 1002 each have their own, and every other state
   * shares a third. The old drawable's bounds are copied so the swap keeps the bar's drawn area.
   */
  private static void applyProgressDrawable(ProgressBar paramProgressBar, int paramInt)
  {
    Theme localTheme = ResourceHolder.getSharedInstance();
    Drawable localDrawable;
    switch (paramInt)
    {
    case 1000:
      localDrawable = localTheme.getDrawable(1306317478);
      break;
    case 1002:
      localDrawable = localTheme.getDrawable(1277355579);
      break;
    default:
      localDrawable = localTheme.getDrawable(1080005111);
    }
    if (paramProgressBar.getProgressDrawable() != null)
      localDrawable.setBounds(paramProgressBar.getProgressDrawable().getBounds());
    paramProgressBar.setProgressDrawable(localDrawable);
  }

  /**
   * Field 16 is shown over field 15 when 15 is positive, field 16 alone when only it is positive,
   * and the view is hidden when neither is. State 1005 shows a connecting text, 1003 shows only
   * field 15, and any other state leaves the view untouched.
   */
  private static void updateSizeText(TextView paramTextView, TaskMessage paramTaskMessage)
  {
    long l1 = paramTaskMessage.getLong(16);
    long l2 = paramTaskMessage.getLong(15);
    switch (paramTaskMessage.getIntOr(14, 1004))
    {
    default:
      return;
    case 1000:
    case 1001:
    case 1002:
    case 1004:
      if (l2 > 0L)
      {
        paramTextView.setText(StringUtils.format(l1) + " / " + StringUtils.format(l2));
        paramTextView.setVisibility(0);
        return;
      }
      if (l1 > 0L)
      {
        paramTextView.setText(StringUtils.format(l1));
        paramTextView.setVisibility(0);
        return;
      }
      paramTextView.setVisibility(8);
      return;
    case 1005:
      paramTextView.setText(ResourceStore.getInstance().getString("try_to_connect", "try to connect ..."));
      return;
    case 1003:
    }
    paramTextView.setText(StringUtils.format(l2));
  }

  /**
   * A null task returns early and keeps whatever the row showed before.
   */
  public final void bind(TaskMessage paramTaskMessage)
  {
    if (paramTaskMessage == null)
      return;
    this.task = paramTaskMessage;
    this.txtappname.setText(this.task.getStringOr(17, "unkown"));
    String str = this.task.getStringOr(17, "unkown");
    ImageView localImageView = this.iconView;
    Theme localTheme = ResourceHolder.getSharedInstance();
    // Takes the text after the last dot as the extension, "a.tar.gz" giving "gz"; with no dot
    // lastIndexOf is -1, so the whole name is used.
    String str1 = str.substring(1 + str.lastIndexOf('.'));
    int i = DimensionUtil.dpToPxInt(36.0F);
    localImageView.setImageDrawable(localTheme.getIconDrawable(FileTypeUtil.getMimeTypeHash(str1), i, i));
    // State 1003 puts the size into statusView, 1004 shows failure text there and the size in
    // sizeView, and all other states hide statusView and use sizeView.
    int n = this.task.getIntOr(14, 1004);
    switch (n)
    {
    case 1003:
      this.statusView.setTextColor(ResourceHolder.getSharedInstance().getColor(-284790986));
      this.statusView.setVisibility(0);
      updateSizeText(this.statusView, this.task);
      break;
    case 1004:
      this.statusView.setVisibility(0);
      this.statusView.setText(ResourceStore.getInstance().getString("download_file_failed", "download_file_failed"));
      this.statusView.setTextColor(ResourceHolder.getSharedInstance().getColor(2067086100));
      updateSizeText(this.sizeView, this.task);
      break;
    default:
      this.statusView.setVisibility(8);
      updateSizeText(this.sizeView, this.task);
    }
    // Finished rows are 70dp tall and all others 90dp.
    int j = itemHeight;
    if (n == 1003)
      j = finishedItemHeight;
    // Width -1 is MATCH_PARENT, and gravity 16 centers the row's children vertically.
    setLayoutParams(new AbsListView.LayoutParams(-1, j));
    setGravity(16);
    ProgressBar localProgressBar = this.progressBar;
    int k = this.task.getIntOr(14, 1004);
    long l1 = this.task.getLong(15);
    long l2 = this.task.getLong(16);
    // States 1000, 1002 and 1005 show a determinate bar. 1001 shows one only when both sizes are
    // known, else an indeterminate bar, and all other states hide it.
    switch (k)
    {
    case 1000:
    case 1002:
    case 1005:
      localProgressBar.setVisibility(0);
      localProgressBar.setIndeterminate(false);
      if ((l1 > 0L) && (l2 > 0L))
      {
        // Progress is field 16 scaled to the 0..1000 range, computed in long before the cast: 250
        // of 1000 gives 250*1000/1000 = 250.
        localProgressBar.setProgress((int)(l2 * this.maxProgress / l1));
        applyProgressDrawable(localProgressBar, k);
        break;
      }
      localProgressBar.setProgress(0);
      break;
    case 1001:
      localProgressBar.setVisibility(0);
      if ((l1 > 0L) && (l2 > 0L))
      {
        localProgressBar.setProgress((int)(l2 * this.maxProgress / l1));
        applyProgressDrawable(localProgressBar, k);
        localProgressBar.setIndeterminate(false);
        break;
      }
      localProgressBar.setIndeterminate(true);
      break;
    case 1003:
      localProgressBar.setVisibility(8);
      break;
    default:
      localProgressBar.setVisibility(8);
    }
    // Picks the action icon by state; 1000, 1001 and 1005 share one icon, and finished rows hide
    // it.
    ImageView localImageView2 = this.btnappicon;
    int m = this.task.getIntOr(14, 1004);
    Theme localTheme2 = ResourceHolder.getSharedInstance();
    i = DimensionUtil.dpToPxInt(36.0F);
    switch (m)
    {
    case 1000:
      localImageView2.setImageDrawable(localTheme2.getIconDrawable(70660709, i, i));
      break;
    case 1001:
    case 1005:
      localImageView2.setImageDrawable(localTheme2.getIconDrawable(70660709, i, i));
      break;
    case 1002:
      localImageView2.setImageDrawable(localTheme2.getIconDrawable(147741815, i, i));
      break;
    case 1003:
      localImageView2.setImageDrawable(localTheme2.getIconDrawable(51469617, i, i));
      break;
    default:
      localImageView2.setImageDrawable(localTheme2.getIconDrawable(220111008, i, i));
    }
    if (m == 1003)
      localImageView2.setVisibility(8);
    else
      localImageView2.setVisibility(0);
    TextView localTextView2 = this.speedView;
    TaskMessage localTaskMessage = this.task;
    // Waiting (1000) and paused (1002) show fixed texts, and downloading (1001) shows field 23
    // formatted with "/s". Every other state clears the text, so a reused row shows none.
    switch (localTaskMessage.getIntOr(14, 1004))
    {
    case 1000:
      localTextView2.setText(ResourceStore.getInstance().getString("download_waiting_tips", "waiting"));
      break;
    case 1001:
      localTextView2.setText(StringUtils.format(localTaskMessage.getIntOr(23, 0)) + "/s");
      break;
    case 1002:
      localTextView2.setText(ResourceStore.getInstance().getString("download_pause", "pause"));
      break;
    default:
      localTextView2.setText("");
    }
    // The size and speed line is hidden for finished rows, whose size goes to statusView instead.
    LinearLayout localLinearLayout = (LinearLayout)findViewById(R.id.tv_download_mgr_list_item_size_speed_container);
    if (localTaskMessage.getIntOr(14, 1004) == 1003)
      localLinearLayout.setVisibility(8);
    else
      localLinearLayout.setVisibility(0);
  }

  @Override
  public final void onThemeChanged()
  {
    updateColors();
  }

  /**
   * Reapplies the background and text colors from the current theme. statusView takes the failure
   * color only when the bound task is in state 1004, matching what bind sets.
   */
  private void updateColors()
  {
    Theme localTheme = ResourceHolder.getSharedInstance();
    setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(62271476));
    this.txtappname.setTextColor(localTheme.getColor(1469480269));
    this.sizeView.setTextColor(localTheme.getColor(-284790986));
    if ((this.task != null) && (this.task.getIntOr(14, 1004) == 1004))
      this.statusView.setTextColor(ResourceHolder.getSharedInstance().getColor(2067086100));
    else
      this.statusView.setTextColor(localTheme.getColor(-284790986));
    this.speedView.setTextColor(localTheme.getColor(-284790986));
  }
}
