/*
 * Lists rooms from roomList in a plain ArrayAdapter, whose rows show ZhiboRoomInfo.toString; type
 * and words come from the arguments set by newInstance. The request starts in initView, so
 * BaseFragment's lazy setup sends it only when the page first becomes visible. By default a row
 * tap opens the room, and subclasses can override onItemClick.
 */
package selretix.hzy.app.main

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import kotlinx.android.synthetic.main.common_fragment_list.view.*

import selretix.hzy.app.R
import selretix.hzy.app.zhibo.ZhiboRoomActivity

open class ZhiboListFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.common_fragment_list

    override fun initView(mView: View) {
        val adapter = ArrayAdapter<ZhiboRoomInfo>(mContext, android.R.layout.simple_list_item_1)
        mView.list_view.adapter = adapter
        mView.list_view.setOnItemClickListener { _, _, position, _ -> onItemClick(adapter.getItem(position)!!) }
        val http = BaseRequestUtil.httpApi.roomList(requireArguments().getInt("type"), requireArguments().getString("words"))
        BaseRequestUtil.requestApiAny(http, mContext, this, object : HttpObserver<BasePageInfoBean<ZhiboRoomInfo>>(mContext) {
            // Appends the returned list. The request is bound to this fragment's subscription, so
            // a reply that arrives after onDestroy is not delivered.
            override fun next(t: BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>) = adapter.addAll(t.data!!.list)

            override fun error(errorInfo: String?) = BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboListFragment, errorInfo, null)
        })
    }

    /**
     * infoLiveRoom.id must be non-null here, or this throws.
     */
    open fun onItemClick(info: ZhiboRoomInfo) = ZhiboRoomActivity.newInstance(mContext, info.infoLiveRoom.id!!)

    companion object {
        fun newInstance(type: Int, words: String? = null) = ZhiboListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("words", words)
            }
        }
    }
}
