/*
 * On a long press of the URL field, first sets SuggestSourceHub to source mode 1. It then builds a
 * ViewState with the last touch-down point, the edit text as anchor and its current text as title.
 * That ViewState goes under key 195 in message 727 to the view's handler.
 */
package com.ucweb.ui.widget;

import android.graphics.Point;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.support.ViewState;
import com.ucweb.ui.widget.navisuggestor.SuggestSourceHub;

final class UrlLongClickListener implements View.OnLongClickListener {

        final UrlInputView urlView;

         UrlLongClickListener(UrlInputView view) {
            urlView = view;
        }

        @Override
        public final boolean onLongClick(View view) {
            SuggestSourceHub.getInstance().setSourceMode(1);
            ViewState viewState = new ViewState();
            // The coordinates of the helper's recorded down point are truncated to ints.
            int x = (int) urlView.activityHelper.getDownPoint().x;
            int y = (int) urlView.activityHelper.getDownPoint().y;
            Point offset = new Point(x, y);
            viewState.offset = offset;
            viewState.anchorView = urlView.urlEditText;
            // Null text becomes an empty title.
            String message = urlView.urlEditText.getText() == null ? ""
                    : urlView.urlEditText.getText().toString();
            viewState.title = message;
            Message2 msg = Message2.obtain();
            msg.put(195, viewState);
            urlView.handler.handleMessage(727, msg, null);
            msg.recycle();

            return true;
        }
    }
