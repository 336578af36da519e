package unnamed

/**
 * The view model of the account deletion's first screen, whose yes and no (DeleteAccountBinding) go on to the
 * deletion or back.
 */
class DeleteAccountInfoViewModel : NavigatingViewModel()
