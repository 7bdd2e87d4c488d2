/*
 * A bottom-bar item: a FrameLayout with one centered label. The label text is picked from a list
 * of description keys by currentIndex, looked up through ResourceStore and optionally followed by
 * a count. setDefaultDes, setCurrentIndex and setCountNum each end in refreshText, so changing any
 * of them updates the label at once. Clicks go to a PanelItemClickListener built around this item.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DensityUtil;

/**
 * 底栏子项
 *
 */
public class PanelBottomItemView extends FrameLayout{

	private TextView label;
	private String[] defaultDescriptions;
	PanelItemListener listener;
	private int itemId;
	private int currentIndex;
	/**
	 * Stays -1 until setAction is called.
	 */
	private int action = -1;
	
	private final int textSizePx = DensityUtil.dpToPx(32);
	/**
	 * -1 means no count is shown; 0 or more is appended in parentheses.
	 */
	private int countNum = -1;

	public PanelBottomItemView(Context context, PanelItemListener panelitemlistener) {
		super(context);
		listener = panelitemlistener;
		label = new TextView(getContext());
		// -2, -2, 17 means wrap-content size, centered in the item.
		addView(label, new LayoutParams(-2, -2, 17));
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSizePx is taken as pixels.
		label.setTextSize(0, textSizePx);
		currentIndex = 0;
		applyTheme();
		refreshText();
		setOnClickListener(new PanelItemClickListener(this));
	}

	public final void applyTheme() {
		setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(196209208));
		label.setTextColor(ResourceHolder.getSharedInstance().getColorStateList(2055193212));
	}

	/**
	 * 根据当前index从defaultDescriptions数组中取正确的文字并设置
	 */
	public final void refreshText() {
		// Leaves the label unchanged when no keys are set or currentIndex is past the end. A
		// negative index would throw.
		if (defaultDescriptions != null && defaultDescriptions.length > currentIndex) {
			ResourceStore resourcestore = ResourceStore.getInstance();
			// The key is passed as both arguments of getString.
			String des = resourcestore.getString(defaultDescriptions[currentIndex], defaultDescriptions[currentIndex]);
			// For example, with countNum 3 the label reads the looked-up string followed by (3).
			if(countNum >= 0){
				des += "(" + countNum + ")";
			}
			label.setText(des);
		}
	}

	/**
	 * 只记录编号, 不调用 View.setId
	 */
	@Override
	public void setId(int i) {
		itemId = i;
	}

	/**
	 * @param defaultdescriptions 描述可能有多个
	 */
	public void setDefaultDes(String... defaultdescriptions) {
		defaultDescriptions = defaultdescriptions;
		refreshText();
	}

	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		label.setEnabled(flag);
	}

	public void setCurrentIndex(int i) {
		currentIndex = i;
		setDefaultDes(defaultDescriptions);
	}

	@Override
	public int getId() {
		return itemId;
	}

	public final int getCurrentIndex() {
		return currentIndex;
	}
	
	public final int getAction() {
		return action;
	}
	
	public void setAction(int iAction) {
		action = iAction;
	}
	
	public void setCountNum(int i){
		countNum = i;
		setDefaultDes(defaultDescriptions);
	}
}
