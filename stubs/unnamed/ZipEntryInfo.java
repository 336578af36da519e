/* Stand-in for Play asset delivery's zip entry header: its name, size, compression method, whether it names a
   directory, whether the entries have ended (a central directory header came), and the header's bytes. */
package unnamed;

public final class ZipEntryInfo {
    public final String name;
    public final long size;
    public final int method;
    public final boolean directory;
    public final boolean endOfArchive;
    public final byte[] header;

    public ZipEntryInfo(String name, long size, int method, boolean directory, boolean endOfArchive, byte[] header) {
        this.name = name;
        this.size = size;
        this.method = method;
        this.directory = directory;
        this.endOfArchive = endOfArchive;
        this.header = header;
    }
}
