/*
 * Shows app-wide toast messages through one cached UcToast built on the application context.
 * showMessage and showMessageWithIcon create it lazily and call update, which inflates the themed
 * layout when needed, picks an icon for the type, sets text and duration, and shows it at the
 * bottom center. ToastDismissCallback, registered when showMessage creates the toast, clears the
 * cached instance so a later call builds a new one.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

public final class UcToast extends Toast {
  private LinearLayout rootLayout;
  private ImageView iconView;
  private TextView messageView;
  private int iconRes = -1;
  static UcToast instance;

  private static final int verticalPadding = DimensionUtil.dpToPxInt(24.0f);
  private static final int horizontalPadding = DimensionUtil.dpToPxInt(36.0f);

  public static void showMessage(final String message, final ToastDuration duration) {
    // Null or empty messages are ignored.
    if(!TextUtils.isEmpty(message)) {
      if(instance == null) {
        instance = new UcToast(AppContext.getContext());
        TaskRunner.register(new ToastDismissCallback());
      }
      instance.update(0, message, duration);
    }
  }

  public static void showMessageWithIcon(final int type, final String message, final ToastDuration duration) {
    // Only null is skipped here, so an empty message is still shown.
    if(message != null) {
      if(instance == null) {
        instance = new UcToast(AppContext.getContext());
      }
      instance.update(type, message, duration);
    }
  }

  public static void dismiss() {
    if(instance != null) {
      // The theme is reapplied to the cached views before the toast is cancelled.
      instance.applyTheme();
      instance.cancel();
    }
  }

  private UcToast(final Context context) {
    super(context);
  }

  private void update(final int type, final String message, final ToastDuration duration) {
    // The layout is inflated on the first call, and again whenever the gravity is no longer
    // bottom-center, for example after the toast's gravity was changed elsewhere.
    if(getGravity() != (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL) || getView() == null) {
      setView(LayoutInflater.from(AppContext.getContext()).inflate(R.layout.uc_toast, null));
      View view = getView();
      rootLayout = (LinearLayout)view.findViewById(R.id.layout_root);
      messageView = (TextView)view.findViewById(R.id.tv_toast);
      iconView = (ImageView)view.findViewById(R.id.iv_toast);
      messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(18.0f));
      applyTheme();
    }
    // Types 1 to 4 select an icon resource and 0 clears it. Any other type keeps the resource from
    // the previous call and still shows the icon view.
    switch(type) {
      case 0:
        iconRes = -1;
        break;
      case 1:
        iconRes = 548918060;
        break;
      case 2:
        iconRes = 619550523;
        break;
      case 3:
        iconRes = 737770012;
        break;
      case 4:
        iconRes = 788231153;
        break;
      default:
    }

    if (type == 0) {
      iconView.setVisibility(View.GONE);
    } else {
      applyIcon();
      iconView.setVisibility(View.VISIBLE);
    }
    messageView.setText(message);
    setDuration(duration == ToastDuration.Long ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    // Gravity is reset to bottom-center while the current x and y offsets are kept, which also
    // satisfies the check at the top of the next call.
    setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, getXOffset(), getYOffset());
    show();
  }

  private void applyIcon() {
    // With no icon resource, the icon view keeps whatever drawable it already had.
    if(iconRes != -1) {
      iconView.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(iconRes, -1, -1));
    }
  }

  private void applyTheme() {
    Theme theme = ResourceHolder.getSharedInstance();
    ViewStyle.setBackground(rootLayout, theme.getDrawable(318394921));
    rootLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    messageView.setTextColor(theme.getColor(-155223497));
    applyIcon();
  }
}
