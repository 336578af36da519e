/*
 * Base fragment that runs dependency setup in onCreate and then, in onCreateView, binds the view
 * model, inflates the layout and routes the view model's navigation and action events. Subclasses
 * supply the layout id, the view model and the setup. onViewBound runs after the view model is set
 * on the binding, before the observers are added and before pending bindings run. Both creation
 * callbacks are final, so subclasses cannot reorder these steps.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.torvodor.app.core.App

/**
 * Base [Fragment] that inflates a data binding layout, binds the view model to the view
 * lifecycle and observes the view model's events.
 */

public abstract class BaseBindingFragment<
    DataBinding: ViewDataBinding,
    VM: BaseViewModel
>: Fragment() {
    public lateinit var dataBinding: DataBinding
    private val viewModelBinder: ViewModelBinder by lazy { ViewModelBinder() }

    public abstract fun getLayoutId(): Int
    public abstract fun getViewModel(): BaseViewModel?

    public abstract fun initialize(graph: AppComponent)

    public open fun onViewBound() {
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so a subclass's setup is finished before getViewModel is
        // first called there.
        initialize(App.component)
    }

    public final override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        if (getViewModel() != null) {
            viewModelBinder.bind(requireActivity(), parentFragmentManager, getViewModel(), this, viewLifecycleOwner)
        }
        dataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), group, false, null)
        val binding = dataBinding
        dataBinding.setLifecycleOwner(viewLifecycleOwner)
        // 31 is the binding variable id of the view model
        dataBinding.setVariable(31, getViewModel())
        onViewBound()
        // The observers are tied to the view lifecycle, so navigation and actions stop once the
        // view is destroyed.
        getViewModel()?.let { viewModel ->
            viewModel.navigationEvent.observe(viewLifecycleOwner) { directions ->
                NavHostFragment.findNavController(this).navigate(directions)
            }
        }
        getViewModel()?.let { viewModel ->
            viewModel.actionEvent.observe(viewLifecycleOwner) { action ->
                action()
            }
        }
        // Flushes pending changes so the returned view already shows the view model's values.
        binding.executePendingBindings()
        return dataBinding.getRoot()
    }
}
