/*
 * Wraps a download folder given as a URI. A file: URI becomes a java.io.File directory, created if
 * absent; any other URI is opened as a document tree. Exactly one of the two fields is set, and
 * every method branches on which one it is.
 */
package cherish.androidgpmusic.free.download.giga.io;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;

/**
 * A download folder: a file: path, or a document tree that the user picked.
 */
public class StoredDirectoryHelper {
    private final File directory;
    private final DocumentFile tree;

    public StoredDirectoryHelper(Context context, Uri path, String tag) throws IOException {
        if ("file".equals(path.getScheme())) {
            directory = new File(path.getPath());
            tree = null;
            // mkdirs runs only when the path isn't a directory yet, and failing to make the
            // directory fails construction.
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Can't make the folder " + directory);
            }
        } else {
            directory = null;
            tree = DocumentFile.fromTreeUri(context, path);
            if (tree == null) {
                throw new IOException("Not a folder: " + path);
            }
        }
    }

    public boolean canWrite() {
        return directory != null ? directory.canWrite() : tree.canWrite();
    }

    /**
     * A new empty file in the folder; a file of that name is replaced.
     */
    public Uri createFile(String name, String mimeType) throws IOException {
        if (directory != null) {
            File file = new File(directory, name);
            // Parsed as (exists and can't delete) or (can't create). An existing file must first
            // be deleted, and then createNewFile must make a new one.
            if (file.exists() && !file.delete() || !file.createNewFile()) {
                throw new IOException("Can't make the file " + file);
            }
            return Uri.fromFile(file);
        }
        DocumentFile old = tree.findFile(name);
        if (old != null) {
            old.delete();
        }
        DocumentFile file = tree.createFile(mimeType, name);
        if (file == null) {
            throw new IOException("Can't make the file " + name);
        }
        return file.getUri();
    }
}
