/*
 * Builds the app's dialogs on request by numeric id. createDialog picks a button layout, a content
 * view and observers for each id, mostly through private builders that register the caller's
 * dialog-specific observer followed by a shared router observer. Every observer is built with this
 * factory, so it can reach the stored context and the DialogStackManager that each dialog is also
 * built with. The static helpers validate names typed into prompt dialogs: checkRename and
 * checkNewDirName funnel into checkNewName, which shows a toast, resets the input and returns true
 * when it rejects a name. Localized texts come from ResourceStore through getLocalizedText.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.service.DownloadRequestManager;
import com.ucweb.ui.view.DialogButtonType;
import com.ucweb.ui.view.DialogCommandObserver;
import com.ucweb.ui.view.DistrictSelectListView;
import com.ucweb.ui.view.DistrictSelectView;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcDialog;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;
import com.ucweb.ui.view.dialog.DialogClearDefaultBrowserContentView;
import com.ucweb.ui.view.dialog.DialogMultiLineContentView;
import com.ucweb.ui.view.dialog.DialogScrollSimpleConfirmContentView;
import com.ucweb.ui.view.dialog.DialogSetAsDefaultBrowserContentView;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.ui.view.dialog.DialogSimplePromptContentView;
import com.ucweb.ui.view.dialog.DialogUserLoginWidget;
import com.ucweb.ui.view.dialog.DialogUserLogoutWidget;
import com.ucweb.ui.view.dialog.WebCheckBoxWidget;
import com.ucweb.ui.view.dialog.WebRadioBoxWidget;
import com.ucweb.ui.widget.AddBookmarkWidget;
import com.ucweb.ui.widget.BrightnessControlBar;
import com.ucweb.ui.widget.CheckUpdateWidget;
import com.ucweb.ui.widget.ClearDataSettingWidget;
import com.ucweb.ui.widget.DownloadConfirmWidget;
import com.ucweb.ui.widget.FeedbackWidget;
import com.ucweb.ui.widget.InstallNewVersionView;
import com.ucweb.ui.widget.MyNaviEditWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewLayoutUtil;

/**
 * 该类创建确认对话框
*/

public final class DialogFactory {
	   
	private final int defaultWidth = 600;

    /**
     * Keeps the context and the dialog stack; each dialog, view and observer built here reaches
     * them through this factory.
     */
    public DialogFactory(Context context,
			   DialogStackManager dialogStack)
	{
		this.context = context;
		messageHandler = dialogStack;
	}

	/**
	 * Returns a new dialog for an id that has a case label, or null otherwise. The ids are not
	 * contiguous (24, 27 and 29 have no case, for example), so a caller must pass exactly one of
	 * the listed values.
	 */
	public final UcDialog createDialog(int dialogId) {
		UcDialog dialog = null;
		switch(dialogId) {
		// Built directly rather than through a builder because the navigation widget needs the
		// dialog itself; two observers are registered in order, as in the other directly built
		// cases.
		case 1:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			MyNaviEditWidget addEditNaviView = new MyNaviEditWidget(context, dialog);
			dialog.setContent(addEditNaviView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			dialog.setObserver(new MyNaviTitleListener(this));
			dialog.setObserver(new MyNaviEditListener(this));
			break;
		case 2:
			// The deletion confirms use OK/Cancel with the simple content view, and the result of
			// hideTitle is what gets stored and returned.
			dialog = buildConfirmDialog(new DeleteNaviConfirmListener(this)).hideTitle();
			break;
		case 3:
			dialog = buildConfirmDialog(new BookmarkDeleteConfirmHandler(this)).hideTitle();
			break;
		case 4:
			dialog = buildConfirmDialog(new DeleteSelectedDialogListener(this)).hideTitle();
			break;
		case 5:
			dialog = buildConfirmDialog(new ClearHistoryDialogListener(this)).hideTitle();
			break;
		case 6:
			dialog = buildConfirmDialog(new OpenTipsHandler(this));
			break;
		case 7:
			// Checkbox text id 1 goes to the checkbox content view; cases 8 and 109 pass the same
			// id, while case 25 passes 2.
			dialog = buildCheckBoxConfirmDialog(1, DialogButtonType.OKCancel, new DownloadClearDialogHandler(this)).hideTitle();
			break;
		case 8:
			dialog = buildCheckBoxConfirmDialog(1, DialogButtonType.OKCancel, new DeleteSourceFileHandler(this)).hideTitle();
			break;
		case 9:
			dialog = buildConfirmDialog(new PauseDownloadHandler(this));
			break;
		case 10:
			dialog = buildPromptDialog(new RenameHandler(this));
			break;
		case 11:
		case 12:
			// Ids 11 and 12 share one handler; 11 gets only an OK button and 12 gets OK and
			// Cancel.
			dialog = buildDialog(dialogId == 11 ? DialogButtonType.OK
					: DialogButtonType.OKCancel, new JavascriptConfirmHandler(this));
			break;
		case 13:
			dialog = buildPromptDialog(new JavascriptPromptHandler(this));
			break;
		case 14:
			dialog = buildDialog(DialogButtonType.OKCancel, new LocationPermissionHandler(this)).hideTitle();
			break;
		case 15:
			dialog = buildConfirmDialog(new ResetSettingsConfirm(this));
			break;
		case 16:
			// A tip dialog with a single OK button, so the user can only acknowledge it.
			dialog = buildDialog(DialogButtonType.OK, new QuickPanelAutoHideTip(this));
			break;
		case 17:
			dialog = buildConfirmDialog(new DeleteConfirm(this));
			break;
		case 18:
			dialog = buildPromptDialog(new DirNameInputPrompt(this));
			break;
		case 19:
			dialog = buildConfirmDialog(new AddBookmarkConfirm(this));
			break;
		case 20:
			dialog = buildConfirmDialog(new AddQuickDialConfirm(this));
			break;
		case 21:
			dialog = buildConfirmDialog(new AddBookmarkAndQuickDialConfirm(this));
			break;
		case 22:
			// Built with the generic builder but without the OK/Cancel shorthand, although it uses
			// the same button type.
			dialog = buildDialog(DialogButtonType.OKCancel, new M10KeyHandler(this));
			
			break;
		case 23:
			dialog = buildPromptDialog(new FileNameDialogListener(this));
			break;
		case 25:
			// Checkbox confirm using text id 2; its title is kept, unlike cases 7 and 8.
			dialog = buildCheckBoxConfirmDialog(2, DialogButtonType.OKCancel, new ExitConfirmListener(this));
			// Width is fixed at 385dp, converted to pixels for the current screen density.
			dialog.setDialogWidth(DimensionUtil.dpToPxInt(385));
			break;
		case 26:
			// OK-only dialog whose multi-line content is shown in a dialog 360dp high.
			dialog = buildMultiLineInfoDialog(new FileInfoListener(this));
			break;
		case 28:
			dialog = buildPlayDownloadDialog(new PlayOrDownloadListener(this));
			break;
		case 50:
			dialog = buildConfirmDialog(new CreateShortcutListener(this));
			break;
		case 52:
			dialog = buildConfirmDialog(new ExitPrivateModeListener(this));
			break;
		case 51:
			dialog = buildConfirmDialog(new EnterPrivateModeListener(this));
			break;
		case 53:
			// Uses the SecurityProceedOrCancel button layout instead of OK/Cancel, with the simple
			// content view and default router.
			dialog = buildDialog(DialogButtonType.SecurityProceedOrCancel, new SecurityErrorListener(this));
			break;
		case 54:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.CancelSubmit);
			FeedbackWidget feedbackView = new FeedbackWidget(context, dialog);
			// The feedback widget fills the width and wraps its height.
			dialog.setContent(feedbackView, new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialog.setObserver(new FeedbackTitleListener(this));
			dialog.setObserver(new ToggleConfirmListener(this));
			break;
		case 55:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.PromptOrCancel);
			CheckUpdateWidget updateView = new CheckUpdateWidget(context);
			// The update content gets a fixed height of 200dp, converted to pixels.
			dialog.setContent(updateView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dpToPxInt(200)));
			dialog.setObserver(new CheckUpdateTitleListener(this));
			dialog.setObserver(new SimpleConfirmListener(this));
			break;
		case 56:
			dialog = buildConfirmDialog(new PluginDownloadConfirmHandler(this));
			break;
		case 58:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			ClearDataSettingWidget clearDataView = new ClearDataSettingWidget(context);
			dialog.setContent(clearDataView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialog.setObserver(new ClearDataTitleListener(this));
			dialog.setObserver(new ClearDataSettingListener(this));
			break;
		case 60:
			dialog = buildDialog(DialogButtonType.OK, new UpgradeExceptionHandler(this));
			break;
		case 62:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			WebRadioBoxWidget radioBoxView = new WebRadioBoxWidget(context);
			dialog.setContent(radioBoxView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			dialog.hideTitle();
			dialog.setObserver(new WebRadioBoxHandler(this));
			dialog.setObserver(new WebRadioBoxMessageHandler(this));
			break;
		case 63:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			WebCheckBoxWidget checkBoxView = new WebCheckBoxWidget(context);
			dialog.setContent(checkBoxView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			dialog.hideTitle();
			dialog.setObserver(new WebCheckBoxHandler(this));
			dialog.setObserver(new WebCheckBoxMessageHandler(this));
			break;

		case 108:
			dialog = buildDialog(DialogButtonType.Cancel, new SelectCityHandler(this));
			DistrictSelectListView cityListView = new DistrictSelectListView(context, dialog);
			// The height is set before the list view is attached, and this setContent runs after
			// buildDialog has already supplied a simple confirm view.
			dialog.setDialogHeight(DistrictSelectListView.LIST_WIDTH);
			dialog.setContent(cityListView, ViewLayoutUtil.fillParams);
			break;

		case 75:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.InstallOrCancel);
			InstallNewVersionView installUpdateView = new InstallNewVersionView(context);
			// Same fixed 200dp content height as the update-check dialog of case 55.
			dialog.setContent(installUpdateView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dpToPxInt(200)));
			dialog.setObserver(new CheckUpdateDialogListener(this));
			dialog.setObserver(new ConfirmMessageListener(this));
			break;
			
		case 65:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.Cancel);
			// The login widget takes the dialog as well as the context, and the only button is
			// Cancel.
			DialogUserLoginWidget loginView = new DialogUserLoginWidget(context, dialog);
			dialog.setContent(loginView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialog.setObserver(new UcAccountLoginListener(this));
			dialog.setObserver(new OkOnlyListener(this));
			break;
		case 66:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			DialogUserLogoutWidget logoutView = new DialogUserLogoutWidget(context, dialog);
			dialog.setContent(logoutView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Logout dialog width is fixed at 400dp.
			dialog.setDialogWidth(DimensionUtil.dpToPxInt(400));
			dialog.setObserver(new LogoutAccountListener(this));
			dialog.setObserver(new ConfirmSwitchListener(this));
			break;
		case 67:
			dialog = buildDialog(DialogButtonType.CombineUserDataOrNot, new CombineDataDialogListener(this));
			break;
		case 68:
		{
			dialog = new UcDialog(context, messageHandler, DialogButtonType.Set_Now);
			DialogSetAsDefaultBrowserContentView setDefaultView = new DialogSetAsDefaultBrowserContentView(context);
			FrameLayout.LayoutParams setDefaultParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			// The content wraps its size and is centered, inside a dialog 400dp high.
			dialog.setDialogHeight(DimensionUtil.dpToPxInt(400));
			dialog.setContent(setDefaultView, setDefaultParams);
			dialog.hideTitle();
			dialog.setObserver(new SetDefaultBrowserHandler(this));
			dialog.setObserver(new MessageForwardHandler(this));
			break;
		}
		case 69:
		{
			dialog = new UcDialog(context, messageHandler, DialogButtonType.Clear_Not);
			DialogClearDefaultBrowserContentView clearDefaultView = new DialogClearDefaultBrowserContentView(context);
			FrameLayout.LayoutParams clearDefaultParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
			// Equal 25dp top and bottom margins frame the content, and the dialog is 397dp wide.
			clearDefaultParams.topMargin = DimensionUtil.dpToPxInt(25);
			clearDefaultParams.bottomMargin = DimensionUtil.dpToPxInt(25);
			dialog.setDialogWidth(DimensionUtil.dpToPxInt(397));
			dialog.setContent(clearDefaultView, clearDefaultParams);
			dialog.hideTitle();
			dialog.setObserver(new ClearDefaultBrowserHandler(this));
			dialog.setObserver(new NullArgForwardHandler(this));
			break;
		}

		// No content view is set here; the dialog has only its Cancel button and two observers.
		case 70:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.Cancel);
			dialog.setObserver(new ApplyDefaultSettingHandler(this));
			dialog.setObserver(new PopupSettingsHandler(this));
			break;
		
		case 71:
			dialog = buildDialog(DialogButtonType.OKCancel, new RecoveryPageListener(this));
			break;		
		case 74:
			// Scrollable variant: the content area is capped at 200dp and a different router
			// observer is registered.
			dialog = buildScrollDialog(DialogButtonType.CancelOrCopy, new ScanResultDialogHandler(this));
			break;

		case 101:
			dialog = buildConfirmDialog(new PlayerDownloadPromptHandler(this));
			break;
		case 102:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			AddBookmarkWidget addBookmarkView = new AddBookmarkWidget(context, dialog);
			dialog.setContent(addBookmarkView, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
			dialog.setObserver(new AddBookmarkDialogListener(this));
			dialog.setObserver(new AddBookmarkWindowListener(this));
			break;
		case 103:
			dialog = buildConfirmDialog(new SaveFormPromptHandler(this)).hideTitle();
			break;
		case 104:
			dialog = buildConfirmDialog(new ClearWatchHistoryHandler(this));
			break;
		case 105:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.DownloadOrCancel);
			// The download widget takes the dialog as well as the context, like the login and
			// bookmark widgets.
			DownloadConfirmWidget downloadConfirmView = new DownloadConfirmWidget(context, dialog);
			dialog.setContent(downloadConfirmView, new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			dialog.setObserver(new DownloadConfirmListener(this));
			dialog.setObserver(new CommandRoutingListener(this));
			break;
			
		case 106:
			// Uses the DownloadOrCancel buttons with the simple content view and hides the title.
			dialog = buildDialog(DialogButtonType.DownloadOrCancel, new VideoAdsWarningHandler(this)).hideTitle();
			break;

		case 107:
			dialog = buildDialog(DialogButtonType.OKCancel, new SelectDistrictHandler(this));
			// The district view is built with the dialog stack rather than the dialog, and is
			// added through the one-argument setContent after buildDialog's simple confirm view.
			DistrictSelectView selectDistrictView = new DistrictSelectView(context, messageHandler);
			dialog.setContent(selectDistrictView);
			break;

		case 111:
			dialog = buildConfirmDialog(new DeleteDownloadVideoHandler(this));
			break;
		case 112:
			dialog = buildConfirmDialog(new DeleteLocalVideoHandler(this));
			break;
			
		case 109:
			// Checkbox confirm with text id 1 and a share-or-not button pair.
			dialog = buildCheckBoxConfirmDialog(1,
					DialogButtonType.ShareOrNot, new RememberCheckboxHandler(this));
			break;
		case 32:
			dialog = buildConfirmDialog(new VideoPlayerCrashHandler(this));
			break;
		case 110:
			dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
			BrightnessControlBar control = new BrightnessControlBar(context, dialog);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = DimensionUtil.dpToPxInt(20);
			// The bottom margin copies the top margin, so the brightness bar has 20dp above and
			// below.
			params.bottomMargin = params.topMargin;
			dialog.setContent(control, params);
			dialog.setObserver(new BrightnessAdjustHandler(this));
			dialog.setObserver(new ChoiceCommandRouter(this));
			break;
		case 30:
			dialog = buildConfirmDialog(new VideoDeleteConfirmHandler(this)).hideTitle();
			break;
		case 31:
			dialog = buildConfirmDialog(new VideoClearConfirmHandler(this)).hideTitle();
			break;
		// An id without a case leaves dialog null, and that null is returned.
		default:
			String msg = "dialog id " + dialogId +" is undefined";
		}

		return dialog;
	}

	/**
	 * Shorthand for the most common shape: OK/Cancel buttons with the simple confirm content.
	 */
	private UcDialog buildConfirmDialog(
			DialogCommandObserver observer) {
		return buildDialog(DialogButtonType.OKCancel, observer);
	}

	/**
	 * Core builder: the simple confirm view is the content, and the caller's observer is
	 * registered before DialogChoiceRouter, the same order the direct cases use for their pair of
	 * observers.
	 */
	private UcDialog buildDialog(DialogButtonType type,
			DialogCommandObserver observer) {
		UcDialog dialog = new UcDialog(context, messageHandler, type);
		dialog.setContent(new DialogSimpleConfirmContentView(context));
		dialog.setObserver(observer);
		dialog.setObserver(new DialogChoiceRouter(this));
		return dialog;
	}

	/**
	 * Like buildDialog, but the content is a scroll view 200dp tall and DialogChoiceRouter2 is
	 * registered as the second observer.
	 */
	private UcDialog buildScrollDialog(DialogButtonType type,
			DialogCommandObserver observer) {
		UcDialog dialog = new UcDialog(context, messageHandler, type);
		DialogScrollSimpleConfirmContentView simpleConfirm = new DialogScrollSimpleConfirmContentView(context);
		dialog.setContent(simpleConfirm, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, DimensionUtil.dpToPxInt(200)));
		dialog.setObserver(observer);
		dialog.setObserver(new DialogChoiceRouter2(this));
		return dialog;
	}
	
	/**
	 * PlayOrDownload buttons with the simple content; SwappedConfirmListener is registered after
	 * the caller's observer.
	 */
	private UcDialog buildPlayDownloadDialog(DialogCommandObserver observer) {
		UcDialog dialog = new UcDialog(context, messageHandler, DialogButtonType.PlayOrDownload);
		dialog.setContent(new DialogSimpleConfirmContentView(context));
		dialog.setObserver(observer);
		dialog.setObserver(new SwappedConfirmListener(this));
		return dialog;
	}
	
	/**
	 * Prompt dialogs with OK/Cancel buttons; the prompt view is given the dialog, and
	 * PromptContentHandler follows the caller's observer.
	 */
	private UcDialog buildPromptDialog(DialogCommandObserver observer) {
		UcDialog dialog = new UcDialog(context, messageHandler, DialogButtonType.OKCancel);
		DialogSimplePromptContentView contentView = new DialogSimplePromptContentView(context, dialog);
		dialog.setContent(contentView);
		dialog.setObserver(observer);
		dialog.setObserver(new PromptContentHandler(this));
		return dialog;
	}
	
	/**
	 * OK-only dialog whose height is fixed at 360dp after the multi-line content is set.
	 */
	private UcDialog buildMultiLineInfoDialog(DialogCommandObserver observer) {
		UcDialog dialog = new UcDialog(context, messageHandler, DialogButtonType.OK);
		int height = DimensionUtil.dpToPxInt(360);
		DialogMultiLineContentView contentView = new DialogMultiLineContentView(context);
		dialog.setContent(contentView);
		dialog.setDialogHeight(height);
		dialog.setObserver(observer);
		dialog.setObserver(new ConfirmChoiceListener(this));
		return dialog;
	}
	
	/**
	 * checkTextId is handed to the checkbox content view to choose its label text; the caller also
	 * picks the button layout.
	 */
	private UcDialog buildCheckBoxConfirmDialog(int checkTextId, DialogButtonType buttonType,
			DialogCommandObserver observer) {
		UcDialog dialog = new UcDialog(context, messageHandler, buttonType);
		dialog.setContent(new DialogCheckboxConfirmContentView(context, checkTextId));
		dialog.setObserver(observer);
		dialog.setObserver(new CheckboxConfirmListener(this));
		return dialog;
	}
	
	/**
	 * Gives the end index of the part of a name to select when editing. Examples: file notes.txt
	 * gives 5, the index of the last dot; file archive gives 7, its length; directory a.b gives 3,
	 * because directories never split off an extension.
	 */
	private static int baseNameEnd(boolean isDir, String fileName)
	{
		int baseNameEnd = fileName.length();
		if(!isDir)
		{
			int extIndex = fileName.lastIndexOf('.');
			if(-1 != extIndex)
			{
				baseNameEnd = extIndex;
			}
		}
		return baseNameEnd;
	}

	// An unchanged name is reported with message 353 and counts as handled.
	static boolean checkRename(DialogFactory factory, DialogSimplePromptContentView view, String newName,
			String oldName, boolean isDir, String newFile)
	{
		// True means stop: either the name is unchanged or checkNewName rejected it. False means
		// the new name passed every check.
		boolean handled;
		if(newName.equals(oldName))
		{
			// The Message2 comes from a pool, is passed as the argument of message 353, and is
			// recycled as soon as handleMessage returns, so handlers cannot keep it.
			Message2 params = Message2.obtain();
			factory.messageHandler.handleMessage(353, params, null);
			params.recycle();
			handled = true;
		}
		else
		{
			handled = checkNewName(view, oldName, newName, newFile, isDir);
		}
		return handled;
	}

	/**
	 * Directory variant of checkNewName for input with no previous name; isDir true means no
	 * extension is split off when the selection is set.
	 */
	static boolean checkNewDirName(DialogSimplePromptContentView view, String newName, String newFile)
	{
		return checkNewName(view, "", newName, newFile, true);
	}

	// Returns true when the name is rejected; the input is then reset.
	static boolean checkNewName(DialogSimplePromptContentView view, String oldName,
			String newName, String newFile, boolean isDir)
	{
		// fail starts true and is cleared only when every check passes, so true means rejected.
		boolean fail = true;
		int errorId = 0;
		// Length is checked first, so a 128-character name that also has invalid characters gets
		// only the too-long message and is reset to oldName; a name of 127 characters passes this
		// check.
		if(newName.length() > 127)
		{
			UcToast.showMessageWithIcon(1, getLocalizedText("too_long_dir_name", "filename toolong"),
					ToastDuration.Short);
			errorId = 1;
		}
		else if(StringUtils.containsInvalidChars(newName))
		{
			UcToast.showMessageWithIcon(1, getLocalizedText("remove_invalid_characters", "filename invalid"),
					ToastDuration.Short);
			errorId = 2;
		}
		// errorId 2 keeps the user's input with the invalid characters removed, while errorId 1
		// restores oldName.
		if(0 != errorId)
		{
			String modified;
			switch (errorId) {
			case 2:
				modified = StringUtils.removeInvalidChars(newName);
				view.setInputs(modified);
				// Example: a cleaned file name of notes.txt passes 5 as the selection end, leaving
				// the extension out; for a directory the end is the full length.
				view.setSelection(0, 0, baseNameEnd(isDir, modified));
				break;
			default:
				view.setInputs(oldName);
				view.setSelection(0, 0, baseNameEnd(isDir, oldName));
				break;
			}
		}
		else
		{
			// A name that passes both input checks still fails when DownloadRequestManager reports
			// newFile as completed; the toast then says a file or folder of that name already
			// exists.
			DownloadRequestManager drm = DownloadRequestManager.getInstance();
			if(drm.isCompleted(newFile))
			{
				if(isDir)
				{
					UcToast.showMessageWithIcon(1, getLocalizedText("same_dir_exists_rename", "folder exist"),
							ToastDuration.Short);
				}
				else
				{
					UcToast.showMessageWithIcon(1, getLocalizedText("same_file_exists_rename", "file exist"),
							ToastDuration.Short);
				}
				// The input goes back to oldName with the same base-name selection as a too-long
				// name.
				view.setInputs(oldName);
				view.setSelection(0, 0, baseNameEnd(isDir, oldName));
			}
			else
			{
				fail = false;
			}
		}
		return fail;
	}
	
	/**
	 * Looks up a localized string by key from ResourceStore, passing the English text as the
	 * fallback.
	 */
	static String getLocalizedText(String key, String fallback)
	{
		return ResourceStore.getInstance().getString(key, fallback);
	}
	
    /**
     * Passed to every dialog, content view and widget this factory creates.
     */
    final Context context;
    /**
     * Every UcDialog is built with this stack, and checkRename sends message 353 through it.
     */
    final DialogStackManager messageHandler;
}
