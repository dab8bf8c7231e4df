/*
 * Callback that FrameUpdater invokes when an ImageCycler's frame chain ends.
 */
package com.zalvatia.tooltapp.Helper;

public interface StopListener {
    void onStopped();
}
