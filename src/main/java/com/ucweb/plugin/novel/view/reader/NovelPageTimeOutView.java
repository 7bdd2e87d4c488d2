/*
 * Lays out a centred vertical column for a loading time-out: an icon, a one-line message that ends
 * in an ellipsis, and a retry button. Clicks on the button go to a TimeOutClickListener built
 * around this view. The handler passed in is stored in a package-visible field. All sizes are dp
 * values converted to pixels once, when the class loads. The constructor sets no image on the
 * icon; refresh supplies the icon and the button's theme.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;

@SuppressLint({"ViewConstructor"})
public class NovelPageTimeOutView
  extends LinearLayout
{
  private static final int iconWidth = com.ucweb.util.DimensionUtil.dpToPxInt(185.0F);
  private static final int iconHeight = com.ucweb.util.DimensionUtil.dpToPxInt(135.0F);
  private static final int textSize = com.ucweb.util.DimensionUtil.dpToPxInt(22.0F);
  private static final int buttonWidth = com.ucweb.util.DimensionUtil.dpToPxInt(160.0F);
  private static final int iconBottomMargin = com.ucweb.util.DimensionUtil.dpToPxInt(28.0F);
  private static final int buttonTopMargin = com.ucweb.util.DimensionUtil.dpToPxInt(24.0F);
  static final int retryIconSize = com.ucweb.util.DimensionUtil.dpToPxInt(21.0F);
  static final int retryTopMargin = com.ucweb.util.DimensionUtil.dpToPxInt(18.0F);
  static final int retryMargin = com.ucweb.util.DimensionUtil.dpToPxInt(6.0F);
  final MessageHandler listener;
  private ImageView icon;
  private TextView messageView;
  private RetryButton retryButton;
  
  public NovelPageTimeOutView(Context paramContext, MessageHandler listener)
  {
    super(paramContext);
    this.listener = listener;
    setOrientation(LinearLayout.VERTICAL);
    setGravity(17);
    // -2 is WRAP_CONTENT for both width and height.
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
    layoutParams1.setMargins(0, 0, 0, iconBottomMargin);
    icon = new ImageView(paramContext);
    addView(icon, layoutParams1);
    ResourceStore resourceStore = ResourceStore.getInstance();
    messageView = new TextView(paramContext);
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size already converted to pixels is not scaled
    // again.
    messageView.setTextSize(0, textSize);
    messageView.setSingleLine(true);
    messageView.setEllipsize(TextUtils.TruncateAt.END);
    messageView.setText((CharSequence)resourceStore.getString("novel_page_data_loading_timeout", "novel_offline"));
    // Full width (-1), wrapped height, and weight 1, so the message takes any spare height in the
    // column.
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2, 1.0F);
    messageView.setGravity(17);
    addView(messageView, layoutParams2);
    retryButton = new RetryButton(this,paramContext);
    retryButton.setTextSizePx(textSize);
    // Fixed width of 160 dp, with its height wrapping the text.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, -2);
    layoutParams.setMargins(0, buttonTopMargin, 0, 0);
    addView(retryButton, layoutParams);
    retryButton.setOnClickListener(new TimeOutClickListener(this));
  }
  
  public final void refresh()
  {
    retryButton.refreshTheme();
    // The icon is fetched at its fixed dp size each time, so it follows the current theme.
    Drawable drawable = ResourceHolder.getSharedInstance().getDrawable(596000127, iconWidth, iconHeight);
    icon.setImageDrawable(drawable);
  }
  
  public void setTextColor(int color)
  {
    // Only the message changes colour; the button's look comes from refresh.
    messageView.setTextColor(color);
  }
}
