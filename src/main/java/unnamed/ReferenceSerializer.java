/*
 * Writes the value held in an AtomicReference through a delegate value writer, or writes null when
 * the reference holds nothing. createContextual resolves the delegate and the property's content
 * inclusion rules. The delegate is a writer declared on the member, the configured one, or a
 * static lookup by value type. It returns this instance when nothing changed, or an
 * AtomicReferenceWriter copy otherwise. When no delegate is fixed, write, writeWithType and
 * isEmpty look one up per runtime class through findCachedSerializer, which extends the
 * dynamicSerializers cache. unwrapping chains name transformers and marks the writer as
 * unwrapping, which also changes how null is written.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceSerializer<T>
		extends BaseValueWriter<T>
		implements ContextualWriter
{
	/*
	/**********************************************************************
	/* Basic configuration: what needs serializing
	/**********************************************************************
	 */

	public final TypeInfo valueType;

	/**
	 * Bean property that refers to value, if any.
	 */
	public final PropertyInfo property;

	/**
	 * Type serializer for the referenced value, if any.
	 */
	public final TypeInfoWriter valueTypeSerializer;

	/*
	/**********************************************************************
	/* Configured serializers
	/**********************************************************************
	 */

	/**
	 * Actual value serializer; if one could be statically determined.
	 */
	public final ValueWriter<Object> contentSerializer;

	/**
	 * Name transformer used when the value is unwrapped; null when not unwrapping.
	 */
	public final StringTransformer contentTypeSerializer;

	/**
	 * 구성이 명시적으로 설정된 경우 참조가 갖는 값을 억제하는 데이터
	 */
	public final Object suppressableValue;
	/**
	 * Whether null contents are suppressed; computed alongside suppressableValue in
	 * createContextual and carried into every copy.
	 */
	public final boolean suppressNulls;

	/*
	/**********************************************************************
	/* Serialization
	/**********************************************************************
	 */

	/**
	 * 값의 실제 클래스별로 동적으로 찾은 직렬화의 캐시
	 */
	public transient WriterCache dynamicSerializers;

	/*
	/**********************************************************************
	/* Construction, initialization
	/**********************************************************************
	 */

	public ReferenceSerializer(ReferenceTypeInfo ref, TypeInfoWriter vts, ValueWriter<?> ser)
	{
		// Base construction from the reference type: the content type comes from it, no property,
		// unwrapping or suppression is set, and the dynamic cache starts empty.
		super(ref);
		valueType = ref.contentType;
		property = null;
		valueTypeSerializer = vts;
		contentSerializer = (ValueWriter<Object>) ser;
		contentTypeSerializer = null;
		suppressableValue = null;
		suppressNulls = false;
		dynamicSerializers = WriterCache.Empty.INSTANCE;
	}

	public ReferenceSerializer(ReferenceSerializer<?> src, PropertyInfo property,
	                              TypeInfoWriter vts, ValueWriter<?> valueSer, StringTransformer contentTypeSer,
	                              Object suppressableValue, boolean suppressNulls)
	{
		super(src);
		valueType = src.valueType;
		// Copies keep the source's value type and share its current dynamic cache, so writers
		// already resolved per class are reused.
		dynamicSerializers = src.dynamicSerializers;

		this.property = property;
		valueTypeSerializer = vts;
		contentSerializer = (ValueWriter<Object>) valueSer;
		contentTypeSerializer = contentTypeSer;
		this.suppressableValue = suppressableValue;
		this.suppressNulls = suppressNulls;
	}

	@Override
	public final ValueWriter<?> createContextual(WriterContext provider, PropertyInfo property) throws MappingException
	{
		// Starts as the NON_EMPTY marker, which isEmpty treats as "ask the value writer"; it only
		// takes effect when the property declares a content inclusion mode other than
		// USE_DEFAULTS.
		Object valueToSuppress = InclusionRules.Mode.NON_EMPTY;
		TypeInfoWriter typeSer = valueTypeSerializer;
		if (typeSer != null) {
			// The type serializer is specialized for this property before the identity comparison
			// further down, so a changed instance forces a copy.
			typeSer = typeSer.forProperty(property);
		}
		// a writer declared on the property's member takes precedence
		ValueWriter<?> ser = null;
		if (property != null) {
			MemberInfo member = property.getMember();
			Introspector introspector = provider.getIntrospector();
			if (member != null) {
				Object serDef = introspector.findWriterDefinition(member);
				if (serDef != null) {
					ser = provider.writerInstance(member, serDef);
				}
			}
		}
		boolean nullsSuppressed = false;
		if (ser == null) {
			ser = contentSerializer;
			if (ser == null) {
				boolean useStatic;
				// Static typing decision: an Object value type is always dynamic; a final type or
				// one already using static typing is always static; otherwise an explicit STATIC
				// or DYNAMIC typing on the member wins, else the USE_STATIC_TYPING option decides.
				if (!valueType.isObjectType()) {
					if (!valueType.isFinal() && !valueType.useStaticTyping) {
						Introspector introspector = provider.getIntrospector();
						if (introspector != null && property != null && property.getMember() != null) {
							Introspector.Typing typing = introspector.findTyping(property.getMember());
							if (typing == Introspector.Typing.STATIC) {
								useStatic = true;
							} else if (typing == Introspector.Typing.DYNAMIC) {
								useStatic = false;
							} else {
								useStatic = provider.config.isEnabled(MapperOption.USE_STATIC_TYPING);
							}
						} else {
							useStatic = provider.config.isEnabled(MapperOption.USE_STATIC_TYPING);
						}
					} else {
						useStatic = true;
					}
				} else {
					useStatic = false;
				}
				// When dynamic, ser stays null and the writer is found per runtime class at write
				// time through findCachedSerializer.
				if (useStatic) {
					ser = provider.findWriterForType(valueType, property);
				}
			} else {
				// A configured writer is contextualized for this property instead of being
				// replaced.
				ser = provider.handleContextualization(ser, property);
			}
		}
		ReferenceSerializer<?> result;
		// Identity comparison: when property, type serializer and value writer are all unchanged,
		// this instance is returned instead of a new copy.
		if (this.property == property && valueTypeSerializer == typeSer && contentSerializer == ser) {
			result = this;
		} else {
			StringTransformer transformer = contentTypeSerializer;
			AtomicReferenceWriter self = (AtomicReferenceWriter) this;
			// The copy keeps the current unwrapping transformer and suppression settings; the
			// inclusion handling below may replace the suppression settings.
			result = new AtomicReferenceWriter(self, property, typeSer, ser, transformer, self.suppressableValue, self.suppressNulls);
		}
		if (property != null) {
			InclusionRules.Setting inclusion = property.findInclusion(provider.config, handledType);
			if (inclusion != null) {
				InclusionRules.Mode mode = inclusion.contentMode;
				if (mode != InclusionRules.Mode.USE_DEFAULTS) {
					// content inclusion mode, by ordinal
					switch (mode.ordinal()) {
						// Ordinal 1: suppress nulls and no other value.
						case 1:
							valueToSuppress = null;
							nullsSuppressed = true;
							break;
						// Ordinal 2: nulls are suppressed; for a value type that is itself a
						// reference type, the NON_EMPTY marker is kept so emptiness is checked on
						// the value.
						case 2:
							if (!valueType.isReference()) {
								valueToSuppress = null;
							}
							nullsSuppressed = true;
							break;
						// Ordinal 3: keep the NON_EMPTY marker and suppress nulls.
						case 3:
							nullsSuppressed = true;
							break;
						// Ordinal 4: suppress values equal to the value type's default; an array
						// default is wrapped through ArrayComparators before isEmpty compares
						// against it.
						case 4:
							valueToSuppress = DefaultValues.forType(valueType);
							if (valueToSuppress != null && valueToSuppress.getClass().isArray()) {
								valueToSuppress = ArrayComparators.forArray(valueToSuppress);
							}
							nullsSuppressed = true;
							break;
						// Ordinal 5: a filter object built from the content filter decides; with
						// no filter only nulls are suppressed, otherwise the provider reports
						// whether the filter suppresses nulls.
						case 5:
							valueToSuppress = provider.createFilter(inclusion.contentFilter);
							if (valueToSuppress == null) {
								nullsSuppressed = true;
							} else {
								nullsSuppressed = provider.filterSuppressesNulls(valueToSuppress);
							}
							break;
						// Any other ordinal stops suppression of non-null values.
						default:
							valueToSuppress = null;
							break;
					}
					// Compared by identity with this writer's settings, so a further copy is made
					// only when suppression actually changes.
					if (suppressableValue != valueToSuppress || suppressNulls != nullsSuppressed) {
						AtomicReferenceWriter copy = (AtomicReferenceWriter) result;
						result = new AtomicReferenceWriter(copy, copy.property, copy.valueTypeSerializer, copy.contentSerializer,
								copy.contentTypeSerializer, valueToSuppress, nullsSuppressed);
					}
				}
			}
		}
		return result;
	}

	/*
	/**********************************************************************
	/* Actual serialization
	/**********************************************************************
	 */
	@Override
	public final boolean isEmpty(WriterContext provider, T value)
	{
		// A reference holding null counts as empty. With no suppressable value nothing else is
		// empty. The NON_EMPTY marker defers to the value writer's own isEmpty, and any other
		// value is compared with equals; e.g. with a suppressable value of 0, a reference holding
		// 0 is empty.
		AtomicReference<?> reference = (AtomicReference<?>) value;
		if (reference.get() == null) {
			return true;
		}
		Object referenced = reference.get();
		if (referenced == null) {
			return suppressNulls;
		}
		if (suppressableValue == null) {
			return false;
		}
		ValueWriter<Object> valueSer = contentSerializer;
		if (valueSer == null) {
			try {
				valueSer = findCachedSerializer(provider, referenced.getClass());
			} catch (MappingException e) {
				// isEmpty cannot throw checked exceptions, so a lookup failure is rethrown
				// unchecked.
				throw new RuntimeMappingException(e);
			}
		}
		Object suppressable = suppressableValue;
		if (suppressable == InclusionRules.Mode.NON_EMPTY) {
			return valueSer.isEmpty(provider, referenced);
		}
		return suppressable.equals(referenced);
	}

	@Override
	public final void write(OutputGenerator generator, WriterContext provider, Object value) throws IOException
	{
		Object referenced = ((AtomicReference<?>) value).get();
		if (referenced == null) {
			// unwrapped values write nothing for null
			if (contentTypeSerializer == null) {
				provider.writeNull(generator);
			}
			return;
		}
		ValueWriter<Object> valueSer = contentSerializer;
		if (valueSer == null) {
			valueSer = findCachedSerializer(provider, referenced.getClass());
		}
		TypeInfoWriter typeSer = valueTypeSerializer;
		// With a value type serializer the referenced value is written with its type information,
		// otherwise as a plain value.
		if (typeSer != null) {
			valueSer.writeWithType(referenced, generator, provider, typeSer);
		} else {
			valueSer.write(generator, provider, referenced);
		}
	}

	@Override
	public final void writeWithType(T value, OutputGenerator generator, WriterContext provider, TypeInfoWriter typeSer) throws IOException
	{
		// Type information comes from the caller's typeSer rather than valueTypeSerializer; null
		// handling matches write.
		Object referenced = ((AtomicReference<?>) value).get();
		if (referenced == null) {
			if (contentTypeSerializer == null) {
				provider.writeNull(generator);
			}
			return;
		}
		ValueWriter<Object> valueSer = contentSerializer;
		(valueSer == null ? findCachedSerializer(provider, referenced.getClass()) : valueSer)
				.writeWithType(referenced, generator, provider, typeSer);
	}

	/*
	/**********************************************************************
	/* Other accessors
	/**********************************************************************
	 */

	@Override
	public final boolean isUnwrapping()
	{
		// Unwrapping is signaled solely by having a name transformer.
		return contentTypeSerializer != null;
	}

	@Override
	public final ValueWriter<T> unwrapping(StringTransformer vts) {
		// A fixed value writer is unwrapped with the new transformer here; a dynamically found one
		// is unwrapped in findCachedSerializer.
		ValueWriter<Object> valueSer = contentSerializer;
		if (valueSer != null) {
			valueSer = valueSer.unwrapping(vts);
		}
		// chain the new transformer in front of an existing one
		StringTransformer typeSer = (contentTypeSerializer == null) ? vts
				: new StringTransformer.Chain(vts, contentTypeSerializer);
		// Returns this only when neither the value writer nor the transformer changed by identity.
		if (contentSerializer != valueSer || contentTypeSerializer != typeSer) {
			return (ValueWriter<T>) new AtomicReferenceWriter((AtomicReferenceWriter) this, property, valueTypeSerializer,
					valueSer, typeSer, suppressableValue, suppressNulls);
		}
		return this;
	}

	public final ValueWriter<Object> findCachedSerializer(WriterContext provider, Class<?> type) throws MappingException
	{
		// Cache keyed by runtime class. On a miss, a generic value type is specialized to the
		// runtime class before lookup; otherwise the class is looked up directly. The result is
		// unwrapped if needed, and the field is replaced with the cache returned by with, so later
		// calls for that class find it.
		ValueWriter ser = dynamicSerializers.find(type);
		if (ser == null) {
			if (valueType.hasTypeParameters()) {
				TypeInfo fullType = provider.specializeType(valueType, type);
				ser = provider.findWriterForType(fullType, property);
			} else {
				ser = provider.findWriterForClass(type, property);
			}
			if (contentTypeSerializer != null) {
				ser = ser.unwrapping(contentTypeSerializer);
			}
			WriterCache cache = dynamicSerializers;
			dynamicSerializers = cache.with(type, ser);
		}
		return ser;
	}
}
