/*
 * One row of FollowVideoAdapter: title, source host, a themed thumbnail and a selection checkbox.
 * The constructor inflates the layout and attaches the touch, click, long-click and check
 * listeners. These reach the adapter through the adapter field and reach the bound video and
 * checkbox through this view. bind sets the texts and restores the checkbox from the adapter's
 * selectedKeys so recycled rows show the right selection.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.VideoItem;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.CheckChangeListener;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.util.DimensionUtil;

final class FollowVideoItemView extends LinearLayout
  implements UiCommandTarget
{
  final FollowVideoAdapter adapter;
  private CheckChangeListener checkListener = new FollowVideoCheckListener(this);
  UcCheckBox checkbox;
  private Context context;
  private ImageView thumbnail;
  private TextView titleView;
  TouchPointTracker touchPointTracker;
  private TextView urlView;
  VideoItem video;
  View view;

  public FollowVideoItemView(FollowVideoAdapter paramFollowVideoAdapter, Context paramContext)
  {
    super(paramContext);
    this.adapter = paramFollowVideoAdapter;
    this.context = paramContext;
    // With attachToRoot true, inflate returns this view itself, so view is the row and is used as
    // the long-press anchor.
    this.view = LayoutInflater.from(this.context).inflate(R.layout.follow_video_item, this, true);
    this.thumbnail = ((ImageView)this.view.findViewById(R.id.video_thumbnail));
    this.titleView = ((TextView)this.view.findViewById(R.id.video_title));
    this.urlView = ((TextView)this.view.findViewById(R.id.video_source));
    this.checkbox = ((UcCheckBox)this.view.findViewById(R.id.video_select));
    this.checkbox.setButtonSize(FollowVideoAdapter.checkBoxSize, FollowVideoAdapter.checkBoxSize);
    this.touchPointTracker = new TouchPointTracker();
    // Touch, click and long-click are set on the whole row; the tracker records the down point for
    // the long-press menu.
    setOnTouchListener(this.touchPointTracker);
    this.checkbox.setOnCheckStateChangedListener(this.checkListener);
    setOnClickListener(new FollowVideoItemClickListener(this));
    setOnLongClickListener(new FollowVideoItemLongClickListener(this));
    // Applies theme colors once at construction; the adapter calls onThemeChanged again when the
    // theme holder's register returns true.
    onThemeChanged();
    refresh();
  }

  /**
   * Visibility 0 shows the checkbox and 8 removes it from the layout.
   */
  public final void setCheckable(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.checkbox.setVisibility(0);
      return;
    }
    this.checkbox.setVisibility(8);
  }

  public final void bind(VideoItem paramVideoItem)
  {
    this.video = paramVideoItem;
    this.titleView.setText(this.video.getTitle());
    // The source line joins the localized label and getHost2 with a colon.
    String str = String.format("%s:%s", ResourceStore.getInstance().getString("video_source", "source"), paramVideoItem.getHost2());
    this.urlView.setText(str);
    boolean bool = (this.video != null) && (this.adapter.selectedKeys.contains(this.video.getUrl()));
    this.checkbox.setChecked(bool);
  }

  @Override
  public final void refresh()
  {
  }

  @Override
  public final void onThemeChanged()
  {
    // Thumbnail is a theme icon sized 23.5 by 27dp, and updateIcon redraws the checkbox for the
    // current theme.
    this.titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));
    this.urlView.setTextColor(ResourceHolder.getSharedInstance().getColor(-21902084));
    this.thumbnail.setBackgroundDrawable(ResourceHolder.getSharedInstance().getIconDrawable(725826945, DimensionUtil.dpToPxInt(23.5F), DimensionUtil.dpToPxInt(27.0F)));
    this.checkbox.updateIcon();
  }
}
