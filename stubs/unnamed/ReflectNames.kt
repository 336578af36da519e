/*
 * The copies of kotlin-reflect name some of its classes in more than one way (some by their short obfuscated names):
 * each of these names stands for the stand-in, first-commit class or served class that it means.
 */
package unnamed

import org.jetbrains.kotlin.name.ClassId
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KDeclarationContainer

typealias SimpleName = Name
typealias FqName = QualifiedName
typealias xz0 = QualifiedName
typealias ClassIdentifier = ClassId
typealias s12 = KotlinType
typealias pa4 = UnwrappedType
typealias BaseType = SimpleType
typealias WrappedType = DelegatingSimpleType
typealias a64 = TypeConstructor
typealias x64 = JavaTypeResult
typealias d74 = TypeProjection
typealias TypeArgument = TypeProjection
typealias qd = Annotations
typealias AnnotationSet = Annotations
typealias AnnotationNode = JavaAnnotation
typealias AnnotationArgument = ConstantValue<*>
typealias TypeVariance = Variance
typealias AccessLevel = MemberVisibility
typealias ve2 = MemberResolutionScope
typealias vg2 = ModuleDescriptor
typealias iv3 = NamedStorageManager
typealias StorageManagerImpl = NamedStorageManager
typealias dv2 = PackageFragment
typealias LazyResolverContext = LazyContext
typealias PrimitiveJvmType = JvmPrimitiveType
typealias DeclarationContainer = KDeclarationContainer
typealias DeclarationOwner = KDeclarationContainer
typealias PropertyDescription = PropertyDescriptor
typealias PropertyDeclaration = PropertyDescriptor
typealias ReadOnlyPropertyImpl = ReflectedProperty<Any?>
typealias OneArgFunction<P, R> = (P) -> R
typealias y22<R> = Lambda<R>
typealias j90<T> = kotlin.coroutines.Continuation<T>
