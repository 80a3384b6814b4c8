/*
 * Rewrites support-library references in each input file and writes the result to its paired
 * output path, using Jetifier's default configuration.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** java -cp JETIFIER_CLASSPATH Jetify.java IN OUT [IN OUT]...: rewrites android.support.* references to androidx.*. */
class Jetify {
  public static void main(String[] args) {
    Set<FileMapping> files = new HashSet<>();
    // Arguments are read in pairs, input then output; an odd count makes args[i + 1] throw
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < args.length; i += 2) files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false,
            false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
        .transform2(files, true, false);
  }
}
