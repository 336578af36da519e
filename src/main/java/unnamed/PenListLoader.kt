/*
 * Loads a list of UUIDs for the owner's source entity, returning an empty list when no entity is
 * found.
 */
package unnamed

import java.util.UUID

class PenListLoader(val loader: FunctionLoader, val query: QueryParams, val options: LoaderOptions) :
    FunctionLambda(0),
    ValueProvider3<List<UUID>> {

    override fun provide() : List<UUID> {
        return loader.findEntity(loader.owner.source)?.let { (loader.owner.consumer as LoaderComponents).entityLoader.loadList(it, query, options) } ?: emptyList()
    }

}
