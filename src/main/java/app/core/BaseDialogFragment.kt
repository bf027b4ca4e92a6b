/*
 * Base for bottom-sheet dialog fragments whose dialog is always a SheetDialog built from the host
 * context and this fragment's theme.
 */
package app.core

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(requireContext(), getTheme())
    }
}
