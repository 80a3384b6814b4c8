// Stand-in for the adcdn ad SDK's obfuscated request manager (i() = the single instance).
package b.a.a.a.a;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    public static e_2 i() {
        return INSTANCE;
    }
}
