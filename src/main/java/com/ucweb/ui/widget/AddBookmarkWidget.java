/*
 * Presents a form for saving a page as a bookmark or a speed-dial entry, with title and URL
 * fields, a choice between the two kinds and a folder picker that slides in over the form. Command
 * 683 fills the form from its arguments and rebuilds the folder tree. loadFolders flattens that
 * tree depth-first into folderItems, and selectFolder marks one entry and writes its path onto the
 * directory button. Callers read the entered values through the getters. The listener classes
 * receive the widget and use its package-private fields, such as selectedFolderIndex, openInNewTab
 * and directoryEnabled.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.bridge.DBBridge;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.RowReader;
import com.ucweb.model.TabStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This widget provides bookmark adding function.
 */
@SuppressLint("ViewConstructor")
public class AddBookmarkWidget extends FrameLayout implements DialogHost {
    private static final String TAG = AddBookmarkWidget.class.getSimpleName();
    private static final int titleTextSize = DimensionUtil.dpToPxInt(18.0F);
    private static final int subTextSize = DimensionUtil.dpToPxInt(17.0F);
    public static final int POPUP_HEIGHT = DimensionUtil.dpToPxInt(500.0f);
    private Context context = null;
    /**
     * The message handler.
     */
    MessageHandler messageHandler = null;
    /**
     * The layout which contains all adding view.
     */
    private View contentLayout = null;
    /**
     * True while the folder list replaces the form; showFolderList sets it and hideFolderList
     * clears it.
     */
    private boolean folderListShown = false;
    /**
     * The add bookmark dialog title label.
     */
    private TextView titleLabel = null;
    /**
     * The bookmark edit box.
     */
    EditText titleEdit = null;
    private TextView urlLabel = null;
    private EditText urlEdit = null;
    private Button selectDirButton = null;
    /**
     * The bookmark adding source.
     */
    private int source = 0;
    boolean openInNewTab = false;
    private ImageView bookmarkIcon = null;
    private ProImageView bookmarkIconSelect = null;
    private ImageView speedDialIcon = null;
    private TextView bookmarkIconLabel = null;
    private TextView speedDialIconLabel = null;
    private ProImageView speedDialIconSelect = null;
    /**
     * The directory label.
     */
    private TextView dirLabel = null;
    private TextView addToLabel = null;
    private ListView folderList = null;
    /**
     * Index into folderItems of the chosen folder; it stays -1 until selectFolder first accepts an
     * index.
     */
    int selectedFolderIndex = -1;
    /**
     * Flattened folder tree in depth-first order: each folder is followed directly by its
     * subfolders, and rank is the nesting depth, with the root at 0.
     */
    private List<AddBookmarkEntry> folderItems = new ArrayList<AddBookmarkEntry>();
    private AddBookmarkAdapter folderAdapter = null;
    private BookmarkFormWatcher textWatcher = null;
    private int bookmarkType;
    /**
     * Set from the arguments of command 683; -1 before any such command arrives.
     */
    private int parentId = -1;
    boolean directoryEnabled = true;
    View.OnClickListener selectDirClickListener = new AddBookmarkSubmitListener(this);
    /**
     * The folder item click listener.
     */
    AdapterView.OnItemClickListener folderClickListener = new AddBookmarkItemClickListener(this);
    LinearLayout dirButtonLayout;
    private ScrollView scrollView;

    /**
     * Constructor. Initializes contents and sets the image button click
     * listener.
     *
     * @param context        The application context.
     * @param messageHandler The message handler.
     */
    public AddBookmarkWidget(Context context, MessageHandler messageHandler) {
        super(context);

        this.context = context;
        this.messageHandler = messageHandler;

        // Inflated with a null root, so the layout is not attached here; it is wrapped in a scroll
        // view further down.
        LinearLayout lLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(
                R.layout.add_bookmark_popup, null, true);
        titleEdit = (EditText) lLayout.findViewById(R.id.add_bookmark_title);
        urlEdit = (EditText) lLayout.findViewById(R.id.add_bookmark_url);

        titleLabel = (TextView) lLayout.findViewById(R.id.tv_edit_bookmark_title);
        urlLabel = (TextView) lLayout.findViewById(R.id.tv_edit_bookmark_url);
        dirButtonLayout = (LinearLayout) lLayout.findViewById(R.id.dir_btn_layout);
        dirLabel = (TextView) dirButtonLayout.findViewById(R.id.tv_edit_bookmark_dir);
        dirLabel.setVisibility(View.GONE);

        addToLabel = (TextView) lLayout.findViewById(R.id.tv_edit_bookmark_add_to);
        bookmarkIconLabel = (TextView) lLayout.findViewById(R.id.tv_edit_bookmark_icon_bookmark);
        speedDialIconLabel = (TextView) lLayout.findViewById(R.id.tv_edit_bookmark_icon_speed_dial);
        bookmarkIcon = (ImageView) lLayout.findViewById(R.id.iv_edit_bookmark_icon_bookmark);
        bookmarkIconSelect = (ProImageView) lLayout.findViewById(R.id.bookmark_icon_select);
        speedDialIcon = (ImageView) lLayout.findViewById(R.id.iv_edit_bookmark_icon_speed_dial);
        speedDialIconSelect = (ProImageView) lLayout.findViewById(R.id.speed_dial_icon_select);

        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        urlEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        dirLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        urlLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        addToLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        bookmarkIconLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        bookmarkIconLabel.setSelected(true);
        speedDialIconLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
         selectDirButton = (Button) dirButtonLayout.findViewById(R.id.add_bookmark_select_dir);
         selectDirButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
         selectDirButton.setOnClickListener(selectDirClickListener);
        textWatcher = new BookmarkFormWatcher(this, this.context);
        textWatcher.addField(titleEdit);
        textWatcher.addField(urlEdit);
        titleEdit.addTextChangedListener(textWatcher);
        titleEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        urlEdit.addTextChangedListener(textWatcher);
        urlEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        contentLayout = lLayout;
        scrollView = new ScrollView(this.context);
        scrollView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(lLayout);

        // Starts in bookmark mode, with only the bookmark choice selected.
        setIconMode(false);

        this.setContentView(scrollView);

        bookmarkIcon.setOnClickListener(new AddBookmarkWidgetClickListener(this));
        speedDialIcon.setOnClickListener(new AddBookmarkCancelListener(this));

        // The folder list is built now but only becomes a child when showFolderList swaps it in.
        folderList = new ListView(this.context);
        folderList.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        folderList.setCacheColorHint(0);
        folderList.setVerticalScrollBarEnabled(true);
        // Math.max keeps the divider at least one pixel tall when 1dp rounds down to zero.
        folderList.setDividerHeight(Math.max(1, DimensionUtil.dpToPxInt(1)));
        folderList.setOnItemClickListener(folderClickListener);

        folderAdapter = new AddBookmarkAdapter(this, this.context);
        folderAdapter.setItems(folderItems);
        folderList.setAdapter(folderAdapter);

        // The theme is applied before the labels. refreshLabels then sets the directory button
        // text to its plain label.
        applyTheme();
        refreshLabels();
    }

    /**
     * Marks exactly one of the two options as selected and shows only that option's selection
     * indicator.
     */
    void setIconMode(boolean speedDial) {
        bookmarkIconSelect.setVisibility(speedDial ? GONE : VISIBLE);
        speedDialIconSelect.setVisibility(speedDial ? VISIBLE : GONE);

        bookmarkIcon.setSelected(!speedDial);
        bookmarkIconLabel.setSelected(!speedDial);

        speedDialIconLabel.setSelected(speedDial);
        speedDialIcon.setSelected(speedDial);
    }

    /**
     * Clears the children of this widget and adds the given view.
     *
     * @param view the view that will be added to this widget.
     */
    public void setContentView(View view) {
        // Replaces whatever is currently shown; a null view leaves the widget empty.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (view != null) {
            this.addView(view);
        }

    }

    public final String getTitleText() {
        return titleEdit.getText().toString();
    }

    public final String getUrlText() {
        return urlEdit.getText().toString();
    }

    public final int getParentId() {
        return parentId;
    }

    public final int getSource() {
        return source;
    }

    public final boolean isOpenInNewTab() {
        return openInNewTab;
    }

    /**
     * Returns the type field of the chosen entry, which loadFolders fills with the folder id.
     * Returns 0 when nothing is chosen or the index is out of range.
     */
    public final int getSelectedFolderId() {
        if (folderItems != null && selectedFolderIndex >= 0 && selectedFolderIndex < folderItems.size()) {
            return folderItems.get(selectedFolderIndex).type;
        }
        return 0;
    }

    private void loadFolders(int folderRank, int parent, boolean showTitle) {
        // Recurses into each folder right after adding it, which produces the depth-first order.
        // For example, if the root holds A and B and A holds A1, the result after the root is
        // A(1), A1(2), B(1). The recursion goes as deep as the folders are nested.
        for (RowReader reader : QueryBuilder.of(bookmarkType).select(9).whereInt(4, 3, parent).execute()) {
            int id = reader.readInt(3);
            AddBookmarkEntry item = new AddBookmarkEntry(this);
            item.type = id;
            item.label = reader.readString(38);
            item.rank = folderRank;
            folderItems.add(item);
            loadFolders(folderRank + 1, id, showTitle);
        }
    }

    public final boolean isFolderListShown() {
        return folderListShown;
    }

    void selectFolder(int folderIndex) {
        // Out-of-range indices are ignored, and the earlier selection stays.
        if (folderIndex < 0 || folderIndex >= folderItems.size())
            return;
        selectedFolderIndex = folderIndex;
        AddBookmarkEntry folder = folderItems.get(selectedFolderIndex);
        int lastClose = folder.rank - 1;
        String title = folder.label;
        // Walks backward and takes only entries shallower than the last one taken, which are
        // exactly the ancestors. Example: with entries root(0), A(1), B(2), C(1), D(2), selecting
        // D starts with lastClose at 1. It takes C (lastClose becomes 0), skips B and A, then
        // takes root, giving root/C/D.
        for (int i = selectedFolderIndex - 1; i >= 0; i--) {
            folder = folderItems.get(i);
            if (folder.rank <= lastClose) {
                lastClose = folder.rank - 1;
                title = folder.label + "/" + title;
            }
        }
        selectDirButton.setText(title);
        // Rebinds the list so the rows reflect the new selection.
        folderAdapter.notifyDataSetChanged();
    }

    private static TranslateAnimation createSlideAnimation(float leftPos, float rightPos) {
        // Moves along X in fractions of the view's own width while Y stays put. 0 to -1 slides out
        // to the left and 1 to 0 slides in from the right, each over 250 ms.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, leftPos,
                TranslateAnimation.RELATIVE_TO_SELF, rightPos, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(250);
        return animation;
    }

    /**
     * Shows the folder list.
     */
    public final void showFolderList() {
        folderListShown = true;
        // Pins both heights to the current height so the list fills exactly the space the form
        // used. This needs the widget to have layout params, so it must already be in a parent.
        getLayoutParams().height = getHeight();
        folderList.getLayoutParams().height = getHeight();
        // The animations are attached before the swap so they play as the views change.
        contentLayout.setAnimation(createSlideAnimation(0, -1));
        folderList.setAnimation(createSlideAnimation(1, 0));
        this.setContentView(folderList);
    }

    /**
     * Hides the folder list and animate the hide transition.
     */
    public final void hideFolderList() {
        folderListShown = false;
        // Returns the widget to wrap-content and collapses the list's height, undoing
        // showFolderList.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        folderList.getLayoutParams().height = 0;
        contentLayout.setAnimation(createSlideAnimation(-1, 0));
        folderList.setAnimation(createSlideAnimation(0, 1));
        this.setContentView(scrollView);
    }

    public final boolean isDirectoryEnabled() {
        return directoryEnabled;
    }

    /**
     * The command processor interface.
     *
     * @param commandId the command id.
     * @param args      the command arguments.
     * @param result    the command result.
     * @return true if the command is processed, false if not.
     * @throws ClassCastException if the argument value cast fail.
     */
    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean processed = true;

        switch (commandId) {
            case 683: {
                // The casts need values of the right types. A missing parent id or bookmark type
                // fails on unboxing with a NullPointerException, while a missing url or title is
                // tolerated.
                String url = (String) args.get(6);
                parentId = (Integer) args.get(191);
                boolean showTitleLabel = (Boolean) Message2.getOrDefault(args, 49, false);
                bookmarkType = (Integer)args.get(53);
                String title = (String) args.get(32);
                source = (Integer) Message2.getOrDefault(args, 192, 0);

                TabStore store = TabStore.forType(bookmarkType);
                // The title falls back in order: the given title, then the store's title for the
                // parent, then one derived from the url.
                if (TextUtils.isEmpty(title))
                    title = store.getTitleFor(parentId);
                // When the title equals the localized homepage string, both fields are emptied
                // instead of filled.
                if (!ResourceStore.getInstance().getString("homepage", "home").equals(title)) {
                    urlEdit.setText(url);
                    if (TextUtils.isEmpty(title))
                        title = StringUtils.titleFromUrl(url);
                    titleEdit.setText(title);
                }
                else {
                    urlEdit.setText("");
                    titleEdit.setText("");
                }

                // Source 4 hides the bookmark/speed-dial choice and both indicators. Otherwise
                // each indicator follows whichever icon is currently selected.
                final boolean showIconSelectors = source != 4;
                final int iconViewVisibility = showIconSelectors ? View.VISIBLE : View.GONE;
                addToLabel.setVisibility(iconViewVisibility);
                bookmarkIconLabel.setVisibility(iconViewVisibility);
                speedDialIconLabel.setVisibility(iconViewVisibility);
                bookmarkIcon.setVisibility(iconViewVisibility);
                speedDialIcon.setVisibility(iconViewVisibility);
                dirLabel.setVisibility(View.VISIBLE);
                bookmarkIconSelect.setVisibility(bookmarkIcon.isSelected() && showIconSelectors ? VISIBLE : GONE);
                speedDialIconSelect.setVisibility(speedDialIcon.isSelected() && showIconSelectors ? VISIBLE : GONE);
                // The folder button row is forced visible when the choice is hidden, and hidden
                // when the choice is shown with speed dial selected.
                if(!showIconSelectors && dirButtonLayout.getVisibility() == GONE) {
                    dirButtonLayout.setVisibility(View.VISIBLE);
                }
                else if(showIconSelectors && speedDialIcon.isSelected() && dirButtonLayout.getVisibility() == View.VISIBLE) {
                    dirButtonLayout.setVisibility(View.GONE);
                }

                // When the title is not empty, the cursor moves to its start.
                titleEdit.requestFocus();
                if (!TextUtils.isEmpty(getTitleText()))
                    titleEdit.setSelection(0);

                // The folder tree is rebuilt on every call: the root entry at rank 0, then its
                // descendants starting at rank 1.
                folderItems.clear();
                AddBookmarkEntry topEntry = new AddBookmarkEntry(this);
                topEntry.rank = 0;
                topEntry.label = ResourceStore.getInstance().getString("bookmark", "bookmark");
                topEntry.type = DBBridge.getRootId(bookmarkType);
                folderItems.add(topEntry);

                loadFolders(1, DBBridge.getRootId(bookmarkType), showTitleLabel);
                folderAdapter.notifyDataSetChanged();

                // Selects the folder that holds the given parent.
                int selectedFolderId = TabStore.forType(bookmarkType).getBookmarkIdFor(parentId);
                // The first entry whose id matches is selected; if none matches (a new bookmark),
                // the root entry stays selected.
                selectFolder(0);
                for (int i = 0, px = folderItems.size(); i < px; i++) {
                    if (folderItems.get(i).type == selectedFolderId) {
                        selectFolder(i);
                        break;
                    }
                }

                // The form is swapped back in and message 867 is sent only when the folder list is
                // not showing; otherwise the list stays up.
                if (!folderListShown && contentLayout != null) {
                    setContentView(scrollView);
                    messageHandler.handleMessage(867, null, null);
                }
            }
            break;

            case 955: {
                if (titleEdit != null) {
                    // Selects the whole title, then shows the keyboard through InputMethodShowTask
                    // after 200 ms, using a Handler tied to the calling thread's looper.
                    titleEdit.setSelection(0, titleEdit.length());
                    final InputMethodManager lIMM = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    Handler tHandler = new Handler();
                    tHandler.postDelayed(new InputMethodShowTask(this, lIMM), 200);
                }
            }
            break;

            case 228:
                onThemeChanged();
                break;

            case 229:
                applyIconTheme();
                break;

            // Unknown ids change nothing and return false.
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Sets the adapter again on each attach so the list rebinds its rows.
        folderList.setAdapter(folderAdapter);
    }

    /**
     * Refreshes the text labels.
     */
    private void refreshLabels() {
        ResourceStore stringManager = ResourceStore.getInstance();
        // Refreshes the hint prompts of bookmark fields.
        titleEdit.setHint(stringManager.getString("title", "title"));
        urlEdit.setHint(stringManager.getString("url", "url"));
        // Resets the directory button to the plain label, replacing any path selectFolder wrote
        // there until a folder is selected again.
        selectDirButton.setText(stringManager.getString("bookmark", "Bookmark"));
        // Sets the edit bookmark dialog labels.
        titleLabel.setText(stringManager.getString("edit_bookmark_title", "name"));
        dirLabel.setText(stringManager.getString("edit_bookmark_directory", "dir"));
        urlLabel.setText(stringManager.getString("edit_bookmark_url", "url"));
        addToLabel.setText(stringManager.getString("edit_bookmark_add_to", "Add to"));
        bookmarkIconLabel.setText(stringManager.getString("bookmark", "Bookmark"));
        speedDialIconLabel.setText(stringManager.getString("edit_bookmark_speed_dial", "Speed Dial"));
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Applies theme.
     */
    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        // edittext theme
        int textColor = theme.getColor(1484770003);
        int textHintColor = theme.getColor(-547666838);
        int selColor = theme.getColor(-168806726);

        // Both edit fields share the same text, hint and highlight colours and the same background
        // id.
        titleEdit.setTextColor(textColor);
        titleEdit.setHintTextColor(textHintColor);
        titleEdit.setHighlightColor(selColor);
        titleEdit.setBackgroundDrawable(theme.getDrawable(114303934));
        urlEdit.setTextColor(textColor);
        urlEdit.setHintTextColor(textHintColor);
        urlEdit.setHighlightColor(selColor);
        urlEdit.setBackgroundDrawable(theme.getDrawable(114303934));
        // text color.
        int labelColor = theme.getColor(1469480269);
        dirLabel.setTextColor(labelColor);
        titleLabel.setTextColor(labelColor);
        urlLabel.setTextColor(labelColor);
        addToLabel.setTextColor(labelColor);
        // Colour state lists let these labels change colour with the selected state that
        // setIconMode sets.
        bookmarkIconLabel.setTextColor(theme.getColorStateList(-347253576));
        speedDialIconLabel.setTextColor(theme.getColorStateList(-347253576));

        folderList.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
        folderList.setDivider(theme.getDividerDrawable(-1579487238));
        folderList.setDividerHeight(Math.max(1, DimensionUtil.dpToPxInt(1)));

        selectDirButton.setBackgroundDrawable(theme.getDrawable(486265896));
        selectDirButton.setTextColor(textColor);
        // Setting a background drawable applies that drawable's padding. This line keeps the
        // horizontal padding but zeroes the top and bottom.
        selectDirButton.setPadding(selectDirButton.getPaddingLeft(), 0, selectDirButton.getPaddingRight(), 0);

        bookmarkIcon.setImageDrawable(theme.getSizedDrawable(22283608, -1, -1));
        speedDialIcon.setImageDrawable(theme.getSizedDrawable(14706590, -1, -1));

        // Command 229 also calls this on its own, to refresh only the selection indicators.
        applyIconTheme();
        // Updates the folder adapter.
        folderAdapter.notifyDataSetChanged();
    }

    private void applyIconTheme() {
        // Both indicators get the same drawable, coloured at positions 0 and 1. The first colour
        // id is resolved through ThemeManager before it is looked up.
        Theme theme = ResourceHolder.getSharedInstance();
        // icon select theme
        bookmarkIconSelect.setTheme(((ResourceTheme)theme.getDrawable(1420435668))
                .withColorAt(0, theme.getColor(ThemeManager.getInstance().resolveColorId(1260566336)))
                .withColorAt(1, theme.getColor(-80091559)));
        speedDialIconSelect.setTheme(((ResourceTheme)theme.getDrawable(1420435668))
                .withColorAt(0, theme.getColor(ThemeManager.getInstance().resolveColorId(1260566336)))
                .withColorAt(1, theme.getColor(-80091559)));
    }

    @Override
    public final void refresh() {
        // Only the labels are refreshed here; the theme is reapplied through onThemeChanged.
        this.refreshLabels();
    }

    @Override
    public final void onThemeChanged() {
        this.applyTheme();
    }

}
