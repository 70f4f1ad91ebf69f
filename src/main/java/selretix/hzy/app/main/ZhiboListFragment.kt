package selretix.hzy.app.main

import android.os.Bundle
import android.view.View
import android.widget.ListView

import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

import selretix.hzy.app.R
import selretix.hzy.app.common.TextListAdapter
import selretix.hzy.app.zhibo.ZhiboRoomActivity

/** The rooms that the server lists for the type, or finds for the words; a tap on a live room opens it. */
open class ZhiboListFragment : BaseFragment() {

    private val mList = ArrayList<ZhiboRoomInfo>()

    override fun getLayoutId(): Int = R.layout.common_fragment_list

    override fun initView(mView: View) {
        val listView = mView.findViewById<ListView>(R.id.list_view)
        listView.adapter = TextListAdapter(mContext, mList) { it.infoLiveRoom.userInfo.nickname + "：" + it.infoLiveRoom.title }
        listView.setOnItemClickListener { _, _, position, _ -> onItemClick(mList[position]) }
        val words = requireArguments().getString("words")
        val http = if (words == null) BaseRequestUtil.httpApi.roomList(requireArguments().getInt("type")) else BaseRequestUtil.httpApi.searchRoom(words)
        BaseRequestUtil.requestApiAny(http, mContext, this, object : HttpObserver<BasePageInfoBean<ZhiboRoomInfo>>(mContext) {
            override fun next(t: BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>) {
                mList.clear()
                mList.addAll(t.data!!.list)
                (listView.adapter as TextListAdapter<*>).notifyDataSetChanged()
            }

            override fun error(errorInfo: String?) = BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboListFragment, errorInfo, null)
        })
    }

    protected open fun onItemClick(info: ZhiboRoomInfo) = ZhiboRoomActivity.newInstance(mContext, info.infoLiveRoom.id!!)

    companion object {
        fun newInstance(type: Int, words: String? = null) = ZhiboListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("words", words)
            }
        }
    }
}
