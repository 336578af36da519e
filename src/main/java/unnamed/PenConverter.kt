package unnamed

interface PenConverter {

    /**
     * Implementations must always return a PenResult; the return type allows no null.
     */
    fun convert(task: DeleteAccountTask): PenResult
}
