package unnamed

/** The app's log kept in a file. */
class FileTree {
    companion object
}
