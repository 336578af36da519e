package unnamed;

import java.io.File;

/** File name separators: this system's, and the other of '/' and '\'. */
public final class FileNames {
    public static final char SYSTEM_SEPARATOR = File.separatorChar;
    public static final char OTHER_SEPARATOR = SYSTEM_SEPARATOR == '\\' ? '/' : '\\';

    private FileNames() {
    }
}
