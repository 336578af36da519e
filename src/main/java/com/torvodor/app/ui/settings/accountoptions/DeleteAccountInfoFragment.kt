/*
 * Shows the deletion's info screen through data binding and turns its view model's navigation
 * events into NavController moves. The view model goes into the binding under VIEW_MODEL. The
 * subscription made in onCreateView is disposed in onDestroyView, so it lasts only as long as the
 * view.
 */
package com.torvodor.app.ui.settings.accountoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jaldalin.app.gb.R
import io.reactivex.disposables.Disposable
import unnamed.DeleteAccountBinding
import unnamed.DeleteAccountInfoViewModel
import unnamed.NavigationCommand

/**
 * The account deletion's first screen: what a deletion does, and yes or no (DeleteAccountBinding), which the screen
 * follows through its view model's navigation events.
 */
class DeleteAccountInfoFragment : Fragment() {
    private var navigation: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<DeleteAccountBinding>(inflater, R.layout.fragment_delete_account_info,
            container, false)
        val viewModel = ViewModelProvider(this).get(DeleteAccountInfoViewModel::class.java)
        binding.setVariable(VIEW_MODEL, viewModel)
        val navController = NavHostFragment.findNavController(this)
        // Back pops the navigation graph, and ends the activity when nothing is left to pop;
        // Navigate follows the command's directions. No scheduler is given, so events are handled
        // on whatever thread the stream emits on.
        navigation = viewModel.navigationEvents.toObservable().subscribe { command ->
            when (command) {
                is NavigationCommand.Back -> if (!navController.popBackStack()) requireActivity().finish()
                is NavigationCommand.Navigate -> navController.navigate(command.directions)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing here stops events from reaching a navController whose view is gone.
        navigation?.dispose()
        super.onDestroyView()
    }

    /**
     * setVariable takes this id as a plain int, so a mismatch with the binding is not caught when
     * compiling.
     */
    private companion object {
        /** The binding's id of its view model variable. */
        const val VIEW_MODEL = 31
    }
}
