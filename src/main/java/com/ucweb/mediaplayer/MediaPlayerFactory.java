/*
 * Assembles a UcMediaPlayer. It creates the player and its surface view, loads the VideoPlayer
 * implementation named under setting key 371 by reflection, constructs it with the context and the
 * surface view as its MessageHandler, and links the three together. Any failure during loading or
 * construction returns null instead of a player.
 */
package com.ucweb.mediaplayer;

import android.content.Context;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.player.VideoPlayer;

import java.lang.reflect.Constructor;

public final class MediaPlayerFactory {

	public static UcMediaPlayer create(Context context, MessageHandler compatibleObserver, Message2 setting) {
		UcMediaPlayer mediaPlayer = new UcMediaPlayer(context, compatibleObserver, setting);
		UcMediaPlayerSurfaceView mediaPlayerView = new UcMediaPlayerSurfaceView(context, mediaPlayer);

		String playerImpClassname = (String) setting.get(371, true);
		VideoPlayer surfaceViewImp = null;
		try {
			// With initialize set to false, static initialisation waits until the class is first
			// used, here at newInstance.
			Class<?> playerImpClass = Class.forName(playerImpClassname, false,
					MediaPlayerFactory.class.getClassLoader());
			// Classes that are not VideoPlayer subtypes are rejected before any instance exists,
			// so the cast below cannot fail. The accepted class needs a public (Context,
			// MessageHandler) constructor.
			if (!VideoPlayer.class.isAssignableFrom(playerImpClass)) {
				return null;
			}
			Constructor<?> playerImpConstructor = playerImpClass.getConstructor(new Class[] {
					Context.class, MessageHandler.class });
			surfaceViewImp = (VideoPlayer) playerImpConstructor.newInstance(new Object[] { context,
			        mediaPlayerView });
		} catch (Exception e) {
			return null;
		}
		mediaPlayerView.setSurfaceViewAdapter(surfaceViewImp);
		mediaPlayer.setSurfaceView(mediaPlayerView);
		return mediaPlayer;
	}
}
