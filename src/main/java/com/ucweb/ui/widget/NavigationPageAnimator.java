/*
 * Animates the navigation page when a group opens or closes. It moves group headers with
 * translation tweens, or scrolls the scroll view when an expanded group lies above the target.
 * state is 1 when idle and 2 while a run is active. Calls made in state 2 are ignored, and the
 * listener or posted runnable for each run sets it back to 1 once views are reset.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.view.homepage.NavigationPagePhone;
import com.ucweb.ui.view.homepage.SubNavigationGroupView;
import com.ucweb.ui.widget.ScrollView.ScrollView;

import java.util.ArrayList;
import java.util.List;

public final class NavigationPageAnimator {
  /**
   * 1 means idle and accepting requests, and 2 means an animation is running. The listener classes
   * reset it from outside this class.
   */
  int state = 1;
  private AnimatorSet slideGroup;
  private Animator slideInTween;
  private Animator slideOutTween;
  private Animator scrollTween;
  private View headerView;
  NavigationPagePhone page;
  SubNavigationGroupView pageContainer;
  ScrollView scrollView;
  
  public NavigationPageAnimator(final NavigationPagePhone page, View headerView, SubNavigationGroupView pageContainer, ScrollView scrollView) {
    this.page = page;
    this.headerView = headerView;
    this.pageContainer = pageContainer;
    this.scrollView = scrollView;
    // Both slide tweens use property code 2 and last 300 ms. The cleanup runnables use the same
    // code to snap views back to 0.
    this.slideInTween = Animator.of(2, new Object[0]).duration(300);
    this.slideOutTween = Animator.of(2, new Object[0]).duration(300);
    AnimatorSet.together(new Animator[0]);
    Animator[] groups = new Animator[2];
    groups[0] = this.slideOutTween;
    groups[1] = this.slideInTween;
    // Runs the slide-out and slide-in tweens together, so one listener sees a single end for both.
    this.slideGroup = AnimatorSet.together(groups).setDuration(300);
    // Scrolls scrollView with a 1.5 decelerate curve. The target value is set on each slideToPage.
    this.scrollTween = Animator.of(107, new Object[0]).targets(new Object[] {this.scrollView}).duration(300).interpolator(Interpolators.decelerate(1.5F));
  }
  
  public final void slideToPage(int to, int slideHeight) {
    // Only state 1 starts anything. A request made during an animation is dropped, not queued.
    switch (this.state) {
    case 1:
      int from = this.pageContainer.findExpandedIndex();
      boolean isSlowMoving;
      // Takes the scroll path only when an expanded group sits above the target. Example: expanded
      // 1 with target 3 scrolls, while expanded 4 with target 2, or nothing expanded (-1), slides.
      if (from != -1 && from < to) {
        isSlowMoving = true;
      } else {
        isSlowMoving = false;
      }
      this.pageContainer.expandGroup(to);
      View toView = this.pageContainer.getGroupContent(to);
      if (isSlowMoving) {
        this.scrollTween.setListener(new NavigationScrollInListener(this, to, toView));
        // Scrolls up by slideHeight. NavigationScrollInListener then collapses the other groups
        // and corrects the scroll.
        this.scrollTween.to(Integer.valueOf(-slideHeight)).start();
        this.state = 2;
      } else {
        Object[] slideInViews = this.viewsBefore(to).toArray();
        Object[] slideOutViews = this.viewsAfter(to).toArray();
        // The header and the headers up to and including the target move from 0 to slideHeight,
        // decelerating.
        this.slideInTween.targets(slideInViews).from(Integer.valueOf(0)).to(Integer.valueOf(slideHeight)).interpolator(Interpolators.decelerate(1.5F));
        // Headers after the target start one content height above and end at slideHeight,
        // accelerating, so they trail the opened content.
        this.slideOutTween.targets(slideOutViews).from(Integer.valueOf(-toView.getHeight())).to(Integer.valueOf(slideHeight)).interpolator(Interpolators.accelerate(1.5F));
        this.pageContainer.showHeader();
        // The listener keeps slideHeight so its runnable can scroll back by that amount.
        this.slideGroup.setListener(new NavigationSlideOutListener(this, to, slideInViews, slideOutViews, slideHeight)).start();
        this.state = 2;
      }
      break;
    }
  }
  
  private List<View> viewsBefore(int index) {
    // Returns headerView first, then group headers 0 through index inclusive. For example, index 2
    // gives 4 views.
    ArrayList<View> views = new ArrayList<View>();
    views.add(this.headerView);
    for (int position = 0; position <= index; position++) {
      views.add(pageContainer.getGroupHeader(position));
    }
    return views;
  }
  
  private List<View> viewsAfter(int index) {
    ArrayList<View> views = new ArrayList<View>();
    int count = this.pageContainer.getGroupCount();
    // Returns group headers index+1 to the last, then the container's header view. For the last
    // index only that header is returned.
    for (int position = index + 1; position < count; position++) {
      views.add(this.pageContainer.getGroupHeader(position));
    }
    views.add(this.pageContainer.getHeaderView());
    return views;
  }
  
  public final void collapseToPage(int index) {
    switch (this.state) {
    case 1:
      View fromView = this.pageContainer.getGroupContent(index);
      Object[] slideInViews = this.viewsBefore(index).toArray();
      Object[] slideOutViews = this.viewsAfter(index).toArray();
      // Both sets slide relative to the current scroll offset. Example: scrollY 200 and content
      // height 500 move the before-views to 200 and the after-views to -300.
      int begin = scrollView.getScrollY();
      slideInTween.targets(slideInViews).from(Integer.valueOf(0)).to(Integer.valueOf(begin)).interpolator(Interpolators.decelerate(1.5F));
      slideOutTween.targets(slideOutViews).from(Integer.valueOf(0)).to(Integer.valueOf(begin - fromView.getHeight())).interpolator(Interpolators.decelerate(1.5F));
      pageContainer.showHeader();
      // NavigationSlideInListener collapses the group and resets the views after the run ends.
      slideGroup.setListener(new NavigationSlideInListener(this, index, slideInViews, slideOutViews)).start();
      this.state = 2;
      break;
    }
  }
}
