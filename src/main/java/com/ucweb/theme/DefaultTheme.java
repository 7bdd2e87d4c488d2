/*
 * Supplies a built-in theme's drawables, colors and color state lists through three switch tables,
 * keyed by int id, that override ThemeBase hooks. createDrawable builds a state-list, layer or
 * animation drawable from several sources: images fetched with loadDrawable or ResourceStore,
 * ColorDrawables whose colors come from ResourceHolder, and gradient shapes from
 * createGradientDrawable. lookupColor writes a packed color int into the inherited color field and
 * reports whether the id was known. createColorStateList builds state lists from literal color
 * ints or from color ids, each of which is also a case in lookupColor. Unlisted ids yield null or
 * false, and getThemePath and getSource locate the theme's files in assets.
 */
package com.ucweb.theme;

import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.ucweb.graphics.GradientBuilder;
import com.ucweb.graphics.GradientBuilderFactory;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.theme.ThemeBase;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StorageLocation;

import java.io.File;

/**
 * Holds no fields of its own. Its only mutable state is the inherited color field that lookupColor
 * overwrites, so a caller must read that field right after a true return and before the next
 * lookup.
 */
public class DefaultTheme extends ThemeBase {

  /**
   * Shared instance built with a null parent. Every lookup it answers comes from the tables below
   * and nothing else in this class.
   */
  public static final DefaultTheme INSTANCE = new DefaultTheme(null);

  /**
   * Protected so that subclasses can chain this theme under another ThemeBase parent. The argument
   * is handed unchanged to the ThemeBase constructor, and INSTANCE passes null.
   */
  protected DefaultTheme(ThemeBase parent) { super(parent); }

  /**
   * Maps a drawable id to a freshly built Drawable, or null when the id has no case. Each call
   * builds new objects, so two requests for the same id get distinct drawables. width and height
   * go unchanged to every loadDrawable and ResourceStore call. The ColorDrawable and gradient
   * entries ignore them.
   */
  @Override
  protected Drawable createDrawable(int drawableId, int width, int height) {
    Drawable result;
    // The case labels are drawable ids, and the large numbers inside each case are ids of other
    // images or colors, not pixel sizes. Adding an entry means adding a case whose Drawable array
    // and state arrays line up index by index.
    switch(drawableId) {
      case 4426233:
        // Shows the most common pattern. The drawable at index 0 pairs with the state spec at
        // index 0 (pressed), and the drawable at index 1 pairs with the inherited defaultState
        // spec. If the list resolves first-match, as Android's StateListDrawable does, keeping
        // defaultState last is what lets the pressed image win. Reordering the two would hide the
        // pressed image.
        result = createStateListDrawable(new Drawable[] { loadDrawable(594741896, width, height), loadDrawable(630474669, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 9207442:
        result = createStateListDrawable(new Drawable[] { loadDrawable(711662529, width, height), loadDrawable(797346368, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 9870765:
        result = createStateListDrawable(new Drawable[] { loadDrawable(787870396, width, height), loadDrawable(703668329, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 11471578:
        // A negated attribute such as -android.R.attr.state_enabled matches when the state is
        // absent. Here the first image shows for a disabled view, and the second pairs with
        // defaultState.
        result = createStateListDrawable(new Drawable[] { loadDrawable(680017385, width, height), loadDrawable(715166040, width, height) }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case 13853418:
        // Swaps the image on focus rather than on press. A view that is pressed but not focused
        // gets the defaultState image.
        result = createStateListDrawable(new Drawable[] { loadDrawable(612049751, width, height), loadDrawable(747395592, width, height) }, new int[][] { new int[] { android.R.attr.state_focused }, defaultState });
        break;
      case 14371918:
        result = createStateListDrawable(new Drawable[] { loadDrawable(593193563, width, height), loadDrawable(744644948, width, height) }, new int[][] { new int[] { android.R.attr.state_focused }, defaultState });
        break;
      case 14706590:
        // Selection drives this one, so it suits views whose selected flag is set in code rather
        // than by touch.
        result = createStateListDrawable(new Drawable[] { loadDrawable(548889080, width, height), loadDrawable(665226692, width, height) }, new int[][] { new int[] { android.R.attr.state_selected }, defaultState });
        break;
      case 17932283:
        result = createStateListDrawable(new Drawable[] { loadDrawable(689925066, width, height), loadDrawable(707597289, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 20440868:
        // Uses the overload that takes each state spec as a separate argument instead of an
        // int[][]. Three drawables pair with pressed, focused and defaultState. Pressed and
        // focused both load image 488192403, so they look the same, and two separate objects are
        // still created.
        result = createStateListDrawable(new Drawable[] { loadDrawable(488192403, width, height), loadDrawable(488192403, width, height), loadDrawable(350980230, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, defaultState);
        break;
      case 21073706:
        result = createStateListDrawable(new Drawable[] { loadDrawable(686672022, width, height), loadDrawable(666386632, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 22283608:
        result = createStateListDrawable(new Drawable[] { loadDrawable(723213030, width, height), loadDrawable(592172226, width, height) }, new int[][] { new int[] { android.R.attr.state_selected }, defaultState });
        break;
      case 23549321:
        result = createStateListDrawable(new Drawable[] { loadDrawable(627302424, width, height), loadDrawable(714737373, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 24738577:
        // Solid-color entries take their colors from ResourceHolder by color id rather than from
        // literals. Both ids here are cases in lookupColor below: -1426906464 maps to -3092794 and
        // -1487148750 maps to 0. A change to those cases changes what this drawable would show if
        // getColor resolves through them.
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1426906464)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 25134615:
        result = createStateListDrawable(new Drawable[] { loadDrawable(287223654, width, height), loadDrawable(304895877, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 26397826:
        result = createStateListDrawable(new Drawable[] { loadDrawable(794021809, width, height), loadDrawable(619701136, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 27364229:
        // Keyed on state_checked, for checkable views. An unchecked view falls to the defaultState
        // image.
        result = createStateListDrawable(new Drawable[] { loadDrawable(640805568, width, height), loadDrawable(778457111, width, height) }, new int[][] { new int[] { android.R.attr.state_checked }, defaultState });
        break;
      case 28106214:
        // Ends with an explicit not-enabled spec instead of defaultState. Enabled and disabled
        // together cover every view state without a catch-all entry.
        result = createStateListDrawable(new Drawable[] { loadDrawable(667876776, width, height), loadDrawable(745760653, width, height) }, new int[][] { new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled } });
        break;
      case 31665432:
        // Has a single entry, matched only while not pressed. A pressed view has no matching entry
        // in this list.
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(1262675151)) }, new int[][] { new int[] { -android.R.attr.state_pressed } });
        break;
      case 32501241:
        result = createStateListDrawable(new Drawable[] { loadDrawable(322761790, width, height), loadDrawable(432391857, width, height) }, new int[][] { new int[] { android.R.attr.state_selected }, defaultState });
        break;
      case 33946220:
        result = createStateListDrawable(new Drawable[] { loadDrawable(425893147, width, height), loadDrawable(342013655, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 34223381:
        result = createStateListDrawable(new Drawable[] { loadDrawable(643773220, width, height), loadDrawable(796828129, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 37270434:
        // Three images keyed pressed, enabled, not enabled. The last two specs are complements, so
        // every state matches one entry. Pressed is listed first so that it can take precedence
        // over plain enabled.
        result = createStateListDrawable(new Drawable[] { loadDrawable(629252981, width, height), loadDrawable(685381985, width, height), loadDrawable(805200190, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 37463875:
        // Lists the not-pressed color first and the pressed color second. The two specs are exact
        // complements, so their order does not decide which entry applies. Color 1262675151 maps
        // to -986896 in lookupColor.
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(1262675151)) }, new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } });
        break;
      case 40257593:
        // Checked comes before pressed, so a checked view that is being pressed pairs with the
        // checked image under first-match resolution. Pressing an unchecked view gives the second
        // image.
        result = createStateListDrawable(new Drawable[] { loadDrawable(678437453, width, height), loadDrawable(718532808, width, height), loadDrawable(721581165, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 41809683:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-2108446238)) }, new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } });
        break;
      case 45200511:
        result = createStateListDrawable(new Drawable[] { loadDrawable(670988971, width, height), loadDrawable(727117975, width, height), loadDrawable(655968308, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 45378239:
        result = createStateListDrawable(new Drawable[] { loadDrawable(741065998, width, height), loadDrawable(758738221, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 47068904:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(1344616407)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(852420958)) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 47684423:
        result = createStateListDrawable(new Drawable[] { loadDrawable(774461902, width, height), loadDrawable(611168658, width, height), loadDrawable(605506831, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 49177144:
        // Pressed and enabled are the only two specs. A disabled view that is not pressed matches
        // neither entry and gets no image from this list.
        result = createStateListDrawable(new Drawable[] { loadDrawable(274531623, width, height), loadDrawable(519426658, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 49351242:
        result = createStateListDrawable(new Drawable[] { loadDrawable(344429177, width, height), loadDrawable(440044328, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 50520772:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1408329765)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(42208982)) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 50804343:
        result = createStateListDrawable(new Drawable[] { loadDrawable(598383124, width, height), loadDrawable(621883671, width, height) }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case 50839387:
        result = createStateListDrawable(new Drawable[] { loadDrawable(618392810, width, height), loadDrawable(618155291, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 51469617:
        // Four images pair with pressed, focused, not enabled and defaultState. Pressed and
        // focused share image 615488691, and the disabled and default entries share 713635396. The
        // list therefore shows two looks while keeping four distinct state rules.
        result = createStateListDrawable(new Drawable[] { loadDrawable(615488691, width, height), loadDrawable(615488691, width, height), loadDrawable(713635396, width, height), loadDrawable(713635396, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, new int[] { -android.R.attr.state_enabled }, defaultState);
        break;
      case 51806633:
        result = createStateListDrawable(new Drawable[] { loadDrawable(764427069, width, height), loadDrawable(651750461, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 52972137:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(572018241)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 54056683:
        result = createStateListDrawable(new Drawable[] { loadDrawable(730310842, width, height), loadDrawable(692983315, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 54197946:
        result = createStateListDrawable(new Drawable[] { loadDrawable(713861755, width, height), loadDrawable(636226655, width, height), loadDrawable(799320316, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 60747266:
        result = createStateListDrawable(new Drawable[] { loadDrawable(615511470, width, height), loadDrawable(739595280, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 61263756:
        result = createStateListDrawable(new Drawable[] { loadDrawable(543517435, width, height), loadDrawable(654673150, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 62271476:
        // Has one color entry, for the pressed state only. In every other state the list has no
        // entry to match. Color 214564979 resolves to -986896 in lookupColor.
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(214564979)) }, new int[][] { new int[] { android.R.attr.state_pressed } });
        break;
      case 63150849:
        result = createStateListDrawable(new Drawable[] { loadDrawable(622651536, width, height), loadDrawable(688063237, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 69443240:
        result = createStateListDrawable(new Drawable[] { loadDrawable(798111639, width, height), loadDrawable(566455090, width, height), loadDrawable(667284627, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 70660709:
        result = createStateListDrawable(new Drawable[] { loadDrawable(538158661, width, height), loadDrawable(538158661, width, height), loadDrawable(567505558, width, height), loadDrawable(567505558, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, new int[] { -android.R.attr.state_enabled }, defaultState);
        break;
      case 75488707:
        result = createStateListDrawable(new Drawable[] { loadDrawable(711143058, width, height), loadDrawable(666198363, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 77144416:
        // Fetches its two images from ResourceStore by string name instead of by numeric id
        // through loadDrawable. Renaming those image resources breaks this entry without touching
        // the id tables. The not-pressed image is listed before the pressed one.
        result = createStateListDrawable(new Drawable[] { ResourceStore.getInstance().getDrawable("barcode_close_normal", width, height), ResourceStore.getInstance().getDrawable("barcode_close_pressed", width, height) }, new int[][] { new int[] { -android.R.attr.state_pressed }, new int[] { android.R.attr.state_pressed } });
        break;
      case 78164228:
        result = createStateListDrawable(new Drawable[] { loadDrawable(626102131, width, height), loadDrawable(663500070, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 78211608:
        result = createStateListDrawable(new Drawable[] { loadDrawable(637294855, width, height), loadDrawable(733913882, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 79911728:
        // Pressed and checked share image 746365604, and unchecked gets 623342363. Because checked
        // and unchecked are complements, every state has an entry.
        result = createStateListDrawable(new Drawable[] { loadDrawable(746365604, width, height), loadDrawable(746365604, width, height), loadDrawable(623342363, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_checked }, new int[] { -android.R.attr.state_checked });
        break;
      case 80430810:
        result = createStateListDrawable(new Drawable[] { loadDrawable(648706313, width, height), loadDrawable(745325340, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 81253490:
        result = createStateListDrawable(new Drawable[] { loadDrawable(720789949, width, height), loadDrawable(720789949, width, height), loadDrawable(551495104, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 82785453:
        result = createStateListDrawable(new Drawable[] { loadDrawable(576711100, width, height), loadDrawable(594383323, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 88031885:
        result = createStateListDrawable(new Drawable[] { loadDrawable(609616796, width, height), loadDrawable(627289019, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 89547254:
        result = createStateListDrawable(new Drawable[] { loadDrawable(626069925, width, height), loadDrawable(643742148, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 89964381:
        result = createStateListDrawable(new Drawable[] { loadDrawable(592810604, width, height), loadDrawable(573084409, width, height), loadDrawable(616394642, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 91772021:
        result = createStateListDrawable(new Drawable[] { loadDrawable(578145924, width, height), loadDrawable(765590273, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 103253472:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(1262675151)) }, new int[][] { new int[] { android.R.attr.state_pressed } });
        break;
      case 104029756:
        result = createStateListDrawable(new Drawable[] { loadDrawable(613206320, width, height), loadDrawable(653301675, width, height), loadDrawable(696493710, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      // Builds three layers, each a gradient with a 5dp corner radius converted by
      // DimensionUtil.dpToPx. The first two gradients repeat one color three times, so they render
      // flat. The last two layers sit inside a ClipDrawable anchored at Gravity.LEFT and clipped
      // horizontally, so their visible width follows the drawable level. The id array pairs index
      // by index with the layers, which is how a progress bar finds the layers to update.
      case 104613960:
        // progress bar layers: background, clipped progress and clipped secondary progress
        result = createLayerDrawable(new Drawable[] { createGradientDrawable(DimensionUtil.dpToPx(5.0F), new int[] { -4210753, -4210753, -4210753 }, GradientDrawable.Orientation.TOP_BOTTOM), new ClipDrawable(createGradientDrawable(DimensionUtil.dpToPx(5.0F), new int[] { -8344833, -8344833, -8344833 }, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL), new ClipDrawable(createGradientDrawable(DimensionUtil.dpToPx(5.0F), new int[] { -2134869320, -2134869320, -1597998408 }, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL) }, new int[] { android.R.id.background, android.R.id.progress, android.R.id.secondaryProgress });
        break;
      case 106259315:
        result = createStateListDrawable(new Drawable[] { loadDrawable(748604407, width, height), loadDrawable(585311163, width, height), loadDrawable(695346648, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 106564765:
        result = createStateListDrawable(new Drawable[] { loadDrawable(699754412, width, height), loadDrawable(557507769, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 113275862:
        result = createStateListDrawable(new Drawable[] { loadDrawable(532131717, width, height), loadDrawable(281368484, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 114303934:
        result = createStateListDrawable(new Drawable[] { loadDrawable(311583782, width, height), loadDrawable(520881677, width, height) }, new int[][] { new int[] { android.R.attr.state_focused }, defaultState });
        break;
      case 115429159:
        result = createStateListDrawable(new Drawable[] { loadDrawable(663224459, width, height), loadDrawable(565294895, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 117554979:
        result = createStateListDrawable(new Drawable[] { loadDrawable(657509362, width, height), loadDrawable(657592443, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 117852324:
        result = createStateListDrawable(new Drawable[] { loadDrawable(766249747, width, height), loadDrawable(783921970, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 118010966:
        result = createStateListDrawable(new Drawable[] { loadDrawable(718663394, width, height), loadDrawable(562289068, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 118997795:
        result = createStateListDrawable(new Drawable[] { loadDrawable(756465951, width, height), loadDrawable(705682979, width, height), loadDrawable(599353664, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 120744235:
        result = createStateListDrawable(new Drawable[] { loadDrawable(600052863, width, height), loadDrawable(640148218, width, height), loadDrawable(636968659, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 122472095:
        result = createStateListDrawable(new Drawable[] { loadDrawable(636223482, width, height), loadDrawable(636223482, width, height), loadDrawable(732861709, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 122998692:
        result = createStateListDrawable(new Drawable[] { loadDrawable(544338451, width, height), loadDrawable(554272262, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      // Frame images use the consecutive ids 614178238, 614178239 and 614178240. The duration
      // array must have the same length as the frame array, since each duration pairs with the
      // frame at the same index.
      case 123213306:
        // three frames, 100 each
        result = createAnimationDrawable(new Drawable[] { loadDrawable(614178238, width, height), loadDrawable(614178239, width, height), loadDrawable(614178240, width, height) }, new int[] { 100, 100, 100 });
        break;
      case 123720082:
        result = createStateListDrawable(new Drawable[] { loadDrawable(766594753, width, height), loadDrawable(597214294, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 126981112:
        result = createStateListDrawable(new Drawable[] { loadDrawable(774810517, width, height), loadDrawable(671675810, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 133566373:
        result = createStateListDrawable(new Drawable[] { loadDrawable(638419193, width, height), loadDrawable(668768421, width, height), loadDrawable(610385666, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 138901414:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(2054694229)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1606271460)) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 139576703:
        result = createStateListDrawable(new Drawable[] { loadDrawable(341284814, width, height), loadDrawable(280188527, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 139996315:
        result = createStateListDrawable(new Drawable[] { loadDrawable(614542831, width, height), loadDrawable(614542831, width, height), loadDrawable(786758078, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_checked }, new int[] { -android.R.attr.state_checked });
        break;
      case 140532121:
        result = createStateListDrawable(new Drawable[] { loadDrawable(724024872, width, height), loadDrawable(741697095, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 143380272:
        result = createStateListDrawable(new Drawable[] { loadDrawable(456484127, width, height), loadDrawable(456484127, width, height), loadDrawable(340492554, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, defaultState);
        break;
      case 144778320:
        result = createStateListDrawable(new Drawable[] { loadDrawable(800165439, width, height), loadDrawable(716056938, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 145523930:
        result = createStateListDrawable(new Drawable[] { loadDrawable(700029638, width, height), loadDrawable(537186136, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 147741815:
        result = createStateListDrawable(new Drawable[] { loadDrawable(639034337, width, height), loadDrawable(639034337, width, height), loadDrawable(579801778, width, height), loadDrawable(579801778, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, new int[] { -android.R.attr.state_enabled }, defaultState);
        break;
      case 147973391:
        result = createStateListDrawable(new Drawable[] { loadDrawable(368918878, width, height), loadDrawable(368918878, width, height), loadDrawable(296792479, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, defaultState);
        break;
      case 148877156:
        result = createStateListDrawable(new Drawable[] { loadDrawable(734934976, width, height), loadDrawable(546382662, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 150806999:
        result = createStateListDrawable(new Drawable[] { loadDrawable(542850600, width, height), loadDrawable(573199828, width, height), loadDrawable(711091345, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 158514353:
        // Lists not-enabled first, so a disabled view shows 475113102 even when it is also
        // selected. An enabled, selected view gets 531708753, and everything else falls to the
        // defaultState image.
        result = createStateListDrawable(new Drawable[] { loadDrawable(475113102, width, height), loadDrawable(531708753, width, height), loadDrawable(457012629, width, height) }, new int[] { -android.R.attr.state_enabled }, new int[] { android.R.attr.state_selected }, defaultState);
        break;
      case 159371730:
        // Enabled and not-enabled both load 682302976. Only the pressed state differs visually,
        // yet the three-spec form is kept so that every state matches an entry.
        result = createStateListDrawable(new Drawable[] { loadDrawable(673363713, width, height), loadDrawable(682302976, width, height), loadDrawable(682302976, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 160844225:
        // The third drawable is null, so the defaultState entry carries no image. Focused is
        // checked before pressed.
        result = createStateListDrawable(new Drawable[] { loadDrawable(504939793, width, height), loadDrawable(309759824, width, height), null }, new int[] { android.R.attr.state_focused }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 164927364:
        // The default entry is a ColorDrawable built directly from the int 0 rather than from a
        // color id. Changes to lookupColor cannot affect that entry. The pressed color comes from
        // id 1234044403, which maps to 520093696.
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(1234044403)), new ColorDrawable(0) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 165373995:
        result = createStateListDrawable(new Drawable[] { loadDrawable(670226815, width, height), loadDrawable(700576043, width, height), loadDrawable(761301320, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 169178608:
        result = createStateListDrawable(new Drawable[] { loadDrawable(485141029, width, height), loadDrawable(456048838, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 173988560:
        result = createStateListDrawable(new Drawable[] { loadDrawable(506510601, width, height), loadDrawable(431979742, width, height) }, new int[][] { new int[] { android.R.attr.state_focused }, defaultState });
        break;
      case 176820609:
        result = createStateListDrawable(new Drawable[] { loadDrawable(590163437, width, height), loadDrawable(611339801, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 194034955:
        result = createStateListDrawable(new Drawable[] { new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-2081029414)), new ColorDrawable(ResourceHolder.getSharedInstance().getColor(1280113011)) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 194466519:
        result = createStateListDrawable(new Drawable[] { loadDrawable(756407270, width, height), loadDrawable(658477706, width, height), loadDrawable(607166727, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 196209208:
        // Has one loaded image, shown only while pressed, with no entry for any other state.
        result = createStateListDrawable(new Drawable[] { loadDrawable(381344725, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed } });
        break;
      case 196499331:
        result = createStateListDrawable(new Drawable[] { loadDrawable(729980576, width, height), loadDrawable(723295387, width, height) }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case 198663518:
        result = createStateListDrawable(new Drawable[] { loadDrawable(704880938, width, height), loadDrawable(650856118, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 200891383:
        result = createStateListDrawable(new Drawable[] { loadDrawable(519521401, width, height), loadDrawable(519521401, width, height), loadDrawable(342013655, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, defaultState);
        break;
      case 204076504:
        result = createStateListDrawable(new Drawable[] { loadDrawable(725548231, width, height), loadDrawable(559753794, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 205809166:
        result = createStateListDrawable(new Drawable[] { loadDrawable(583097369, width, height), loadDrawable(583097369, width, height), loadDrawable(650233052, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 206132002:
        result = createStateListDrawable(new Drawable[] { loadDrawable(557164126, width, height), loadDrawable(662306338, width, height), loadDrawable(621167519, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 207439164:
        result = createStateListDrawable(new Drawable[] { loadDrawable(597732775, width, height), loadDrawable(597732775, width, height), loadDrawable(714835658, width, height) }, new int[] { android.R.attr.state_checked }, new int[] { android.R.attr.state_pressed }, defaultState);
        break;
      case 207795584:
        result = createStateListDrawable(new Drawable[] { loadDrawable(714013004, width, height), loadDrawable(659988184, width, height), loadDrawable(674128917, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 210829407:
        result = createStateListDrawable(new Drawable[] { loadDrawable(601489070, width, height), loadDrawable(636673551, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 212100233:
        result = createStateListDrawable(new Drawable[] { loadDrawable(380334938, width, height), loadDrawable(325016971, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 213057990:
        result = createStateListDrawable(new Drawable[] { loadDrawable(683740819, width, height), loadDrawable(655961468, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 216167113:
        result = createStateListDrawable(new Drawable[] { loadDrawable(666300894, width, height), loadDrawable(749722410, width, height), loadDrawable(637627815, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 216571561:
        result = createStateListDrawable(new Drawable[] { loadDrawable(534008906, width, height), loadDrawable(378938711, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 220111008:
        result = createStateListDrawable(new Drawable[] { loadDrawable(562136216, width, height), loadDrawable(562136216, width, height), loadDrawable(583641609, width, height), loadDrawable(583641609, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, new int[] { -android.R.attr.state_enabled }, defaultState);
        break;
      case 222489049:
        result = createStateListDrawable(new Drawable[] { loadDrawable(583382632, width, height), loadDrawable(802514509, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 225018937:
        result = createStateListDrawable(new Drawable[] { loadDrawable(349171703, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed } });
        break;
      case 226039425:
        result = createStateListDrawable(new Drawable[] { loadDrawable(336807280, width, height), loadDrawable(464575653, width, height), loadDrawable(392127422, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 228216433:
        result = createStateListDrawable(new Drawable[] { loadDrawable(770765312, width, height), loadDrawable(654358741, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled } });
        break;
      case 230707010:
        result = createStateListDrawable(new Drawable[] { loadDrawable(690690593, width, height), loadDrawable(582255056, width, height) }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case 232319687:
        result = createStateListDrawable(new Drawable[] { loadDrawable(767140840, width, height), loadDrawable(623594189, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 232983981:
        result = createStateListDrawable(new Drawable[] { loadDrawable(514660659, width, height), loadDrawable(295778040, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 233153171:
        result = createStateListDrawable(new Drawable[] { loadDrawable(731857847, width, height), loadDrawable(683726411, width, height) }, new int[][] { new int[] { android.R.attr.state_checked }, defaultState });
        break;
      case 236631857:
        result = createStateListDrawable(new Drawable[] { loadDrawable(591145984, width, height), loadDrawable(694634609, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 237457662:
        result = createStateListDrawable(new Drawable[] { loadDrawable(800784503, width, height), loadDrawable(637491259, width, height), loadDrawable(617982552, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 237629422:
        result = createStateListDrawable(new Drawable[] { loadDrawable(488190621, width, height), loadDrawable(396060980, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 242463837:
        result = createStateListDrawable(new Drawable[] { loadDrawable(778777041, width, height), loadDrawable(652548601, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 242465215:
        result = createStateListDrawable(new Drawable[] { loadDrawable(784823310, width, height), loadDrawable(681104687, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 260404331:
        result = createStateListDrawable(new Drawable[] { loadDrawable(598357562, width, height), loadDrawable(708369043, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 264947436:
        result = createStateListDrawable(new Drawable[] { loadDrawable(753173000, width, height), loadDrawable(788080158, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 266379182:
        result = createStateListDrawable(new Drawable[] { loadDrawable(438073949, width, height), loadDrawable(455746172, width, height) }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 715314766:
        result = createStateListDrawable(new Drawable[] { loadDrawable(664401149, width, height), loadDrawable(789027051, width, height), loadDrawable(599515077, width, height) }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      // An unknown id yields null rather than throwing, so callers must handle a null Drawable.
      default:
        result = null;
        break;
    }
    // The single exit returns whatever the matched case assigned. Every case assigns result before
    // break, so the variable is always set here.
    return result;
  }

  // Stores the color for the given id in the inherited color field; false if the id is unknown.
  @Override
  protected boolean lookupColor(int colorId) {
    // Starts as true and is cleared only in the default branch. Every listed case therefore
    // reports success without having to set the flag itself.
    boolean result = true;
    switch(colorId) {
      // Each case only assigns the color field and breaks. The numbers are packed color ints taken
      // from the table as they are, and no arithmetic happens on them.
      case -2116323571:
        color = -1;
        break;
      case -2108446238:
        color = -986896;
        break;
      case -2081029414:
        color = -986896;
        break;
      case -2075590029:
        color = -3158065;
        break;
      case -2068093702:
        color = -10011977;
        break;
      case -2064403336:
        color = -1;
        break;
      case -2031206404:
        color = -9279916;
        break;
      case -2019003152:
        color = -12105397;
        break;
      case -2008102460:
        color = -3223858;
        break;
      case -2002483240:
        color = -1;
        break;
      case -1981429202:
        color = -1;
        break;
      case -1962401248:
        color = -9605779;
        break;
      case -1951100102:
        color = -2894893;
        break;
      case -1894355218:
        color = -2434342;
        break;
      case -1889984485:
        color = -1115905;
        break;
      case -1864502615:
        color = -1;
        break;
      case -1842833417:
        color = -11448497;
        break;
      case -1832586188:
        color = -15657958;
        break;
      case -1821850676:
        color = -10011977;
        break;
      case -1807886535:
        color = -8607295;
        break;
      case -1789581090:
        color = -9079951;
        break;
      case -1780748515:
        color = -5395027;
        break;
      case -1731993258:
        color = -8553091;
        break;
      // Four unrelated ids fall through to one shared assignment, so they always resolve to the
      // same color, -12222740. Editing this value changes all four at once, and separating them
      // means giving each its own case.
      case -1726382100:
      case -719438155:
      case -49908681:
      case 2086896554:
        color = -12222740;
        break;
      case -1724900328:
        color = -6183260;
        break;
      case -1716936569:
        color = -32886;
        break;
      case -1708588082:
        color = -4013374;
        break;
      case -1636388067:
        color = -65536;
        break;
      case -1630871251:
        color = -12763843;
        break;
      case -1626331605:
        color = -1;
        break;
      case -1616238148:
        color = -11358745;
        break;
      case -1606271460:
        color = -789517;
        break;
      case -1585233337:
        color = -1711276033;
        break;
      case -1582378080:
        color = -2565928;
        break;
      case -1579487238:
        color = -3355444;
        break;
      case -1572782760:
        color = -12368825;
        break;
      case -1533158470:
        color = -6185068;
        break;
      case -1532810871:
        color = -5921371;
        break;
      case -1525082464:
        color = -11358745;
        break;
      case -1488025064:
        color = -9070154;
        break;
      // A match can legitimately store 0. Callers must use the boolean return, not the stored
      // color, to tell a hit from a miss.
      case -1487148750:
        color = 0;
        break;
      case -1479732277:
        color = -9539986;
        break;
      case -1476054871:
        color = -5921371;
        break;
      case -1467769806:
        color = -13284058;
        break;
      case -1466351346:
        color = -4671304;
        break;
      case -1450376025:
        color = -2894893;
        break;
      case -1429801169:
        color = -12763843;
        break;
      case -1426906464:
        color = -3092794;
        break;
      case -1425595115:
        color = -1184275;
        break;
      case -1416638010:
        color = -13460514;
        break;
      case -1408329765:
        color = -12214826;
        break;
      // Resolves to -12222740, the same value as the grouped ids above. It is kept as a separate
      // case, so changing one does not change the other. createColorStateList case -1920760841
      // uses this id for its pressed color.
      case -1360086714:
        color = -12222740;
        break;
      case -1357817012:
        color = -1;
        break;
      case -1356873603:
        color = -872415232;
        break;
      case -1297065147:
        color = -13421773;
        break;
      case -1274143259:
        color = -12828346;
        break;
      case -1263342960:
        color = -5059847;
        break;
      case -1261991963:
        color = -723724;
        break;
      case -1251886778:
        color = -11312528;
        break;
      case -1219045773:
        color = -12763843;
        break;
      case -1215421316:
        color = -9605779;
        break;
      case -1214625594:
        color = -6710887;
        break;
      case -1209626901:
        color = -7236197;
        break;
      case -1188199502:
        color = 436207615;
        break;
      case -1185622919:
        color = -3092272;
        break;
      case -1168567131:
        color = -7368817;
        break;
      case -1162322103:
        color = -2039584;
        break;
      case -1121190926:
        color = -1;
        break;
      case -1119337073:
        color = -1;
        break;
      case -1058740809:
        color = -3815995;
        break;
      case -1033255605:
        color = -8684677;
        break;
      case -1025521548:
        color = -657931;
        break;
      case -1007404904:
        color = -1;
        break;
      case -996114220:
        color = 872415231;
        break;
      case -982408018:
        color = -12105913;
        break;
      case -980617758:
        color = -5952982;
        break;
      case -980448419:
        color = -11358745;
        break;
      case -980240680:
        color = -1;
        break;
      case -977446928:
        color = -2302756;
        break;
      case -958241573:
        color = -1;
        break;
      case -950363738:
        color = -14775810;
        break;
      case -901595465:
        color = -986896;
        break;
      case -874085286:
        color = -12222740;
        break;
      case -829897158:
        color = -8617854;
        break;
      case -816932077:
        color = -1513240;
        break;
      case -805968312:
        color = -11619871;
        break;
      case -772179219:
        color = 234881024;
        break;
      case -764529306:
        color = -7631989;
        break;
      case -746430415:
        color = -12222740;
        break;
      case -731595822:
        color = -1;
        break;
      case -704073806:
        color = -723724;
        break;
      case -700875140:
        color = -13948117;
        break;
      case -660797256:
        color = -16738561;
        break;
      case -629881253:
        color = -1;
        break;
      case -589837020:
        color = -12470642;
        break;
      case -575046951:
        color = -2894893;
        break;
      case -571933354:
        color = -1728053248;
        break;
      case -568933984:
        color = -59392;
        break;
      case -547666838:
        color = -5592141;
        break;
      case -531432553:
        color = -14775810;
        break;
      case -501158655:
        color = -3685446;
        break;
      case -497033943:
        color = -16738561;
        break;
      case -494055789:
        color = -10658467;
        break;
      case -474712689:
        color = -16711936;
        break;
      case -425209499:
        color = -13881026;
        break;
      case -409204272:
        color = -4669240;
        break;
      case -406551531:
        color = -4473925;
        break;
      case -399884084:
        color = -9605779;
        break;
      case -364844813:
        color = -1;
        break;
      case -364812285:
        color = -2302240;
        break;
      case -340777033:
        color = -5723992;
        break;
      case -334039854:
        color = -12939;
        break;
      case -319471227:
        color = 436207615;
        break;
      case -309275346:
        color = -8750731;
        break;
      case -302601750:
        color = 1291845631;
        break;
      case -292473475:
        color = -855310;
        break;
      case -284790986:
        color = -5921371;
        break;
      case -243581939:
        color = -12470642;
        break;
      case -228726844:
        color = -10987432;
        break;
      case -201915406:
        color = -12368825;
        break;
      case -193743403:
        color = -1711276032;
        break;
      case -168806726:
        color = -3022593;
        break;
      case -165414543:
        color = -1644568;
        break;
      case -158783752:
        color = -3947581;
        break;
      // Two adjacent ids share one assignment through case fall-through.
      case -155223497:
      case -155223496:
        color = -1;
        break;
      case -131001401:
        color = -6183260;
        break;
      case -104064388:
        color = -1;
        break;
      case -88776153:
        // Stores Integer.MIN_VALUE, a valid int like any other entry. It is not a sentinel for a
        // missing color, and a miss is reported only through the return value.
        color = Integer.MIN_VALUE;
        break;
      case -80091559:
        color = -1;
        break;
      case -24737443:
        color = -15000032;
        break;
      case -21902084:
        color = -5590338;
        break;
      case -2676250:
        color = -1;
        break;
      case 26910698:
        color = -6710887;
        break;
      case 42208982:
        color = -11358745;
        break;
      case 62127541:
        color = 872415231;
        break;
      case 82182664:
        color = -1644568;
        break;
      case 107767244:
        color = -1291845633;
        break;
      case 110545838:
        color = -4935247;
        break;
      case 115848687:
        color = -13335041;
        break;
      case 144692281:
        color = -8286568;
        break;
      case 171663543:
        color = -1;
        break;
      case 194711121:
        color = -1;
        break;
      case 202886342:
        color = -1014704;
        break;
      case 203953398:
        color = -1;
        break;
      case 210316413:
        color = -1;
        break;
      case 211913801:
        color = -11683923;
        break;
      case 214532603:
        color = -7687976;
        break;
      case 214532604:
        color = -16738561;
        break;
      case 214564979:
        color = -986896;
        break;
      case 231435262:
        color = -7104864;
        break;
      case 255181631:
        color = -10640933;
        break;
      case 255717351:
        color = -11447980;
        break;
      case 301143886:
        color = -7303283;
        break;
      case 305218958:
        color = -8344833;
        break;
      case 306103705:
        color = -13792784;
        break;
      case 342834350:
        color = -12470642;
        break;
      case 345681022:
        color = -16776961;
        break;
      case 357453755:
        color = 419430400;
        break;
      case 362359659:
        color = -11568223;
        break;
      case 374774441:
        color = -1;
        break;
      case 380921147:
        color = -2829100;
        break;
      case 401432923:
        color = -7697782;
        break;
      case 437557628:
        color = -1;
        break;
      case 446316919:
        color = -1;
        break;
      case 470604869:
        color = -11448497;
        break;
      case 480380079:
        color = -13421773;
        break;
      case 488731593:
        color = -12222740;
        break;
      case 572018241:
        color = 184549375;
        break;
      case 589700628:
        color = -1;
        break;
      case 607474826:
        color = -1;
        break;
      case 628765613:
        color = -5592406;
        break;
      case 636612165:
        color = -1;
        break;
      case 651519980:
        color = -4144960;
        break;
      case 651520504:
        color = -12470642;
        break;
      case 651781958:
        color = -4276546;
        break;
      case 663373990:
        color = -1;
        break;
      case 688885056:
        color = -7697782;
        break;
      case 699026005:
        color = -10790053;
        break;
      case 716023031:
        color = -9539986;
        break;
      case 768251881:
        color = -2829100;
        break;
      case 771103027:
        color = -5459531;
        break;
      case 797138453:
        color = -7566196;
        break;
      case 807939583:
        color = -12763843;
        break;
      case 808439754:
        color = -1776411;
        break;
      case 829261056:
        color = -12470642;
        break;
      case 852420958:
        color = -328966;
        break;
      case 867012218:
        color = 1308622847;
        break;
      case 897900224:
        color = -2758199;
        break;
      case 899293710:
        color = -12499896;
        break;
      // Four consecutive ids, 899293710 to 899293713, map to four different colors. The last of
      // them maps to 0.
      case 899293711:
        color = -9407884;
        break;
      case 899293712:
        color = 352321536;
        break;
      case 899293713:
        color = 0;
        break;
      case 970020072:
        color = -8882056;
        break;
      case 992825143:
        color = -4473925;
        break;
      case 999746554:
        color = -1;
        break;
      case 1024868234:
        color = -1;
        break;
      case 1066725869:
        color = -2105637;
        break;
      case 1066844338:
        color = -2631461;
        break;
      case 1091644128:
        color = -10066330;
        break;
      case 1096227486:
        color = -12040197;
        break;
      case 1115142339:
        color = -7688978;
        break;
      case 1119341258:
        color = -22941;
        break;
      case 1195065410:
        color = -11576979;
        break;
      case 1234044403:
        color = 520093696;
        break;
      case 1260566336:
        color = -13593105;
        break;
      case 1262675151:
        color = -986896;
        break;
      case 1280113011:
        color = -1;
        break;
      case 1344616407:
        color = -1710619;
        break;
      case 1345816531:
        color = 503316480;
        break;
      case 1346899644:
        color = 184549375;
        break;
      case 1364277882:
        color = -13465647;
        break;
      case 1364959644:
        color = 1291845631;
        break;
      case 1365584284:
        color = -256;
        break;
      case 1400129549:
        color = -1513238;
        break;
      case 1467285166:
        color = -12470642;
        break;
      case 1469480269:
        color = -11380644;
        break;
      case 1484770003:
        color = -12763843;
        break;
      case 1525878012:
        color = -9539986;
        break;
      case 1575335459:
        color = -1;
        break;
      case 1578416485:
        color = -12105397;
        break;
      case 1608022356:
        color = -1315861;
        break;
      case 1613278946:
        color = -1842205;
        break;
      case 1626580346:
        color = -1468806;
        break;
      case 1654671591:
        color = -10066330;
        break;
      case 1664864595:
        color = -1711276033;
        break;
      case 1711834519:
        color = -1;
        break;
      case 1726630439:
        color = -1;
        break;
      case 1796964544:
        color = -2960170;
        break;
      case 1815301807:
        color = -5789785;
        break;
      case 1853860688:
        color = -723724;
        break;
      case 1854360014:
        color = -3290171;
        break;
      case 1872330063:
        color = -11358745;
        break;
      case 1928819728:
        color = -1;
        break;
      case 1933628066:
        color = -1;
        break;
      case 1944703464:
        color = -3355444;
        break;
      case 1963108269:
        color = -723724;
        break;
      case 2001967403:
        color = -11358745;
        break;
      case 2031563228:
        color = -10987432;
        break;
      case 2054694229:
        color = -1447447;
        break;
      case 2067086100:
        color = -249076;
        break;
      case 2122022686:
        color = -1250068;
        break;
      case 2123141312:
        color = -2583661;
        break;
      case 2132766627:
        color = -1;
        break;
      // An unknown id returns false and leaves the color field holding whatever the previous
      // successful lookup stored. Reading the field after a false return gives a stale value.
      default:
        result = false;
        break;
    }
    // The returned flag is the only signal of whether the color field was refreshed by this call.
    return result;
  }

  /**
   * Despite the parameter's name, the ids here are color-state-list ids, and none of them collides
   * with a createDrawable case. Two builders are used. createColorStateListFromColors takes
   * literal packed colors, while createColorStateListFromIds takes color ids, each of which is a
   * case in lookupColor above. Unknown ids return null.
   */
  @Override
  protected ColorStateList createColorStateList(int drawableId) {
    ColorStateList result;
    switch(drawableId) {
      case -2061671161:
        // Uses the three-spec form: pressed and selected share -16729956, and not-selected gets
        // -12168355. Selected and not-selected are complements, so every state maps to a color.
        result = createColorStateListFromColors(new int[] { -16729956, -16729956, -12168355 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected });
        break;
      case -2057241541:
        // Two literal colors pair with pressed and defaultState, in the same first-match order
        // that the drawable lists use.
        result = createColorStateListFromColors(new int[] { -16741633, -1 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -2013465292:
        result = createColorStateListFromColors(new int[] { -16741633, -8420217 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -1958376071:
        // Pressed and enabled share one color, and disabled gets another. Because enabled and
        // not-enabled cover all states, the pressed spec only matters if its position ahead of
        // enabled is kept.
        result = createColorStateListFromColors(new int[] { -14775810, -14775810, -2697514 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case -1920760841:
        // Resolves colors by id. -1360086714 maps to -12222740 in lookupColor and 1711834519 maps
        // to -1, giving pressed -12222740 and default -1 if the ids are resolved through that
        // table.
        result = createColorStateListFromIds(new int[] { -1360086714, 1711834519 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -1791401531:
        // Pressed and focused both use id 305218958, which lookupColor maps to -8344833. That
        // value matches the literal used for the progress layer in createDrawable. Not-focused
        // uses -547666838, which maps to -5592141.
        result = createColorStateListFromIds(new int[] { 305218958, 305218958, -547666838 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_focused }, new int[] { -android.R.attr.state_focused });
        break;
      case -1515051185:
        result = createColorStateListFromColors(new int[] { -12222740, -4737097 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -1472399198:
        result = createColorStateListFromColors(new int[] { -7566196, -7684272 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -1333196003:
        // Enabled pairs with id 488731593, which maps to -12222740, and the default pairs with
        // 144692281, which maps to -8286568.
        result = createColorStateListFromIds(new int[] { 488731593, 144692281 }, new int[][] { new int[] { android.R.attr.state_enabled }, defaultState });
        break;
      case -1171526684:
        // Disabled pairs with id -547666838, which maps to -5592141. Everything else pairs with
        // 1484770003, which maps to -12763843 in lookupColor.
        result = createColorStateListFromIds(new int[] { -547666838, 1484770003 }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case -1141803610:
        result = createColorStateListFromColors(new int[] { -11694624, -11694624, -12168355 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected });
        break;
      case -1010504292:
        // Enabled and disabled share one color, so only pressing changes the result. The three
        // specs are still listed so that every state resolves.
        result = createColorStateListFromColors(new int[] { -14775810, -1, -1 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case -921210372:
        result = createColorStateListFromColors(new int[] { -12222740, -7566196 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -857428397:
        result = createColorStateListFromColors(new int[] { -6052957, -8553091 }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case -474194675:
        result = createColorStateListFromColors(new int[] { -8420217, -16741633 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -367545340:
        result = createColorStateListFromColors(new int[] { -22941, -22941, -12168355 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected });
        break;
      case -347253576:
        result = createColorStateListFromColors(new int[] { -9869194, -4802890 }, new int[][] { new int[] { android.R.attr.state_selected }, defaultState });
        break;
      case -189744323:
        result = createColorStateListFromColors(new int[] { -14841345, -4934733 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case -103674697:
        result = createColorStateListFromColors(new int[] { -14775810, -8947849, -2697514 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled });
        break;
      case 340682252:
        result = createColorStateListFromColors(new int[] { -14775810, -9934744 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 620204646:
        result = createColorStateListFromColors(new int[] { -7566196, -3420721 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 647277781:
        result = createColorStateListFromColors(new int[] { -2472877, -2472877, -12168355 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected });
        break;
      case 739986996:
        result = createColorStateListFromColors(new int[] { -10011977, -10011977, -12168355 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected });
        break;
      case 1098998190:
        // Pressed pairs with id -531432553, which maps to -14775810, and the default pairs with
        // -1215421316, which maps to -9605779.
        result = createColorStateListFromIds(new int[] { -531432553, -1215421316 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 1200888858:
        result = createColorStateListFromColors(new int[] { -16741633, -11973811 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 1429871486:
        // Both entries carry the same color, so the list yields one color whatever the enabled
        // state.
        result = createColorStateListFromColors(new int[] { -4933187, -4933187 }, new int[][] { new int[] { android.R.attr.state_enabled }, new int[] { -android.R.attr.state_enabled } });
        break;
      case 1514684619:
        result = createColorStateListFromColors(new int[] { -13593105, -13593105, -12168355 }, new int[] { android.R.attr.state_pressed }, new int[] { android.R.attr.state_selected }, new int[] { -android.R.attr.state_selected });
        break;
      case 1647338981:
        result = createColorStateListFromColors(new int[] { -5059329, -1 }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      case 1827345212:
        result = createColorStateListFromColors(new int[] { -12222740, -10986657 }, new int[][] { new int[] { android.R.attr.state_pressed }, defaultState });
        break;
      case 1944925259:
        // Enabled resolves through id 1115142339 to -7688978, and other states through 771103027
        // to -5459531.
        result = createColorStateListFromIds(new int[] { 1115142339, 771103027 }, new int[][] { new int[] { android.R.attr.state_enabled }, defaultState });
        break;
      case 2055193212:
        result = createColorStateListFromColors(new int[] { -2171170, -10722714 }, new int[][] { new int[] { -android.R.attr.state_enabled }, defaultState });
        break;
      // As in createDrawable, an unlisted id returns null instead of throwing.
      default:
        result = null;
        break;
    }
    return result;
  }

  /**
   * Static helper that builds a rounded gradient through GradientBuilder. The radius is in pixels,
   * so callers convert from dp first, as the progress layers do with dpToPx. Within this class it
   * is called only for the progress-bar layers.
   */
  protected static GradientDrawable createGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation) {
    // Asks the factory for a builder on every call. The settings below apply only to this one
    // drawable, and nothing is carried over between calls.
    GradientBuilder builder = GradientBuilderFactory.getInstance().create();
    builder.setCornerRadius(radius);
    builder.setColors(colors);
    // Fixes the gradient center at x 0 and y 0.75 for every gradient this helper makes. Callers
    // cannot override it, so a different center needs a separate builder setup.
    builder.setGradientCenter(0.0F, 0.75F);
    builder.setOrientation(orientation);
    // Returns the GradientDrawable produced from the radius, colors, center and orientation set
    // above.
    return builder.build();
  }

  /**
   * Joins "theme" and "default" with File.separator. On Android, where the separator is "/", this
   * yields "theme/default". A new string is built on each call.
   */
  @Override
  public String getThemePath() { return new StringBuilder().append("theme").append(File.separator).append("default").toString(); }

  /**
   * Reports assets as the storage location for this theme, to be paired with the relative path
   * from getThemePath.
   */
  @Override
  public StorageLocation getSource() { return StorageLocation.ASSETS; }

}
