/*
 * Only the nested Callback contract with release; PlayerController itself declares nothing.
 */
package com.core.app.ui.exo;

/**
 * Player control contract; a Callback is told to let go of what it holds for playback.
 */
public interface PlayerController {

    interface Callback {
        void release();
    }
}
