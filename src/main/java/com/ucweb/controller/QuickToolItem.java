package com.ucweb.controller;

import android.graphics.drawable.Drawable;

/**
 * One tool that can be put on the quick tool bar.
 */
public final class QuickToolItem {
    public int id;
    public int action;
    public int type;
    public int position;
    public String name;
    public String title;
    public Drawable icon;
}
