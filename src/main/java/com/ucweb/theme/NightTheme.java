/*
 * Supplies dark-theme values on top of DefaultTheme through one shared instance: it answers color
 * lookups, builds one layered drawable, builds state-dependent color lists, and dims drawables
 * with a single multiply filter. lookupColor reports a hit by writing the inherited color field
 * and returning true. createDrawable and createColorStateList hand any id they do not handle to
 * the superclass with the same arguments. Several color ids here are the same numbers that
 * ThemeManager stores per theme index or redirects in resolveColorId, so the two classes have to
 * agree on them.
 */
package com.ucweb.theme;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StorageLocation;

import java.io.File;

/**
 * All state beyond the dim filter is inherited from DefaultTheme, including the color field that
 * lookupColor overwrites on every hit.
 */
public final class NightTheme extends DefaultTheme {
    /**
     * Created once during class initialization; the class itself creates no other instance.
     */
    public static final NightTheme instance;
    /**
     * One filter object shared by every drawable passed to applyDimFilter; MULTIPLY scales each
     * pixel's channels by the fixed color given in the static block.
     */
    private static final PorterDuffColorFilter dimFilter;

    static {
        // instance is created before dimFilter is assigned, so any code run by the constructor
        // chain would still see dimFilter as null; keep that in mind before using the filter
        // during construction.
        instance = new NightTheme();
        // The multiply color -12303292 is also the value lookupColor gives id 2132766627, but the
        // two are separate literals, so changing one leaves the other unchanged.
        dimFilter = new PorterDuffColorFilter(-12303292, PorterDuff.Mode.MULTIPLY);
    }

    protected NightTheme() {
        // Hands the superclass constructor the shared DefaultTheme.INSTANCE object rather than a
        // new DefaultTheme.
        super(DefaultTheme.INSTANCE);
    }

    @Override
    public final void applyDimFilter(Drawable drawable) {
        // setColorFilter replaces any filter the drawable already had, and the same filter object
        // is attached each time, so a drawable shared between several views is dimmed for all of
        // them.
        drawable.setColorFilter(dimFilter);
    }

    @Override
    public final String getThemePath() {
        // File.separator makes the separator platform-dependent; on Android, where it is '/', the
        // result is theme/night.
        return "theme" + File.separator + "night";
    }

    @Override
    public final StorageLocation getStorageLocation() {
        // Pairs with getThemePath to say where that relative path is looked up; this theme always
        // reports ASSETS, whatever the caller asks for.
        return StorageLocation.ASSETS;
    }

    /**
     * Maps a color id to a night value by writing it into the inherited color field and returning
     * true; for an id with no case it returns false and leaves color untouched, so a caller must
     * check the result before reading color. Java rejects repeated case labels, so each id can
     * appear only once; ids that share a value do so either by stacked labels or by repeating the
     * literal.
     */
    @Override
    protected final boolean lookupColor(int colorId) {
        switch (colorId) {
            case -2116323571:
                color = -10065296;
                break;
            case -2108446238:
                color = -13618893;
                break;
            case -2081029414:
                color = -13948114;
                break;
            case -2075590029:
                color = -12763841;
                break;
            // the theme accent colors share one night color
            case -2068093702:
            // These six ids are exactly the ones ThemeManager.loadThemes stores per theme index
            // (-1616238148 for 0, 211913801 for 1, -1274143259 for 2, 1119341258 for 3,
            // -1716936569 for 4, -2068093702 for 5), so whichever index is current, looking up its
            // accent id here gives -15657958.
            case -1716936569:
            case -1616238148:
            case -1274143259:
            case 211913801:
            case 1119341258:
                color = -15657958;
                break;
            case -2064403336:
                color = -9077887;
                break;
            // -9539986 is repeated as a separate literal for many ids, for example -1962401248,
            // -1842833417, -1789581090, -1429801169 and 1933628066; changing that shade everywhere
            // means editing each of those cases.
            case -2031206404:
                color = -9539986;
                break;
            case -2008102460:
                color = -13420225;
                break;
            case -1981429202:
                color = -10853008;
                break;
            case -1962401248:
                color = -9539986;
                break;
            case -1951100102:
                color = -13816531;
                break;
            case -1894355218:
                color = -12632257;
                break;
            case -1864502615:
                color = -13618893;
                break;
            case -1842833417:
                color = -9539986;
                break;
            case -1807886535:
                color = -15061440;
                break;
            case -1789581090:
                color = -9539986;
                break;
            case -1780748515:
                color = -13948114;
                break;
            case -1731993258:
                color = -11775396;
                break;
            // These three ids also belong to the group that ThemeManager.resolveColorId replaces
            // with the current theme's accent id; looked up directly they get -14532746 here,
            // while the resolved accent id gets the value of the six-id group above.
            case -1726382100:
            case -719438155:
            case -49908681:
                color = -14532746;
                break;
            case -1724900328:
                color = -12958127;
                break;
            // -11053225 is likewise copied into many cases, for example -1476054871, -1058740809,
            // -284790986, 110545838 and 688885056; each copy is edited separately.
            case -1708588082:
                color = -11053225;
                break;
            case -1630871251:
                color = -9539986;
                break;
            case -1626331605:
            case -1357817012:
                color = -8421505;
                break;
            case -1606271460:
                color = -13290184;
                break;
            case -1585233337:
                color = -1720353919;
                break;
            case -1582378080:
                color = -9342607;
                break;
            case -1579487238:
                color = -14408666;
                break;
            case -1572782760:
                color = -11312528;
                break;
            case -1533158470:
                color = -11579569;
                break;
            case -1532810871:
                color = -12369085;
                break;
            // -1525082464 has the same value as the accent group but through its own case, as do
            // -425209499 and -24737443, so editing the accent group's value leaves these three as
            // they are.
            case -1525082464:
                color = -15657958;
                break;
            case -1488025064:
                color = -13880261;
                break;
            case -1479732277:
                color = -10987432;
                break;
            case -1476054871:
                color = -11053225;
                break;
            case -1466351346:
                color = -10724260;
                break;
            case -1450376025:
                color = -11183522;
                break;
            // ThemeManager.resolveColorId redirects -1429801169 to -80091559, which has its own
            // case further down with a different value, so the color shown depends on whether the
            // id is resolved before it is looked up.
            case -1429801169:
                color = -9539986;
                break;
            case -1426906464:
                color = -12434874;
                break;
            case -1425595115:
                color = -12763843;
                break;
            case -1416638010:
                color = -14856078;
                break;
            // -1360086714 is also the pressed-state id that createColorStateList passes for
            // network_usage_dashboard_icon, so changing this value changes that list too.
            case -1360086714:
                color = -15776641;
                break;
            case -1297065147:
                color = -10853008;
                break;
            // -13679507 is the value for several ids here (-1263342960, -531432553, 115848687,
            // 305218958, 2001967403 among them) and appears again as a literal color in several
            // createColorStateList entries; all of these are independent copies.
            case -1263342960:
                color = -13679507;
                break;
            case -1261991963:
                color = -15262943;
                break;
            case -1219045773:
                color = -10987432;
                break;
            case -1215421316:
                color = -9539986;
                break;
            case -1214625594:
                color = -11183522;
                break;
            case -1209626901:
                color = -10789017;
                break;
            case -1188199502:
                color = 352321535;
                break;
            case -1168567131:
                color = -10724260;
                break;
            case -1162322103:
                color = -14669522;
                break;
            case -1119337073:
                color = -9539726;
                break;
            case -1058740809:
                color = -11053225;
                break;
            case -1025521548:
                color = -15262943;
                break;
            case -1007404904:
                color = -11183522;
                break;
            case -996114220:
                color = 234881023;
                break;
            case -982408018:
                color = -13882324;
                break;
            // -980448419 belongs to ThemeManager.resolveColorId's accent group, as do -950363738,
            // -874085286, -497033943, -292473475, 306103705, 1260566336, 1872330063 and 2001967403
            // further down; 2086896554 from that group has no case here, so looking it up directly
            // returns false.
            case -980448419:
                color = -14736341;
                break;
            case -980240680:
                color = -11183522;
                break;
            case -977446928:
                color = -14342875;
                break;
            case -958241573:
                color = -10921639;
                break;
            case -950363738:
                color = -13679507;
                break;
            case -901595465:
                color = -14211287;
                break;
            case -874085286:
                color = -15776641;
                break;
            case -816932077:
                color = -14671840;
                break;
            case -805968312:
                color = -15061440;
                break;
            case -772179219:
                color = 268435455;
                break;
            case -764529306:
                color = -12500671;
                break;
            case -746430415:
                color = -15776641;
                break;
            case -704073806:
                color = -15395563;
                break;
            case -700875140:
                color = -15000545;
                break;
            case -660797256:
                color = -13678212;
                break;
            case -629881253:
                color = -9605263;
                break;
            case -589837020:
                color = -14656697;
                break;
            case -575046951:
                color = -13816531;
                break;
            case -568933984:
                color = -59392;
                break;
            case -547666838:
                color = -12500670;
                break;
            case -531432553:
                color = -13679507;
                break;
            case -501158655:
                color = -12302261;
                break;
            case -497033943:
                color = -13679507;
                break;
            case -494055789:
                color = -9539986;
                break;
            case -425209499:
                color = -15657958;
                break;
            case -409204272:
                color = -11183522;
                break;
            case -406551531:
                color = -10987432;
                break;
            case -399884084:
                color = -9539986;
                break;
            case -364844813:
                color = -9342607;
                break;
            case -364812285:
                color = -13816531;
                break;
            case -340777033:
                color = -12105913;
                break;
            case -334039854:
                color = -11645362;
                break;
            case -319471227:
                color = 218103807;
                break;
            case -309275346:
                color = -11645362;
                break;
            case -302601750:
                color = 1282305646;
                break;
            case -292473475:
                color = -14342873;
                break;
            case -284790986:
                color = -11053225;
                break;
            case -243581939:
                color = -14656697;
                break;
            case -228726844:
                color = -11053225;
                break;
            case -201915406:
                color = -11312528;
                break;
            case -193743403:
                color = -1711276032;
                break;
            // ThemeManager.resolveColorId redirects -168806726 to -302601750, and that id's case
            // above assigns a different value, so resolved and unresolved lookups of this id
            // disagree.
            case -168806726:
                color = 2133804141;
                break;
            case -165414543:
                color = -12500671;
                break;
            case -158783752:
                color = -14342875;
                break;
            // Ids that differ by one, like these two, get unrelated values; the switch matches
            // exact ints only, so adding a new id needs its own case even if a neighbouring number
            // already has one.
            case -155223497:
                color = -14605789;
                break;
            case -155223496:
                color = -10461088;
                break;
            case -131001401:
                color = -11513006;
                break;
            case -104064388:
                color = -8617854;
                break;
            case -88776153:
                color = Integer.MIN_VALUE;
                break;
            case -80091559:
                color = -6710887;
                break;
            case -24737443:
                color = -15657958;
                break;
            case -21902084:
                color = -11053225;
                break;
            case -2676250:
                color = -14671840;
                break;
            case 26910698:
                color = -14540254;
                break;
            case 62127541:
                color = 234881023;
                break;
            case 82182664:
                color = -12500671;
                break;
            case 107767244:
                color = -1298556519;
                break;
            case 110545838:
                color = -11053225;
                break;
            case 115848687:
                color = -13679507;
                break;
            case 144692281:
                color = -9605263;
                break;
            case 171663543:
                color = -13618893;
                break;
            case 194711121:
                color = -10655877;
                break;
            case 202886342:
                color = -9168880;
                break;
            case 203953398:
                color = -15395563;
                break;
            case 210316413:
                color = -16246212;
                break;
            case 214532603:
                color = -11053225;
                break;
            case 214532604:
                color = -13678212;
                break;
            case 214564979:
                color = -14211287;
                break;
            case 231435262:
                color = -11312528;
                break;
            case 255181631:
                color = -14602177;
                break;
            case 255717351:
                color = -11447980;
                break;
            case 301143886:
                color = -11183522;
                break;
            case 305218958:
                color = -13679507;
                break;
            case 306103705:
                color = -13745043;
                break;
            case 342834350:
                color = -16038350;
                break;
            case 357453755:
                color = -11382190;
                break;
            case 362359659:
                color = -15391436;
                break;
            case 380921147:
                color = -15785174;
                break;
            case 401432923:
                color = -11053225;
                break;
            case 437557628:
                color = -9077887;
                break;
            case 446316919:
                color = -11246203;
                break;
            case 470604869:
                color = -9539986;
                break;
            case 480380079:
                color = -10987432;
                break;
            case 488731593:
                color = -15711106;
                break;
            case 607474826:
                color = -9079435;
                break;
            case 628765613:
                color = -11053225;
                break;
            case 651519980:
                color = -13026240;
                break;
            case 651520504:
                color = -14456752;
                break;
            case 651781958:
                color = -9342607;
                break;
            case 688885056:
                color = -11053225;
                break;
            case 699026005:
                color = -11579568;
                break;
            case 716023031:
                color = -9342607;
                break;
            case 768251881:
                color = -12632257;
                break;
            case 771103027:
                color = -12369085;
                break;
            case 797138453:
                color = -8882056;
                break;
            case 807939583:
                color = -9539986;
                break;
            case 808439754:
                color = -14342873;
                break;
            case 829261056:
                color = -14656697;
                break;
            case 852420958:
                color = -15395563;
                break;
            case 867012218:
                color = 452984831;
                break;
            case 899293710:
                color = -14736857;
                break;
            case 899293711:
                color = -13487305;
                break;
            case 899293712:
                color = 1157627904;
                break;
            case 899293713:
                color = 889192448;
                break;
            case 970020072:
                color = -11378064;
                break;
            case 992825143:
                color = -12432299;
                break;
            case 999746554:
                color = -11045525;
                break;
            case 1024868234:
                color = -8617854;
                break;
            case 1066725869:
                color = -12961219;
                break;
            case 1066844338:
                color = -12632255;
                break;
            case 1115142339:
                color = -14730396;
                break;
            case 1195065410:
                color = -15065307;
                break;
            case 1234044403:
                color = 520093696;
                break;
            case 1260566336:
                color = -15185289;
                break;
            case 1262675151:
                color = -13618893;
                break;
            case 1280113011:
                color = -13618893;
                break;
            case 1344616407:
                color = -14869219;
                break;
            case 1345816531:
                color = -15658735;
                break;
            case 1346899644:
                color = 134217727;
                break;
            case 1364277882:
                color = -15391436;
                break;
            case 1364959644:
                color = 452984831;
                break;
            case 1400129549:
                color = -10461088;
                break;
            case 1467285166:
                color = -14456752;
                break;
            case 1469480269:
                color = -9539986;
                break;
            case 1484770003:
                color = -9539986;
                break;
            case 1525878012:
                color = -10723213;
                break;
            case 1575335459:
                color = -9999760;
                break;
            case 1608022356:
                color = -13289928;
                break;
            case 1654671591:
                color = -11183522;
                break;
            case 1664864595:
                color = 1090519039;
                break;
            // 1711834519 is the id that createColorStateList pairs with EMPTY for
            // network_usage_dashboard_icon, so its value here is that list's default color.
            case 1711834519:
                color = -9077887;
                break;
            case 1726630439:
                color = -14869219;
                break;
            case 1796964544:
                color = -13355980;
                break;
            case 1815301807:
                color = -11183522;
                break;
            case 1853860688:
                color = -14211287;
                break;
            case 1854360014:
                color = -12105909;
                break;
            case 1872330063:
                color = -14535075;
                break;
            case 1928819728:
                color = -10853008;
                break;
            case 1933628066:
                color = -9539986;
                break;
            case 1944703464:
                color = -14408666;
                break;
            case 1963108269:
                color = -14211287;
                break;
            case 2001967403:
                color = -13679507;
                break;
            case 2031563228:
                color = -9342607;
                break;
            case 2054694229:
                color = -12961216;
                break;
            case 2067086100:
                color = -9300219;
                break;
            case 2122022686:
                color = -14144720;
                break;
            case 2132766627:
                color = -12303292;
                break;
            // On a miss, color keeps whatever the last successful lookup wrote; only the false
            // return marks the miss.
            default:
                return false;
        }
        // Reached only through a break, which every case takes right after assigning color.
        return true;
    }

    /**
     * Builds a night-specific drawable only for state model 104613960; every other model goes to
     * DefaultTheme unchanged. The two tint arguments are not read in the night-specific case.
     */
    @Override
    protected final Drawable createDrawable(int stateModel, int primaryColorTint, int colorTintFrom) {
        switch (stateModel) {
            case 104613960:
                // Layers pair by position with the ids background, progress and secondaryProgress,
                // the ids ProgressBar looks for in a layer drawable. Each layer is a top-to-bottom
                // gradient with the same dpToPx(5.0F) argument. The two upper layers are
                // ClipDrawables anchored left and clipped horizontally, so their visible width
                // follows the drawable level from 0 to 10000. The last gradient repeats one color
                // three times, so it has no visible gradient.
                return createLayerDrawable(new Drawable[]{
                    createGradientDrawable(DimensionUtil.dpToPx(5.0F), new int[]{
                        -14671838,
                        -13948114,
                        -13224391
                    }, GradientDrawable.Orientation.TOP_BOTTOM),
                    new ClipDrawable(createGradientDrawable(DimensionUtil.dpToPx(5.0F), new int[]{
                        -14272937,
                        -13679509,
                        -12698047
                    }, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL),
                    new ClipDrawable(createGradientDrawable(DimensionUtil.dpToPx(5.0F), new int[]{
                        8432383,
                        8432383,
                        8432383
                    }, GradientDrawable.Orientation.TOP_BOTTOM), Gravity.LEFT, ClipDrawable.HORIZONTAL)
                }, new int[]{
                    android.R.id.background,
                    android.R.id.progress,
                    android.R.id.secondaryProgress
                });

            default:
                // Other models fall back to the superclass with the same three arguments.
                return super.createDrawable(stateModel, primaryColorTint, colorTintFrom);
        }
    }

    /**
     * Returns a state-dependent color list for certain ThemeResourceIds constants and defers every
     * other id to the superclass. Two call shapes appear: colors with a two-dimensional state
     * array, or colors followed by three separate state arrays. In both, the colors are listed in
     * the same order as their state sets, and a negated attribute such as -state_enabled stands
     * for the state being off.
     */
    @Override
    protected final ColorStateList createColorStateList(int id) {
        switch (id) {
            // The five colored menu_top_switch_button variants share one layout: pressed and
            // selected get the same value and not-selected gets -12168355.
            // ThemeManager.resolveColorId chooses among them by theme index: 0 blue, 1 green, 3
            // yellow, 4 red, 5 purple.
            case ThemeResourceIds.menu_top_switch_button_green:
                return createStateColorList(new int[]{
                    -16755898,
                    -16755898,
                    -12168355
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected});

            // -15776652 is the pressed color here and for tab_switch_menu_text_color and
            // tab_switch_menu_new_tab_button, written as three separate literals.
            case ThemeResourceIds.tab_switch_widget_close_button:
                return createStateColorList(new int[]{
                    -15776652,
                    -8617854
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            case ThemeResourceIds.tab_switch_menu_text_color:
                return createStateColorList(new int[]{
                    -15776652,
                    -12565175
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            // Pressed and enabled share one value and disabled gets another; action_button further
            // down uses the same state layout with a different enabled color.
            case ThemeResourceIds.navi_forward_btn:
                return createStateColorList(new int[]{
                    -13679507,
                    -13679507,
                    -14342872
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled});

            // Unlike the other entries, this passes color ids rather than colors: -1360086714 and
            // 1711834519 both have cases in lookupColor, so this list follows whatever those cases
            // assign.
            case ThemeResourceIds.network_usage_dashboard_icon:
                return createColorStateListFromIds(new int[]{
                    -1360086714,
                    1711834519
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            case ThemeResourceIds.https_prefix:
                return createStateColorList(new int[]{
                    -7566196,
                    -13412859
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            case ThemeResourceIds.menu_top_switch_button_blue:
                return createStateColorList(new int[]{
                    -14466971,
                    -14466971,
                    -12168355
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected});

            // ThemeManager.resolveColorId redirects svg_image_color, action_button and
            // panel_top_title_btn to this id, yet those three also have their own lists in this
            // switch, which apply only when they are used unresolved.
            case ThemeResourceIds.theme_color_button:
                return createStateColorList(new int[]{
                    -14775810,
                    -6710887,
                    -2697514
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled});

            case ThemeResourceIds.svg_image_color:
                return createStateColorList(new int[]{
                    -11382190,
                    -11183522
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            // Here the first state set is the negated enabled attribute, so the first color goes
            // with disabled views; button_text_color_bkg and panel_bottom_font_color have the same
            // shape.
            case ThemeResourceIds.btb_menu_btn_color:
                return createStateColorList(new int[]{
                    -14275275,
                    -11775396
                }, new int[][]{{-android.R.attr.state_enabled}, EMPTY});

            case ThemeResourceIds.menu_top_switch_button_yellow:
                return createStateColorList(new int[]{
                    -7905492,
                    -7905492,
                    -12168355
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected});

            // Built with createSelectorColorList rather than createStateColorList, and keyed on
            // selected rather than pressed.
            case ThemeResourceIds.add_favorite_catelog_text_color:
                return createSelectorColorList(new int[]{
                    -9539986,
                    -10921639
                }, new int[][]{{android.R.attr.state_selected}, EMPTY});

            case ThemeResourceIds.speeddial_add:
                return createStateColorList(new int[]{
                    -13679507,
                    -11447983
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            case ThemeResourceIds.action_button:
                return createStateColorList(new int[]{
                    -13679507,
                    -10987432,
                    -14342872
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled});

            case ThemeResourceIds.panel_top_title_btn:
                return createStateColorList(new int[]{
                    -13679507,
                    -10987432
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            case ThemeResourceIds.tabbar_add_tab:
                return createStateColorList(new int[]{
                    -10066330,
                    -11382190
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            case ThemeResourceIds.menu_top_switch_button_red:
                return createStateColorList(new int[]{
                    -10346715,
                    -10346715,
                    -12168355
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected});

            case ThemeResourceIds.menu_top_switch_button_purple:
                return createStateColorList(new int[]{
                    -10011977,
                    -10011977,
                    -12168355
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected});

            case ThemeResourceIds.tab_switch_menu_new_tab_button:
                return createStateColorList(new int[]{
                    -15776652,
                    -14276049
                }, new int[][]{{android.R.attr.state_pressed}, EMPTY});

            // Both the enabled and the disabled set get -14342875, so this color does not change
            // with the enabled state.
            case ThemeResourceIds.bookmark_add_button_disable:
                return createStateColorList(new int[]{
                    -14342875,
                    -14342875
                }, new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}});

            // Plain variant, which resolveColorId keeps for theme index 2 and for any index
            // outside 0 to 5; its not-selected color -9539986 differs from the -12168355 of the
            // colored variants.
            case ThemeResourceIds.menu_top_switch_button:
                return createStateColorList(new int[]{
                    -13679507,
                    -13679507,
                    -9539986
                }, new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected});

            case ThemeResourceIds.button_text_color_bkg:
                return createStateColorList(new int[]{
                    -10461088,
                    -8816263
                }, new int[][]{{-android.R.attr.state_enabled}, EMPTY});

            case ThemeResourceIds.panel_bottom_font_color:
                return createStateColorList(new int[]{
                    -14407376,
                    -12104361
                }, new int[][]{{-android.R.attr.state_enabled}, EMPTY});

            default:
                // Constants without a case here, such as btn_bg_color or user_login_widget, get
                // whatever the superclass returns.
                return super.createColorStateList(id);
        }
    }
}
