/* Stand-in for kotlin-reflect's ErrorUtils.errorModule: the module of declarations made outside any module. */
package unnamed

object ModuleHolder {
    val module = ModuleDescriptor { DefaultBuiltIns.instance }
}
