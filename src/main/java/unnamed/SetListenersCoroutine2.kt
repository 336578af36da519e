/*
 * Wires an insulin-type selection fragment's view-model click events to its handlers, tied to the
 * fragment's view lifecycle, so invoke must run once that view exists.
 */
package unnamed

import com.torvodor.app.ui.insulinpens.selection.insulin.type.IPInsulinTypeSelectionFragment

class SetListenersCoroutine2 {
    private val fragment : IPInsulinTypeSelectionFragment

    constructor(fragment: IPInsulinTypeSelectionFragment) {
        this.fragment = fragment
    }

    operator fun invoke() {
        fragment.viewModel.typeClickEvent.observeEvent(fragment.viewLifecycleOwner) { type ->
            fragment.onInsulinTypeClicked(type)
        }
        // Brand clicks are observed only when at least one of the three brand flags is true;
        // otherwise brand events go unhandled.
        if (fragment.isBrandSelectable || fragment.isBrandEditable || fragment.isBrandChangeable) {
            fragment.viewModel.brandClickEvent.observeEvent(fragment.viewLifecycleOwner) { brand ->
                fragment.setSelectedInsulinBrand(brand)
            }
        }
    }
}
