/*
 * Makes the destination's parent folder, then hands the source paths to the utility library's
 * zipper and turns its I/O error into false.
 */
package app.support.util.zip;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** Packs files into a zip archive. */
public class ZipUtils {

    /** Zips the given files into destZip (its folder is made when missing); false when that fails. */
    public static boolean zip(String[] srcPaths, String destZip) {
        File parent = new File(destZip).getParentFile();
        if (parent != null) {
            // The result of mkdirs is not checked; if the folder can't be made, the zip call fails
            // and that becomes false.
            parent.mkdirs();
        }
        try {
            return com.blankj.utilcode.util.ZipUtils.zipFiles(Arrays.asList(srcPaths), destZip);
        } catch (IOException e) {
            return false;
        }
    }
}
