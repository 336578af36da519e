/* Stand-in for the measurement script engine's operations, as far as its copies name them. */
package unnamed;

public enum Operation {
    EQUALS, GREATER_THAN, GREATER_THAN_EQUALS, IDENTITY_EQUALS, IDENTITY_NOT_EQUALS, LESS_THAN, LESS_THAN_EQUALS,
    NOT_EQUALS
}
