// Stand-in for the DingTalk share SDK's SendAuth (not served by any registry): the sign-in request and
// its answer, which carries the auth code and the request's state.
package com.android.dingtalk.share.ddsharemodule.message;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;

        public String state;

        @Override
        public int getSupportVersion() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        private final int type;

        public String code;

        public String state;

        public Resp(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
