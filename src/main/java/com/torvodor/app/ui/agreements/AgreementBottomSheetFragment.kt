package com.torvodor.app.ui.agreements

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * An agreement shown in a bottom sheet; its error dialog's button closes its screen (DialogClickListener).
 */
open class AgreementBottomSheetFragment : BottomSheetDialogFragment()
