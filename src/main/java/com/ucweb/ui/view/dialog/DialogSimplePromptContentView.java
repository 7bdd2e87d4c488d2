/*
 * Builds a vertical prompt body: a tip line from the dialog_simple_prompt layout, which stays
 * hidden until it gets text, and below it single-line inputs inflated from uc_edittext1. Callers
 * fill the inputs and hints by position and read them back with getInputs and hasEmptyInput. Every
 * input shares one static LayoutParams and one text watcher. Command 228 reapplies theme colours,
 * and 683 posts themeUpdater to run later on the UI thread.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class DialogSimplePromptContentView extends LinearLayout implements CommandProcessor {

    /**
     * One instance, set up in the static block and shared by every input of every prompt: 43 dp
     * tall with 20 dp left, right and bottom margins, so changing it changes all inputs.
     */
    private static final LinearLayout.LayoutParams inputLayoutParams;

    private TextView tipView;

    /**
     * Indices here match the positions used by setInputs, setInputHints, setIgnoreEmpty,
     * setSelection and getInputs.
     */
    final ArrayList<EditText> inputs;

    final MessageHandler handler;

    /**
     * Field initializers run before the constructor body, so the watcher exists when initViews
     * attaches it, and the same watcher is attached to every input.
     */
    private TextWatcher textWatcher = new PromptTextWatcher(this);

    public DialogSimplePromptContentView(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;
        inputs = new ArrayList<EditText>(1);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dialog_simple_prompt, this);

        this.setOrientation(VERTICAL);
        this.setPadding(0, DimensionUtil.dpToPxInt(20), 0, 0);

        tipView = (TextView) findViewById(R.id.tv_tip);
        // The tip starts hidden and is shown only when setTip gives non-empty text.
        tipView.setVisibility(GONE);

        // With a count of 0 and the <= test, the loop runs once (i = 0), so the prompt has exactly
        // one input; a count of n would give n + 1.
        final int editTextCount = 0;
        for (int i = 0; i <= editTextCount; i++) {
            // Inflating with a null parent drops the layout attributes of the XML root, which is
            // why the shared params are set on the next line.
            EditText v = (EditText) inflater.inflate(R.layout.uc_edittext1, null, false);
            v.setLayoutParams(inputLayoutParams);
            v.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            v.setSingleLine();
            v.setSelectAllOnFocus(false);
            v.addTextChangedListener(textWatcher);
            // 不使用全屏输入界面
            v.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            inputs.add(v);
            addView(v);
        }

        // Runs after the loop so that every created input gets the theme colours and background.
        applyTheme();
    }

    public void setTip(final String text) {
        tipView.setText(text);
        // A null or empty string hides the tip again, so its row takes no space.
        tipView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Copies values by position up to the shorter length: with one input and values ("a", "b"),
     * only "a" is set; passing no values changes nothing.
     */
    public void setInputs(final String... inputs) {
        final int count = Math.min(inputs.length, this.inputs.size());
        for (int i = 0; i < count; i++)
            this.inputs.get(i).setText(inputs[i]);
    }

    public void setInputHints(final String... hints) {
        final int count = Math.min(hints.length, this.inputs.size());
        for (int i = 0; i < count; i++)
            this.inputs.get(i).setHint(hints[i]);
    }

    /**
     * Any non-null tag marks the input as optional for hasEmptyInput, and null makes it required
     * again; this replaces any other tag, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    public void setIgnoreEmpty(final int index, final boolean ignore) {
        this.inputs.get(index).setTag(ignore ? "" : null);
    }

    public void setSelection(final int index, final int start, final int stop) {
        this.inputs.get(index).setSelection(start, stop);
    }

    /**
     * Returns a new array in input order, holding the raw text without trimming.
     */
    public final String[] getInputs() {
        String[] inputs = new String[this.inputs.size()];
        for (int i = 0, count = this.inputs.size(); i < count; i++)
            inputs[i] = this.inputs.get(i).getText().toString();
        return inputs;
    }

    /**
     * Text that is only whitespace counts as empty; inputs with a non-null tag are skipped, and
     * the scan stops at the first empty required input.
     */
    public final boolean hasEmptyInput() {
        boolean hasEmpty = false;
        for (EditText e : inputs) {
            if (e.getTag() == null && e.getText().toString().trim().length() == 0) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    /**
     * Returns true only for 228 and 683; every other id is left unhandled.
     */
    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        switch (id) {
            case 228:
                applyTheme();
                return true;
            case 683:
                post(themeUpdater);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Created along with each instance by field initialization and posted, not run directly, when
     * command 683 arrives.
     */
    Runnable themeUpdater =  new PromptFocusRunnable(this);

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        int textColor = theme.getColor(1484770003);
        int hintColor = theme.getColor(-547666838);
        int highlightColor = theme.getColor(-168806726);
        // The same drawable object is set as the background of each input.
        Drawable inputBackground = theme.getDrawable(114303934);
        tipView.setTextColor(textColor);
        for (EditText e : inputs) {
            e.setTextColor(textColor);
            e.setBackgroundDrawable(inputBackground);
            e.setHintTextColor(hintColor);
            e.setHighlightColor(highlightColor);
        }
    }

    static {
        inputLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dpToPxInt(43));
        int margin = DimensionUtil.dpToPxInt(20);
        inputLayoutParams.leftMargin = margin;
        inputLayoutParams.rightMargin = margin;
        inputLayoutParams.bottomMargin = margin;
    }
}
