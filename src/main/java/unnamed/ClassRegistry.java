package unnamed;

/**
 * Lookup by class: supports answers whether the class is covered, and findHandler returns its MessageLayout.
 */
public interface ClassRegistry {

    boolean supports(Class<?> clazz);

    MessageLayout findHandler(Class<?> clazz);
}
