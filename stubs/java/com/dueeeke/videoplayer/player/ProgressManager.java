// Stand-in for DKPlayer 3.x (not served): a video view over Android's MediaPlayer, with a plain controller.
package com.dueeeke.videoplayer.player;

/** Keeps where each url was left, so that playing it again resumes there. */
public abstract class ProgressManager {

    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
