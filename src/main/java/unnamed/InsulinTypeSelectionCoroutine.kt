/*
 * Sets up the insulin type selection screen on its fragment. It caches the recycler view and both
 * next buttons from the binding, styles the next button through the view model, then chooses
 * between a first-time flow and an edit flow. It then attaches the listener, restores a
 * preselected type, fills the list with every catalog type, and waits for
 * InsulinTypeSelectionFinishCoroutine.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.torvodor.app.insulinpens.models.InsulinType
import com.torvodor.app.ui.insulinpens.InsulinPenListActivity
import com.torvodor.app.ui.insulinpens.selection.insulin.type.IPInsulinTypeSelectionFragment
import kotlinx.coroutines.coroutineScope

internal class InsulinTypeSelectionCoroutine(
    val owner: IPInsulinTypeSelectionFragment
) {

    suspend fun invokeSuspend() {
        val binding = this.owner.binding
        this.owner.recyclerView = binding.insulinSelectionRecyclerView

        val binding2 = this.owner.binding
        this.owner.nextGreyButton = binding2.insulinSelectionButtonNextGrey
        val binding3 = this.owner.binding
        this.owner.nextBlueButton = binding3.insulinSelectionButtonNextBlue

        // The next button starts white-bordered with grey text and is made visible in both flows.
        owner.viewModel.nextButtonBackground.value = ContextCompat.getDrawable(
            owner.requireContext(),
            com.jaldalin.app.gb.R.drawable.button_white_bordered
        )
        owner.viewModel.nextButtonTextColor.value = ContextCompat.getColor(
            owner.requireContext(),
            com.jaldalin.app.gb.R.color.grey_subtext
        )
        owner.viewModel.nextButtonVisible.value = true

        // The first-time flow applies only when none of the edit, list or other flags is set, and
        // it sets the activity title and hides cancel. Any one of the three flags selects the edit
        // flow, which shows the header and a cancel button.
        if (!this.owner.isFromEdit && !this.owner.isFromList && !this.owner.isFromOther) {
            this.owner.activity?.title = this.owner.getString(
                com.jaldalin.app.gb.R.string.novo_insulin_selection
            )

            this.owner.isEditFlow = false
            this.owner.viewModel.cancelButtonVisible.value = false
            this.owner.viewModel.nextButtonText.value = this.owner.getString(
                com.jaldalin.app.gb.R.string.next
            )
        } else {
            this.owner.isEditFlow = true

            val activity = this.owner.activity
            InsulinPenListActivity.applyEditMode(activity)

            owner.viewModel.headerTitle.value = owner.getString(
                com.jaldalin.app.gb.R.string.novo_edit_insulin_type
            )
            owner.viewModel.headerTitleVisible.value = true
            owner.viewModel.cancelButtonVisible.value = true
            owner.viewModel.cancelButtonText.value = owner.getString(
                com.jaldalin.app.gb.R.string.cancel
            )
            owner.viewModel.nextButtonText.value = owner.getString(
                com.jaldalin.app.gb.R.string.next
            )
        }

        owner.viewModel.topText.value = owner.getString(
            com.jaldalin.app.gb.R.string.novo_insulin_selection_topText
        )

        val listener = this.owner.listener
        listener?.attach(owner)

        val insulinType = this.owner.insulinType
        // A stored insulin type becomes the selection only when not editing; while isEditing, or
        // with no stored type, the selection is null.
        this.owner.selectedType = if (insulinType != null && !this.owner.isEditing) {
            insulinType
        } else {
            null
        }

        val root = this.owner.binding.root
        val context = root.context
        // The list is a mutable copy of the catalog, built with the root view's context.
        val insulinTypes = InsulinType.Catalog.all(context)
        val items = ArrayList(insulinTypes)

        // Clicks reach the fragment's onItemClicked through OnItemClickedReference.
        val itemClickListener = ItemClickListener(
            OnItemClickedReference(owner)
        )

        this.owner.populateList(itemClickListener, items)

        // coroutineScope waits for the finish step and any children it starts, so this method
        // returns only after setup is complete.
        coroutineScope {
            InsulinTypeSelectionFinishCoroutine(owner).invokeSuspend()
        }

        return
    }
}
