package selretix.hzy.app.chatroom

import android.os.Bundle

import hzy.app.networklibrary.basbean.ZhiboRoomInfo

import selretix.hzy.app.main.ZhiboListFragment

/** The chat rooms (type 0) or radio rooms (type 7) that the server lists. */
class ChatRoomListFragment : ZhiboListFragment() {

    override fun onItemClick(info: ZhiboRoomInfo) {
    }

    companion object {
        fun newInstance(type: Int, isSearch: Boolean, isMine: Boolean): ChatRoomListFragment = ChatRoomListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putBoolean("isSearch", isSearch)
                putBoolean("isMine", isMine)
            }
        }
    }
}
