package unnamed

import com.torvodor.app.insulinpens.models.Pen

/** Case 0: the registry's items, its pen models then its insulin types. */
class RegistryValueInit(private val caseId: Int, private val registry: PenInsulinRegistry) : () -> List<Pen?> {
    override fun invoke(): List<Pen?> = if (caseId == 0) registry.pens + registry.insulins else emptyList()
}
