/*
 * Declares the operations a media player offers on top of command processing and message handling:
 * loading a source, playback control, seeking, switching full screen, and querying duration and
 * position.
 */
package com.ucweb.player;

import android.view.View;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

/**
 * An interface which abstracts media players.
 *
 */
public interface VideoPlayer extends CommandProcessor, MessageHandler {
    void prepare();

    void setDataSource(String url);

    void start();

    void pause();

    void seekTo(int position);

    void enterFullScreen();

    void exitFullScreen();

    View getSurfaceView();

    int getDuration();

    int getCurrentPosition();
}
