/*
 * Builds zip files in a temporary folder as the base APK and split APKs, points the application
 * info at them and checks which bytes extractLibrary copies out for a given library name.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NativeLibraryExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes a zip of name, content pairs, each stored as lib/x86/name. */
    private String apk(String file, String... entries) throws Exception {
        File f = tmp.newFile(file);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < entries.length; i += 2) {
                // Entries sit under lib/x86 only, so only the x86 entry of the ABI list passed in
                // can match.
                out.putNextEntry(new ZipEntry(String.join(File.separator, "lib", "x86", entries[i])));
                out.write(entries[i + 1].getBytes());
            }
        }
        return f.getPath();
    }

    private String extract(String name) throws Exception {
        File dest = new File(tmp.getRoot(), name);
        // The last argument takes a format and arguments and is given a lambda that does nothing.
        new NativeLibraryExtractor().extractLibrary(context, new String[] {"arm64-v8a", "x86"}, name, dest,
                (format, args) -> { });
        assertTrue(dest.canRead());
        return new String(Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void copiesFromBaseThenSplitsSkippingUnopenableAndThrowsWhenNoApkHoldsIt() throws Exception {
        context.getApplicationInfo().sourceDir = apk("base.apk", "libfoo.so", "base");
        context.getApplicationInfo().splitSourceDirs = new String[] {
                new File(tmp.getRoot(), "missing.apk").getPath(),
                apk("split.apk", "libfoo.so", "split", "libbar.so", "bar")};

        // libfoo.so is in both the base and the split; getting "base" shows the base APK is read
        // before splits.
        assertEquals("base", extract("libfoo.so"));
        // libbar.so exists only in the split listed after a path that was never created, so that
        // unopenable entry is skipped rather than failing.
        assertEquals("bar", extract("libbar.so"));
        // The exception's message is exactly the library name.
        assertEquals("libnone.so", assertThrows(MissingLibraryException.class, () -> extract("libnone.so")).getMessage());
    }
}
