/*
 * Supplies a property's value on demand: provide resolves the instance for the loader context's
 * owner, then reads the property through lambdaProvider using its return type.
 */
package unnamed

class PropertyValueCaller(
    val functionLoader: FunctionLoader,
    val propertyProto: PropertyProto,
    val property: PropertyMember
) : FunctionLambda(0), ValueProvider3<Any?> {
    override fun provide(): Any? = functionLoader
        .resolveInstance(functionLoader.context.owner as VisitableNode)!!
        .let { instance ->
        (functionLoader.context.components as LoaderComponents)
          .lambdaProvider
          .callProperty(instance, propertyProto, property.returnType)
    }
}
