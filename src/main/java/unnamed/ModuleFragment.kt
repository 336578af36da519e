/*
 * Abstract subclass of dv2 that requires subclasses to supply getPackageFragment.
 */
package unnamed

abstract class ModuleFragment(fqName: xz0, storageManager: iv3, module: vg2) :
    dv2(module, fqName) {
    abstract fun getPackageFragment(): w33
}
