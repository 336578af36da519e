package unnamed;

/** The alarm services' name for {@link WorkService}. */
public abstract class SafeIntentService extends WorkService {
}
