/*
 * Builds a RecyclerView inside a Robolectric activity and feeds HomeWaitCheckAdapter six tasks at
 * different stages. It lays the list out, prints each row's status, visible buttons and details,
 * then taps one button. The listener is attached after layout, yet the tap still reaches it,
 * because the click lambda looks the adapter's listener up only when the click happens. Nothing is
 * asserted; the output is only printed.
 */
package com.vallavan.rdskj.ui.check

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallavan.rdskj.R
import com.vallavan.rdskj.ui.check.adapter.HomeWaitCheckAdapter
import com.vallavan.rdskj.ui.check.entity.Data1
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The host's part: a screen lists tasks of several stages with HomeWaitCheckAdapter and hears a tap. */
@RunWith(RobolectricTestRunner::class)
class HomeWaitCheckExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = HomeWaitCheckAdapter()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        // Index i sets every field. For example, row 1 gets taskState "1", seq 0, state "0", batch
        // "0" and isMajor 1, which the adapter test expects to show as 初盘进行中 with bt_stop labelled
        // 结束盘点.
        adapter.setNewData(listOf("0", "1", "1", "1", "1", "2").mapIndexed { i, taskState ->
            Data1().apply {
                this.taskState = taskState; seq = listOf(0, 0, 1, 2, 1, 2)[i]; state = if (i < 4) "0" else "1"
                userBatchState = if (i < 2) "0" else "1"; isMajor = i % 2
                beginDate = "2026-12-01"; taskNum = "120"; waitingNum = "45"; majorUserName = "王经理"; minorUserName = "李店员"
            }
        })
        // The !! below needs every row bound, so the list gets an exact 5000-pixel square in which
        // to lay all six rows out at once.
        val size = MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 5000, 5000)
        adapter.setOnItemChildClickListener { _, view, position ->
            println("tapped ${activity.resources.getResourceEntryName(view.id)} in row $position")
        }

        val buttons = listOf(R.id.bt_start, R.id.bt_stop, R.id.bt_checked, R.id.bt_wait_task, R.id.bt_stock_num, R.id.bt_dif_form)
        for (position in 0 until adapter.itemCount) {
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            fun text(id: Int) = row.findViewById<TextView>(id)!!.text
            fun shown(id: Int) = row.findViewById<View>(id)!!.visibility == View.VISIBLE
            val stop = row.findViewById<View>(R.id.bt_stop)!!
            println("row $position: ${text(R.id.tv_status)} " + buttons.filter { shown(it) }.joinToString(" ") { "[${text(it)}]" } +
                (if (shown(R.id.bt_stop)) " bt_stop " + if (stop.isEnabled) "enabled" else "disabled" else "") +
                " | date ${text(R.id.tv_date)}, tasks ${text(R.id.tv_wait_goods_num)}" +
                if (shown(R.id.ll_checked)) ", checked ${text(R.id.tv_checked_goods_num)}, manager ${text(R.id.tv_manager)}, member ${text(R.id.tv_member)}" else "")
        }
        // Goes through the listener set above and prints "tapped bt_stop in row 1".
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.bt_stop)!!.performClick()
    }
}
