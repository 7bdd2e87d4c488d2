/*
 * Hosts the novel reader: it answers host commands and queries, builds the reading view and its
 * state controller on first open, and keeps download tasks and book shelf flags in step with the
 * book data through NovelServiceProxy and NovelDataManager. Until initNovel has built
 * novelController, handleMessage returns false and processCommand lets only command 415 through,
 * so most work waits for that first open. Book lookups take a string pair under key 223, resolve
 * it to a book id and write ids back into the message under keys 113, 114 and 115. Two timed tasks
 * keep a reference to the plugin: the start task posted from the constructor, and
 * periodicRefreshTask, which re-posts itself hourly once run.
 */
package com.ucweb.plugin.novel;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.controller.BaseInputController;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.controller.state.StateController;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.plugin.PluginBase;
import com.ucweb.plugin.novel.bookdata.BookInfo;
import com.ucweb.plugin.novel.bookdata.ReadPosition;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.plugin.novel.bookdata.NovelServiceProxy;
import com.ucweb.plugin.novel.command.ChapterSwitchHandler;
import com.ucweb.plugin.novel.view.NovelContainer;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.service.TaskMessage;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.UcDialog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NovelPlugin extends PluginBase implements CommandProcessor, MessageHandler {
	/**
	 * Shared with PeriodicRefreshTask, which re-posts this same field each time it runs.
	 */
	Runnable periodicRefreshTask;
	NovelContainer novelContainer;
	/**
	 * Null until the first initNovel call; handleMessage and processCommand test it to tell
	 * whether the reader has been set up.
	 */
	AbstractController novelController;
	UcDialog contentView;
	/**
	 * Receives every forwarded command and message; it is built in the constructor, so it exists
	 * even before initNovel.
	 */
	private final BaseInputController commandHandler;

	/**
	 * Sets flag 1 only when key 113 holds an id (the default -1 means absent) and that book is on
	 * the shelf; otherwise nothing changes.
	 */
	static void flagShelfBook(Message2 msg) {
		int bookId = (Integer) Message2.getOr(msg, 113, Integer.valueOf(-1));
		if (bookId != -1) {
			if (NovelServiceProxy.getInstance().isOnShelf(bookId)) {
				NovelServiceProxy.getInstance().setFlag(bookId, 1);
			}
		}
	}

	/**
	 * Writes the answer under key 293 of result: false only when the book is local, has no pending
	 * request and already has chapters, and then a book not yet a favorite is marked one, taken
	 * off the shelf, and command 22 is sent. A local book with no pending request but zero
	 * chapters gets true and flag 0; every other case, including an unknown id, gets true.
	 */
	static void checkBookContents(NovelPlugin plugin, Message2 msg, Message2 result) {
		int bookId = (Integer) msg.getValue(113, true);
		BookInfo book = NovelDataManager.getInstance().getBook(bookId);
		if (book != null && book.isLocal) {
			if (!NovelServiceProxy.getInstance().hasPendingRequest(bookId)) {
				if (NovelDataManager.getInstance().getChapterCount(bookId) == 0) {
					String s = "book " + bookId + " missing contents, request now.";
					result.put(293, Boolean.valueOf(true));
					NovelServiceProxy.getInstance().setFlag(bookId, 0);
					return;
				}
				result.put(293, Boolean.valueOf(false));
				if (!NovelDataManager.getInstance().isFavorite(bookId)) {
					NovelDataManager.getInstance().markFavorite(bookId);
					NovelServiceProxy.getInstance().removeFromShelf(bookId);
					plugin.processCommand(22, null, null);
				}
				return;
			}
		}
		result.put(293, Boolean.valueOf(true));
	}

	/**
	 * Packs three booleans into a decimal string; for example a book that is downloaded and
	 * available but not on the shelf gives 2 | 0 | 1 = 3, returned as "3". A missing pair or a
	 * null first or second entry yields "0".
	 */
	static String getBookStatusFlags(Message2 msg) {
		String[] urlPair = (String[]) Message2.getOr(msg, 223, null);
		boolean downloaded;
		boolean onShelf;
		boolean available;
		if (urlPair != null && urlPair[0] != null && urlPair[1] != null) {
			int bookId = NovelServiceProxy.getInstance().queryIndexByStrings(urlPair[0], urlPair[1]);
			BookInfo book = NovelDataManager.getInstance().getBook(bookId);
			onShelf = NovelServiceProxy.getInstance().isOnShelf(bookId);
			downloaded = NovelServiceProxy.getInstance().isDownloaded(bookId);
			available = book != null && book.isLocal;
		} else {
			available = false;
			downloaded = false;
			onShelf = false;
		}
		// bit 0: available, bit 1: downloaded, bit 2: on shelf
		return String.valueOf((downloaded ? 1 : 0) << 1 | (onShelf ? 1 : 0) << 2 | (available ? 1 : 0));
	}

	/**
	 * Needs a pair of at least three entries, the third being stored as the book name;
	 * updateBookId runs first only for a book not yet on the shelf.
	 */
	static void startBookDownload(NovelPlugin plugin, Message2 msg) {
		String[] urlPair = (String[]) Message2.getOr(msg, 223, null);
		int bookId = NovelServiceProxy.getInstance().queryIndexByStrings(urlPair[0], urlPair[1]);
		if (!NovelServiceProxy.getInstance().isOnShelf(bookId)) {
			plugin.updateBookId(msg);
		}
		NovelServiceProxy.getInstance().setBookName(bookId, urlPair[2]);
	}

	/**
	 * Called from both timed tasks; does nothing while the data manager reports no books.
	 */
	static void clearShelfSelectionIfBooks() {
		if (NovelDataManager.getInstance().getBookCount() > 0) {
			NovelServiceProxy.getInstance().clearShelfSelection();
		}
	}

	/**
	 * Returns true and leaves the message untouched when the pair's third entry is "2". Otherwise
	 * it returns false after storing the resolved id under 113 and, if a read position exists, its
	 * chapter under 114; the name-based flag is cleared unless the book is both on the shelf and
	 * online.
	 */
	static boolean prepareBookOpen(Message2 msg) {
		String[] urlPair = (String[]) Message2.getOr(msg, 223, null);
		boolean handled;
		if ("2".equals(urlPair[2])) {
			handled = true;
		} else {
			int bookId = NovelServiceProxy.getInstance().queryIndexByStrings(urlPair[0], urlPair[1]);
			msg.put(113, Integer.valueOf(bookId));
			ReadPosition progress = NovelDataManager.getInstance().getReadPosition(bookId);
			if (progress != null) {
				msg.put(114, Integer.valueOf(progress.progressChapter));
			}
			if (NovelServiceProxy.getInstance().isOnShelf(bookId)) {
				if (!NovelServiceProxy.getInstance().isBookOnline(bookId)) {
					NovelServiceProxy.getInstance().clearFlagForName(urlPair[0], urlPair[1]);
				}
			} else {
				NovelServiceProxy.getInstance().clearFlagForName(urlPair[0], urlPair[1]);
			}
			handled = false;
		}
		return handled;
	}

	/**
	 * The pair needs four entries. A null or unparsable fourth entry becomes -1, and then no
	 * chapter or offset is written. A parsed chapter always starts at offset 0. A chapter picked
	 * from the catalog or a book from the shelf comes with its ids (113, 114) and no pair.
	 */
	static void prepareChapterOpen(Message2 msg) {
		String[] urlPair = (String[]) Message2.getOr(msg, 223, null);
		if (urlPair == null) {
			return;
		}
		int chapterId;
		try {
			if (urlPair[3] != null) {
				chapterId = Integer.parseInt(urlPair[3]);
			} else {
				chapterId = -1;
			}
		} catch (Exception e) {
			chapterId = -1;
		}
		int bookId = NovelServiceProxy.getInstance().queryIndexByStrings(urlPair[0], urlPair[1]);
		msg.put(113, Integer.valueOf(bookId));
		msg.put(433, urlPair[0]);
		msg.put(434, urlPair[1]);
		if (chapterId != -1) {
			msg.put(114, Integer.valueOf(chapterId));
			msg.put(115, Integer.valueOf(0));
		}
		// Same rule as prepareBookOpen: the flag is kept only for a book that is on the shelf and
		// online.
		if (NovelServiceProxy.getInstance().isOnShelf(bookId)) {
			if (NovelServiceProxy.getInstance().isBookOnline(bookId)) {
				return;
			}
		}
		NovelServiceProxy.getInstance().clearFlagForName(urlPair[0], urlPair[1]);
	}

	/**
	 * Runs sync action 175 of service 27 only when prepareAction allows it, then dispatches 1460
	 * with 1016 under key 33 and sends command 21. The message is recycled right after dispatch,
	 * so it is only valid during that call.
	 */
	static void openNovelHome(NovelPlugin plugin) {
		NovelServiceProxy.getInstance();
		if (ServiceActions.prepareAction(27)) {
			ServiceActions.handleSyncAction(27, 175);
		}
		Message2 msg = Message2.obtain();
		msg.put(33, Integer.valueOf(1016));
		plugin.dispatch(1460, msg, null);
		msg.recycle();
		plugin.processCommand(21, null, null);
	}

	/**
	 * Keys 113, 114 and 115 are unboxed directly and must be present. Only when addBookmark does
	 * not return -1 and both 433 and 434 hold non-empty strings is a book that is off the shelf
	 * put through updateBookId, with the two strings written back under 223 as a two-entry pair.
	 */
	static void saveProgress(NovelPlugin plugin, Message2 msg) {
		int bookId = (Integer) msg.get(113);
		int chapterId = (Integer) msg.get(114);
		int offset = (Integer) msg.get(115);
		String text = (String) msg.get(58);
		if (NovelServiceProxy.getInstance().addBookmark(bookId, chapterId, offset, text) != -1) {
			String first = (String) Message2.getOr(msg, 433, "");
			String second = (String) Message2.getOr(msg, 434, "");
			if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
				if (!NovelServiceProxy.getInstance().isOnShelf(bookId)) {
					msg.put(223, new String[]{first, second});
					plugin.updateBookId(msg);
				}
			}
		}
	}

	/**
	 * For each id in the list under key 403, a local book starts a text download of the URL in
	 * field 152 of its record, if there is one; a book that is not local has its name set to null
	 * instead.
	 */
	static void downloadBooks(Message2 msg) {
		for (Integer bookId : (List<Integer>) msg.get(403)) {
			if (NovelDataManager.getInstance().getBook(bookId.intValue()).isLocal) {
				BinaryRecord info = NovelServiceProxy.getInstance().getBookInfo(bookId);
				if (info != null) {
					String url = info.getString(152);
					if (!TextUtils.isEmpty(url)) {
						startDownload(url, false);
					}
				}
				continue;
			}
			NovelServiceProxy.getInstance().setBookName(bookId.intValue(), null);
			String s = "download whole book : " + bookId;
		}
	}

	/**
	 * Saves the position only when the chapter is found among the book's chapters (a non-negative
	 * index); an unknown chapter is ignored.
	 */
	static void updateLastChapter(Message2 msg) {
		int bookId = (Integer) msg.get(113);
		int chapterId = (Integer) msg.get(114);
		int offset = (Integer) msg.get(115);
		int index = NovelDataManager.getInstance().indexOfChapter(bookId, chapterId);
		if (index >= 0) {
			NovelServiceProxy.getInstance().saveReadPosition(bookId, chapterId, offset);
		}
	}

	/**
	 * Acts only for a known id whose book is offline. With neither 433 nor 434 set it sets flag 0
	 * by id; if either string is present it clears by the pair instead, even when the other one is
	 * empty.
	 */
	static void refreshBook(Message2 msg) {
		int bookId = (Integer) Message2.getOr(msg, 113, Integer.valueOf(-1));
		String first = (String) Message2.getOr(msg, 433, "");
		String second = (String) Message2.getOr(msg, 434, "");
		if (bookId != -1) {
			if (!NovelServiceProxy.getInstance().isBookOnline(bookId)) {
				if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
					NovelServiceProxy.getInstance().setFlag(bookId, 0);
				} else {
					NovelServiceProxy.getInstance().clearFlagForName(first, second);
				}
			}
		}
	}

	/**
	 * Sets up only the handler and the timed tasks; novelContainer and novelController stay null
	 * until initNovel. The start task first runs 2000 ms, that is 2 seconds, after construction.
	 */
	public NovelPlugin() {
		novelController = null;
		periodicRefreshTask = new PeriodicRefreshTask(this);
		novelContainer = null;
		commandHandler = new NovelCommandHandler(this);
		UiHandler.postDelayed(new DelayedStartTask(this), 2000L);
	}

	/**
	 * Returns false whatever it handles. Commands 8 and 9 are forwarded as messages 220 and 211,
	 * 791 becomes command 407, and 195 launches the reader only when key 430 is true.
	 */
	@Override
	public boolean handleCommand(int command, Message2 msg1, Message2 msg2) {
		switch (command) {
		default:
			break;

		case 195: // '\303'
			if ((Boolean) Message2.getOr(msg1, 430, Boolean.valueOf(false)))
				launchNovel();
			break;

		// Key 160 must hold a task; status falls back to 1004 when field 14 is absent.
		case 445: // '\u01BD'
			TaskMessage task = (TaskMessage) msg1.get(160);
			int reason = ((Integer) Message2.getOr(msg1, 159, Integer.valueOf(0))).intValue();
			int status = task.getIntOr(14, 1004);
			String type = task.getStringOr(17, "");
			String url = task.getStringOr(18, "");
			// The else below pairs with the status test, so nothing happens unless reason is 5.
			// Status 1004 drops the saved pair and marks the task checked; any other status saves
			// the pair and marks the task unchecked.
			if (reason == 5)
				if (status == 1004) {
					NovelServiceProxy.getInstance().removeUrlPair(type, url);
					DownloadManagerBridge.getInstance().setTaskChecked(task.getTaskId(), true);
				} else {
					// For a text download, the first book in list order whose id appears anywhere
					// in the URL text is marked favorite and command 203 is sent; for example id
					// 12 matches a URL containing 123.
					if ("text_download".equals(type)) {
						List bookList = NovelDataManager.getInstance().getBookList();
						if (bookList != null && !bookList.isEmpty()) {
							Iterator iterator = bookList.iterator();
							do {
								if (!iterator.hasNext())
									break;
								BookInfo book = (BookInfo) iterator.next();
								if (url.contains(String.valueOf(book.bookId))) {
									NovelDataManager.getInstance().markFavorite(book.bookId);
									processCommand(203, null, null);
									break;
								}
							} while (true);
						}
					}
					NovelServiceProxy.getInstance().saveUrlPair(type, url);
					DownloadManagerBridge.getInstance().setTaskChecked(task.getTaskId(), false);
				}
			break;

		case 8: // '\b'
			handleMessage(220, msg1, msg2);
			break;

		case 9: // '\t'
			handleMessage(211, msg1, msg2);
			break;

		case 791:
			processCommand(407, null, null);
			break;
		}
		return false;
	}

	/**
	 * Returns true for the five listed queries and false for any other.
	 */
	@Override
	public boolean handleQuery(int query, Message2 msg1, Message2 msg2) {
		boolean flag;
		flag = true;
		String url;
		switch (query) {
		default:
			flag = false;
			break;

		case 930:
			handleMessage(118, msg1, msg2);
			break;

		case 228:
			processCommand(0, null, null);
			break;

		case 1461:
			initNovel(msg1);
			break;

		// With key 205 true, the action id read from service 27 for the tab under key 158 picks
		// the work; key 320 is read only for the other branch.
		case 1462:
			boolean forLike = ((Boolean) Message2.getOr(msg1, 205, Boolean.valueOf(false))).booleanValue();
			int fromTab = ((Integer) Message2.getOr(msg1, 158, Integer.valueOf(-1))).intValue();
			int command = ((Integer) Message2.getOr(msg1, 320, Integer.valueOf(-1))).intValue();
			if (forLike) {
				int actionId = ServiceActions.getServiceIntValue(27, 161, -1, fromTab);
				switch (actionId) {
				default:
					break;

				// Action 0 sends message 30.
				case 0: // '\0'
					NovelDataManager.getInstance().getShelfCount();
					handleMessage(30, null, null);
					break;

				// Action 2 drops the cached data for the book, starts full downloads of the cover
				// and chapter URLs when they are present, reports book and chapter through message
				// 124, and last removes the book from the shelf.
				case 2: // '\002'
					int chapterId = ServiceActions.getServiceIntValue(27, 166, -1, fromTab);
					int bookId = ServiceActions.getServiceIntValue(27, 150, -1, fromTab);
					NovelDataManager.getInstance().removeCache(bookId);
					url = ServiceActions.getServiceStringValue(27, 152, "", fromTab);
					String cover = ServiceActions.getServiceStringValue(27, 154, "", fromTab);
					if (!TextUtils.isEmpty(cover)) {
						String s = "cover json : " + cover;
						startDownload(cover, true);
					}
					if (!TextUtils.isEmpty(url)) {
						String s = "chapters json : " + url;
						startDownload(url, true);
					}
					Message2 msg = Message2.obtain();
					msg.put(113, Integer.valueOf(bookId));
					msg.put(116, Integer.valueOf(chapterId));
					handleMessage(124, msg, null);
					msg.recycle();
					NovelServiceProxy.getInstance().removeFromShelf(bookId);
					break;

				// Action 4 branches on the sub-type in field 155: 1 unfavorites the book, sends
				// 212 and downloads the URL in field 152; 2 and 3 only send 213 and 214.
				case 4: // '\004'
					int bookId2 = ServiceActions.getServiceIntValue(27, 150, -1, fromTab);
					int actionType = ServiceActions.getServiceIntValue(27, 155, -1, fromTab);
					switch (actionType) {
					case 1: // '\001'
						NovelDataManager.getInstance().getBook(bookId2);
						NovelDataManager.getInstance().unmarkFavorite(bookId2);
						handleMessage(212, null, null);
						url = ServiceActions.getServiceStringValue(27, 152, "", fromTab);
						if (!TextUtils.isEmpty(url))
							startDownload(url, true);
						break;

					case 2: // '\002'
						handleMessage(213, null, null);
						break;

					case 3: // '\003'
						handleMessage(214, null, null);
						break;
					}
					break;

				// Action 1 starts a text download, not a full one, of the same URL field.
				case 1: // '\001'
					url = ServiceActions.getServiceStringValue(27, 152, "", fromTab);
					if (!TextUtils.isEmpty(url))
						startDownload(url, false);
					break;
				}
			} else {
				int bookId = ServiceActions.getServiceIntValue(27, 150, -1, fromTab);
				switch (command) {
				default:
					break;

				case 58: // ':'
				case 59: // ';'
					int actionId = ServiceActions.getServiceIntValue(27, 161, -1, fromTab);
					break;

				case 60: // '<'
					int actionType = ServiceActions.getServiceIntValue(27, 155, -1, fromTab);
					switch (actionType) {
					case 3: // '\003'
						String imageUrl = ServiceActions.getServiceStringValue(27, 164, "", fromTab);
						break;

					case 1: // '\001'
						break;

					case 2: // '\002'
						break;
					}
					break;
				}
			}
			break;

		case 1463:
			int bookId = ((Integer) Message2.getOr(msg1, 113, Integer.valueOf(-1))).intValue();
			int chapterId = ((Integer) Message2.getOr(msg1, 114, Integer.valueOf(-1))).intValue();
			// Both ids must be present. The chapter after the one reached is fetched; when none
			// exists (negative result), the current chapter's value is used instead.
			if (bookId != -1 && chapterId != -1) {
				int nextChapter = NovelDataManager.getInstance().nextChapterId(bookId, chapterId);
				if (nextChapter < 0)
					nextChapter = chapterId;
				url = NovelServiceProxy.getInstance().getChapterTitle(bookId, nextChapter);
				if (!TextUtils.isEmpty(url))
					startDownload(url, true);
			}
			break;
		}
		return flag;
	}

	/**
	 * Launches only when at least one book exists.
	 */
	final void refreshIfBooks() {
		int bookCount = NovelDataManager.getInstance().getBookCount();
		if (bookCount > 0) {
			launchNovel();
		}
	}

    /**
     * Dispatches 1464 only while the speed dial lacks the novel entry, so calls made after that
     * entry exists send nothing.
     */
    private void launchNovel() {
        if(!SpeedDialManager.getInstance().containsUrl("innerfunc://novel")) {
            dispatch(1464, null, null);
        }
    }

	/**
	 * Builds a task and hands it to the download manager: isDownload picks "download" or
	 * "text_download" for both fields 17 and 20, field 24 is 5, and field 18 gets the platform's
	 * storage path with "/mnt/sdcard/" as default.
	 */
	static void startDownload(String url, boolean isDownload) {
		TaskMessage task = new TaskMessage();
		task.putString(19, url);
		task.putString(17, isDownload ? "download" : "text_download");
		task.putInt(24, 5);
		task.putString(20, isDownload ? "download" : "text_download");
		task.putString(22, null);
		task.putString(18, PlatformInfoProvider.getInstance().getString(26, "/mnt/sdcard/"));
		DownloadManagerBridge.getInstance().submitTask(task);
	}

	/**
	 * The first call builds the container and controller and reconciles existing download tasks;
	 * every call then stores the container under key 44, dispatches 1459, passes message 306 to
	 * the controller and sends command 20.
	 */
	final void initNovel(Message2 msg) {
		if (novelController == null) {
			novelContainer = new NovelContainer(AppContext.getActivity(), this);
			novelController = new StateController(commandHandler, ChapterSwitchHandler.getInstance(), null);
			DownloadManagerBridge downloadMgr = DownloadManagerBridge.getInstance();
			List existingStatus = downloadMgr.getStatusList(1003);
			int statusListSize = existingStatus.size();
			SparseArray existingCovers = null;
			Set prevIdSet = null;
			// The set and map exist only on first run or after an upgrade, and only then are tasks
			// sorted into them and books cleaned below.
			boolean isVersionUpdated = VersionTracker.getInstance().isFirstOrUpgrade();
			if (isVersionUpdated) {
				prevIdSet = new HashSet();
				existingCovers = new SparseArray();
			}
			for (int i = 0; i < statusListSize; i++) {
				Integer taskId = (Integer) existingStatus.get(i);
				TaskMessage task = downloadMgr.getTask(taskId.intValue());
				if (task != null) {
					String existingType = task.getStringOr(17, "");
					String existingUrl = task.getStringOr(18, "");
					if (prevIdSet != null && existingCovers != null) {
						// Tasks whose URL ends in "preload" have their types gathered per book id
						// and joined with ";", so types A then B for one book give "A;B". Other
						// tasks, except covers, add their book id to prevIdSet.
						if (existingUrl.endsWith("preload")) {
							int existingId = NovelServiceProxy.getInstance().findBookIdByName(existingUrl);
							TextUtils.isEmpty(existingType);
							String existingCover = (String) existingCovers.get(existingId);
							if (existingCover == null) {
								existingCovers.put(existingId, existingType);
							} else {
								existingCovers.put(existingId, existingCover + ";" + existingType);
							}
						} else if (!existingType.equals("cover")) {
							prevIdSet.add(Integer
									.valueOf(NovelServiceProxy.getInstance().findBookIdByName(existingUrl)));
						}
					}
					int existingStatusReason = task.getReason();
					// Same handling as command 445: 1003 saves the pair unchecked, 1004 removes it
					// and marks the task checked, 1002 drops the task.
					switch (existingStatusReason) {
					case 1003:
						NovelServiceProxy.getInstance().saveUrlPair(existingType, existingUrl);
						downloadMgr.setTaskChecked(task.getTaskId(), false);
						break;

					case 1004:
						NovelServiceProxy.getInstance().removeUrlPair(existingType, existingUrl);
						downloadMgr.setTaskChecked(task.getTaskId(), true);
						break;

					case 1002:
						downloadMgr.removeTask(task.getTaskId());
						break;
					}
				}
			}

			// Each book missing from prevIdSet loses its cache; every book is renamed with its
			// joined types, or null if it has none, and its bookmark is deleted.
			if (isVersionUpdated) {
				List bookList = NovelDataManager.getInstance().getBookList();
				if (bookList != null) {
					Iterator iterator = bookList.iterator();
					do {
						if (!iterator.hasNext())
							break;
						BookInfo book = (BookInfo) iterator.next();
						if (prevIdSet == null || !prevIdSet.contains(Integer.valueOf(book.bookId)))
							NovelServiceProxy.getInstance().clearBookCache(book.bookId);
						String id = null;
						if (existingCovers != null)
							id = (String) existingCovers.get(book.bookId);
						NovelServiceProxy.getInstance().renameBook(book.bookId, id);
						NovelServiceProxy.getInstance().deleteBookmark(book.bookId);
					} while (true);
				}
			}
			NovelServiceProxy.getInstance();
			if (ServiceActions.prepareAction(27)) {
				ServiceActions.handleSyncAction(27, 183);
			}
		}
		// Runs on every call, so the container and message 306 reach the host each time, not just
		// on the first.
		msg.put(44, novelContainer);
		msg.put(33, Integer.valueOf(1015));
		dispatch(1459, msg, null);
		novelController.handleMessage(306, msg, null);
		processCommand(20, null, null);
	}

	/**
	 * Needs a pair of at least two entries under 223. Acts only when queryByStrings finds an
	 * existing id: the flag for the indexed id follows its online state, message 215 reports the
	 * book count under key 50, and refreshIfBooks may then launch the reader.
	 */
	final void updateBookId(Message2 msg) {
		String urlPair[] = (String[]) (String[]) Message2.getOr(msg, 223, null);
		int newId = NovelServiceProxy.getInstance().queryIndexByStrings(urlPair[0], urlPair[1]);
		int curId = NovelServiceProxy.getInstance().queryByStrings(urlPair[0], urlPair[1]);
		if (curId != -1) {
			String s = "bookid stay the same for bookshelf, newId, bookId : " + curId + " , " + newId;
			boolean online = NovelServiceProxy.getInstance().isBookOnline(newId);
			NovelServiceProxy.getInstance().setFlag(newId, online ? 1 : 0);
			Message2 msg2 = Message2.obtain();
			int number = NovelDataManager.getInstance().getBookCount();
			msg2.put(50, Integer.valueOf(number));
			handleMessage(215, msg2, null);
			msg2.recycle();
			refreshIfBooks();
		}
	}

	/**
	 * Returns false without delegating before initNovel. Otherwise the handler's result is
	 * returned, and the message code is also dispatched as 1470 in a message obtained from msg
	 * with key 33 set to that code.
	 */
	@Override
	public boolean handleMessage(int message, Message2 msg, Message2 msg2) {
		boolean ret;
		if (novelController == null) {
			ret = false;
		} else {
			ret = commandHandler.handleMessage(message, msg, msg2);
			Message2 msg3 = Message2.obtain(msg).put(33, Integer.valueOf(message));
			dispatch(1470, msg3, null);
			msg3.recycle();
		}
		return ret;
	}

	/**
	 * Before initNovel only command 415 reaches the handler; the && short-circuits, so any other
	 * command returns false without the handler running.
	 */
	@Override
	public boolean processCommand(int command, Message2 msg, Message2 msg2) {
		boolean ret;
        ret = (novelController != null || command == 415) && commandHandler.processCommand(command, msg, msg2);
		return ret;
	}
}
