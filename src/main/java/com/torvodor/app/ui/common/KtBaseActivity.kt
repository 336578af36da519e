/*
 * Keeps a weak reference to the bound screen last resumed, so current() can return it without
 * keeping it alive.
 */
package com.torvodor.app.ui.common

import java.lang.ref.WeakReference
import unnamed.SummaryItemBindingBase

/** A screen whose layout is bound; the one in front is [CompanionObject.current]. */
abstract class KtBaseActivity : BaseActivity() {
    @JvmField var binding: SummaryItemBindingBase? = null

    override fun onResume() {
        super.onResume()
        CompanionObject.front = WeakReference(this)
    }

    companion object

    object CompanionObject {
        internal var front: WeakReference<KtBaseActivity>? = null

        @JvmStatic
        fun current(): KtBaseActivity = front?.get() ?: throw IllegalStateException("No screen in front")
    }
}
