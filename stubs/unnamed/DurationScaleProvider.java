package unnamed;

/** Stand-in for material's animator duration scale provider: the system's scale is read where it is needed. */
public class DurationScaleProvider {
}
