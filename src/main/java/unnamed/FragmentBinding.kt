/*
 * Abstract fragment binding under a tag; all behaviour comes from BaseFragmentBinding.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentBinding(
    fragment: Fragment,
    tag: String,
) : BaseFragmentBinding(fragment = fragment, tag = tag)
