/*
 * Stand-ins for the parts of Jackson (databind, core) that its copies name under other names: Java types and their
 * factory, mapper settings and options, class introspection (annotations of a class and its supertypes, mix-ins,
 * bean descriptions and their cache), serializers and their context, type serializers, name transformers, generators
 * that write to a Writer, Base64 variants, inclusion rules; and the short names that Java7Support and its
 * implementation `xn1` use (`gc` and its kinds: annotated elements; `m33`: a property name; `o22`: an LRU map).
 */
package unnamed

import java.io.IOException
import java.io.Writer
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Modifier
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** A Java type: its raw class. */
open class TypeInfo(@JvmField val rawClass: Class<*>) {
    @JvmField var useStaticTyping = false

    fun hasRawClass(type: Class<*>?) = rawClass == type

    fun isObjectType() = rawClass == Any::class.java

    fun isFinal() = Modifier.isFinal(rawClass.modifiers)

    open fun isReference() = false

    fun hasTypeParameters() = rawClass.typeParameters.isNotEmpty()

    override fun equals(other: Any?) = other is TypeInfo && other.javaClass == javaClass && other.rawClass == rawClass

    override fun hashCode() = rawClass.hashCode()

    override fun toString() = "[type ${rawClass.name}]"
}

class SimpleTypeInfo(rawClass: Class<*>) : TypeInfo(rawClass) {
    companion object {
        @JvmStatic fun of(rawClass: Class<*>) = SimpleTypeInfo(rawClass)
    }
}

class ArrayTypeInfo(rawClass: Class<*>, @JvmField val componentType: TypeInfo) : TypeInfo(rawClass)

/** A reference type, such as AtomicReference, and the type it refers to. */
class ReferenceTypeInfo(rawClass: Class<*>, @JvmField val contentType: TypeInfo) : TypeInfo(rawClass) {
    override fun isReference() = true
}

/** The bindings of a type's type parameters. */
class TypeParams private constructor() {
    companion object {
        @JvmField val EMPTY = TypeParams()
    }
}

/** Makes the types of classes. */
open class TypeRegistry {
    fun constructType(context: Any?, type: Class<*>, bindings: TypeParams): TypeInfo =
        if (type.isArray) ArrayTypeInfo(type, constructType(context, type.componentType, bindings)) else SimpleTypeInfo(type)
}

/** Reads Jackson's annotations; NoAnnotationReader reads none. */
open class AnnotationReader

class NoAnnotationReader private constructor() : AnnotationReader() {
    companion object {
        @JvmField val INSTANCE = NoAnnotationReader()
    }
}

/** The settings that a mapper's configurations share. */
class SharedSettings(
    @JvmField val typeFactory: TypeRegistry,
    @JvmField val annotationReader: AnnotationReader,
    @JvmField val introspector: ClassIntrospectorBase
)

/** A configuration flag: its bit and whether it is on by default. */
interface ConfigFlag {
    fun isEnabledByDefault(): Boolean

    fun getMask(): Int
}

enum class MapperOption(private val enabledByDefault: Boolean) : ConfigFlag {
    USE_ANNOTATIONS(true), CAN_OVERRIDE_ACCESS_MODIFIERS(true), USE_STATIC_TYPING(false);

    @JvmField val mask = 1 shl ordinal

    override fun isEnabledByDefault() = enabledByDefault

    override fun getMask() = mask
}

/** A mix-in class, whose annotations count as a target class's. */
class MixInInfo(@JvmField val mixIn: Class<*>)

object TypeAnnotations {
    /** Finds the mix-in of a class. */
    interface Resolver {
        fun findMixIn(type: Class<*>): MixInInfo?
    }
}

object FormatOptions {
    class Value private constructor() {
        companion object {
            @JvmField val DEFAULT = Value()
        }
    }
}

object InclusionOptions {
    class Value private constructor() {
        companion object {
            @JvmField val DEFAULT = Value()
        }
    }
}

/** Finds the descriptions of classes. */
abstract class ClassIntrospectorBase

/** A class with the annotations of it, its supertypes and its mix-ins. */
class ClassDetails @JvmOverloads constructor(
    @JvmField val type: TypeInfo?,
    @JvmField val rawClass: Class<*>,
    @JvmField val superTypes: List<TypeInfo> = emptyList(),
    @JvmField val primaryMixIn: MixInInfo? = null,
    @JvmField val annotations: Map<Class<*>, Annotation> = emptyMap(),
    @JvmField val bindings: TypeParams = TypeParams.EMPTY,
    @JvmField val introspector: AnnotationReader? = null,
    @JvmField val mixIns: TypeAnnotations.Resolver? = null,
    @JvmField val typeFactory: TypeRegistry? = null
) {
    constructor(rawClass: Class<*>) : this(null, rawClass)
}

/** Collects the annotations of a type, its supertypes and their mix-ins; a class's own win. */
class ClassDetailsResolver(config: MapperConfigBase<*>?, type: TypeInfo, private val mixIns: TypeAnnotations.Resolver?) {
    @JvmField val rawClass: Class<*> = type.rawClass
    @JvmField val primaryMixIn: MixInInfo? = mixIns?.findMixIn(rawClass)
    @JvmField val bindings = TypeParams.EMPTY
    @JvmField val introspector: AnnotationReader? = config?.getAnnotationIntrospector()

    fun resolveAnnotations(superTypes: List<TypeInfo>): Map<Class<*>, Annotation> {
        val result = LinkedHashMap<Class<*>, Annotation>()
        if (introspector === NoAnnotationReader.INSTANCE) return result
        for (type in listOf(rawClass) + superTypes.map { it.rawClass }) {
            val sources = listOfNotNull(mixIns?.findMixIn(type)?.mixIn, type)
            for (source in sources) for (a in source.declaredAnnotations) result.putIfAbsent(a.annotationClass.java, a)
        }
        return result
    }
}

object SuperTypeCollector {
    /** Adds the supertypes of [type] to [result], superclasses and interfaces, each once; the type itself if asked. */
    @JvmStatic fun collect(type: TypeInfo, result: MutableList<TypeInfo>, addClassItself: Boolean) {
        fun visit(cls: Class<*>?, self: Boolean) {
            if (cls == null || cls == Any::class.java) return
            if (self) {
                if (result.any { it.rawClass == cls }) return
                result.add(SimpleTypeInfo(cls))
            }
            cls.interfaces.forEach { visit(it, true) }
            visit(cls.superclass, true)
        }
        visit(type.rawClass, addClassItself)
    }
}

/** A bean's description: its type, the configuration that made it and its class details. */
class TypeDescription private constructor(
    @JvmField val type: TypeInfo,
    @JvmField val config: MapperConfigBase<*>?,
    @JvmField val classDetails: ClassDetails
) {
    companion object {
        @JvmStatic fun forType(type: TypeInfo, config: MapperConfigBase<*>?, classDetails: ClassDetails) = TypeDescription(type, config, classDetails)

        @JvmStatic fun of(type: TypeInfo, config: MapperConfigBase<*>?, classDetails: ClassDetails) = TypeDescription(type, config, classDetails)
    }
}

/** A map that keeps at most [maxEntries], dropping the least recently used. */
open class BoundedCache<K, V>(initialEntries: Int, private val maxEntries: Int) {
    @JvmField val entries: MutableMap<K, V> = object : LinkedHashMap<K, V>(initialEntries, 0.8f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?) = size > maxEntries
    }

    @Synchronized fun put(key: K, value: V): V? = entries.put(key, value)
}

class o22<K, V>(initialEntries: Int, maxEntries: Int) : BoundedCache<K, V>(initialEntries, maxEntries)

/** A class as a key. */
class b20(@JvmField val type: Class<*>) {
    override fun equals(other: Any?) = other is b20 && other.type == type

    override fun hashCode() = type.name.hashCode()
}

/** A property name. */
class m33(@JvmField val simpleName: String) {
    override fun equals(other: Any?) = other is m33 && other.simpleName == simpleName

    override fun hashCode() = simpleName.hashCode()

    companion object {
        @JvmStatic fun a(simpleName: String) = m33(simpleName)
    }
}

/** An annotated element: [b] finds an annotation of it. */
open class gc(private val element: AnnotatedElement?) {
    fun <A : Annotation> b(type: Class<A>): A? = element?.getAnnotation(type)
}

/** An annotated class. */
class vc(element: AnnotatedElement?) : gc(element)

/** An annotated constructor or method. */
class pc(element: AnnotatedElement?) : gc(element)

/** A parameter: [n] is its constructor or method, [m] its position. */
class tc(private val owner: pc?, private val index: Int, element: AnnotatedElement?) : gc(element) {
    fun n() = owner

    fun m() = index
}

/** The serializer of java.nio.file.Path values. */
class zl2

object l20 {
    /** A new instance of [type] by its no-argument constructor, made accessible if [canFixAccess]. */
    @JvmStatic fun <T> f(type: Class<T>, canFixAccess: Boolean): T =
        type.getDeclaredConstructor().apply { if (canFixAccess) isAccessible = true }.newInstance()
}

/** A failure to map a value. */
open class MappingException(message: String) : IOException(message)

class RuntimeMappingException(cause: MappingException) : RuntimeException(cause.message, cause)

/** Writes JSON text to [out]. */
open class OutputGenerator(private val out: Writer) {
    fun writeRaw(text: String) = out.write(text)

    fun writeRawChars(text: CharArray, length: Int) = out.write(text, 0, length)
}

/** Writes JSON values to [out]. */
open class JsonGenerator(private val out: Writer) {
    fun writeNumber(value: Long) = out.write(value.toString())

    fun writeString(value: String) =
        out.write(value.fold(StringBuilder("\"")) { b, c -> if (c == '"' || c == '\\') b.append('\\').append(c) else b.append(c) }.append('"').toString())
}

/** The serializers' view of the mapping: here, whether dates are written as numbers. */
interface SerializerProvider {
    fun writeDatesAsTimestamps(): Boolean
}

/** Marks Jackson's own serializers. */
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializerMarker

@Retention(AnnotationRetention.RUNTIME)
annotation class StandardImpl

/** The base of the Date and Calendar serializers: a timestamp or text in a date format. */
abstract class DateSerializerBase<T>(
    @JvmField val handledType: Class<T>,
    @JvmField val timestampFlag: Boolean?,
    @JvmField val dateFormat: DateFormat?
) {
    abstract fun serialize(generator: JsonGenerator, provider: SerializerProvider, value: Any?)

    abstract fun withFormat(timestampFlag: Boolean?, dateFormat: DateFormat?): DateSerializerBase<*>

    /** The flag if set; else numbers unless a format is set, as the provider says. */
    fun useTimestamp(provider: SerializerProvider?): Boolean =
        timestampFlag ?: (dateFormat == null && provider != null && provider.writeDatesAsTimestamps())

    fun serializeFormatted(date: Date, generator: JsonGenerator, provider: SerializerProvider?) {
        val format = (dateFormat?.clone() as DateFormat?)
            ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").apply { timeZone = TimeZone.getTimeZone("UTC") }
        generator.writeString(format.format(date))
    }
}

/** Where a serializer writes (JsonGenerator under another name) and its context. */
interface JsonOutput

interface SerializerContext

/** A value that writes itself. */
interface SelfSerializable {
    fun serialize(output: JsonOutput, context: SerializerContext)

    fun serializeWithType(output: JsonOutput, context: SerializerContext, typeWriter: TypeInfoWriter)

    abstract class Base : SelfSerializable
}

/** A serializer of values of [handledType]. */
abstract class BaseSerializer(@JvmField val handledType: Class<*>) {
    abstract fun serialize(output: JsonOutput, context: SerializerContext, value: Any?)

    abstract fun serializeWithType(value: Any?, output: JsonOutput, context: SerializerContext, typeWriter: TypeInfoWriter)

    open fun isEmpty(context: SerializerContext, value: Any?) = value == null
}

/** Changes a property name: [Chain] applies one transformer, then another. */
abstract class StringTransformer {
    abstract fun transform(name: String): String

    class Chain(@JvmField val first: StringTransformer, @JvmField val second: StringTransformer) : StringTransformer() {
        override fun transform(name: String) = second.transform(first.transform(name))
    }
}

/** Writes the type ids of values, for the property it serves. */
abstract class TypeInfoWriter {
    abstract fun forProperty(property: PropertyInfo?): TypeInfoWriter
}

/** An annotated field or method of a property. */
abstract class MemberInfo

/** A bean property: its member and its inclusion rules. */
interface PropertyInfo {
    fun getMember(): MemberInfo?

    fun findInclusion(config: MapperConfigBase<*>, baseType: Class<*>?): InclusionRules.Setting?
}

object InclusionRules {
    enum class Mode { ALWAYS, NON_NULL, NON_ABSENT, NON_EMPTY, NON_DEFAULT, CUSTOM, USE_DEFAULTS }

    /** Which contents of a property are written, and the filter of the CUSTOM mode. */
    class Setting(@JvmField val contentMode: Mode, @JvmField val contentFilter: Class<*>?)
}

/** Reads the serialization annotations of members. */
interface Introspector {
    enum class Typing { DYNAMIC, STATIC, DEFAULT_TYPING }

    fun findWriterDefinition(member: MemberInfo): Any?

    fun findTyping(member: MemberInfo): Typing?
}

/** Writes values of type [T]. */
abstract class ValueWriter<T> {
    open fun isEmpty(context: WriterContext, value: T): Boolean = value == null

    @Throws(IOException::class)
    abstract fun write(generator: OutputGenerator, context: WriterContext, value: Any?)

    @Throws(IOException::class)
    open fun writeWithType(value: T, generator: OutputGenerator, context: WriterContext, typeWriter: TypeInfoWriter) {
        throw MappingException("Type id handling not implemented for type ${value?.javaClass?.name}")
    }

    open fun unwrapping(transformer: StringTransformer): ValueWriter<T> = this

    open fun isUnwrapping() = false
}

/** A writer of values of the class that [handledType] names. */
abstract class BaseValueWriter<T> : ValueWriter<T> {
    @JvmField val handledType: Class<*>

    constructor(type: TypeInfo) {
        handledType = type.rawClass
    }

    constructor(source: BaseValueWriter<*>) {
        handledType = source.handledType
    }
}

/** A writer that makes a writer fit for the property it serves. */
interface ContextualWriter {
    @Throws(MappingException::class)
    fun createContextual(context: WriterContext, property: PropertyInfo?): ValueWriter<*>
}

/** The writers' context: the configuration, and the writers, filters and types that it finds. */
abstract class WriterContext(@JvmField val config: MapperConfigBase<*>) {
    abstract fun getIntrospector(): Introspector?

    @Throws(MappingException::class)
    abstract fun writerInstance(member: MemberInfo, definition: Any): ValueWriter<*>?

    @Throws(MappingException::class)
    abstract fun findWriterForType(type: TypeInfo, property: PropertyInfo?): ValueWriter<*>

    @Throws(MappingException::class)
    abstract fun findWriterForClass(type: Class<*>, property: PropertyInfo?): ValueWriter<*>

    @Throws(MappingException::class)
    abstract fun handleContextualization(writer: ValueWriter<*>, property: PropertyInfo?): ValueWriter<*>

    abstract fun specializeType(baseType: TypeInfo, subclass: Class<*>): TypeInfo

    @Throws(MappingException::class)
    abstract fun createFilter(filterClass: Class<*>?): Any?

    @Throws(MappingException::class)
    abstract fun filterSuppressesNulls(filter: Any?): Boolean

    @Throws(IOException::class)
    abstract fun writeNull(generator: OutputGenerator)
}

/** The writers found for the runtime classes of values, kept as they are found. */
open class WriterCache private constructor(private val writers: Map<Class<*>, ValueWriter<*>>) {
    fun find(type: Class<*>): ValueWriter<*>? = writers[type]

    fun with(type: Class<*>, writer: ValueWriter<*>): WriterCache = WriterCache(writers + (type to writer))

    object Empty : WriterCache(emptyMap()) {
        @JvmField val INSTANCE: WriterCache = this
    }
}

object ArrayComparators {
    /** An object equal to any array with the same elements as [array]. */
    @JvmStatic fun forArray(array: Any): Any = object {
        override fun equals(other: Any?) = other != null && other.javaClass == array.javaClass &&
            java.util.Objects.deepEquals(arrayOf(array), arrayOf(other))

        override fun hashCode() = java.util.Arrays.deepHashCode(arrayOf(array))
    }
}

/** A type serializer: the property it serves and how it includes type ids. */
abstract class TypeSerializer {
    abstract fun forProperty(property: BeanProperty?): TypeSerializer
}

/** Resolves the type ids of values. */
interface TypeIdResolver

interface BeanProperty

abstract class TypeSerializerBase(@JvmField val config: TypeIdResolver?, @JvmField val property: BeanProperty?) : TypeSerializer() {
    abstract fun getTypeInclusion(): com.fasterxml.jackson.annotation.JsonTypeInfo.As
}

/** Makes the type id of a value from its class name. */
abstract class ClassNameResolver(@JvmField val baseType: TypeInfo, @JvmField val typeRegistry: TypeRegistry?) {
    open fun getRelativeClassName(value: Any): String = value.javaClass.name
}

object IndentingPrinter {
    /** Writes the line break and indentation of a nesting level. */
    abstract class Indenter {
        abstract fun writeIndent(generator: OutputGenerator, level: Int)
    }
}

/** A Base64 alphabet, its padding, and the line length of its output. */
class Base64Variant(
    @JvmField val name: String,
    alphabet: String,
    @JvmField val usesPadding: Boolean,
    @JvmField val paddingChar: Char,
    @JvmField val maxLineLength: Int
) {
    @JvmField val encodeChars = alphabet.toCharArray()
    @JvmField val encodeBytes = ByteArray(encodeChars.size) { encodeChars[it].code.toByte() }
    @JvmField val decodeTable = IntArray(128) { -1 }.also { table -> encodeChars.forEachIndexed { i, c -> table[c.code] = i } }

    /** [base] with other padding. */
    constructor(base: Base64Variant, usesPadding: Boolean, paddingChar: Char) :
        this(base.name, String(base.encodeChars), usesPadding, paddingChar, base.maxLineLength)
}

/** Made as DefaultValues loads. */
class DefaultValueHolder
