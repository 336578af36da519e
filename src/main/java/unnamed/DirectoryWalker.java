package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every file under a directory and the directory itself, deepest first: a directory comes after everything in it,
 * so deleting in this order empties each directory before it is deleted.
 */
public final class DirectoryWalker implements Iterable<File> {
    public final File root;

    public DirectoryWalker(File root) {
        this.root = root;
    }

    @Override
    public Iterator<File> iterator() {
        List<File> files = new ArrayList<>();
        collect(root, files);
        return files.iterator();
    }

    private static void collect(File file, List<File> files) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, files);
            }
        }
        if (file.exists()) {
            files.add(file);
        }
    }
}
