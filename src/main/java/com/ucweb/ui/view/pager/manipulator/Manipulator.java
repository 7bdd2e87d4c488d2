/*
 * Contract a ViewPager uses to turn a raw scroll position into the position it shows, to prepare
 * its content and to bind itself to a pager.
 */
package com.ucweb.ui.view.pager.manipulator;

import com.ucweb.message.MessageHandler;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.progress.ProgressState;

public interface Manipulator extends MessageHandler {

    float computePosition(float actual, ProgressState manipulatorState, boolean isForce);

    void prepare();

    void attach(ViewPager pager);
}
