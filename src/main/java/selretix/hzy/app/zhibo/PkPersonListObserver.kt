/*
 * Fills one side of the PK person list. isLeft selects the left or right list and adapter. next
 * replaces that list with the page's items and refreshes its adapter. Null data leaves the list as
 * it was. error only passes the message to errorInfoCommon and leaves both lists untouched.
 */
package selretix.hzy.app.zhibo

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class PkPersonListObserver(private val fragment: ZhiboRoomListFragmentCustom, private val isLeft: Boolean, activity: BaseActivity) :
    HttpObserver<BasePageInfoBean<PersonInfoBean>>(activity) {
    override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
        t.data?.also {
            if (isLeft) {
                // Clearing first replaces rather than appends. If the adapter is null, the list
                // still changes but nothing is notified.
                fragment.mListPersonPkLeft.clear()
                fragment.mListPersonPkLeft.addAll(it.list)
                fragment.mAdapterPersonPkLeft?.notifyDataSetChanged()
            } else {
                fragment.mListPersonPkRight.clear()
                fragment.mListPersonPkRight.addAll(it.list)
                fragment.mAdapterPersonPkRight?.notifyDataSetChanged()
            }
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }
}
