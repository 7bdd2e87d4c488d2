/*
 * Builds an in-page find bar by inflating a layout into this frame, wiring the backward, forward
 * and close buttons to one shared click listener and the input to a text watcher, and styling
 * everything from the shared theme. The constructor must finish the view lookups before calling
 * onThemeChanged, because that method writes drawables, colors, sizes and paddings into those
 * views. Theme command 228 re-applies the same styling at runtime. setText fills the input, puts
 * the cursor at the end, focuses it and, when asked, posts a task to the input's queue so it runs
 * after the current UI pass.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

/**
 * The only constructor also takes a MessageHandler, so the view has no standard XML-inflation
 * constructor and the lint check is silenced.
 */
@SuppressLint("ViewConstructor")
public class TextFindWidget extends FrameLayout 
    implements CommandProcessor,
               UiCommandTarget {
	
	private final Context context;
	private final Theme themeProvider;
	
	/**
	 * Left package-private, like findInput and hitCountView, so classes in this package that
	 * receive this widget can read it.
	 */
	final MessageHandler callback;
	
	private View rootView;
    EditText findInput;
    private ImageView forwardButton;
    private ImageView backwardButton;
    private ImageView closeButton;
    private ImageView dividerLeft;
    private ImageView dividerRight;
    private LinearLayout findContainer;
    TextView hitCountView;
    
	
	/**
	 * Both helpers are built during field initialization, before the constructor body runs, so
	 * they already exist when the constructor attaches them.
	 */
	private TextWatcher textWatcher = new FindTextWatcher(this);
	private OnClickListener clickListener = new FindButtonClickListener(this);
    
    /**
     * Screens below tablet size shrink the horizontal paddings. For example, the 24dp button padding
     * becomes 24 * 0.65 = 15.6dp.
     */
    private static final float scaleFactor = DisplayUtil.isBelowTabletSize() ? 0.65f : 1.0f;
    
    private static final int iconSize = DimensionUtil.dpToPxInt(28.0f);
    /**
     * Math.max keeps the divider at least one pixel wide even where 1dp converts to zero pixels.
     */
    private static final int dividerWidth = Math.max(DimensionUtil.dpToPxInt(1.0f),
            1);
    private static final int dividerHeight = DimensionUtil.dpToPxInt(25.5f);
    /**
     * Only the input's left padding, the button padding and the hit padding are scaled; for
     * example, 12dp becomes 7.8dp below tablet size.
     */
    private static final int inputPaddingLeft = DimensionUtil.dpToPxInt(12.0f * scaleFactor);
    private static final int inputTextSize = DimensionUtil.dpToPxInt(18.0f);
    private static final int hitTextSize = DimensionUtil.dpToPxInt(16.0f);
    private static final int inputHeight = DimensionUtil.dpToPxInt(30.0f);
    private static final int buttonPadding = DimensionUtil.dpToPxInt(24.0f * scaleFactor);
    private static final int verticalPadding = DimensionUtil.dpToPxInt(10.0f);
    private static final int hitPadding = DimensionUtil.dpToPxInt(5.0f * scaleFactor);
    
    
	public TextFindWidget(Context context, MessageHandler callback) {
		super(context);
		
		this.context = context;
		this.callback = callback;
		this.themeProvider = ResourceHolder.getSharedInstance();
		
	    // With attachToRoot true, inflate returns the root passed in, so rootView is this widget
	    // itself, and its background is set later in onThemeChanged.
	    rootView = LayoutInflater.from(this.context).inflate(R.layout.find_text_layout, this, true);
	    findInput = (EditText) rootView.findViewById(R.id.text_to_find);
	    forwardButton = (ImageView) rootView.findViewById(R.id.find_forward);
	    backwardButton = (ImageView) rootView.findViewById(R.id.find_backward);
	    closeButton = (ImageView) rootView.findViewById(R.id.find_close);
	    dividerLeft = (ImageView) rootView.findViewById(R.id.divider_1);
	    dividerRight = (ImageView) rootView.findViewById(R.id.divider_2);
	    findContainer = (LinearLayout) rootView.findViewById(R.id.find_container);
	    hitCountView = (TextView) rootView.findViewById(R.id.find_hit);
	    
	    backwardButton.setOnClickListener(clickListener);
	    forwardButton.setOnClickListener(clickListener);
	    closeButton.setOnClickListener(clickListener);
	    
	    findInput.addTextChangedListener(textWatcher);
	    // Button paddings are set only here; onThemeChanged never touches them, so they survive
	    // theme switches.
	    backwardButton.setPadding(buttonPadding, verticalPadding, buttonPadding,
	            verticalPadding);
	    forwardButton.setPadding(buttonPadding, verticalPadding, buttonPadding,
	            verticalPadding);
	    closeButton.setPadding(buttonPadding, verticalPadding, buttonPadding,
	            verticalPadding);
	    
	    setFocusable(true);
	    setFocusableInTouchMode(true);
	    
	    refresh();
	    onThemeChanged();
	}
	
	@Override
	public final void refresh() {
	    
	}

	@Override
	public final void onThemeChanged() {
	    // Icons are requested as iconSize squares and both dividers use the same drawable at
	    // dividerWidth by dividerHeight.
	    backwardButton.setImageDrawable(themeProvider.getDrawable(
	            91772021, iconSize, iconSize));
	    forwardButton.setImageDrawable(themeProvider.getDrawable(
	            260404331, iconSize, iconSize));
	    closeButton.setImageDrawable(themeProvider.getDrawable(26397826,
	            iconSize, iconSize));
	    dividerLeft.setImageDrawable(themeProvider.getDrawable(626906451,
	            dividerWidth, dividerHeight));
	    dividerRight.setImageDrawable(themeProvider.getDrawable(
	            626906451, dividerWidth, dividerHeight));
	    
	    findContainer.setBackgroundDrawable(themeProvider
	            .getDrawable(403634845));
	    hitCountView.setPadding(hitPadding , 0, hitPadding, 0);
	    hitCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hitTextSize);
	    hitCountView.setTextColor(themeProvider.getColor(401432923));
	    findInput.setTextColor(themeProvider.getColor(480380079));
	    findInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
	    findInput.setHeight(inputHeight);
	    // Only the left padding is replaced; top, right and bottom are read back so the layout's
	    // own values stay.
	    findInput
	            .setPadding(inputPaddingLeft, findInput.getPaddingTop(),
	                    findInput.getPaddingRight(),
	                    findInput.getPaddingBottom());
	    // Uses the same screen-size check as scaleFactor, so small screens get both the narrower
	    // paddings and the other background.
	    if (DisplayUtil.isBelowTabletSize()) {
	        rootView.setBackgroundDrawable(themeProvider
	                .getDrawable(527217270));
	    } else {
	        rootView.setBackgroundDrawable(themeProvider
	                .getDrawable(324883198));
	    }
	    
	}

	@Override
	public boolean processCommand(int commandId, Message2 args2, Message2 result2) {
	    
		boolean handled = false;
        switch(commandId) {
            // Command 228 only restyles the widget; no other command has any effect.
            case 228:
            	onThemeChanged();
                break;
        }
		return handled;
	}

    public void setText(String keyword, boolean needSelect) {
        findInput.setText(keyword);
        // A null or empty keyword skips setSelection, which would otherwise call length() on null;
        // for "abc" the cursor lands at position 3.
        if (!TextUtils.isEmpty(keyword))
            findInput.setSelection(keyword.length());
        findInput.requestFocus();
        if (needSelect) {
            // Posting defers the task until the input has processed the new text and focus
            // request.
            findInput.post(new FindInputShowTask(this));
        }
    }
	

}
