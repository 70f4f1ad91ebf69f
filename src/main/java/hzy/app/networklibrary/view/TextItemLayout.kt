/*
 * Builds both TextViews in code from the XML attributes; afterwards, only the right-hand one can
 * be changed or read.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A row: its title (android:text), then its content (android:hint). */
class TextItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val contentText = TextView(context)

    init {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        // Width 0 with weight 1 makes the title take whatever space the content view leaves.
        addView(TextView(context).apply { text = array.getString(0) }, LayoutParams(0, -2, 1f))
        contentText.text = array.getString(1)
        array.recycle()
        addView(contentText)
        setPadding(32, 32, 32, 32)
    }

    fun setContentStr(content: String?) {
        contentText.text = content
    }

    fun getContentTextStr() = contentText.text.toString()
}
