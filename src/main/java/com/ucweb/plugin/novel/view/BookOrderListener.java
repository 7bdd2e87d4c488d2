/*
 * Keeps the bookshelf's book list in step with a tile drag. The moved book is taken out at from
 * and reinserted at to. The ids in the new order go to NovelServiceProxy.checkIdList, and the
 * listener then gets message 302.
 */
package com.ucweb.plugin.novel.view;

import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.NovelServiceProxy;

final class BookOrderListener implements TileMoveListener
{
    final NovelBookShelf bookShelf;

    BookOrderListener(final NovelBookShelf bookShelf)
    {
        this.bookShelf = bookShelf;
    }

    @Override public void onTileMoved(final int from, final int to)
    {
        // 这里需要校验一下当前的 books Size
        if (bookShelf.books != null && bookShelf.books.size() > Math.max(from, to)) {
            // For example, [A,B,C,D] with from 1 and to 3 becomes [A,C,D,B]. When either index is
            // not below the list size, the whole update is skipped.
            BookInfo b = (BookInfo) bookShelf.books.remove(from);
            bookShelf.books.add(to, b);

            final int[] ids = new int[bookShelf.books.size()];

            for (int i = 0; i < ids.length; i++) {
                ids[i] = ((BookInfo) bookShelf.books.get(i)).bookId;
            }

            NovelServiceProxy.getInstance();
            NovelServiceProxy.checkIdList(ids);
            bookShelf.listener.handleMessage(302, null, null);
        }
    }
}
