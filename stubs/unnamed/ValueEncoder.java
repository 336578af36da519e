/* Stand-in for Firebase encoders' encoder of a plain value, the fallback of a MessageEncoder. */
package unnamed;

public interface ValueEncoder {
}
