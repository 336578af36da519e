/*
 * Maps a layout resource id to a newly created binding object for a view that is already inflated.
 * The one static method switches on the id, and each case builds the matching binding class from
 * the binding component and the view. No state is kept, so each call returns a fresh binding. Ids
 * that the switch does not name give null.
 */
package com.jaldalin.app.gb;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.AgreementDataBinding;
import unnamed.BottomSheetBinding;
import unnamed.DeleteAccountBinding;
import unnamed.FragmentInsulinPenScanBinding;
import unnamed.FragmentInsulinPenScanResultBinding;
import unnamed.FragmentInsulinPenSelectionBinding;
import unnamed.FragmentInsulinPenSettingsNameBinding;
import unnamed.IpAgreementAcceptBinding;
import unnamed.ListItemBottomSheetBinding;
import unnamed.ListItemInsulinPenColorSelectionBinding;
import unnamed.PenSetupCompleteBinding;
import unnamed.RowAlarmSettingsListItemBinding;
import unnamed.SummaryItemBinding;
import unnamed.TimeZoneChangeBinding;

/**
 * The app's data-binding mapping, the part that a data-binding compiler generates: the binding class of each
 * layout, which DataBindingUtil creates over the inflated root.
 */
public final class DataBinderMapperImpl {

    /**
     * No instances: the class offers only its static lookup.
     */
    private DataBinderMapperImpl() {
    }

    /** The binding of {@code layoutId} over {@code view}, or null for a layout that has no binding. */
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case needs a layout constant known at compile time, so giving another layout a
        // binding means adding a case here that builds its binding class.
        switch (layoutId) {
            case R.layout.fragment_delete_account_info:
                return new DeleteAccountBinding(component, view);
            case R.layout.ip_agreement_accept:
                return new IpAgreementAcceptBinding(component, view);
            case R.layout.layout_novopen_bottomsheet_scan:
                return new BottomSheetBinding(component, view);
            case R.layout.option_group:
                return new AgreementDataBinding(component, view);
            case R.layout.summary_item:
                return new SummaryItemBinding(component, view);
            case R.layout.time_zone_change:
                return new TimeZoneChangeBinding(component, view);
            case R.layout.row_alarm_settings_list_item:
                return new RowAlarmSettingsListItemBinding(component, view);
            case R.layout.fragment_insulin_pen_scan:
                return new FragmentInsulinPenScanBinding(component, view);
            case R.layout.fragment_insulin_pen_scan_result:
                return new FragmentInsulinPenScanResultBinding(component, view);
            case R.layout.fragment_insulin_pen_selection:
                return new FragmentInsulinPenSelectionBinding(component, view);
            case R.layout.fragment_insulin_pen_setup_complete:
                return new PenSetupCompleteBinding(component, view);
            case R.layout.fragment_insulin_pen_settings_name:
                // This binding's constructor takes the view alone, so the component passed in is
                // not handed to it.
                return new FragmentInsulinPenSettingsNameBinding(view);
            case R.layout.list_item_insulin_pen_color_selection:
                return new ListItemInsulinPenColorSelectionBinding(component, view);
            case R.layout.list_item_bottom_sheet:
                return new ListItemBottomSheetBinding(component, view);
            default:
                // Callers get null rather than an exception, so they must check for it before
                // using the result.
                return null;
        }
    }
}
