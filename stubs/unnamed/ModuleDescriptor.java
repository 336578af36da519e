/* Stand-in for kotlin-reflect's ModuleDescriptor (also vg2): a module and the built-ins that it sees. */
package unnamed;

@FunctionalInterface
public interface ModuleDescriptor {
    BuiltIns getBuiltIns();

    default BuiltIns builtIns() {
        return getBuiltIns();
    }
}
