package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;

/**
 * The time-out view's retry action: a centred one-line label.
 */
@SuppressLint({"ViewConstructor"})
final class RetryButton extends TextView {
    RetryButton(NovelPageTimeOutView owner, Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(0, NovelPageTimeOutView.retryTopMargin, 0, NovelPageTimeOutView.retryTopMargin);
        refreshTheme();
    }

    final void setTextSizePx(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Reloads the label, so it follows a language change made while the reader was open.
     */
    final void refreshTheme() {
        setText(ResourceStore.getInstance().getString("retry", "Retry"));
    }
}
