package hzy.app.networklibrary.view.xtablayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import hzy.app.networklibrary.R

/** A tab strip built from the pager adapter's page titles; it follows the pager both ways. */
class XTabLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setupWithViewPager(viewPager: ViewPager) {
        removeAllViews()
        val adapter = viewPager.adapter ?: return
        for (i in 0 until adapter.count) {
            addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(24, 24, 24, 24)
                @Suppress("DEPRECATION")
                setTextColor(resources.getColorStateList(R.color.tab_text_color))
                setOnClickListener { viewPager.currentItem = i }
            })
        }
        selectTab(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
    }

    private fun selectTab(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == position
        }
    }
}
