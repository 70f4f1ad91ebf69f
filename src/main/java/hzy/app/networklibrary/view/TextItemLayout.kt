package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import hzy.app.networklibrary.R

class TextItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val contentText = TextView(context)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TextItemLayout)
        addView(TextView(context).apply { text = array.getString(R.styleable.TextItemLayout_itemTitle) }, LayoutParams(0, -2, 1f))
        contentText.text = array.getString(R.styleable.TextItemLayout_itemContent)
        array.recycle()
        addView(contentText)
        setPadding(32, 32, 32, 32)
    }

    fun setContentStr(content: String?) {
        contentText.text = content
    }

    fun getContentTextStr() = contentText.text.toString()
}
