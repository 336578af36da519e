package unnamed

interface PenConverter {

    /**
     * Implementations must always return an ApiResult; the return type allows no null.
     */
    fun convert(task: DeleteAccountTask): ApiResult<DeleteAccountResponse>
}
