/*
 * Reacts to bottom-panel selections on the bookshelf by item id and current index; every other
 * pair is ignored. Id 1 at index 1 refreshes the bottom panel and runs back handling. Id 2 at
 * index 0 opens the edit panel, turns editMode on and reloads the books. At index 1 it refreshes
 * the panel, turns editMode off, notifies the grid adapter and submits the checked books.
 */
package com.ucweb.plugin.novel.view;

import com.ucweb.ui.panel.PanelBottomItemView;
import com.ucweb.ui.panel.PanelItemCallback;

final class ShelfPanelListener implements PanelItemCallback
{
    final NovelBookShelf bookShelf;

    ShelfPanelListener(final NovelBookShelf bookShelf)
    {
        this.bookShelf = bookShelf;
    }

    @Override public void onItemSelected(final PanelBottomItemView item)
    {
        switch (item.getId()) {

            case 1: {

                switch (item.getCurrentIndex()) {
                    case 1: {
                        bookShelf.updateBottomPanel();
                        bookShelf.handleBack();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }

            case 2: {

                switch (item.getCurrentIndex()) {

                    case 0: {
                        NovelBookShelf.showEditPanel(bookShelf);
                        bookShelf.editMode = true;
                        bookShelf.loadBooks();
                        break;
                    }

                    case 1: {
                        bookShelf.updateBottomPanel();
                        bookShelf.editMode = false;
                        bookShelf.gridAdapter.notifyDataChanged();
                        NovelBookShelf.submitCheckedBooks(bookShelf);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }
}
