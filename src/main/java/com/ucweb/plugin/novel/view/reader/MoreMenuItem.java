package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.message.MessageHandler;

/**
 * A labelled on/off row of the "more" menu. Each state shows its drawable and holds the id a click
 * sends before switching to the other state; new drawables start in the last state.
 */
@SuppressLint("ViewConstructor")
final class MoreMenuItem extends LinearLayout implements View.OnClickListener {
    final NovelReaderMoreMenuView owner;
    private final MessageHandler handler;
    private final TextView label;
    private final ImageView image;
    private int[] ids;
    private Drawable[] drawables;
    private int index;

    MoreMenuItem(NovelReaderMoreMenuView owner, Context context, MessageHandler handler) {
        super(context);
        this.owner = owner;
        this.handler = handler;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    void setLabel(String text) {
        label.setText(text);
    }

    void setDrawables(int[] ids, Drawable[] drawables) {
        this.ids = ids;
        this.drawables = drawables;
        show(drawables.length - 1);
    }

    void resetIndex() {
        show(0);
    }

    private void show(int state) {
        index = state;
        image.setImageDrawable(drawables[index]);
    }

    @Override
    public void onClick(View view) {
        final int id = ids[index];
        show((index + 1) % drawables.length);
        handler.handleMessage(id, null, null);
    }
}
