/*
 * Keeps the bookmark panel's selection state in step with its checkboxes. Each change writes the
 * checked flag to the model, adjusts the panel's selected count, and updates the count display and
 * delete button.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.view.BookmarkPanelItem;
import com.ucweb.ui.view.CheckChangeListener;
import com.ucweb.ui.view.UcCheckBox;

final class BookmarkPanelCheckListener implements CheckChangeListener {
    final BookmarkPanel panel;

    BookmarkPanelCheckListener(BookmarkPanel bookmarkpanel) {
        this.panel = bookmarkpanel;
    }

    @Override
    public final void onCheckChanged(UcCheckBox uccheckbox, boolean checked) {
        // The checkbox tag must be a BookmarkPanelItem. Untagged boxes skip the model and count
        // updates but still reach updateDeleteButton.
        if (uccheckbox.getTag() != null) {
            BookmarkPanelItem bookmarkpanelitem = (BookmarkPanelItem) uccheckbox.getTag();
            this.panel.bookmarkModel.setItemChecked(bookmarkpanelitem.getId(), checked, true);
            if (checked) {
                this.panel.selectedCount++;
                // The count is capped at the number of children in the item's parent folder, and
                // reaching that cap sets inSelectMode. For example, with 3 children and 2
                // selected, checking one more gives 3 ≥ 3, so the count stays 3 and inSelectMode
                // becomes true.
                if (this.panel.selectedCount >= this.panel.bookmarkModel.getChildCount(this.panel.bookmarkModel.getParentFolderId(bookmarkpanelitem.getId()))) {
                    this.panel.selectedCount = this.panel.bookmarkModel.getChildCount(this.panel.bookmarkModel.getParentFolderId(bookmarkpanelitem.getId()));
                    this.panel.inSelectMode = true;
                }
            } else {
                this.panel.selectedCount--;
                // The count never goes below zero. Any uncheck clears inSelectMode, even when
                // other items stay checked.
                if (this.panel.selectedCount <= 0) {
                    this.panel.selectedCount = 0;
                }

                this.panel.inSelectMode = false;
            }
            this.panel.updateSelectedCount();
        }

        this.panel.updateDeleteButton();
    }
}
