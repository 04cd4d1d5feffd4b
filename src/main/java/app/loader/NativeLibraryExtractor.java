package app.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a native library from the APK or its split APKs into destinationFile.
 */
public class NativeLibraryExtractor implements LibraryInstaller {
    @Override
    public void extractLibrary(Context context, String[] abis, String nativeLibraryName, File destinationFile,
                               Logger logger) {
        // This is declared outside the try so the finally block can close the zip even after a
        // throw.
        ExtractedEntry entry = null;

        try {
            // Tìm tập tin thư viện gốc
            entry = findLibraryEntry(context, abis, nativeLibraryName, logger);
            if (entry == null) {
                // Không tìm thấy
                throw new MissingLibraryException(nativeLibraryName);
            }

            // Hãy lặp lại việc rút ruột nếu xảy ra sự cố
            int tries;
            // At most 5 attempts are made. If tries ends at 5, every attempt failed, and that is
            // checked below.
            for (tries = 0; tries < 5; ++tries) {
                logger.log("Found %s! Extracting...", nativeLibraryName);
                FileOutputStream destinationFileStream = null;
                InputStream inputStream = null;
                try {
                    // Hãy chắc chắn rằng tập tin đích thực sự tồn tại:
                    if (!destinationFile.exists() && !destinationFile.createNewFile()) {
                        // This moves on to the next attempt; the finally block still runs.
                        continue;
                    }

                    inputStream = entry.zipFile.getInputStream(entry.entry);
                    // Opening the stream truncates the file, so a retry overwrites any partial
                    // copy.
                    destinationFileStream = new FileOutputStream(destinationFile);

                    // Đọc/ghi luồng đệm
                    int lenRead;
                    long totalCopied = 0;
                    byte buffer[] = new byte[4096];

                    while ((lenRead = inputStream.read(buffer)) != -1) {
                        destinationFileStream.write(buffer, 0, lenRead);
                        totalCopied += lenRead;
                    }

                    // bản sao đầy đủ của .so được ghi vào ổ cứng
                    destinationFileStream.flush();
                    // The bytes are forced to disk before the size is compared.
                    destinationFileStream.getFD().sync();

                    // kiểm tra xem tệp được trích xuất có cùng kích thước với
                    // dữ liệu đã đọc từ tập tin zip.
                    if (totalCopied == destinationFile.length())
                        break;
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                } finally {
                    if (inputStream != null) {
                        try { inputStream.close(); }
                        catch (IOException e) { }
                    }
                    if (destinationFileStream != null) {
                        try { destinationFileStream.close(); }
                        catch (IOException e) {}
                    }
                }
            }

            if (tries >= 5) {
                // The library is not in place, so the caller gets the same exception as when no
                // APK holds it.
                logger.log("FATAL! Couldn't extract the library from the APK!");
                throw new MissingLibraryException(nativeLibraryName);
            } else {
                // Cho phép đọc và thực thi thư viện đã trích xuất
                destinationFile.setReadable(true, false);
                destinationFile.setExecutable(true, false);
                destinationFile.setWritable(true);
            }
        } finally {
            // close the zip file -- no longer required.
            try {
                // This runs even when MissingLibraryException is thrown.
                if (entry != null && entry.zipFile != null)
                    entry.zipFile.close();
            }
            catch (IOException ex) {
            }
        }
    }

    /**
     * Returns the first match with its zip still open, and the caller must close it. The base APK
     * is searched before the splits, and abis are tried in the order given.
     */
    public final ExtractedEntry findLibraryEntry(Context context, String[] abis, String libraryName, Logger logger) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        ZipFile zipFile = null;

        //Android 5.0 có sự hỗ trợ nhiều tập tin APK cùng với Android App
        String[] apkFiles;
        if (Build.VERSION.SDK_INT >= 21 &&
                applicationInfo.splitSourceDirs != null &&
                applicationInfo.splitSourceDirs.length != 0) {
            // The base APK goes in slot 0 so it is searched first.
            apkFiles = new String[applicationInfo.splitSourceDirs.length + 1];
            apkFiles[0] = applicationInfo.sourceDir;
            System.arraycopy(applicationInfo.splitSourceDirs, 0, apkFiles, 1, applicationInfo.splitSourceDirs.length);
        } else {
            apkFiles = new String[] { applicationInfo.sourceDir };
        }

        // Khi dùng cho lib trong file APK thì phải check tới các tập tin split APK
        for (String apkPath : apkFiles) {
            zipFile = null;
            // Up to 5 attempts are made to open each APK.
            for (int tries = 0; tries < 5; ++tries) {
                try { zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;                                      }
                catch (IOException e) { }
            }

            if (zipFile == null)
                continue;

            for(int tries = 0; tries < 5; ++tries) {
                for (String abi : abis) {
                    // For example, abi "x86" and name "libfoo.so" give "lib/x86/libfoo.so" on
                    // Android.
                    String entryPath =
                            new StringBuilder()
                                    .append("lib")
                                    .append(File.separatorChar)
                                    .append(abi)
                                    .append(File.separatorChar)
                                    .append(libraryName)
                                    .toString();

                    logger.log("Looking for %s in APK %s...", entryPath, apkPath);
                    ZipEntry entry = zipFile.getEntry(entryPath);
                    if (entry != null) {
                        return new ExtractedEntry(zipFile, entry);
                    }
                }
            }

            // An APK without the entry is closed before the next one is tried.
            try { zipFile.close(); }
            catch (IOException ex) { }
        }

        // không tìm thấy tệp đích trong bất kỳ tập tin apk nào.
        return null;
    }

    /**
     * This holds an open ZipFile, which whoever receives it must close.
     */
    public static class ExtractedEntry {
        public ZipFile zipFile;
        public ZipEntry entry;

        public ExtractedEntry(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }
}
