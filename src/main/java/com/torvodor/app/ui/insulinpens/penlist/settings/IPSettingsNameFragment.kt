/*
 * Lets the user rename one pen, identified by the serial number in the navigation arguments. After
 * inflating the binding, the fragment calls initViews and then starts the name setup in
 * lifecycleScope. On save, the typed name is written through the pen service's database on the IO
 * dispatcher. On success, the fragment schedules a data upload and navigates up. Cancel and both
 * save outcomes reinstall a KeyboardFocusListener on the edit field.
 */
package com.torvodor.app.ui.insulinpens.penlist.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.torvodor.app.core.App
import com.torvodor.app.jobs.DataUploadJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseFragment
import unnamed.FragmentInsulinPenSettingsNameBinding
import unnamed.KeyboardFocusListener
import unnamed.PenDatabaseSqlLiteImpl
import unnamed.PenSettingsNameFragmentArgs
import unnamed.SetupNameViewsCoroutine
import unnamed.updateDeviceNameCoroutine

class IPSettingsNameFragment : BaseFragment() {
    val args: PenSettingsNameFragmentArgs by navArgs()
    lateinit var binding: FragmentInsulinPenSettingsNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInsulinPenSettingsNameBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        // Assigns this fragment to the layout's binding variable, next to the click handlers that
        // take a View.
        binding.fragment = this
        initViews()

        lifecycleScope.launch {
            setupNameViews()
        }
        return binding.root
    }

    // Runs the name view setup block in its own coroutine scope
    @Suppress("UNCHECKED_CAST")
    private suspend fun setupNameViews() {
        SetupNameViewsCoroutine(this).invokeSuspend()
    }

    fun onClickCancel(view: View) {
        binding.editText.onFocusChangeListener = KeyboardFocusListener(this, binding.editText)
        findNavController().navigateUp()
    }

    @Suppress("UNCHECKED_CAST")
    fun onClickSave(view: View) {

        lifecycleScope.launch {
            val deviceId = args.penSerialNumber
            // Both values are read before the switch to Dispatchers.IO, so the view is touched
            // only on the main thread.
            val deviceName = binding.editText.text.toString()
            // If App.penService is null, let is skipped and the elvis yields false, so nothing is
            // saved and the screen stays open.
            val successfulUpdate = App.penService?.let { penService ->
                withContext(Dispatchers.IO) {
                    val database = penService.database as PenDatabaseSqlLiteImpl
                    // Stores the new pen name in the database
                    updateDeviceNameCoroutine(database, deviceId, deviceName)
                }
            } ?: false

            if (successfulUpdate) {
                DataUploadJob.schedule(view.context)
                binding.editText.onFocusChangeListener = KeyboardFocusListener(this@IPSettingsNameFragment, binding.editText)
                findNavController().navigateUp()
            } else {
                binding.editText.onFocusChangeListener = KeyboardFocusListener(this@IPSettingsNameFragment, binding.editText)
            }
        }
    }
}
