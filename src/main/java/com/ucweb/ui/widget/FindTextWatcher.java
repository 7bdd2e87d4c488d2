/*
 * Watches the find input and, on every text change, sends the current text under key 58 to the
 * find widget's callback as message 1064. It then shows the hit count that the callback wrote into
 * a result message in the hit-count view. The before and after hooks do nothing.
 */
package com.ucweb.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;

final class FindTextWatcher implements TextWatcher {
    final TextFindWidget findWidget;

    FindTextWatcher(TextFindWidget findWidget) {
        this.findWidget = findWidget;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Message2 msg = Message2.obtain().put(58, s.toString());
        Message2 msgResult = Message2.obtain();
        this.findWidget.callback.handleMessage(1064, msg, msgResult);
        // An empty query clears the count label, although the callback was still sent the empty
        // text.
        if (TextUtils.isEmpty(s)) {
            this.findWidget.hitCountView.setText("");
        } else {
            // Reads key 50 from the result, defaulting to 0 when the callback set nothing. For
            // example, a result of 7 renders the template as "total 7 items".
            int count2 = ((Integer) Message2.get(msgResult, 50, Integer.valueOf(0))).intValue();
            // The English template is only the fallback used when the resource store has no
            // "find_hit" string.
            String templa = ResourceStore.getInstance().getString("find_hit", "total $COUNT$ items");
            this.findWidget.hitCountView.setText(templa.replace("$COUNT$", "" + count2));
        }
        // Both pooled messages are recycled only after the result has been read.
        msg.recycle();
        msgResult.recycle();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
