/*
 * Confirm dialog whose texts and button types are kept in arguments, so they survive recreation.
 * The factory defaults fill both button labels and set both types to -1.
 */
package selretix.hzy.app.common

import android.app.AlertDialog
import android.os.Bundle

import hzy.app.networklibrary.base.BaseDialogFragment

/** A button with a type calls onConfirmClick(type); 确定 without one calls onConfirmClick(). */
class AppTipDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?) = requireArguments().run {
        AlertDialog.Builder(activity).setMessage(getString("content"))
                .setNegativeButton(getString("cancel")) { _, _ -> if (getInt("cancelType") >= 0) mListener?.onConfirmClick(getInt("cancelType")) }
                .setPositiveButton(getString("confirm")) { _, _ ->
                    if (getInt("confirmType") >= 0) mListener?.onConfirmClick(getInt("confirmType")) else mListener?.onConfirmClick()
                }.create()
    }

    companion object {
        fun newInstance(content: String, cancel: String = "取消", confirm: String = "确定", cancelType: Int = -1, confirmType: Int = -1) =
                AppTipDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("content", content)
                        putString("cancel", cancel)
                        putString("confirm", confirm)
                        putInt("cancelType", cancelType)
                        putInt("confirmType", confirmType)
                    }
                }
    }
}
