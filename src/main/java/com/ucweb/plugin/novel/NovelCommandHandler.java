/*
 * Routes numbered commands and messages for the novel plugin. processCommand forwards a fixed set
 * of ids to plugin.novelContainer, runs a few itself (search history, the periodic refresh timer,
 * the bookshelf delete confirmation dialog) and reports false for ids it does not know.
 * handleMessage handles its own message ids through NovelPlugin helpers and, when no case claims a
 * message, passes it on to plugin.novelController if one exists. The dialog built for command 24
 * is kept in plugin.contentView so that command 25 can later close it; the dialog's observer and
 * filter hold this handler to reach the plugin.
 */
package com.ucweb.plugin.novel;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.controller.BaseInputController;
import com.ucweb.controller.LifeCycleManager;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TaskInfo;
import com.ucweb.plugin.novel.bookdata.SearchHistory;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.DialogButtonType;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.util.ModelFactory;
import com.ucweb.util.UrlUtil;

/**
 * Holds only the plugin; all state it touches (contentView, periodicRefreshTask, novelContainer,
 * novelController) lives on that plugin.
 */
final class NovelCommandHandler extends BaseInputController {
    final NovelPlugin plugin;

    NovelCommandHandler(NovelPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final boolean processCommand(int commandId, Message2 parameter, Message2 result) {
        // Starts true so each handled case only needs to break; the empty-query branch and the
        // default case set it false.
        boolean isHandled = true;

        switch (commandId) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 22:
            case 23:
            case 119:
            case 120:
            case 121:
            case 122:
            case 201:
            case 203:
            case 204:
            case 301:
            case 406:
            case 407:
            case 412:
            case 416:
                // Each listed id is passed through with the caller's parameter and result; the
                // container's return value is ignored, so these ids always report handled.
                this.plugin.novelContainer.processCommand(commandId, parameter, result);
                break;
            case 2:
                NovelPlugin.openNovelHome(this.plugin);
                break;
            case 20:
                // Posts plugin.periodicRefreshTask with a 3600000 ms (one hour) delay; command 21
                // removes it again if it is still pending.
                UiHandler.postDelayed(this.plugin.periodicRefreshTask, 3600000L);
                break;
            case 21:
                UiHandler.removeCallbacks(this.plugin.periodicRefreshTask);
                break;
            case 408:
                // Key 58 carries the query text; a null or empty query is not stored and the
                // command reports unhandled.
                final String query = (String) parameter.get(58);
                if (!TextUtils.isEmpty(query)) {
                    // getInstance is called for its side effect of creating the singleton and
                    // registering its reset task; addHistory itself is static.
                    SearchHistory.getInstance();
                    SearchHistory.addHistory(query);
                    break;
                }
                isHandled = false;
                break;
            case 409:
                SearchHistory.getInstance();
                SearchHistory.clearHistory();
                // Once the history is empty the container is asked to submit its search again.
                plugin.novelContainer.submitSearch();
                break;
            case 410:
                NovelPlugin.prepareChapterOpen(parameter);
                break;
            case 24:
                // The dialog is stored on the plugin before it is shown so that command 25 can
                // find it later.
                plugin.contentView = new UcDialog(AppContext.getContext(), this, DialogButtonType.OKCancel);
                DialogSimpleConfirmContentView content = new DialogSimpleConfirmContentView(AppContext.getContext());
                // Key 32 holds the book title and defaults to "", so the $TITLE$ placeholder is
                // replaced by an empty string when it is missing instead of handing null to
                // replace; a title Foo yields the resource text with Foo in its place.
                final String title = (String) Message2.getOrDefault(parameter, 32, "");
                content.setText(ResourceStore.getInstance().getString("novel_delete_bookshelf_item", "NOVEL_DELETE_BOOKSHELF_ITEM").replace("$TITLE$", title));
                plugin.contentView.setContent(content);
                // The observer and the message filter both hold this handler; the filter converts
                // the dialog's button messages into novelController messages.
                plugin.contentView.setObserver(new BookshelfDeleteDialogAdapter(this));
                plugin.contentView.hideTitle();
                plugin.contentView.setMessageFilter(new BookshelfDialogCallback(this));
                plugin.contentView.processCommand(683, parameter, null);
                plugin.contentView.show();
                break;

            case 25:
                // With no dialog stored this does nothing; clearing the field afterwards means a
                // repeated 25 also does nothing.
                if (plugin.contentView != null) {
                    plugin.contentView.processCommand(679, null, null);
                    plugin.contentView = null;
                }
                break;

            case 26:
                // Same forwarding as the grouped ids above, written as its own case.
                this.plugin.novelContainer.processCommand(commandId, parameter, result);
                break;

            case 411:
                this.plugin.dispatch(8, null, null);
                break;
            case 413:
                NovelPlugin.checkBookContents(this.plugin, parameter, result);
                break;
            case 415:
                this.plugin.initNovel(parameter);
                break;
            default:
                isHandled = false;
                break;
        }

        return isHandled;
    }

    @Override
    public final boolean handleMessage(int message, Message2 parameter, Message2 returnMessage) {
        // Starts false so that messages no case claims fall through to novelController at the end.
        boolean isHandled = false;

        switch (message) {
            case 10: {
                // Leaves isHandled false, so after updating the last chapter the same message is
                // also passed to novelController.
                NovelPlugin.updateLastChapter(parameter);
                break;
            }
            case 16:
            case 208: {
                this.plugin.updateBookId(parameter);
                isHandled = true;
                break;
            }
            case 17: {
                final String url = NovelPlugin.getBookStatusFlags(parameter);
                // Result key 205 is written only when the caller supplied a result message; the
                // flags are computed either way.
                if (returnMessage != null) {
                    returnMessage.put(205, url);
                }
                isHandled = true;
                break;
            }
            case 18: {
                NovelPlugin.startBookDownload(this.plugin, parameter);
                isHandled = true;
                break;
            }
            case 19: {
                // Here the helper's own result decides whether novelController also sees the
                // message.
                isHandled = NovelPlugin.prepareBookOpen(parameter);
                break;
            }
            case 31: {
                // Reroutes to command 410; processCommand returns true for 410, so novelController
                // is not consulted.
                isHandled = this.processCommand(410, parameter, returnMessage);
                break;
            }
            case 106: {
                NovelPlugin.saveProgress(this.plugin, parameter);
                isHandled = true;
                break;
            }
            case 107: {
                NovelPlugin.flagShelfBook(parameter);
                isHandled = true;
                break;
            }
            case 125: {
                NovelPlugin.refreshBook(parameter);
                isHandled = true;
                break;
            }
            case 209: {
                // Key 6 holds a command URL; whatever its form the message counts as handled, and
                // only an ext-scheme URL whose TaskInfo has flag 16 triggers command 412 on the
                // container.
                final String command = (String) parameter.get(6);
                if (!TextUtils.isEmpty(command)) {
                    final String hash = UrlUtil.stripCustomScheme(command);
                    if (UrlUtil.isExtScheme(hash)) {
                        final TaskInfo taskInfo = ModelFactory.createModel(hash);
                        if (taskInfo != null && taskInfo.hasFlag16()) {
                            this.processCommand(412, null, null);
                        }
                        isHandled = true;
                        break;
                    }
                }
                isHandled = true;
                break;
            }
            case 210: {
                NovelPlugin.downloadBooks(parameter);
                isHandled = true;
                break;
            }
            default:
                break;
        }

        // Fallback: only messages no case claimed reach novelController, and a null controller
        // leaves them unhandled.
        if (!isHandled && this.plugin.novelController != null) {
            isHandled |= this.plugin.novelController.handleMessage(message, parameter, returnMessage);
        }

        return isHandled;
    }

    /**
     * The three input callbacks below all return false, so this controller consumes no motion or
     * key event, and getLifeCycleManager supplies no manager.
     */
    @Override
    public final boolean onMotionEvent(final MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onKeyDispatch(final KeyEvent event) {
        return false;
    }

    @Override
    public final boolean onKeyEvent(final KeyEvent event) {
        return false;
    }

    @Override
    public final LifeCycleManager getLifeCycleManager() {
        return null;
    }

}
