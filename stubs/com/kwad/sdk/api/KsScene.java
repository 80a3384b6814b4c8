// Stand-in for the Kuaishou ad SDK: ad request for one position id.
package com.kwad.sdk.api;

public class KsScene {

    public static class Builder {
        /**
         * The position id is dropped, unlike the real SDK, which requests ads for it.
         */
        public Builder(long posId) {
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
