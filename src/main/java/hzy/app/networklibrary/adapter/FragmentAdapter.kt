package hzy.app.networklibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages with titles. Its pages get setUserVisibleHint calls, which their lazy root waits for. */
@Suppress("DEPRECATION")
class FragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>, private val titles: List<String>) :
        FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
