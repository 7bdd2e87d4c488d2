package com.ucweb.ui.flux.view;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * Static helpers on views, and the property wrapper that of/wrap/animate(view) return. Setters
 * write through to the view at once. The vertical translation is kept per view in two parts, a
 * committed translation and a pending offset, drawn as their sum.
 */
public final class ViewUtils {

    public static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    /** Simple (low-effect) mode: skips decorative backgrounds. */
    public static boolean simpleMode;

    /** Per view: {committed translation, pending offset}. */
    private static final WeakHashMap<View, float[]> SPLITS = new WeakHashMap<View, float[]>();

    private final View view;
    private final float[] split;

    private ViewUtils(View view) {
        this.view = view;
        float[] kept = SPLITS.get(view);
        if (kept == null) {
            kept = new float[]{view.getTranslationY(), 0f};
            SPLITS.put(view, kept);
        }
        this.split = kept;
    }

    // ---- wrappers ----

    public static ViewUtils of(View view) {
        return new ViewUtils(view);
    }

    public static ViewUtils wrap(View view) {
        return of(view);
    }

    public static ViewUtils proxy(View view) {
        return of(view);
    }

    public static ViewUtils animate(View view) {
        return of(view);
    }

    public static ViewUtils properties(View view) {
        return of(view);
    }

    public static ViewUtils getProperties(View view) {
        return of(view);
    }

    public static ViewUtils getTransform(View view) {
        return of(view);
    }

    public static ViewUtils bind(View view) {
        return of(view);
    }

    public static ViewUtils initProperties(View view) {
        return of(view);
    }

    public static ViewUtils register(View view) {
        return of(view);
    }

    public static ViewUtils prepare(View view) {
        return of(view);
    }

    // ---- static helpers ----

    /** Removes the view from its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void detachFromParent(View view) {
        removeFromParent(view);
    }

    public static void detach(View view) {
        removeFromParent(view);
    }

    public static void release(View view) {
        removeFromParent(view);
    }

    public static void removeAllChildren(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    public static void releaseAll(ViewGroup group) {
        removeAllChildren(group);
    }

    /** Puts the view back untransformed and takes it out of its parent. */
    public static void clear(View view) {
        reset(view);
        removeFromParent(view);
    }

    /** Clears translation, scale, rotation and alpha. */
    public static void reset(View view) {
        if (view != null) {
            of(view).reset();
        }
    }

    public static void resetTransform(View view) {
        reset(view);
    }

    public static void resetProperties(View view) {
        reset(view);
    }

    /** Changes the visibility only when it differs. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Whether (x, y), in the parent's coordinates, falls on the view as it is drawn. */
    public static boolean hitTest(View view, float x, float y) {
        float left = view.getX();
        float top = view.getY();
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }

    public static boolean isInside(View view, float x, float y) {
        return hitTest(view, x, y);
    }

    // ---- wrapper: position ----

    public float getX() {
        return view.getX();
    }

    public float getY() {
        return view.getY();
    }

    public ViewUtils setX(float x) {
        view.setX(x);
        return this;
    }

    public ViewUtils setY(float y) {
        view.setY(y);
        return this;
    }

    public ViewUtils setTranslationX(float x) {
        view.setTranslationX(x);
        return this;
    }

    public ViewUtils setTranslationY(float y) {
        split[0] = y;
        split[1] = 0f;
        view.setTranslationY(y);
        return this;
    }

    public float getTranslationY() {
        return view.getTranslationY();
    }

    /** Moves the view to the given vertical position. */
    public ViewUtils moveTo(float y) {
        return setTranslationY(y);
    }

    public ViewUtils offsetX(float dx) {
        view.setTranslationX(view.getTranslationX() + dx);
        return this;
    }

    public ViewUtils offsetY(float dy) {
        return setOffset(split[1] + dy);
    }

    /** The committed vertical translation, without the pending offset. */
    public float getTranslation() {
        return split[0];
    }

    public ViewUtils setTranslation(float y) {
        split[0] = y;
        view.setTranslationY(split[0] + split[1]);
        return this;
    }

    /** The pending vertical offset, drawn on top of the translation. */
    public float getOffset() {
        return split[1];
    }

    public ViewUtils setOffset(float dy) {
        split[1] = dy;
        view.setTranslationY(split[0] + split[1]);
        return this;
    }

    public float getOffsetX() {
        return view.getTranslationX();
    }

    public float getOffsetY() {
        return getOffset();
    }

    public ViewUtils setOffsetX(float dx) {
        return setTranslationX(dx);
    }

    public ViewUtils setOffsetY(float dy) {
        return setOffset(dy);
    }

    /** Top padding of the content; negative for none. */
    public ViewUtils setTopInset(float inset) {
        view.setPadding(view.getPaddingLeft(), Math.max(0, Math.round(inset)), view.getPaddingRight(),
                view.getPaddingBottom());
        return this;
    }

    // ---- wrapper: transform ----

    public ViewUtils setAlpha(float alpha) {
        view.setAlpha(alpha);
        return this;
    }

    public ViewUtils alpha(float alpha) {
        return setAlpha(alpha);
    }

    public ViewUtils setScaleX(float scale) {
        view.setScaleX(scale);
        return this;
    }

    public ViewUtils setScale(float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
        return this;
    }

    public ViewUtils scale(float scale) {
        return setScale(scale);
    }

    public ViewUtils setRotation(float degrees) {
        view.setRotation(degrees);
        return this;
    }

    /** Turns the view by the given angle (degrees). */
    public ViewUtils setProgress(int degrees) {
        return setRotation(degrees);
    }

    public ViewUtils setPivotX(float x) {
        view.setPivotX(x);
        return this;
    }

    /** Clears translation (and the kept offset), scale, rotation and alpha. */
    public ViewUtils reset() {
        split[0] = 0f;
        split[1] = 0f;
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setAlpha(1f);
        return this;
    }

    /** Stops any animation running on the view. */
    public ViewUtils cancel() {
        view.animate().cancel();
        view.clearAnimation();
        return this;
    }

    /** Drawing layer among siblings: a higher layer is drawn above a lower one. */
    public ViewUtils setLayer(int layer) {
        view.setTranslationZ(layer);
        return this;
    }

    public ViewUtils setFlags(int layer) {
        return setLayer(layer);
    }

    public ViewUtils setStatus(int layer) {
        return setLayer(layer);
    }

    public ViewUtils setLayerType(int layer) {
        return setLayer(layer);
    }

    public ViewUtils setCount(int layer) {
        return setLayer(layer);
    }

    /** Redraws the view with what was set. */
    public ViewUtils apply() {
        view.invalidate();
        return this;
    }

    public ViewUtils prepare() {
        return this;
    }

    // ---- wrapper: text ----

    public ViewUtils text() {
        return this;
    }

    /** Typeface style (Typeface.BOLD, ITALIC, BOLD_ITALIC) of a text view. */
    public ViewUtils setStyle(int style) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(Typeface.create(textView.getTypeface(), style), style);
        } else {
            view.requestLayout();
            view.invalidate();
        }
        return this;
    }

    public ViewUtils setTextStyle(int style) {
        return setStyle(style);
    }

    // ---- wrapper: layout ----

    public ViewUtils setWidth(float width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.width != Math.round(width)) {
            lp.width = Math.round(width);
            view.setLayoutParams(lp);
        }
        return this;
    }

    public ViewUtils fitWidth(float width) {
        return setWidth(width);
    }

    public ViewUtils setHeight(float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != Math.round(height)) {
            lp.height = Math.round(height);
            view.setLayoutParams(lp);
        }
        return this;
    }

    private ViewGroup.MarginLayoutParams margins() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp : null;
    }

    public ViewUtils setLeftMargin(float margin) {
        ViewGroup.MarginLayoutParams lp = margins();
        if (lp != null) {
            lp.leftMargin = Math.round(margin);
            view.setLayoutParams(lp);
        }
        return this;
    }

    public ViewUtils setRightMargin(float margin) {
        ViewGroup.MarginLayoutParams lp = margins();
        if (lp != null) {
            lp.rightMargin = Math.round(margin);
            view.setLayoutParams(lp);
        }
        return this;
    }

    public ViewUtils setTopMargin(float margin) {
        ViewGroup.MarginLayoutParams lp = margins();
        if (lp != null) {
            lp.topMargin = Math.round(margin);
            view.setLayoutParams(lp);
        }
        return this;
    }

    public ViewUtils setBottomMargin(float margin) {
        ViewGroup.MarginLayoutParams lp = margins();
        if (lp != null) {
            lp.bottomMargin = Math.round(margin);
            view.setLayoutParams(lp);
        }
        return this;
    }

    public int getTopMargin() {
        ViewGroup.MarginLayoutParams lp = margins();
        return lp != null ? lp.topMargin : 0;
    }
}
