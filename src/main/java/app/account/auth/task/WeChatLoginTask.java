/*
 * Login task whose platform value "wechat" tells the server the code came from WeChat.
 */
package app.account.auth.task;

/** Signs in with the auth code that WeChat returned. */
public class WeChatLoginTask extends LoginTask {

    public WeChatLoginTask(String code) {
        super(code);
    }

    @Override
    protected String platform() {
        return "wechat";
    }
}
