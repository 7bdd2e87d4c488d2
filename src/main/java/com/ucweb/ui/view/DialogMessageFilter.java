/*
 * Hook that lets code outside the dialog consume a dialog message.
 */
package com.ucweb.ui.view;

import com.ucweb.base.Message2;

public interface DialogMessageFilter {
    /**
     * Returning true makes UcDialog treat the message as handled and skip its own handling and the
     * delegate.
     */
    public boolean filterMessage(UcDialog dialog, int messageId, Message2 msg);
}
