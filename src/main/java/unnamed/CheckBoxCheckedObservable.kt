/*
 * Reports a checkbox's checked state to an observer. After the main-thread check passes,
 * subscribing builds a Listener, hands it to the observer through b, then installs it on the view.
 * The listener forwards each change through d while isStarted() is false, and onMainThread
 * detaches it from the view.
 */
package unnamed

import android.widget.CheckBox
import android.widget.CompoundButton

class CheckBoxCheckedObservable(view : CheckBox) : ValueObservable<Boolean>(){
    val view : CompoundButton = view

    public override fun currentValue(): Boolean =  view.isChecked

    public override fun subscribeActual(observer: bs2<in Boolean>) {
        if(!observer.checkMainThread()){
            return
        }
        val listener = Listener(view, observer)
        observer.b(listener)
        // Setting the listener replaces any earlier one on the view, so only the newest subscriber
        // receives changes.
        view.setOnCheckedChangeListener(listener)
    }

    class Listener (val view : CompoundButton, val observer: bs2<in Boolean>) : MainThreadTask(), CompoundButton.OnCheckedChangeListener
    {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            if (!isStarted()) observer.d(isChecked)
        }

        override fun onMainThread() {
            view.setOnCheckedChangeListener(null)
        }
    }
}
