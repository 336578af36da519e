/*
 * Builds one class descriptor when the object initializes and exposes it through classDescriptor.
 * The init block places it in a package fragment, sets modality and visibility, attaches the type
 * parameter list, then derives the type constructor from that list.
 */
package unnamed

/**
 * Abstract class descriptor with a single contravariant type parameter "T".
 */
object TypeParamDescriptorHolder {
    val classDescriptor: EditableClassDescriptor

    init {
        val storageManager = StorageManagerImpl.shared
        val descriptor = EditableClassDescriptor(
            PackageFragment(ModuleHolder.module, NameConstants.packageFqName),
            NameConstants.classFqName.shortName(),
            storageManager
        )
        descriptor.modality = Modality.ABSTRACT
        descriptor.visibility = Visibilities.defaultVisibility

        val typeParameters = listOf(
            TypeParameterFactory.create(
                descriptor, Variance.IN_VARIANCE,
                Name.identifier("T"), 0, storageManager
            )
        )
        // Type parameters may only be assigned once
        if (descriptor.typeParameters != null) {
            throw IllegalStateException("Type parameters are already set for " + descriptor.getName())
        }
        // Copying into one ArrayList lets the descriptor and its type constructor share the same
        // list instance.
        val typeParameterList = ArrayList(typeParameters)
        descriptor.typeParameters = typeParameterList
        // The type constructor reuses the list just assigned, so typeParameters must be set before
        // this step.
        descriptor.typeConstructor = DescriptorTypeConstructor(
            descriptor, typeParameterList, descriptor.supertypes, descriptor.storageManager
        )

        for (constructor in emptySet<ClassConstructor>()) {
            (constructor as ClassConstructorImpl).setReturnType(descriptor.defaultType())
        }
        classDescriptor = descriptor
    }
}
