package com.torvodor.app.ui.logbook

import androidx.fragment.app.Fragment

/** The logbook's list of entries. */
class LogbookListFragment : Fragment() {
    companion object
}
