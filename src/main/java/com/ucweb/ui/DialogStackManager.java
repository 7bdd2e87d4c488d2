/*
 * Shows dialogs by type and keeps the shown ones in a stack, caching every dialog it creates in a
 * SparseArray keyed by type. Command 683 creates or reuses a dialog, replays updates it missed,
 * shows it and pushes it; 679 closes the top dialog; 285 closes all of them; any other command
 * goes to the top dialog. A refresh or theme change is applied at once to stacked dialogs and
 * recorded as flag bits on hidden ones, and 683 replays those bits on the next show. Messages are
 * forwarded to the receiver given at construction.
 */
package com.ucweb.ui;

import android.content.Context;
import android.util.SparseArray;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.view.UcDialog;

import java.util.Iterator;
import java.util.Stack;

public final class DialogStackManager implements CommandProcessor, MessageHandler, UiCommandTarget {
    /**
     * Holds every dialog created so far, keyed by the type read from message key 179. Nothing here
     * removes entries, so stacked dialogs are in this map too.
     */
    private final SparseArray<UcDialog> dialogs = new SparseArray<>();
    /**
     * Holds the dialogs currently shown, with the top one last. A type shown twice is pushed twice
     * as the same instance.
     */
    private final Stack<UcDialog> dialogStack = new Stack<>();
    private final MessageHandler messageReceiver;
    private final DialogFactory uiStrings;

    public DialogStackManager(Context context, MessageHandler messageReceiver) {
        this.messageReceiver = messageReceiver;
        this.uiStrings = new DialogFactory(context, this);
    }

    @Override // com.ucweb.message.CommandProcessor
    public final boolean processCommand(int commandId, Message2 msg, Message2 args) {
        switch (commandId) {
            case 285:
                dismissAll();
                return true;
            case 679:
                int dialogType = ((Integer) msg.get(179)).intValue();
                // Closes whatever dialog is on top, even if its type differs from the one
                // requested. With an empty stack nothing happens, and the command still returns
                // true.
                if (this.dialogStack.size() > 0) {
                    UcDialog dialog = this.dialogStack.peek();
                    if (this.dialogs.get(dialogType, null) != dialog) {
                        String str = "Dialog " + dialogType + " is not shown or the top one";
                    }
                    dialog.processCommand(679, null, null);
                    this.dialogStack.pop();
                }
                break;
            case 683:
                int dialogType2 = ((Integer) msg.get(179)).intValue();
                UcDialog dialog2 = this.dialogs.get(dialogType2, null);
                if (dialog2 == null) {
                    dialog2 = this.uiStrings.createDialog(dialogType2);
                    this.dialogs.put(dialogType2, dialog2);
                }
                // Bit 1 marks a missed refresh (218) and bit 2 a missed theme change (228). Both
                // are replayed before the dialog shows, and then every bit is reset to 0.
                if (hasFlag(dialog2, 1)) {
                    dialog2.processCommand(218, null, null);
                }
                if (hasFlag(dialog2, 2)) {
                    dialog2.processCommand(228, null, null);
                }
                dialog2.setIntValue(0);
                dialog2.show();
                dialog2.processCommand(683, msg, null);
                this.dialogStack.push(dialog2);
                break;
            default:
                // Any other command goes only to the top dialog, with args dropped. It returns
                // false when no dialog is shown.
                if (this.dialogStack.size() > 0) {
                    return this.dialogStack.peek().processCommand(commandId, msg, null);
                }
                return false;
        }
        return true;
    }

    @Override // com.ucweb.message.MessageHandler
    public final boolean handleMessage(int messageId, Message2 msg, Message2 args) {
        // args is not passed on; the receiver always gets null.
        return this.messageReceiver.handleMessage(messageId, msg, null);
    }

    private void dismissAll() {
        // Goes from the bottom of the stack to the top, sending each dialog the close command 679,
        // then empties the stack. The dialogs stay cached in the SparseArray for reuse.
        Iterator it = this.dialogStack.iterator();
        while (it.hasNext()) {
            ((UcDialog) it.next()).processCommand(679, null, null);
        }
        this.dialogStack.clear();
    }

    @Override
    public final void refresh() {
        // Every cached dialog is marked with bit 1 first. Stacked dialogs then get 218 at once and
        // lose the bit, so only hidden dialogs keep a pending refresh.
        int size = this.dialogs.size();
        for (int i = 0; i < size; i++) {
            setFlag(this.dialogs.valueAt(i), 1);
        }
        Iterator it = this.dialogStack.iterator();
        while (it.hasNext()) {
            UcDialog dialog = (UcDialog) it.next();
            dialog.processCommand(218, null, null);
            clearFlag(dialog, 1);
        }
    }

    @Override
    public final void onThemeChanged() {
        // Works the same way for theme changes with bit 2 and command 228. On stacked dialogs,
        // clearFlag with 3 also clears bit 1, which drops any pending refresh.
        int size = this.dialogs.size();
        for (int i = 0; i < size; i++) {
            setFlag(this.dialogs.valueAt(i), 2);
        }
        Iterator it = this.dialogStack.iterator();
        while (it.hasNext()) {
            UcDialog dialog = (UcDialog) it.next();
            dialog.processCommand(228, null, null);
            clearFlag(dialog, 2);
            clearFlag(dialog, 3);
        }
    }

    public final void hideAll() {
        // Sets both pending bits (3 = 1 | 2) on cached dialogs that do not already have bit 2. It
        // then sends 228 to stacked dialogs and clears both bits on them.
        int size = this.dialogs.size();
        for (int i = 0; i < size; i++) {
            UcDialog dialog = this.dialogs.valueAt(i);
            if (!hasFlag(dialog, 2)) {
                setFlag(dialog, 3);
            }
        }
        Iterator it = this.dialogStack.iterator();
        while (it.hasNext()) {
            UcDialog dialog2 = (UcDialog) it.next();
            dialog2.processCommand(228, null, null);
            clearFlag(dialog2, 3);
        }
    }

    // The dialog's int value holds bits for updates still pending while it is not shown.
    private static void setFlag(UcDialog dialog, int i) {
        dialog.setIntValue(dialog.getIntValue() | i);
    }

    /**
     * i ^ -1 equals ~i. For example, a value of 3 with i = 1 becomes 3 & ~1 = 2.
     */
    private static void clearFlag(UcDialog dialog, int i) {
        dialog.setIntValue(dialog.getIntValue() & (i ^ -1));
    }

    private static boolean hasFlag(UcDialog dialog, int i) {
        return (dialog.getIntValue() & i) != 0;
    }
}
