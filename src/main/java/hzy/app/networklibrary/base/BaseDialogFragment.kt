/*
 * Dialog base that holds one listener whose three callbacks default to no-ops, so callers override
 * only what they need. The fragment's onDestroy is forwarded to the listener.
 */
package hzy.app.networklibrary.base

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    interface OnDismissListener {
        fun onConfirmClick() {}

        fun onConfirmClick(type: Int) {}

        fun onDestroy() {}
    }

    protected var mListener: OnDismissListener? = null

    fun setMOnDismissListener(listener: OnDismissListener?) {
        mListener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.onDestroy()
    }
}
