// Stand-in for the Baidu mobads SDK: request parameters (the stand-in needs none of the values).
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {
        /**
         * Width and height are dropped here, unlike in Baidu's builder.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
