package com.zenverio.goms.kmg.view.gesture.motion;

/**
 * An animation stepped frame by frame against the current image state.
 */
public interface TimedAnimation {

    /**
     * Moves the animation on by the frame's elapsed time.
     *
     * @return true while the animation still runs, false once it has finished
     */
    boolean advance(ImageState state, long elapsedMsOfFrame);
}
