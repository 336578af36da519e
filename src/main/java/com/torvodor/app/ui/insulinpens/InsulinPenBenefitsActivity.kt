/*
 * Starts a pen's setup on one screen in two phases. The benefits view shows first. The next button
 * hides it and puts a navigation host for the consent graph into the content container. A
 * fragment-lifecycle callback, registered before any fragment attaches, gives each attached
 * BaseFragment an intent provider for InsulinPenWizardActivity. When a started activity returns
 * RESULT_OK, this screen finishes as well.
 */
package com.torvodor.app.ui.insulinpens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.jaldalin.app.gb.R
import com.torvodor.app.ui.common.BaseActivity
import unnamed.BaseFragment
import unnamed.DependencyProvider
import unnamed.IPAgreementFragmentArgs

/**
 * What a connected pen brings, the start of a pen's setup: next comes the pen consent, and after it the setup's
 * steps (InsulinPenWizardActivity).
 */
class InsulinPenBenefitsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insulin_pen_benefits)
        setTitle(R.string.insulin_pen_benefits_title)
        // The recursive flag (true) also reaches fragments nested inside the NavHostFragment,
        // which is where the consent screens attach.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                (f as? BaseFragment)?.nextActivityIntent =
                    DependencyProvider { Intent(this@InsulinPenBenefitsActivity, InsulinPenWizardActivity::class.java) }
            }
        }, true)
        findViewById<Button>(R.id.insulinPenBenefits_buttonNext)!!.setOnClickListener { showConsent() }
    }

    private fun showConsent() {
        findViewById<View>(R.id.insulinPenBenefits_benefits)!!.visibility = View.GONE
        val host = NavHostFragment.create(R.xml.insulin_pen_consent, IPAgreementFragmentArgs(false, false, true).toBundle())
        // Making the host the primary navigation fragment lets its own back stack handle the back
        // button before the activity does.
        supportFragmentManager.beginTransaction().replace(R.id.insulinPenBenefits_content, host)
            .setPrimaryNavigationFragment(host).commit()
    }

    /** The setup started from here is done: this screen closes under the pen list. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, including a cancelled setup, keeps this screen open.
        if (resultCode == RESULT_OK) {
            finish()
        }
    }
}
