// Stand-in for zip4j's ZipFile (needsPreparation = isEncrypted, prepare = setPassword,
// extractTo = extractAll), on java.util.zip; encrypted archives are not supported.
package archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ziperrors.ZipArchiveException;

public class ZipArchive {
    private final File file;

    public ZipArchive(File file) throws ZipArchiveException {
        if (file == null) {
            throw new ZipArchiveException("no zip file");
        }
        this.file = file;
    }

    public boolean needsPreparation() throws ZipArchiveException {
        // Always false, while zip4j's isEncrypted reports whether the archive holds encrypted
        // entries.
        return false;
    }

    public void prepare() throws ZipArchiveException {
        // Always throws, where zip4j's setPassword stores the password used for extraction.
        throw new ZipArchiveException("encrypted zip not supported");
    }

    public void extractTo(String destDir) throws ZipArchiveException {
        try (ZipFile zip = new ZipFile(file)) {
            File dest = new File(destDir).getCanonicalFile();
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(dest.getPath() + File.separator)) {
                    throw new ZipArchiveException("entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            throw new ZipArchiveException("cannot extract " + file + ": " + e.getMessage());
        }
    }
}
