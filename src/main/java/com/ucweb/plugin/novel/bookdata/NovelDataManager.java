/*
 * Reads bookshelf, chapter and favorite data for the novel plugin by asking NovelServiceProxy for
 * a data source id and querying that source with QueryBuilder, turning rows into BookInfo,
 * ChapterInfo, ReadPosition and FavoriteItem objects. Book-level lookups are static and query
 * fresh on every call; chapter lookups go through an instance cache keyed by book id, so callers
 * reach them through getInstance. The singleton registers ManagerResetTask, which drops the
 * instance and its chapter cache, while the static favoriteIds set outlives that reset. Download
 * tasks are matched to a book by scanning DownloadManagerBridge.
 */
package com.ucweb.plugin.novel.bookdata;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.service.TaskMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class NovelDataManager {
    static NovelDataManager instance = null;
    /**
     * Per-book chapter RowSets filled by loadChapterList; entries stay until removeCache or until
     * the manager instance is reset.
     */
    private SparseArray<RowSet> chapterListCache = new SparseArray<RowSet>();
    /**
     * Favorite marks kept in memory only; being static they survive ManagerResetTask clearing the
     * instance.
     */
    private static HashSet<Integer> favoriteIds = new HashSet<Integer>();

    /**
     * Lazily creates the manager and registers one ManagerResetTask for each instance it creates;
     * after the task clears instance, the next call builds a new manager with an empty chapter
     * cache.
     */
    public static NovelDataManager getInstance() {
        if (NovelDataManager.instance == null) {
            NovelDataManager.instance = new NovelDataManager();
            TaskRunner.register(new ManagerResetTask());
        }
        return NovelDataManager.instance;
    }

    public static boolean hasBook(final int bookId) {
        // The returned number serves as the QueryBuilder source for shelf rows, as in the other
        // shelf queries here; any row whose column 315 matches bookId under operator 3 counts.
        final int dataId = NovelServiceProxy.getInstance().getShelfItemCount();
        return QueryBuilder.of(dataId)
                   .whereInt(315, 3, bookId)
                   .execute()
                   .size() > 0;
    }

    /**
     * Counts rows passing the same column 315 filter (operator 6, value -1) that getBookList uses,
     * without the limit step.
     */
    public static int getBookCount() {
        final int dataId = NovelServiceProxy.getInstance().getShelfItemCount();
        return QueryBuilder.of(dataId)
                   .whereInt(315, 6, -1)
                   .execute()
                   .size();
    }

    public static List<BookInfo> getBookList() {
        final int dataId = NovelServiceProxy.getInstance().getShelfItemCount();
        final RowSet execute = QueryBuilder.of(dataId)
                                   .whereInt(315, 6, -1)
                                   .limit(327, 3)
                                   .execute();
        // Rows are converted in the order the RowSet yields them; an empty set gives an empty
        // list, never null.
        final List<BookInfo> list = new ArrayList<BookInfo>();
        final Iterator<RowReader> iterator = execute.iterator();
        while (iterator.hasNext()) {
            list.add(parseBookInfo(iterator.next()));
        }
        return list;
    }

    /**
     * Returns the first matching row only, or null when the book has no shelf row.
     */
    public static BookInfo getBook(final int bookId) {
        final NovelServiceProxy instance = NovelServiceProxy.getInstance();
        final RowSet execute = QueryBuilder.of(instance.getShelfItemCount())
                                   .whereInt(315, 3, bookId)
                                   .execute();
        BookInfo parseBookInfo = null;
        if (execute.size() > 0) {
            parseBookInfo = parseBookInfo(execute.get(0));
        }
        return parseBookInfo;
    }

    /**
     * isLocal is true for any nonzero column 326 value while hasUpdate needs exactly 1; isFlagged
     * starts false whatever the row holds.
     */
    private static BookInfo parseBookInfo(final RowReader rowReader) {
        final BookInfo bookInfo = new BookInfo();
        bookInfo.bookId = rowReader.getInt(315);
        bookInfo.name = rowReader.getString(322);
        bookInfo.author = rowReader.getString(323);
        bookInfo.coverUrl = rowReader.getString(324);
        bookInfo.isLocal = (rowReader.getInt(326) != 0);
        bookInfo.hasUpdate = (rowReader.getInt(328) == 1);
        bookInfo.status = rowReader.getInt(319);
        bookInfo.isFlagged = false;
        return bookInfo;
    }

    /**
     * A book without chapter data counts as 0 chapters, the same as an empty list.
     */
    public final int getChapterCount(final int bookId) {
        final RowSet chapterList = this.loadChapterList(bookId);
        return chapterList == null ? 0 : chapterList.size();
    }

    /**
     * Linear scan for the first row whose column 316 equals chapterId; null when the list is
     * missing or no row matches.
     */
    public final ChapterInfo getChapter(final int bookId, final int chapterId) {
        ChapterInfo parseChapter = null;
        final RowSet chapterList = this.loadChapterList(bookId);
        if (chapterList == null) {
            return null;
        }
        final Iterator<RowReader> iterator = chapterList.iterator();
        while (iterator.hasNext()) {
            final RowReader rowReader = iterator.next();
            if (rowReader.getInt(316) == chapterId) {
                parseChapter = parseChapter(rowReader);
                break;
            }
        }
        return parseChapter;
    }

    private static ChapterInfo parseChapter(final RowReader rowReader) {
        final ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.chapterId = rowReader.getInt(316);
        chapterInfo.chapterName = rowReader.getString(346);
        chapterInfo.startPos = rowReader.getInt(347);
        chapterInfo.endPos = rowReader.getInt(348);
        chapterInfo.isVip = (rowReader.getInt(349) != 0);
        chapterInfo.order = rowReader.getInt(352);
        chapterInfo.state = rowReader.getInt(319);
        return chapterInfo;
    }

    /**
     * The index is checked against 0 and the size, so index 5 on a 5-chapter list yields null
     * rather than an exception.
     */
    public final ChapterInfo getChapterAt(final int bookId, final int index) {
        final RowSet loadChapterList = this.loadChapterList(bookId);
        ChapterInfo parseChapter;
        if (loadChapterList != null && index < loadChapterList.size() && index >= 0) {
            parseChapter = parseChapter(loadChapterList.get(index));
        } else {
            parseChapter = null;
        }
        return parseChapter;
    }

    /**
     * True as soon as any chapter has a nonzero column 352, the same column parseChapter stores as
     * order.
     */
    public final boolean hasDownloadedChapter(final int bookId) {
        final RowSet chapterList = this.loadChapterList(bookId);
        if (chapterList == null) {
            return false;
        }
        final Iterator<RowReader> iterator = chapterList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getInt(352) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the zero-based position of chapterId, for example 2 for the third row; a missing
     * list or an unknown chapter also yields 0, the same value as the first chapter.
     */
    public final int indexOfChapter(final int bookId, final int chapterId) {
        int index = 0;
        int position = 0;
        final RowSet chapterList = this.loadChapterList(bookId);
        if (chapterList == null) {
            return index;
        }
        final Iterator<RowReader> iterator = chapterList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getInt(316) == chapterId) {
                index = position;
                return index;
            }
            ++position;
        }
        index = 0;
        return index;
    }

    /**
     * Cache first; on a miss the service is asked for the book's chapter data id, and only a real
     * id (not -1) is queried and cached, so a book without data is asked for again on every call.
     */
    private RowSet loadChapterList(final int bookId) {
        RowSet rowSet = this.chapterListCache.get(bookId);
        if (rowSet == null) {
            final int dataId = NovelServiceProxy.getInstance().getChapterByteSize(bookId, 80);
            if (dataId == -1) {
                rowSet = null;
            } else {
                rowSet = QueryBuilder.of(dataId).whereInt(316, 6, -1).execute();
                this.chapterListCache.put(bookId, rowSet);
            }
        }
        return rowSet;
    }

    /**
     * Drops the cached list so the next chapter lookup for this book queries the service again.
     */
    public final void removeCache(final int bookId) {
        this.chapterListCache.remove(bookId);
    }

    /**
     * Returns the id of the row after the one matching chapterId; -1 when the list is missing,
     * chapterId is absent or it is the last row. Example: ids 4, 7, 9 and chapterId 7 give 9.
     */
    public final int nextChapterId(final int bookId, final int chapterId) {
        final RowSet chapterList = this.loadChapterList(bookId);
        if (chapterList == null) {
            return -1;
        }
        final Iterator<RowReader> iterator = chapterList.iterator();
        boolean found = false;
        int nextId = -1;
        while (iterator.hasNext()) {
            final RowReader rowReader = iterator.next();
            if (found) {
                nextId = rowReader.getInt(316);
                break;
            }
            if (rowReader.getInt(316) == chapterId) {
                found = true;
            }
        }
        return nextId;
    }

    /**
     * Tracks the last id seen before the match; -1 when chapterId is the first row, is absent, or
     * the list is missing. Example: ids 4, 7, 9 and chapterId 7 give 4.
     */
    public final int previousChapterId(final int bookId, final int chapterId) {
        final RowSet chapterList = this.loadChapterList(bookId);
        if (chapterList == null) {
            return -1;
        }
        final Iterator<RowReader> iterator = chapterList.iterator();
        int previousId = -1;
        int resultId = -1;
        while (iterator.hasNext()) {
            final int currentId = iterator.next().getInt(316);
            if (currentId == chapterId) {
                resultId = previousId;
                break;
            }
            previousId = currentId;
        }
        return resultId;
    }

    /**
     * -1 when the chapter is unknown; otherwise the endPos parsed from column 348.
     */
    public final int getChapterEndPos(final int bookId, final int chapterId) {
        final ChapterInfo chapter = this.getChapter(bookId, chapterId);
        if (chapter == null) {
            return -1;
        }
        return chapter.endPos;
    }

    /**
     * Counts shelf rows whose column 326, the value parseBookInfo reads as isLocal, matches 1
     * under operator 3.
     */
    public static int getShelfCount() {
        return QueryBuilder.of(NovelServiceProxy.getInstance()
                                   .getShelfItemCount())
                   .whereInt(326, 3, 1)
                   .execute()
                   .size();
    }

    /**
     * Books on the shelf read their progress from the shelf source; other books fall back to a
     * second source from getChapterByteSize(-1, 79). Null when the chosen source has no row for
     * bookId.
     */
    public final ReadPosition getReadPosition(final int bookId) {
        int dataId;
        if (hasBook(bookId)) {
            dataId = NovelServiceProxy.getInstance().getShelfItemCount();
        } else {
            dataId = NovelServiceProxy.getInstance().getChapterByteSize(-1, 79);
        }

        final RowSet execute = QueryBuilder.of(dataId).whereInt(315, 3, bookId).execute();
        ReadPosition readPosition = null;
        if (execute.size() > 0) {
            readPosition = new ReadPosition(this);
            final RowReader row = execute.get(0);
            readPosition.progressChapter = row.getInt(317);
            readPosition.progressOffset = row.getInt(318);
        }
        return readPosition;
    }

    /**
     * Null means the service has no data id for the book, while an empty list means the id exists
     * but holds no favorites.
     */
    public final List<FavoriteItem> getFavorites(final int bookId) {
        final NovelServiceProxy instance = NovelServiceProxy.getInstance();
        final int shelfIndex = instance.getShelfIndex(bookId);
        List<FavoriteItem> list = null;
        if (shelfIndex == -1) {
            list = null;
        } else {
            new StringBuilder("getAllFavorites data id ").append(shelfIndex);
            final RowSet execute = QueryBuilder.of(shelfIndex).whereInt(340, 6, -1).execute();
            list = new ArrayList<FavoriteItem>();
            for (final RowReader rowReader : execute) {
                final FavoriteItem favoriteItem = new FavoriteItem(this);
                favoriteItem.id = rowReader.getInt(340);
                favoriteItem.chapterId = rowReader.getInt(316);
                favoriteItem.offset = rowReader.getInt(318);
                favoriteItem.title = rowReader.getString(341);
                list.add(favoriteItem);
            }
        }
        return list;
    }

    /**
     * Matches on both offset and chapter; -1 when the book has no data id or no row matches,
     * otherwise column 340 of the first match.
     */
    public static int getFavoriteId(final int bookId, final int chapterId, final int offset) {
        int favoriteId = -1;
        final NovelServiceProxy instance = NovelServiceProxy.getInstance();
        final int shelfIndex = instance.getShelfIndex(bookId);
        if (shelfIndex != -1) {
            final RowSet execute = QueryBuilder.of(shelfIndex)
                                       .whereInt(318, 3, offset)
                                       .whereInt(316, 3, chapterId)
                                       .execute();
            if (execute.size() > 0) {
                favoriteId = execute.get(0).getInt(340);
            }
        }
        return favoriteId;
    }

    public static boolean isFavorite(final int id) {
        return NovelDataManager.favoriteIds.contains(id);
    }

    public static void markFavorite(final int i) {
        NovelDataManager.favoriteIds.add(i);
    }

    /**
     * Removing an id that is not marked leaves the set unchanged.
     */
    public static void unmarkFavorite(final int i) {
        NovelDataManager.favoriteIds.remove(i);
    }

    /**
     * Reads source 47 with no filter and skips null or empty strings; duplicates are kept.
     */
    public static List<String> getSuggestions() {
        final RowSet execute = QueryBuilder.of(47).execute();
        final List<String> list = new ArrayList<String>();
        for (final RowReader rowReader : execute) {
            final String suggestion = rowReader.getString(354);
            if (!TextUtils.isEmpty(suggestion)) {
                list.add(suggestion);
            }
        }
        return list;
    }

    /**
     * Scans every task in category 1003 of the download manager. Returns null when there are no
     * tasks, otherwise a list that may be empty. A task matches when column 18 or 19 contains the
     * decimal bookId as a substring, so bookId 12 also matches text holding 123. Type 1 also
     * requires column 17 to contain "text"; any other type accepts every match.
     */
    public static List<TaskMessage> getMatchingServices(final int bookId, final int type) {
        List<TaskMessage> list = null;
        final int taskCount = DownloadManagerBridge.getInstance().countTasks(1003);
        for (int i = 0; i < taskCount; ++i) {
            if (list == null) {
                list = new ArrayList<TaskMessage>();
            }
            final TaskMessage taskAt = DownloadManagerBridge.getInstance().getTaskAt(1003, i);
            final String stringOr = taskAt.getStringOr(18, "");
            final String stringOr2 = taskAt.getStringOr(19, "");
            final String value = String.valueOf(bookId);
            if (stringOr.contains(value) || stringOr2.contains(value)) {
                final String stringOr3 = taskAt.getStringOr(17, "");
                switch (type) {
                    case 1: {
                        if (!stringOr3.contains("text")) {
                            break;
                        }
                        list.add(taskAt);
                        break;
                    }
                    default: {
                        list.add(taskAt);
                        break;
                    }
                }
            }
        }
        return list;
    }
}
