/*
 * A TextView used as a screen title; setTitle replaces its text, and null clears it.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class HeaderLayout(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setTitle(title: String?) {
        text = title
    }
}
