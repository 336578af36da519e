/*
 * Single-method interface that combines two strings into one; each implementation decides how.
 */
package unnamed;

public interface TextJoiner {
  String join(String first, String second);
}
