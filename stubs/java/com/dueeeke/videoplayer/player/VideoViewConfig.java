// Stand-in for DKPlayer 3.x (not served): a video view over Android's MediaPlayer, with a plain controller.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    public final boolean mIsEnableLog;
    public final PlayerFactory mPlayerFactory;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mPlayerFactory = builder.mPlayerFactory != null ? builder.mPlayerFactory : AndroidMediaPlayerFactory.create();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only logging and the engine factory can be set here, whereas DKPlayer's Builder also offers
     * further options, such as a ProgressManager, that this stub leaves out.
     */
    public static final class Builder {
        private boolean mIsEnableLog;
        private PlayerFactory mPlayerFactory;

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
