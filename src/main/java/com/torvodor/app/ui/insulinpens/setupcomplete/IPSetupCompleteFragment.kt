/*
 * Shows the screen that follows pen setup, with the pen's picture and an animation chosen by
 * colour, and passes the continue tap to the host. onCreateView attaches the fragment to the
 * parent listener and inflates and binds the layout. In the view model's scope it then shows a
 * loading dialog, calls onSetupReady, fills the image and animation from the navigation argument,
 * and only then wires the continue button. onDestroyView marks the listener detached, pairing with
 * the attach call.
 */
package com.torvodor.app.ui.insulinpens.setupcomplete

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.jaldalin.app.gb.R
import kotlinx.coroutines.launch
import unnamed.ArgumentsViewModel
import unnamed.BaseSetupCompleteFragment
import unnamed.ParentListener
import unnamed.PenSetupCompleteBindingBase
import unnamed.ProgressDialogHelper
import unnamed.SetupCompleteViewModel
import unnamed.penNameResource

class IPSetupCompleteFragment : BaseSetupCompleteFragment() {

    private val viewModel: SetupCompleteViewModel by viewModels { viewModelFactory }
    private val args: ArgumentsViewModel by navArgs()
    override val parentListener: ParentListener? by lazy { activity as? ParentListener }

    lateinit var binding: PenSetupCompleteBindingBase

    private val continueClickListener = View.OnClickListener {
        parentListener?.goToDetails()
    }

    /**
     * The dialog is indeterminate. It is awaited through the helper only while the fragment has an
     * activity; otherwise the function returns right after showing it.
     */
    private suspend fun showProgressDialog() {
        val dialog = ProgressDialog.show(activity, null, getString(R.string.loading), true)
        activity?.also {
            ProgressDialogHelper.awaitDialog(it, dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        parentListener?.attach(this)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_insulin_pen_setup_complete,
            container,
            false
        )
        binding.run {
            this.viewModel = this@IPSetupCompleteFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        viewModel.scope.launch {
            showProgressDialog()
            onSetupReady()

            // With no pen argument, no image or animation is set, but the continue button is still
            // wired below.
            args.pen?.apply {
                // A null image leaves penImageDrawable as it was.
                this.getImage(context)?.let {
                    viewModel.penImageDrawable.value = it
                }
                // Pens without a colour get no animation.
                penColor?.also { color ->
                    val penName = context?.let {
                        val penNameResource = penNameResource(it, args.pen?.modelName)
                        context?.getString(penNameResource)
                    }
                    // Animation depends on the pen colour and, for blue pens, on the pen model
                    val bgColor =
                        context?.let {
                            // Compares resolved colour strings. For example, red maps to the red
                            // animation whatever the model, while blue chooses by penName, and a
                            // blue pen whose name matches neither model gives 0.
                            when (val colorString = it.getString(color.nameRes)) {
                                it.getString(R.string.novo_insulinPenSelection_color_blue) ->
                                    when (penName) {
                                        "NovoPen\u00ae 6", it.getString(R.string.novo_insulinPenSelection_novoPen6) -> R.raw.anim_novo_blue
                                        "NovoPen Echo\u00ae Plus", it.getString(R.string.novo_insulinPenSelection_novoPenEchoPlus) -> R.raw.anim_novo_ep_teal
                                        else -> 0
                                    }
                                it.getString(R.string.novo_insulinPenSelection_color_red) -> R.raw.anim_novo_ep_red
                                it.getString(R.string.novo_insulinPenSelection_color_silver) -> R.raw.anim_novo_gray
                                else -> 0
                            }
                        }
                    // A 0 result, or a null bgColor when there is no context, skips the animation.
                    bgColor?.takeIf { it != 0 }?.also {
                        binding.penAnimation.setAnimation(it)
                        binding.penAnimation.playAnimation()
                    }
                }
            }

            // Set at the end of the coroutine, so taps on continue do nothing until the dialog
            // wait and setup steps finish.
            binding.continueButton.setOnClickListener(continueClickListener)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attach in onCreateView so the parent knows this view is gone.
        parentListener?.setDetached(true)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
