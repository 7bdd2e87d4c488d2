/*
 * Text watcher for the feedback widget's primary field. It re-evaluates the submit state on every
 * text change, the same as the secondary field's watcher.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackWidgetPrimaryTextWatcher implements TextWatcher {
    final FeedbackWidget widget;

    FeedbackWidgetPrimaryTextWatcher(FeedbackWidget feedbackwidget) {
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
