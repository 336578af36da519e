/*
 * Base for mapper configuration objects: each holds shared settings and an int bitmask of enabled
 * options, and answers option queries by masking. Type resolution, annotation reader choice and
 * type-description lookup all read the shared settings, so configurations made by the copy
 * constructor share them while carrying their own mask.
 */
package unnamed;

import java.io.Serializable;

public abstract class MapperConfigBase<T extends MapperConfigBase<T>> implements TypeAnnotations.Resolver, Serializable {
	public static final FormatOptions.Value DEFAULT_VIEW;
	public final SharedSettings baseMapper;
	public final int featureFlags;

	public MapperConfigBase(SharedSettings baseMapper, int i) {
		this.baseMapper = baseMapper;
		this.featureFlags = i;
	}

	/**
	 * Copies only the shared settings; the mask is replaced by i, not merged with the other's.
	 */
	public MapperConfigBase(MapperConfigBase<T> other, int i) {
		baseMapper = other.baseMapper;
		featureFlags = i;
	}

	// Combines the masks of all constants that are enabled by default.
	public static <F extends Enum<F> & ConfigFlag> int collectEnumFeatures(Class<F> enumClass) {
		int result = 0;
		final Enum[] constants = enumClass.getEnumConstants();
		int count = constants.length;

		for(int index = 0; index < count; ++index) {
			Enum constant = constants[index];
			ConfigFlag feature = (ConfigFlag) constant;
			if (feature.isEnabledByDefault()) {
				// Masks are ORed together: enabled defaults with masks 1 and 4 give 5.
				result |= feature.getMask();
			}
		}

		return result;
	}

	public abstract MixInInfo findMixIn(Class<?> type);

	public final boolean canOverrideAccessModifiers() {
		return this.isEnabled(MapperOption.CAN_OVERRIDE_ACCESS_MODIFIERS);
	}

	public final TypeInfo resolveType(Class<?> clazz) {
		return this.baseMapper.typeFactory.constructType(null, clazz, TypeParams.EMPTY);
	}

	public final AnnotationReader getAnnotationIntrospector() {
		// With annotations disabled, a no-op reader is returned instead of the shared one.
		if (this.isEnabled(MapperOption.USE_ANNOTATIONS)) {
			return this.baseMapper.annotationReader;
		} else {
			return NoAnnotationReader.INSTANCE;
		}
	}

	public final void touch() {
		baseMapper.getClass();
	}

	public final TypeDescription findCachedDeserializer(TypeInfo javaType) {
		BasicTypeFactory deserializerFactory = (BasicTypeFactory) baseMapper.introspector;
		deserializerFactory.getClass();
		// Simple types are answered first without the cache; otherwise the cached description is
		// used, and on a miss one is built and stored for later calls.
		TypeDescription description = BasicTypeFactory.findSimpleType(javaType);
		if (description == null) {
			description = deserializerFactory.cache.entries.get(javaType);
			if (description == null) {
				description = TypeDescription.of(javaType, this, BasicTypeFactory.constructSerializer(this, javaType, this));
				deserializerFactory.cache.put(javaType, description);
			}
		}
		return description;
	}

	public final boolean isEnabled(MapperOption option) {
		int i = featureFlags;
		int mask = option.mask;
		// True when any bit of the option's mask is set, e.g. flags 5 with mask 4 gives true.
		return (i & mask) != 0;
	}

	static
	{
		InclusionOptions.Value y = InclusionOptions.Value.DEFAULT;
		DEFAULT_VIEW = FormatOptions.Value.DEFAULT;
  }
}
