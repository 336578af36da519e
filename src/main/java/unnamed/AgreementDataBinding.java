/*
 * Binds an agreement view model to a checkbox with its label and a two-button radio group, and
 * sends clicks back into that view model. Three LiveData booleans from the view model drive the
 * checked state, the checkbox visibility and the radio group visibility. Changes reach the binding
 * through onFieldChange and setViewModel, which set bits in mDirtyFlags and schedule a rebind.
 * executeBindings then takes those bits and updates only the views whose mask they hit. Clicks
 * arrive as ClickCallback ids in handleClick, which changes the view model's LiveData and fields.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.torvodor.app.agreements.models.AgreementModel;

public final class AgreementDataBinding extends OptionGroupBinding implements ClickCallback.Listener {
    /**
     * Created once and reused, so each pass that carries 0x10 reattaches the same listener objects
     * instead of making new ones.
     */
    public final ClickCallback mCallback1;
    public final ClickCallback mCallback2;
    public final ClickCallback mCallback3;
    /**
     * Pending work as bits: 0x1 accepted, 0x2 checkboxVisible, 0x4 choicesVisible, 0x8 a new view
     * model, 0x10 full invalidation. Setters and change callbacks set bits under the instance
     * lock, and executeBindings reads and clears them under the same lock.
     */
    public long mDirtyFlags;

    public AgreementDataBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the six bound views under root and returns them in an array whose
        // slots the private constructor casts to each view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private AgreementDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 root layout, 1 checkbox, 2 label, 3 radio group, 4 second radio, 5 first
        // radio. Views that come back in another order would fail these casts.
        super(bindingComponent, root, (LinearLayout) bindings[0], (CheckBox) bindings[1], (TextView) bindings[2],
                (RadioButton) bindings[5], (RadioButton) bindings[4], (RadioGroup) bindings[3]);
        // Everything starts dirty; invalidateAll() below then replaces this with exactly 0x10.
        mDirtyFlags = -1L;
        rootLayout.setTag(null);
        checkBox.setTag(null);
        label.setTag(null);
        firstRadio.setTag(null);
        secondRadio.setTag(null);
        radioGroup.setTag(null);
        // Storing the binding on the root view under R.id.dataBinding lets code holding only the
        // view find this binding.
        root.setTag(com.jaldalin.app.gb.R.id.dataBinding, this);

        // Click ids are routed by handleClick and wired in executeBindings(): id 1 is the checkbox, id 3 the
        // first radio (isAccepted false), id 2 the second radio (isAccepted true).
        mCallback1 = new ClickCallback(this, 2);
        mCallback2 = new ClickCallback(this, 3);
        mCallback3 = new ClickCallback(this, 1);
        
        // invalidateAll also calls requestRebind, so the first pass runs with 0x10 and binds every
        // view and listener.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 31 is recognised. Any other id leaves the binding untouched and returns
        // false, so the caller can tell that nothing was set.
        boolean variableSet = true;
        
        if (31 == variableId) {
            setViewModel((AgreementViewModel) variable);
        } else {
            variableSet = false;
        }
        
        return variableSet;
    }

    @Override
    public final void setViewModel(AgreementViewModel viewModel) {
        // Only the dirty bit is written under the lock; executeBindings reads this field once into
        // a local.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is part of all three masks, so a new view model makes the next bind re-read
            // every LiveData.
            mDirtyFlags |= 8;
        }
        // A null view model is allowed; the next pass binds the checkbox as unchecked and hides
        // the checkbox, label and radio group.
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public final void handleClick(int id, View view) {
        // Each case does nothing while no view model is set.
        switch (id) {
            case 1: {
                AgreementViewModel viewModel2 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel2 == null);
                if (!viewModelJavaLangObjectNull) {
                    // For terms of use and privacy notice only accepted flips. For any other
                    // agreement, or when agreementContent or its agreement is null, madeChoice
                    // flips as well.
                    AgreementModel agreementModel = viewModel2.agreementContent.getValue();
                    AgreementType agreement = agreementModel != null ? agreementModel.agreement : null;
                    boolean agreementModelAgreementTERMSOFUSE = agreement == AgreementType.TERMS_OF_USE;
                    if (!agreementModelAgreementTERMSOFUSE) {
                        AgreementModel agreementModel1 = viewModel2.agreementContent.getValue();
                        AgreementType agreement1 = agreementModel1 != null ? agreementModel1.agreement : null;
                        boolean agreementModelAgreementPRIVACYNOTICE = agreement1 == AgreementType.PRIVACY_NOTICE;
                        if (!agreementModelAgreementPRIVACYNOTICE) {
                            // Other agreements also toggle the choice state
                            MutableLiveData<Boolean> hasMadeChoice = viewModel2.madeChoice;
                            Boolean hasMadeChoice1 = viewModel2.madeChoice.getValue();
                            // A null value counts as true, so the first toggle of an unset flag
                            // writes false.
                            Boolean value = hasMadeChoice1 != null ? hasMadeChoice1 : true;
                            value = !value;
                            hasMadeChoice.setValue(value);
                        }
                    }

                    // Once executeBindings has registered accepted under id 0, this write sets bit
                    // 0x1 and rebinds the checked state.
                    MutableLiveData<Boolean> hasAcceptedAgreement = viewModel2.accepted;
                    Boolean hasAcceptedAgreement1 = viewModel2.accepted.getValue();
                    Boolean value = hasAcceptedAgreement1 != null ? hasAcceptedAgreement1 : true;
                    value = !value;
                    hasAcceptedAgreement.setValue(value);
                }
                break;
            }
            case 3: {
                AgreementViewModel viewModel2 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel2 == null);
                if (!viewModelJavaLangObjectNull) {
                    // This binding registers neither madeChoice nor isAccepted, so a radio click
                    // by itself does not make this binding rebind.
                    viewModel2.madeChoice.setValue(true);
                    viewModel2.isAccepted = false;
                }
                break;
            }
            case 2: {
                AgreementViewModel viewModel2 = viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel2 == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel2.madeChoice.setValue(true);
                    viewModel2.isAccepted = true;
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives during the pass
            // sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        boolean agreementCheckboxChecked = false;
        int agreementCheckboxVisibility = 0, agreementRadioGroupVisibility = 0;
        // The view model is read once, so all three blocks work on the same instance even if
        // setViewModel runs during the pass.
        AgreementViewModel viewModel2 = viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                // With no view model this registers null for id 0, which drops any earlier
                // observation, and safeUnbox turns the missing value into false.
                MutableLiveData<Boolean> hasAcceptedAgreementLiveData = viewModel2 != null ? viewModel2.accepted : null;
                updateLiveDataRegistration(0, hasAcceptedAgreementLiveData);

                Boolean hasAcceptedAgreement = (hasAcceptedAgreementLiveData != null ? hasAcceptedAgreementLiveData.getValue() : null);
                agreementCheckboxChecked = ViewDataBinding.safeUnbox(hasAcceptedAgreement);
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<Boolean> checkboxVisibleLiveData = viewModel2 != null ? viewModel2.checkboxVisible : null;
                updateLiveDataRegistration(1, checkboxVisibleLiveData);

                boolean checkboxVisible = ViewDataBinding.safeUnbox(checkboxVisibleLiveData != null ? checkboxVisibleLiveData.getValue() : null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if(checkboxVisible) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // GONE rather than INVISIBLE, so the hidden checkbox and label take up no layout
                // space.
                agreementCheckboxVisibility = checkboxVisible ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                MutableLiveData<Boolean> choicesVisibleLiveData = viewModel2 != null ? viewModel2.choicesVisible : null;
                updateLiveDataRegistration(2, choicesVisibleLiveData);

                Boolean choicesVisible = choicesVisibleLiveData != null ? choicesVisibleLiveData.getValue() : null;
                boolean choicesVisibleNew = ViewDataBinding.safeUnbox(choicesVisible);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if(choicesVisibleNew) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                agreementRadioGroupVisibility = choicesVisibleNew ? View.VISIBLE : View.GONE;
            }
        }

        // Listeners are attached only on a pass that carries 0x10, which only invalidateAll() sets.
        if((dirtyFlags & 0x10L) != 0) {
            checkBox.setOnClickListener(mCallback3);
            
            firstRadio.setOnClickListener(mCallback2);
            secondRadio.setOnClickListener(mCallback1);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // The label always takes the checkbox's visibility.
            checkBox.setVisibility(agreementCheckboxVisibility);
            label.setVisibility(agreementCheckboxVisibility);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            boolean checkboxIsChecked = checkBox.isChecked();
            // The comparison skips setChecked when the view already matches. Example: with the box
            // unchecked and accepted false, a click checks the box and flips accepted to true, and
            // the rebind then finds nothing to change.
            if (checkboxIsChecked != agreementCheckboxChecked) {
                checkBox.setChecked(agreementCheckboxChecked);
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            radioGroup.setVisibility(agreementRadioGroupVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit is set, including bits from changes that arrived after the
            // last pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending bits 0x1 to 0x8 are dropped. Their work is
            // still done, because 0x10 is part of every mask and forces every view and listener to
            // rebind.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Ids 0, 1 and 2 match the ones registered for acceptedState, checkboxVisible and
        // choicesVisible in executeBindings(); any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAcceptedState((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelCheckboxVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelChoicesVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        
        return false;
    }

    // Field id 0 means the whole observable changed
    private boolean onChangeViewModelAcceptedState(MutableLiveData<Boolean> viewModelAcceptedState, int fieldId) {
        // Returning true marks the change as handled. Bit 0x1 falls only in mask 0x19, so the next
        // pass refreshes only the checked state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCheckboxVisible(MutableLiveData<Boolean> viewModelCheckboxVisible, int fieldId) {
        // Bit 0x2 falls only in mask 0x1a, so only the checkbox and label visibility are
        // refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChoicesVisible(MutableLiveData<Boolean> viewModelChoicesVisible, int fieldId) {
        // Bit 0x4 falls only in mask 0x1c, so only the radio group visibility is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
