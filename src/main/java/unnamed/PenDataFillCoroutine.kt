/*
 * Collects display strings from the fragment's pen and insulin selections, writes them into the
 * scan result's penData, then hands that result to AddDeviceCoroutine. A missing selection or
 * context falls back to the blank string resource. Nothing happens when penScanResults is null,
 * and the method stops before the add step when App.penService is null.
 */
package unnamed

import com.jaldalin.app.gb.R
import com.torvodor.app.core.App
import com.torvodor.app.ui.insulinpens.selection.insulin.brand.IPInsulinBrandSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class PenDataFillCoroutine(private val fragment: IPInsulinBrandSelectionFragment,
                           private val action: suspend () -> Unit) {

    suspend fun invoke(scope: CoroutineScope) {

        val blank = fragment.getString(R.string.blank)

                val penName = fragment.context?.let {
                    val colorName = penNameResource(it, fragment.penInfo?.modelName)
                    fragment.context?.getString(colorName)
                }

                var colorId = blank
                fragment.penInfo?.penColor?.let { penColor ->

                    colorId = fragment.context.let { context ->

                        context?.let { getColorName(it, penColor.nameRes) } ?: context?.getString(R.string.blank)

                    } ?: blank

                }

                var insulinType = blank
                fragment.insulinType?.let { it ->

                    insulinType = it.displayName(fragment.context) ?: insulinType

                }

                val insulinBrand = fragment.insulinBrand?.name.let { name ->

                    val brandName = InsulinBrandLookup.brandName(fragment.requireContext(), name.toString())

                    brandName

                }

                // The error-code field gets "A" only when the resolved pen name equals the NovoPen
                // 6 string resource. Any other name, including a null one, gives "B".
                val letter = if (penName == fragment.context?.resources?.getString(R.string.novo_insulinPenSelection_novoPen6)) "A" else "B"

                fragment.penScanResults?.let {

                    it.penData.apply {

                        localModelName = fragment.penInfo?.modelName.toString()
                        penName?.let { this.penName = penName }
                        this.penColor = colorId
                        this.insulinType = insulinType
                        this.insulinBrand = insulinBrand.toString()
                        this.penErrorCode = letter

                    }

                    val penService = App.penService ?: return

                    // coroutineScope suspends until AddDeviceCoroutine returns. The outer scope
                    // parameter is the one the later upload step is launched in.
                    coroutineScope {
                        AddDeviceCoroutine(penService, it, scope, fragment, action).invoke()
                    }

                }

    }

}
