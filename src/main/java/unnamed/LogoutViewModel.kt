package unnamed

/**
 * The sign-out button's view model: its click opens the sign-out screen (ClickActionHandler, kind 4).
 */
class LogoutViewModel : NavigatingViewModel()
