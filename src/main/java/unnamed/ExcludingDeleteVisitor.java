/*
 * A file-tree visitor that deletes each file and directory it walks unless its file name is in an
 * excluded set, and counts every visited file and its bytes. Excluded directories are skipped
 * whole and excluded files are kept. A directory is removed after its walk only if nothing remains
 * in it. With the OVERRIDE_READ_ONLY write option, a file's DOS read-only attribute is cleared, or
 * write bits are added to its POSIX permissions, before it is deleted.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public final class ExcludingDeleteVisitor extends BaseFileVisitor {
    public final boolean overrideReadOnly;
    public final String[] excludedNames;

    public ExcludingDeleteVisitor(FileCounters fileCounters, WriteOption[] WriteOptionArray, String... stringArray) {
        super(fileCounters);
        // The names are cloned and sorted because Arrays.binarySearch in the visit methods needs a
        // sorted array; cloning leaves the caller's array in its own order.
        stringArray = (String[])stringArray.clone();
        Arrays.sort(stringArray);
        this.excludedNames = stringArray;
        boolean bl = false;
        if (WriteOptionArray.length == 0) {
            this.overrideReadOnly = false;
        } else {
            WriteOption[] WriteOptionArray2 = WriteOptionArray;
            int n = 0;
            int n2 = WriteOptionArray2.length;
            // Options are matched by identity; with no options, or none equal to
            // OVERRIDE_READ_ONLY, read-only attributes are left as they are.
            while (n < n2) {
                WriteOption writeOption = WriteOptionArray2[n];
                if (writeOption == WriteOptions.OVERRIDE_READ_ONLY) {
                    bl = true;
                    break;
                }
                ++n;
            }
            this.overrideReadOnly = bl;
        }
    }

    @Override
    public final FileVisitResult postVisitDirectory(Path path, IOException exc) throws IOException {
        boolean empty;
        // The directory is listed again after its children were visited; try-with-resources closes
        // the stream even if iteration throws. A directory that still holds excluded entries is
        // not empty and is kept.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(path)) {
            empty = !stream.iterator().hasNext();
        }
        if (empty) {
            Files.deleteIfExists(path);
        }
        return super.postVisitDirectory(path, exc);
    }

    @Override
    public final FileVisitResult visitFile(Path path, BasicFileAttributes basicFileAttributes) throws IOException {
        // A negative binarySearch result means the name is not excluded; e.g. with excluded names
        // [a.txt], a visited b.txt is deleted while a.txt is kept.
        if ((Arrays.binarySearch(this.excludedNames, Objects.toString(path.getFileName(), null)) < 0 ? (int)1 : 0) != 0) {
            // NOFOLLOW_LINKS checks the link itself, so a symbolic link is deleted as a link and
            // its target is not touched.
            if (Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
                if (this.overrideReadOnly) {
                    LinkOption[] options = new LinkOption[]{LinkOption.NOFOLLOW_LINKS};
                    // The DOS view is tried first; file systems without it fall back to adding
                    // write permission for owner, group and others.
                    DosFileAttributeView dosView = Files.getFileAttributeView(path, DosFileAttributeView.class, options);
                    if (dosView != null) {
                        dosView.setReadOnly(false);
                    } else {
                        PosixFileAttributeView posixView = Files.getFileAttributeView(path, PosixFileAttributeView.class, options);
                        if (posixView == null) {
                            // A file system offering neither view stops the walk with this
                            // IOException.
                            throw new IOException("No DosFileAttributeView or PosixFileAttributeView for " + path);
                        }
                        Set<PosixFilePermission> permissions = posixView.readAttributes().permissions();
                        permissions.add(PosixFilePermission.OWNER_WRITE);
                        permissions.add(PosixFilePermission.GROUP_WRITE);
                        permissions.add(PosixFilePermission.OTHERS_WRITE);
                        Files.setPosixFilePermissions(path, permissions);
                    }
                }
                Files.deleteIfExists(path);
            }
        }
        // Every visited file is counted, excluded or not, using the size from the attributes read
        // before any deletion.
        counters.fileCounter().increment();
        counters.byteCounter().add(basicFileAttributes.size());
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) {
            return bl;
        }
        if (!super.equals(object)) {
            return false;
        }
        // Exact class comparison rather than instanceof, so only another visitor of this class
        // with the same flag and names compares equal.
        Class<?> cls = object.getClass();
        if (ExcludingDeleteVisitor.class == cls) {
            ExcludingDeleteVisitor other = (ExcludingDeleteVisitor)object;
            if (this.overrideReadOnly == other.overrideReadOnly && Arrays.equals(this.excludedNames, other.excludedNames)) {
                return bl;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = super.hashCode();
        n = n * 31 + Arrays.hashCode(this.excludedNames);
        // Objects.hash wraps the flag in an array, so this term is 31 + Boolean.hashCode: 1262 for
        // true, 1268 for false.
        n = n * 31 + Objects.hash(this.overrideReadOnly);
        return n;
    }

    @Override
    public final FileVisitResult preVisitDirectory(Path path, BasicFileAttributes basicFileAttributes) throws IOException {
        super.preVisitDirectory(path, basicFileAttributes);
        // SKIP_SUBTREE leaves an excluded directory and all its contents untouched, and
        // postVisitDirectory is not called for it.
        return (Arrays.binarySearch(this.excludedNames, Objects.toString(path.getFileName(), null)) < 0 ? (int)1 : 0) != 0 ? FileVisitResult.CONTINUE : FileVisitResult.SKIP_SUBTREE;
    }
}
