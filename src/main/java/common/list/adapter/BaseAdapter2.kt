package common.list.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * Item binder for a MultiTypeAdapter row type: subclasses create the holder and bind one item in
 * bindViewHolder.
 */
abstract class BaseAdapter2<T, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {

    abstract fun bindViewHolder(holder: VH, item: T)

    override fun onBindViewHolder(holder: VH, item: T) {
        bindViewHolder(holder, item)
    }
}
