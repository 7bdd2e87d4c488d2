package com.ucweb.mediaplayer;

/**
 * A listener of VolumeState: told after each change of the playback state.
 */
interface Releasable {
    void onChanged();
}
