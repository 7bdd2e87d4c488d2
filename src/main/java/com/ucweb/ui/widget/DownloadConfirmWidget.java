/*
 * Shows a download confirmation with an editable file name, a file-type icon, a tips line and an
 * animated FileMgr folder picker. setData loads a request from a Message2, derives the name and
 * icon, and validates. Each text edit revalidates, and every validation redraws the tips and sends
 * 1091 or 1090 to the handler. The mode field steers processCommand, onMeasure and updateButtons:
 * tapping the name enters mode 1 with the picker, focus enters mode 2, and commands 1496 to 1498
 * return mode 1 to 0. In mode 0 a valid 1496 passes the request on as message 596.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.StorageVolumes;
import com.ucweb.support.ViewState;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.FileTypeUtil;

@SuppressLint("ViewConstructor")
public class DownloadConfirmWidget extends FrameLayout implements CommandProcessor, UiCommandTarget {

	private static final int ICON_SIZE = DimensionUtil.dpToPxInt(30.0F);
	private static final int NAME_PADDING = DimensionUtil.dpToPxInt(5.0F);
	private static final int MAX_WIDTH = DimensionUtil.dpToPxInt(400.0F);
	private static final int TIPS_TEXT_SIZE = DimensionUtil.dpToPxInt(18.0F);

	private String url;
	private String referrer;
	private String mimeType;
	private String mediaUrl;
	private Point thumbnailSize;
	private String savePath;
	/**
	 * Set by setData. On confirm, the current name and folder are compared with these, ignoring
	 * case, to decide whether to send 1094 and 1095.
	 */
	private String originalPath;
	private String originalName;
	/**
	 * 0 is the confirm state, 1 while the folder picker is open after a tap on the name, and 2
	 * once the name field gains focus.
	 */
	int mode = 0;
	private long fileSize;

	private View contentView;
	private ImageView fileTypeIcon;
	EditText fileNameEdit;
	private TextView tipsView;
	private FileMgr fileMgrView;
	private Animator model;

	private MessageHandler messageHandler;

	public DownloadConfirmWidget(Context context, MessageHandler messageHandler) {
		super(context);

		this.messageHandler = messageHandler;

		contentView = LayoutInflater.from(getContext()).inflate(R.layout.download_confirm, null, false);

		fileTypeIcon = (ImageView) contentView.findViewById(R.id.file_type_icon);

		fileNameEdit = (EditText) contentView.findViewById(R.id.file_name);
		fileNameEdit.addTextChangedListener(textWatcher);
		fileNameEdit.setOnClickListener(clickListener);
		// Starts non-focusable so that a tap reaches clickListener and opens the picker rather
		// than focusing the field.
		fileNameEdit.setFocusable(false);
		fileNameEdit.setOnFocusChangeListener(focusListener);
		// 0x00080001 is InputType.TYPE_CLASS_TEXT with TYPE_TEXT_FLAG_NO_SUGGESTIONS.
		fileNameEdit.setInputType(0x00080001);

		tipsView = (TextView) contentView.findViewById(R.id.tips);
		tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIPS_TEXT_SIZE);

		fileMgrView = new FileMgr(getContext(), this.messageHandler, true);

		addView(contentView, new FrameLayout.LayoutParams(-1, -2));
		addView(fileMgrView);
		fileMgrView.setVisibility(View.GONE);
		// Run forward by a tap on the name, it shows the picker; run reversed, it hides it again.
		model = Animator.create(12, fileMgrView).from(0f).to(1f).setMode(2).setListener(new AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator, boolean canceled) {
				// Only a reversed run hides the picker, and only once it has finished animating
				// out.
				if (animator.isReversed())
					fileMgrView.setVisibility(View.GONE);
			}
		});
		onThemeChanged();
		refresh();
	}

	// Selects the file name without its extension when no selection is set yet
	private void selectBaseName() {
		String name = getFileName();
		if (!TextUtils.isEmpty(name)) {
			String extension = FileTypeUtil.getExtension(name);
			// Acts only while the selection ends at 0, so a selection already made is kept. For
			// "report.pdf", if getExtension gives "pdf", the end is 10 - 3 - 1 = 6, which selects
			// "report".
			if (fileNameEdit.getSelectionEnd() == 0) {
				fileNameEdit.setSelection(0, TextUtils.isEmpty(extension) ? name.length()
						: name.length() - extension.length() - 1);
			}
		}
	}

	/**
	 * Takes the size offered by the height spec and passes it back as an exact height, leaving the
	 * width spec untouched. Mode 0 measures normally and mode 2 takes the whole offered height.
	 * Mode 1 caps it at platform value 9 (default 1000) minus 122dp, and also at MAX_WIDTH: with
	 * 1000 px and 122dp as 244 px, that is min(756, MAX_WIDTH).
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(heightMeasureSpec);
		switch (mode) {
		case 0:
			// Wraps its content within what the parent offers.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		case 1:
			PlatformInfoProvider platform = PlatformInfoProvider.getInstance();
			int maxHeight = platform.getInt(9, 1000) - DimensionUtil.dpToPxInt(122.0F);
			width = Math.min(maxHeight, MAX_WIDTH);
		default:
			break;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, widthSpec);
	}

	final String getFileName() {
		return fileNameEdit.getText().toString();
	}

	@Override
	public final void refresh() {
		fileMgrView.processCommand(218, null, null);
	}

	@Override
	public final void onThemeChanged() {
		Theme theme = ResourceHolder.getSharedInstance();
		fileNameEdit.setBackgroundDrawable(theme.getDrawable(114303934));
		fileNameEdit.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));
		fileNameEdit.setPadding(NAME_PADDING, fileNameEdit.getPaddingTop(), NAME_PADDING,
				fileNameEdit.getPaddingBottom());
		tipsView.setTextColor(ResourceHolder.getSharedInstance().getColor(-340777033));
		updateTips();
		fileMgrView.processCommand(228, null, null);
	}

	/**
	 * Returns whether the command was consumed; in mode 2 every command is consumed and ignored.
	 */
	@Override
	public boolean processCommand(int command, Message2 msg, Message2 responseMsg) {
		switch (mode) {
		case 0:
			switch (command) {
			case 218:
				refresh();
				return true;
			case 228:
				onThemeChanged();
				return true;
			case 1496:
				// An invalid name or folder keeps the dialog open with its tip.
				if (!validateInput())
					return true;
				// The two changes are reported separately and ignore case, so renaming "A.txt" to
				// "a.txt" sends no 1094.
				if (!getFileName().equalsIgnoreCase(originalName))
					messageHandler.handleMessage(1094, null, null);
				if (!savePath.equalsIgnoreCase(originalPath))
					messageHandler.handleMessage(1095, null, null);
				// Uses the keys setData read from, plus 167 for the edited name. The message is
				// recycled as soon as handleMessage returns.
				msg = Message2.obtain().put(6, url).put(8, referrer).put(13, mimeType)
						.put(167, getFileName()).put(145, thumbnailSize);
				if(mediaUrl != null){
					msg.put(468, mediaUrl);
				}
				messageHandler.handleMessage(596, msg, responseMsg);
				msg.recycle();
				return true;
			// Sends 1096, then falls into default and reports the command as unhandled.
			case 1497:
				messageHandler.handleMessage(1096, null, null);
			default:
				return false;
			}
		case 1:
			switch (command) {
			case 218:
				refresh();
				return true;
			case 228:
				onThemeChanged();
				return true;
			// Adopts the picker's folder, whereas 1497 and 1498 below close the picker but keep
			// the previous savePath.
			case 1496:
				mode = 0;
				updateSavePath(true);
				updateButtons();
				return true;
			case 1497:
			case 1498:
				mode = 0;
				updateSavePath(false);
				updateButtons();
				return true;
			default:
				return false;
			}
		case 2:
		default:
			return true;
		}
	}

	/**
	 * Checks in order that the folder lies under the primary storage path or platform flag 71 is
	 * off, that the name and folder are non-empty, that the name is valid, and that fileSize fits
	 * in the free space. The first failure picks the tip, and success shows the size instead.
	 * Either way it sends 1091 or 1090, then redraws the tips.
	 */
	final boolean validateInput() {
		boolean valid = true;
		String path = StorageVolumes.getPrimaryStoragePath();
		if (path != null
				&& (savePath.startsWith(path) || !PlatformInfoProvider.getInstance().isEnabled(71))) {
			if (TextUtils.isEmpty(getFileName()) || TextUtils.isEmpty(savePath)) {
				valid = false;
				ResourceStore strings = ResourceStore.getInstance();
				tipsText = strings.getString("file_name_cant_be_empty", "file name can't be empty");
			} else if (!FileTypeUtil.isValidFileName(getFileName())) {
				valid = false;
				ResourceStore strings = ResourceStore.getInstance();
				tipsText = strings.getString("file_name_invalid_tips", "invalid file name");
			} else if (!DownloadManagerBridge.getInstance().hasFreeSpace(savePath, fileSize)) {
				valid = false;
				ResourceStore strings = ResourceStore.getInstance();
				tipsText = strings.getString("lack_of_space_tips", "lack of space");
			} else {
				ResourceStore strings = ResourceStore.getInstance();
				// A fileSize of 0 shows the unknown-size text.
				String temp = fileSize != 0 ? StringUtils.format(fileSize) : strings.getString("file_size_unknown",
						"unknown");
				String format = strings.getString("file_size", "SIZE:");
				// Masking drops the alpha byte, so a theme color of 0xFF3A7BD5 becomes "3a7bd5" in
				// the font tag around the size.
				tipsText = String.format("%s<font color='#$COLOR$'>%s</>", format, temp).replace(
						"$COLOR$",
						String.format("%x", ResourceHolder.getSharedInstance().getColor(-494055789) & 0xffffff));
			}
		} else {
			valid = false;
			tipsText = ResourceStore.getInstance().getString("download_path_setting_content",
					"We’re unable to store your files at external SD card");
		}

		messageHandler.handleMessage(
				valid ? 1091 : 1090,
				null, null);
		updateTips();
		return valid;
	}

	void updateTips() {
		// An empty or null tip leaves the previous text shown.
		if (!TextUtils.isEmpty(tipsText))
			tipsView.setText(Html.fromHtml(tipsText));
	}

	/** A download's name: from the content-disposition, else from URLUtil.guessFileName. */
	public static String guessFileName(String url, String contentDisposition, String contentType) {
		String cd = StringUtils.parseFileName(contentDisposition);
		return TextUtils.isEmpty(cd) ? URLUtil.guessFileName(url, contentDisposition, contentType) : cd;
	}

	/**
	 * Loads a request. The name comes from guessFileName. The field ends with a validation.
	 */
	public void setData(Message2 msg) {
		url = (String) msg.get(6);
		referrer = (String) msg.get(8);
		mimeType = (String) msg.get(13);
		thumbnailSize = (Point) msg.get(145);
		// Cleared when the key is absent, so a mediaUrl from an earlier setData does not
		// carry over.
		if (Message2.containsKey(msg, 468)) {
			mediaUrl = (String) msg.get(468);
		} else {
			mediaUrl = null;
		}

		String contentDisposition = (String) msg.get(12);
		String contentType = (String) msg.get(11);
		// Both start equal, so the folder counts as changed only after the picker replaces
		// savePath.
		savePath = originalPath = (String) msg.get(166);

		String fileName = guessFileName(url, contentDisposition, contentType);

		ViewState viewState = (ViewState) Message2.getOrDefault(msg, 195, null);
		// At gravity 2 or 3, a name not recognised as an image gets ".jpg", so "photo" becomes
		// "photo.jpg" before its extension is read.
		if (viewState != null
				&& (viewState.gravity == 2 || viewState.gravity == 3)
				&& !FileTypeUtil.isImageFile(fileName)) {
			fileName += ".jpg";
		}

		// Read before the "untitled" fallback, so an empty guessed name gets the icon for an empty
		// extension.
		String extension = FileTypeUtil.getExtension(fileName);

		fileNameEdit.setFocusable(false);
		if (TextUtils.isEmpty(fileName))
			fileName = ResourceStore.getInstance().getString("untitled", "untitled");
		originalName = fileName;
		// setText fires textWatcher, which validates with the previous fileSize; the final
		// validateInput repeats the check with the size read below.
		fileNameEdit.setText(fileName);

		Theme resourceHolder = ResourceHolder.getSharedInstance();
		int iconRes = FileTypeUtil.getFileIconRes(extension);
		Drawable icon = resourceHolder.getScaledDrawable(iconRes, ICON_SIZE, ICON_SIZE);
		fileTypeIcon.setImageDrawable(icon);

		fileSize = (Long) Message2.getOrDefault(msg, 14, Long.valueOf(0L));

		validateInput();
	}

	/**
	 * requestLayout is needed because onMeasure sizes the widget by mode.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mode = 1;
			updateButtons();
			model.setReversed(false).start();
			requestLayout();
		};
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			validateInput();
		}
	};
	/**
	 * HTML tip built by validateInput; it stays null until the first validation.
	 */
	private String tipsText;

	/**
	 * Sends three label keys under 452 to 454 with message 1092. Mode 2 sends three empty labels,
	 * and mode 1 sends 1091 first.
	 */
	private void updateButtons() {
		String btn1 = "";
		String btn2 = "";
		String btn3 = "";
		switch (mode) {
		case 0:
			btn1 = "file_download";
			btn2 = "media_download";
			btn3 = "cancel";
			break;
		case 1:
			btn1 = "select_save_path";
			btn2 = "ok";
			btn3 = "cancel";
			messageHandler.handleMessage(1091, null, null);
			break;
		case 2:
			break;
		}

		Message2 msg = Message2.obtain().put(452, btn1).put(453, btn2)
				.put(454, btn3);
		messageHandler.handleMessage(1092, msg, null);
		msg.recycle();
	}

	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only gaining focus acts: the base name is selected, mode becomes 2, and the picker
			// closes without adopting its folder.
			if (hasFocus) {
				selectBaseName();
				mode = 2;
				updateSavePath(false);
				updateButtons();
			}
		}
	};

	/**
	 * With withSort, savePath takes the picker's folder, which is stored as download_path only if
	 * validation passes. Either way the picker animates out and layout is redone for the new mode.
	 */
	private void updateSavePath(boolean withSort) {
		if (withSort) {
			savePath = fileMgrView.getCurrentPath();
			if (validateInput()) {
				ConfigManager.getInstance().setString("download_path", savePath);
			}
		}

		model.setReversed(true).start();
		requestLayout();
	}
}
