// Stand-in for the Tencent GDT (优量汇) ad SDK: video options (the stand-in plays no video).
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {

    public enum AutoPlayPolicy {
        ALWAYS
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            return this;
        }

        /**
         * Every option set above is dropped; the real options object keeps them for the player.
         */
        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
