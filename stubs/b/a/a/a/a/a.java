// Stand-in for the adcdn ad SDK's obfuscated config holder: a = the app id given to AdcdnMobSDK.initSdk.
package b.a.a.a.a;

public class a {
    public static String a = "";
}
