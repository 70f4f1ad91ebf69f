package selretix.hzy.app.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/** A plain one-line row per item, with the text that textOf gives. */
class TextListAdapter<T>(context: Context, list: List<T>, private val textOf: (T) -> String) :
        ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (super.getView(position, convertView, parent) as TextView).apply { text = textOf(getItem(position)!!) }
}
