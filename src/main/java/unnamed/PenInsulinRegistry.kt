package unnamed

import android.content.Context
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.insulinpens.models.PenInfo

class PenInsulinRegistry(context: Context) {
    val pens: List<PenInfo?>
    val insulins: List<InsulinType?>

    init {
        // Construct the pen info list from all of the types in enum
        val penInfoList = ArrayList<PenInfo?>()
        // One entry per PenType, in enum declaration order; entries may be null.
        for (pt in PenInfo.PenType.values()) {
            penInfoList.add(pt.createInfo(context))
        }
        pens = penInfoList

        insulins = InsulinType.Catalog.all(context)
        lazy(RegistryValueInit(0, this))
    }
}
