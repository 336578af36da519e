/*
 * Model base extended with three optional data slots: primary, secondary and tertiary.
 */
package unnamed

class ModelBundle(context: ModelContext?, model: Model, val primaryData: ModelData?, val secondaryData: ModelData?, val tertiaryData: ModelData?) : ModelBase(context, model) {

}
