// Build step run by build/android-res.sh (java's single-file launcher, on the class path of the served
// com.android.tools.build.jetifier:jetifier-processor): rewrites AARs built on the old support library to AndroidX.
// Arguments: pairs of input AAR and output AAR.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // (config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
        //  stripSignatures, dataBindingVersion, timestampsPolicy)
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // (files, copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences)
        processor.transform2(files, true, false);
    }
}
