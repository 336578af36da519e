package unnamed;

/**
 * The youngest age at which a user sets up and keeps an account alone; a younger user is warned first.
 */
public final class AgeRequirement {
    public int minimumAge = 13;
}
