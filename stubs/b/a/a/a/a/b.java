// Stand-in for the adcdn ad SDK's obfuscated request value: a = URL, b = method code, c = form parameters.
package b.a.a.a.a;

import java.util.Map;

public class b {
    public String a;
    public int b;
    public Map<String, String> c;
}
