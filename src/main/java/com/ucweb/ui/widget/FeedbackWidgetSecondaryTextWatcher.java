/*
 * Text watcher for the feedback widget's secondary field. It re-evaluates the submit state on
 * every text change, the same as the primary field's watcher.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackWidgetSecondaryTextWatcher implements TextWatcher {
    final FeedbackWidget widget;

    FeedbackWidgetSecondaryTextWatcher(FeedbackWidget feedbackwidget) {
        widget = feedbackwidget;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Runs during each change, so the submit state keeps up with every keystroke.
        FeedbackWidget.updateSubmitState(widget);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
