/*
 * Rewrites support-library references in library files named on the command line. Arguments are
 * read in pairs (input, output) and collected into file mappings. All mappings are then
 * transformed in one pass with the default Jetifier configuration.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites android.support.* to androidx.* in the given libraries: args are pairs "in.aar out.aar". */
public class Jetify {
    public static void main(String[] a) {
        Set<FileMapping> m = new HashSet<>();
        // Pairs are read only while a second element exists, so a trailing odd argument is
        // ignored: with three arguments only a[0]→a[1] is mapped.
        for (int i = 0; i + 1 < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null).transform2(m, true, false);
    }
}
