/*
 * Builds a pen's about list from navigation arguments. Five rows (model, serial, maker, software,
 * specification) each get a long-click listener, followed by a data-privacy row that navigates to
 * the agreement screen. setupRecyclerViewCoroutine is launched from onCreateView in the view
 * lifecycle's scope and handed this fragment. forgetPenClickListener asks for confirmation and, on
 * confirm, runs ForgetPenContinuation with the fragment and the clicked view. deactivateFail
 * closes that dialog and reports the failure. onAboutItemLongClick copies a value to the clipboard
 * and confirms with a message.
 */
package com.torvodor.app.ui.insulinpens.penlist.settings

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.jaldalin.app.gb.R
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.ForgetPenContinuation
import unnamed.IPAgreementFragmentArgs
import unnamed.IPSettingsAboutFragmentArgs
import unnamed.ListItem
import unnamed.SettingsAboutLongClickListener
import unnamed.UiUtils
import unnamed.penNameResource
import unnamed.setupRecyclerViewCoroutine

/**
 * About a pen: its model, serial number, maker, software and specification (a long press copies one), its data
 * privacy, and the button that forgets the pen.
 */
class IPSettingsAboutFragment : BaseFragment() {
    /**
     * navArgs reads the fragment's arguments on first access and fails if the fragment has none.
     */
    val args by navArgs<IPSettingsAboutFragmentArgs>()
    /** The pen that the screen is about. */
    val model by lazy { Model(args.penSerialNumber) }
    lateinit var binding: Binding
    /** The question whether to forget the pen, while it shows. */
    var dialog: AlertDialog? = null

    class Model(val serial: String?)

    class Binding(val root: View) {
        /**
         * Each lookup uses !!, so the layout must contain all three ids or constructing Binding
         * throws.
         */
        val novoInsulinPenSettingsAboutProgressBar: ProgressBar = root.findViewById(R.id.insulinPenSettingsAbout_progressBar)!!
        val insulinPenSettingsAboutRecyclerView: RecyclerView = root.findViewById(R.id.insulinPenSettingsAbout_recyclerView)!!
        val insulinPenSettingsAboutButtonForgetPen: Button = root.findViewById(R.id.insulinPenSettingsAbout_buttonForget)!!
    }

    /**
     * The dialog is kept so deactivateFail can dismiss it. The confirm action launches in the
     * fragment's lifecycleScope, not the view's, so it is not cancelled when only the view is
     * destroyed.
     */
    val forgetPenClickListener = View.OnClickListener { button ->
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.insulin_pen_forget_title)
            .setMessage(R.string.insulin_pen_forget_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.insulin_pen_forget) { _, _ -> lifecycleScope.launch { ForgetPenContinuation(this@IPSettingsAboutFragment, button)() } }
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned before the launch, because lifecycleScope dispatches on the
        // main-immediate dispatcher and the coroutine may start running before onCreateView
        // returns.
        binding = Binding(inflater.inflate(R.layout.fragment_insulin_pen_settings_about, container, false))
        activity?.setTitle(R.string.insulin_pen_settings_about)
        viewLifecycleOwner.lifecycleScope.launch { setupRecyclerViewCoroutine(this@IPSettingsAboutFragment) }
        return binding.root
    }

    fun buildSettingsList(): List<ListItem> {
        // Each pair maps a title resource to its value, and the title text is used as both the key
        // and the label. For the serial row, the title text and args.penSerialNumber form the row,
        // and its long press gets the same two strings.
        val rows = listOf(
            R.string.insulin_pen_about_model to getString(penNameResource(requireContext(), args.penModel)),
            R.string.insulin_pen_about_serial to args.penSerialNumber,
            R.string.insulin_pen_about_manufacturer to args.penManufacturer,
            R.string.insulin_pen_about_software to args.penSWRevision,
            R.string.insulin_pen_about_specification to args.penSpecification
        ).map { (title, value) ->
            val key = getString(title)
            ListItem(key, key, value, null, SettingsAboutLongClickListener(this, key, value))
        }
        val privacy = getString(R.string.novo_insulinPenSettings_data_privacy)
        // The privacy row has no value and a click action instead of a long-press listener.
        // Appended last, it is always the sixth item.
        return rows + ListItem(privacy, privacy, null, {
            findNavController().navigate(R.id.action_IPSettingsAboutFragment_to_IPAgreementFragment,
                IPAgreementFragmentArgs(false, true, false).toBundle())
        })
    }

    /** The pen could not be forgotten. */
    fun deactivateFail(view: View) {
        // dialog is null if no confirmation was ever shown; the safe call then skips the dismiss.
        dialog?.dismiss()
        UiUtils.showMessage(view, getString(R.string.insulin_pen_forget_failed))
    }

    companion object {
        /** A long press on an about row copies its value. */
        @JvmStatic
        fun onAboutItemLongClick(fragment: IPSettingsAboutFragment, key: String, value: String?) {
            val context = fragment.requireContext()
            // If no clipboard service is returned, nothing is copied, but the message below still
            // shows. A null value is copied as an empty clip text.
            ContextCompat.getSystemService(context, ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(key, value))
            UiUtils.showMessage(fragment.requireView(), context.getString(R.string.insulin_pen_about_copied, key))
        }
    }
}
