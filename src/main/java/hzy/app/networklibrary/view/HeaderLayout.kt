package hzy.app.networklibrary.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** A back button that closes the screen, and the title. */
class HeaderLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val titleText = TextView(context)

    init {
        addView(Button(context).apply {
            text = "返回"
            setOnClickListener { (context as Activity).finish() }
        })
        addView(titleText)
    }

    fun setTitle(title: String?) {
        titleText.text = title
    }
}
