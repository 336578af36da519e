package unnamed;

/** One of the app's names for its log: everything hands on to {@link Logger3}. */
public class Logger extends Logger3 {
}
