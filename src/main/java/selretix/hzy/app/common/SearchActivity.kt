/*
 * Search screen. Each non-blank query puts a ZhiboListFragment for type -1 and those words into
 * fragment_container, so only the latest results are shown.
 */
package selretix.hzy.app.common

import android.content.Context
import android.content.Intent

import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.common_activity_edit.*

import selretix.hzy.app.R
import selretix.hzy.app.base.AppBaseActivity
import selretix.hzy.app.main.ZhiboListFragment

class SearchActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.common_activity_edit

    override fun initView() {
        layout_header.setTitle("搜索")
        edit_text.hint = intent.getStringExtra("hint")
        confirm_btn.text = "搜索"
        confirm_btn.setOnClickListener {
            val words = edit_text.text.toString().trim()
            if (words.isEmpty()) return@setOnClickListener showToast("请输入搜索内容")
            // replace is used rather than add, so a new search drops the previous list; type -1 is
            // the lives list in HttpApi.roomList.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ZhiboListFragment.newInstance(-1, words)).commit()
        }
    }

    companion object {
        fun newInstance(context: Context, entryType: Int, searchType: Int, hint: String) =
                context.startActivity(Intent(context, SearchActivity::class.java).putExtra("hint", hint))
    }
}
