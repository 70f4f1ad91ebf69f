/*
 * A plain TextView subclass that can be named in layouts, with no added behaviour.
 */
package hzy.app.networklibrary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class TextViewApp(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
