/*
 * Builds one clickable TextView per pager page and keeps the selection in sync both ways. A tap
 * sets the pager's page, and the page listener marks the matching child as selected.
 */
package hzy.app.networklibrary.view.xtablayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.R

class XTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Call this after the adapter is set, since it reads the adapter with !!. Calling it again
     * adds a second set of tabs.
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        for (i in 0 until viewPager.adapter!!.count) {
            addView(TextView(context).apply {
                text = viewPager.adapter!!.getPageTitle(i)
                setPadding(24, 24, 24, 24)
                setBackgroundResource(R.drawable.zhibo_tip_selector)
                setOnClickListener { viewPager.currentItem = i }
            })
        }
        selectTab(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
    }

    private fun selectTab(position: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
