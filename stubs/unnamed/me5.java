/* Stand-in for the measurement's flags of synthetic data, as SyntheticDataFlags names them: a() whether it is
   mitigated. */
package unnamed;

public interface me5 {
    boolean a();
}
