/*
 * Login task whose platform value "dingtalk" tells the server the code came from DingTalk.
 */
package app.account.auth.task;

/** Signs in with the auth code that DingTalk returned. */
public class DingLoginTask extends LoginTask {

    public DingLoginTask(String code) {
        super(code);
    }

    @Override
    protected String platform() {
        return "dingtalk";
    }
}
