// Stand-in for LastAdapter (com.github.nitrico.lastadapter): binds each item to its row layout through data binding.
package com.github.nitrico.lastadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

abstract class AbsType<B : ViewDataBinding>(val layout: Int, val variable: Int? = null) {
    internal var bindFn: ((Holder<B>) -> Unit)? = null
    internal var clickFn: ((Holder<B>) -> Unit)? = null
}

/**
 * Only onBind and onClick exist in this stub; LastAdapter's Type also offers onCreate, onLongClick
 * and onRecycle hooks.
 */
open class Type<B : ViewDataBinding>(layout: Int, variable: Int? = null) : AbsType<B>(layout, variable) {
    fun onBind(f: (Holder<B>) -> Unit): Type<B> = apply { bindFn = f }
    fun onClick(f: (Holder<B>) -> Unit): Type<B> = apply { clickFn = f }
}

@Suppress("UNCHECKED_CAST")
class LastAdapter(private val list: List<Any>, private val variable: Int) : RecyclerView.Adapter<Holder<ViewDataBinding>>() {
    private val types = LinkedHashMap<Class<*>, AbsType<ViewDataBinding>>()
    private val typeList = ArrayList<AbsType<ViewDataBinding>>()
    private val listCallback = object : ObservableList.OnListChangedCallback<ObservableList<Any>>() {
        override fun onChanged(sender: ObservableList<Any>) = notifyDataSetChanged()
        override fun onItemRangeChanged(sender: ObservableList<Any>, start: Int, count: Int) = notifyItemRangeChanged(start, count)
        override fun onItemRangeInserted(sender: ObservableList<Any>, start: Int, count: Int) = notifyItemRangeInserted(start, count)
        override fun onItemRangeMoved(sender: ObservableList<Any>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
        override fun onItemRangeRemoved(sender: ObservableList<Any>, start: Int, count: Int) = notifyItemRangeRemoved(start, count)
    }

    inline fun <reified T : Any, B : ViewDataBinding> map(layout: Int, variable: Int? = null, noinline f: (Type<B>.() -> Unit)? = null): LastAdapter =
        map(T::class.java, Type<B>(layout, variable).apply { f?.invoke(this) })

    fun map(clazz: Class<*>, type: AbsType<*>): LastAdapter {
        val t = type as AbsType<ViewDataBinding>
        types[clazz] = t
        if (t !in typeList) typeList.add(t)
        return this
    }

    fun into(recyclerView: RecyclerView): LastAdapter {
        recyclerView.adapter = this
        return this
    }

    private fun typeOf(position: Int): AbsType<ViewDataBinding> {
        val item = list[position]
        return types[item.javaClass] ?: types.entries.firstOrNull { it.key.isInstance(item) }?.value
            ?: throw IllegalStateException("No layout mapped for ${item.javaClass.name}")
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = typeList.indexOf(typeOf(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<ViewDataBinding> {
        val type = typeList[viewType]
        val holder = Holder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), type.layout, parent, false))
        type.clickFn?.let { f -> holder.itemView.setOnClickListener { if (holder.adapterPosition != RecyclerView.NO_POSITION) f(holder) } }
        return holder
    }

    override fun onBindViewHolder(holder: Holder<ViewDataBinding>, position: Int) {
        val type = typeOf(position)
        holder.binding.setVariable(type.variable ?: variable, list[position])
        holder.binding.executePendingBindings()
        type.bindFn?.invoke(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (list as? ObservableList<Any>)?.addOnListChangedCallback(listCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        (list as? ObservableList<Any>)?.removeOnListChangedCallback(listCallback)
    }
}
