/*
 * A ZhiboListFragment whose row taps do nothing. Its factory stores only the type, so the list is
 * fetched with null words.
 */
package selretix.hzy.app.chatroom

import android.os.Bundle

import hzy.app.networklibrary.basbean.ZhiboRoomInfo

import selretix.hzy.app.main.ZhiboListFragment

class ChatRoomListFragment : ZhiboListFragment() {

    override fun onItemClick(info: ZhiboRoomInfo) {}

    companion object {
        fun newInstance(type: Int, isSearch: Boolean, isMine: Boolean) = ChatRoomListFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }
}
