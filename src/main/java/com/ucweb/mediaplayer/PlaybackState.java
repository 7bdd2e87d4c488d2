/*
 * Playback state with two values, Play and Pause, and no data or behaviour.
 */
package com.ucweb.mediaplayer;

public enum PlaybackState {
    Play,
    Pause
}
