/*
 * Class objects that callers pass as keys to PluginManager.enablePlugin and disablePlugin. The
 * manager builds and tracks each plugin by the class stored, not by the constant's name; for
 * example copyPlugin yields an OverScrollPlugin and historyPlugin a VideoPlayStartupPlugin. Each
 * class needs a no-argument constructor for the manager to instantiate it.
 */
package com.ucweb.plugin;

import com.ucweb.plugin.adblock.AdBlockPlugin;
import com.ucweb.plugin.feedback.FeedbackPlugin;
import com.ucweb.plugin.nightmode.NightModePlugin;
import com.ucweb.plugin.novel.NovelPlugin;
import com.ucweb.plugin.preload.PreloadController;
import com.ucweb.plugin.ppvideo.PPVideoPlugin;
import com.ucweb.plugin.scroll.OverScrollPlugin;
import com.ucweb.plugin.singlefinger.SingleFingerPlugin;
import com.ucweb.plugin.swipe.SwipeController;
import com.ucweb.plugin.videodetect.VideoDetectController;
import com.ucweb.plugin.videoplay.VideoPlayStartupPlugin;

public final class PluginClasses {
   public static final Class<?> nightModePlugin = NightModePlugin.class;
   public static final Class<?> pagePlugin = SwipeController.class;
   public static final Class<?> downloadPlugin = VideoDetectController.class;
   public static final Class<?> historyPlugin = VideoPlayStartupPlugin.class;
   public static final Class<?> ppVideoPlugin = PPVideoPlugin.class;
   public static final Class<?> copyPlugin = OverScrollPlugin.class;
   public static final Class<?> adBlockPlugin = AdBlockPlugin.class;
   public static final Class<?> bookmarkPlugin = FeedbackPlugin.class;
   public static final Class<?> sharePlugin = PreloadController.class;
   public static final Class<?> singleFingerPlugin = SingleFingerPlugin.class;
   public static final Class<?> novelPlugin = NovelPlugin.class;
}
