// Stand-in for the adcdn ad SDK's obfuscated request manager (i() = the single instance).
package b.a.a.a.a;

public class e {

    private static final e INSTANCE = new e();

    public static e i() {
        return INSTANCE;
    }
}
