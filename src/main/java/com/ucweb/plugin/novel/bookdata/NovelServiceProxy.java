/*
 * Wraps synchronous and asynchronous actions of service 27 for novel data. Each call first checks
 * prepareAction(27), then writes its inputs as int or string attributes on that service, then
 * fires a single action number, so the attributes are always set before the action runs. When
 * preparation fails or a sync action returns no record, the methods fall back to -1, false or
 * null. All operations are static; getInstance only keeps a lazily created singleton that
 * ServiceResetTask clears.
 */
package com.ucweb.plugin.novel.bookdata;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.TaskMessage;

import java.util.List;

public final class NovelServiceProxy {
	static NovelServiceProxy instance;

	public static NovelServiceProxy getInstance() {
		if (instance == null) {
			instance = new NovelServiceProxy();
			TaskRunner.register(new ServiceResetTask());
		}
		return instance;

	}

	private NovelServiceProxy() {
	}

	/**
	 * Every int and string input in this class goes through these two helpers, always on service
	 * 27.
	 */
	private static void setIntParam(final int key, final int value) {
		ServiceActions.setIntAttribute(27, key, value);
	}

	private static void setStringParam(final int key, final String value) {
		ServiceActions.setStringAttribute(27, key, value);
	}

	/**
	 * Sends the two strings as attributes 193 and 194 and reads the Integer under 150 from action
	 * 154; -1 if the service is unavailable or returns no record. queryByStrings does the same
	 * through action 156.
	 */
	public static int queryIndexByStrings(final String first, final String second) {
		int intValue = -1;
		if (ServiceActions.prepareAction(27)) {
			setStringParam(193, first);
			setStringParam(194, second);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 154);
			if (synchronousCall != null) {
				intValue = (Integer) synchronousCall.getInt2(150);
			}
		}
		return intValue;
	}

	/**
	 * Returns the raw record from action 155 for the given book, chapter and range, or null when
	 * the service cannot be prepared.
	 */
	public static BinaryRecord readTextSync(final int bookId, final int chapterId,
			final int start, final int end) {
		final long currentTimeMillis = System.currentTimeMillis();
		BinaryRecord handleSyncAction = null;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(190, chapterId);
			setIntParam(191, start);
			setIntParam(192, end);
			handleSyncAction = ServiceActions.handleSyncAction(27, 155);
		}
		new StringBuilder("readTextSync use time:")
				.append(System.currentTimeMillis() - currentTimeMillis);
		return handleSyncAction;
	}

	public static int queryByStrings(final String first, final String second) {
		int intValue = -1;
		if (ServiceActions.prepareAction(27)) {
			setStringParam(193, first);
			setStringParam(194, second);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 156);
			if (synchronousCall != null) {
				intValue = (Integer) synchronousCall.getInt2(150);
			}
		}
		return intValue;
	}

	/**
	 * True only when the record's Integer at 162 is exactly 1; any other value, a missing record
	 * or an unprepared service gives false.
	 */
	public static boolean isOnShelf(final int bookId) {
		boolean result;
		final boolean defaultValue = result = false;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 157);
			result = defaultValue;
			if (synchronousCall != null) {
				result = (((Integer) synchronousCall.getInt2(162)).intValue() == 1);
			}
		}
		return result;
	}

	/**
	 * Joins the ids into a comma list with a trailing comma, so {3, 7} becomes "3,7," and an empty
	 * array sends an empty string; true only when action 170 answers 1 at key 162.
	 */
	public static boolean checkIdList(final int[] array) {
		boolean result = false;
		String string = "";
		for (int i = 0; i < array.length; ++i) {
			new StringBuilder().append(string).append(array[i]);
			string = new StringBuilder().append(new StringBuilder()
					.append(string).append(array[i]).toString())
					.append(",").toString();
		}
		if (ServiceActions.prepareAction(27)) {
			setStringParam(203, string);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 170);
			if (synchronousCall != null
					&& ((Integer) synchronousCall.getInt2(162)).intValue() == 1) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Async actions return nothing, so the caller gets no confirmation; -1 is sent as the book id
	 * to action 164.
	 */
	public static void clearShelfSelection() {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, -1);
			ServiceActions.handleAsyncAction(27, 164);
		}
	}

	/**
	 * setFlag and clearFlagForName share action 165; the first names the book by id, the second by
	 * the two strings with flag 0.
	 */
	public static void setFlag(final int bookId, final int flag) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(196, flag);
			ServiceActions.handleAsyncAction(27, 165);
		}
	}

	public static void clearFlagForName(final String first, final String second) {
		if (ServiceActions.prepareAction(27)) {
			setStringParam(193, first);
			setStringParam(194, second);
			setIntParam(196, 0);
			ServiceActions.handleAsyncAction(27, 165);
		}
	}

	/**
	 * Attribute 195 is written only for a non-empty name, so an empty or null name still fires
	 * action 178 with just the book id.
	 */
	public static void setBookName(final int bookId, final String name) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			if (name != null && !name.isEmpty()) {
				setStringParam(195, name);
			}
			ServiceActions.handleAsyncAction(27, 178);
		}
	}

	/**
	 * Same test as isOnShelf (1 at key 162), through action 184.
	 */
	public static boolean isDownloaded(final int bookId) {
		boolean result;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 184);
			result = (synchronousCall != null && ((Integer) synchronousCall.getInt2(
					162)).intValue() == 1);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * True while a text download of the book is in the download manager.
	 */
	public static boolean hasPendingRequest(final int bookId) {
		// Depends on getMatchingServices returning null when the download manager has no tasks;
		// type 1 keeps only text downloads.
		final List<TaskMessage> tasks = NovelDataManager.getMatchingServices(bookId, 1);
		return tasks != null && !tasks.isEmpty();
	}

	public static void removeFromShelf(final int bookId) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			ServiceActions.handleAsyncAction(27, 161);
		}
	}

	/**
	 * saveUrlPair and removeUrlPair send the same attributes 197 and 198 and differ only in the
	 * action, 162 versus 163.
	 */
	public static void saveUrlPair(final String first, final String second) {
		if (ServiceActions.prepareAction(27)) {
			setStringParam(197, first);
			setStringParam(198, second);
			ServiceActions.handleAsyncAction(27, 162);
		}

	}

	public static void removeUrlPair(final String first, final String second) {
		if (ServiceActions.prepareAction(27)) {
			setStringParam(197, first);
			setStringParam(198, second);
			ServiceActions.handleAsyncAction(27, 163);
		}
	}

	/**
	 * The sync action's record is ignored, so nothing reports whether the save succeeded.
	 */
	public static void saveReadPosition(final int bookId, final int chapterId, final int offset) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(190, chapterId);
			setIntParam(191, offset);
			ServiceActions.handleSyncAction(27, 158);
		}
	}

	/**
	 * Returns the Integer under 163 from action 171, or -1 if the service is unavailable or gives
	 * no record.
	 */
	public static int addBookmark(final int bookId, final int chapterId, final int offset, final String title) {
		int intValue = -1;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(190, chapterId);
			setIntParam(191, offset);
			setStringParam(205, title);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 171);
			if (synchronousCall != null) {
				intValue = (Integer) synchronousCall.getInt2(163);
			}
		}
		return intValue;
	}

	/**
	 * As in isOnShelf, true only for 1 at key 162.
	 */
	public static boolean isPageCached(final int bookId, final int page) {
		boolean result = false;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(206, page);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 172);
			if (synchronousCall != null) {
				result = (((Integer) synchronousCall.getInt2(162)).intValue() == 1);
			}
		}
		return result;

	}

	public static boolean isChapterValid(final int bookId, final int chapterId, final int value) {
		boolean result = false;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(190, chapterId);
			setIntParam(207, value);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 173);
			if (synchronousCall != null) {
				result = (((Integer) synchronousCall.getInt2(162)).intValue() == 1);
			}
		}
		return result;
	}

	/**
	 * Central lookup behind getShelfItemCount and getShelfIndex: the type picks which id the
	 * service returns, and any failure becomes -1. NovelDataManager uses the result as a
	 * QueryBuilder source id and treats -1 as no data.
	 */
	public static int getChapterByteSize(final int bookId, final int type) {
		Integer value = null;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(208, type);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 179);
			if (synchronousCall != null) {
				value = (Integer) synchronousCall
									.getInt2(165);
			}
		}
		if (value == null) {
			value = -1;
		}
		return value;
	}

	/**
	 * Passes book id -1 with type 78 to get the single shelf data id rather than a per-book value.
	 */
	public static int getShelfItemCount() {
		return getChapterByteSize(-1, 78);
	}


	/**
	 * Per-book data id used for favorites; -1 when the service has none.
	 */
	public static int getShelfIndex(final int bookId) {
		return getChapterByteSize(bookId, 81);
	}

	public static boolean isBookOnline(final int bookId) {
		boolean result;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 180);
			result = (synchronousCall != null && ((Integer) synchronousCall.getInt2(
					162)).intValue() == 1);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Null when the service is unavailable or returns no record; otherwise the string under 152.
	 */
	public static String getChapterTitle(final int bookId, final int chapterId) {
		String title = null;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			setIntParam(190, chapterId);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 181);
			if (synchronousCall != null) {
				title = synchronousCall.getString(152);
			}
		}
		return title;
	}

	public static BinaryRecord getBookInfo(final int bookId) {
		BinaryRecord handleSyncAction = null;
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			handleSyncAction = ServiceActions.handleSyncAction(27, 182);
		}
		return handleSyncAction;
	}

	public static int findBookIdByName(final String name) {
		int intValue = -1;
		if (ServiceActions.prepareAction(27)) {
			setStringParam(201, name);
			final BinaryRecord synchronousCall = ServiceActions
					.handleSyncAction(27, 185);
			if (synchronousCall != null) {
				intValue = (Integer) synchronousCall.getInt2(150);
			}
		}
		return intValue;
	}

	/**
	 * clearBookCache, deleteBookmark and renameBook run as sync actions 186, 188 and 187 and
	 * discard the returned record.
	 */
	public static void clearBookCache(final int bookId) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			ServiceActions.handleSyncAction(27, 186);
		}
	}

	public static void deleteBookmark(final int bookId) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			ServiceActions.handleSyncAction(27, 188);
		}
	}

	/**
	 * As in setBookName, an empty value skips attribute 210 but still fires the action.
	 */
	public static void renameBook(final int bookId, final String value) {
		if (ServiceActions.prepareAction(27)) {
			setIntParam(189, bookId);
			if (!TextUtils.isEmpty((CharSequence) value)) {
				setStringParam(210, value);
			}
			ServiceActions.handleSyncAction(27, 187);
		}
	}
}
