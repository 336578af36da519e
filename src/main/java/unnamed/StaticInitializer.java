package unnamed;

/** Made once when Utils is loaded; it holds nothing. */
final class StaticInitializer {
}
