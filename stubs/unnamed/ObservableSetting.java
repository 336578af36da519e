package unnamed;

/** Stand-in for rx-preferences' preference interface, which its copy {@link SharedPreferenceFlow} implements. */
public interface ObservableSetting<T> {
}
