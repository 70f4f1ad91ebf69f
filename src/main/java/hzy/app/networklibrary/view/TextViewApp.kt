package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class TextViewApp(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
