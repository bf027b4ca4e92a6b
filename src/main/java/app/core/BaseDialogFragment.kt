package app.core

import android.app.Dialog
import android.os.Bundle

abstract class BaseDialogFragment : DismissibleDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(requireContext(), getTheme())
    }
}
