/*
 * Mutable static settings: tags, channel (null until set), extra info, and the ids the WeChat and
 * DingTalk login helpers read.
 */
package app.share.config;

public class AppConfig {

    public static String appTag = "lightmvapp";

    public static String platformTag = "native";

    public static String channel;

    public static String extraInfo = "";

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    public static String dingTalkAppKey = "YOUR_DINGTALK_APP_KEY";

    public static String googleClientId = "YOUR_GOOGLE_CLIENT_ID";
}
