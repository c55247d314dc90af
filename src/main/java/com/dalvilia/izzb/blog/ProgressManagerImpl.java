package com.dalvilia.izzb.blog;

import com.dueeeke.videoplayer.player.ProgressManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, for this run of the app, where each log video was left, so that opening it again in
 * VideoPlayerActivity resumes there. A video played to its end is saved at 0 and starts over.
 */
public class ProgressManagerImpl extends ProgressManager {

    private static final Map<String, Long> PROGRESS = new HashMap<>();

    @Override
    public void saveProgress(String url, long progress) {
        synchronized (PROGRESS) {
            PROGRESS.put(url, progress);
        }
    }

    @Override
    public long getSavedProgress(String url) {
        synchronized (PROGRESS) {
            Long progress = PROGRESS.get(url);
            return progress == null ? 0 : progress;
        }
    }
}
