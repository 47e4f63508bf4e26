/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter, BaseViewHolder), which no
 * registry here serves: only the members HomeWaitCheckAdapter and the screen holding it call.
 */
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int) : RecyclerView.Adapter<K>() {

    fun interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    protected lateinit var mContext: Context
    private var data: List<T> = emptyList()
    private var onItemChildClickListener: OnItemChildClickListener? = null

    protected abstract fun convert(helper: K?, item: T?)

    fun setNewData(list: List<T>?) {
        data = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    internal fun onItemChildClick(view: View, position: Int) {
        onItemChildClickListener?.onItemChildClick(this, view, position)
    }

    /**
     * Counts only the data, whereas the library's adapter also counts header, footer, empty and
     * load-more views.
     */
    override fun getItemCount() = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false)).also { it.adapter = this } as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
    }
}

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    internal var adapter: BaseQuickAdapter<*, *>? = null

    fun <T : View> getView(id: Int): T = itemView.findViewById<T>(id)!!

    fun setGone(id: Int, visible: Boolean) {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun addOnClickListener(id: Int) {
        // The library's version ignores a tap at NO_POSITION and subtracts the header count; this
        // stub passes bindingAdapterPosition unchanged.
        getView<View>(id).setOnClickListener { adapter?.onItemChildClick(it, bindingAdapterPosition) }
    }
}
