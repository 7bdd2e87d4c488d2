/*
 * Three volume levels, large, small and mute, with no fields or methods.
 */
package com.ucweb.mediaplayer;

public enum VolumeLevel {
    Volume_Large,
    Volume_Small,
    Volume_Mute;

}
