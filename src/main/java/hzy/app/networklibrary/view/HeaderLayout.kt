package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A screen's header; the system's back closes the screen. */
class HeaderLayout(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setTitle(title: String?) {
        text = title
    }
}
