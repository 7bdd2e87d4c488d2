/*
 * Drives type-4 tips about copied text. On 1420 it inserts the text and picks a link or search
 * message, its action forwards 956 as 962, and commands are tagged 420 = 4. A 283 message goes
 * back to the view as 1422.
 */
package com.ucweb.ui;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.TipsCommandListener;
import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ActionButtonTips;
import com.ucweb.util.StringUtils;

final class VisitLinkTipsListener implements TipsCommandListener {
	final TipsViewFactory factory;
	final ActionButtonTips tips;

	VisitLinkTipsListener(final TipsViewFactory factory, final ActionButtonTips tips) {
		this.factory = factory;
		this.tips = tips;
	}

	@Override
	public final boolean onCommand(final int action, final Message2 arg1, final Message2 resultHolder) {
		// After forwarding, 956 falls through to the tag, as do 1002 and 963; all return false.
		switch (action) {
		case 956: {
			this.factory.handler.handleMessage(962, arg1, resultHolder);
		}
		case 1002:
		case 963:
		case 957: {
			arg1.put(420, 4);
		}
		default:
			return false;
		}
	}

	@Override
	public final boolean onTipsCommand(final UcTipsView view, final int msgType, final Message2 msg, final Message2 resultHolder) {
		boolean handled;
		switch (msgType) {
		case 1420: {
			final String text = (String) msg.get(334);
			// Text that is a URL gets visit_link and any other text gets search_tips; both use the
			// visit button.
			final String tipsText = StringUtils.isUrl(text) ? "visit_link" : "search_tips";
			this.tips.setReplaceRule("$COPY_TEXT$", text);
			this.tips.setTipsText(tipsText);
			this.tips.setActionBtnText("visit");
			this.tips.refresh();
			handled = true;
			break;
		}
		case 283: {
			view.processCommand(1422, msg, resultHolder);
			handled = true;
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
