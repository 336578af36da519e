/* Stand-in for kotlin-reflect's holders of a module descriptor (the deserialization components). */
package unnamed

interface ModuleDescriptorOwner {
    val moduleDescriptor: ModuleDescriptor
}
