/*
 * Drives the redraw loop for the dropped item while its animation plays. Message 1 invalidates
 * only the bounds of the child at arg1 and then posts itself again. Message 2 removes pending
 * message 1 entries and so ends the loop.
 */
package com.ucweb.ui.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DragHandler extends Handler {

    final DragSortController owner;

    DragHandler(DragSortController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int position;
        switch (msg.what) {
        case 1:
            position = msg.arg1;
            View child = ((DragSortController) owner).listView.getChildAt(position);
            if (child != null) {
                // 先做刷新区域的计算
                Rect frame = new Rect();
                frame.left = child.getLeft();
                frame.top = child.getTop();
                frame.right = child.getRight();
                frame.bottom = child.getBottom();
                // 只刷新必要的区域
                ((DragSortController) owner).listView.invalidate(frame);

                // 延时刷新
                Message _msg = owner.handler.obtainMessage(1);
                _msg.arg1 = position;
                // Posting again with the same position keeps the loop running every 1 ms. It stops
                // only when message 2 arrives or when that child no longer exists.
                owner.handler.sendMessageDelayed(_msg, 1);
            }
            break;
        case 2:
            // 停止刷新
            owner.handler.removeMessages(1);
            break;
        default:
            break;
        }
    }

}
