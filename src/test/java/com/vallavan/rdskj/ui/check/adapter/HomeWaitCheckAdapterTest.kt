/*
 * Checks HomeWaitCheckAdapter's rows against task stages by binding tasks into a real RecyclerView
 * under Robolectric and reading the bound views back. Each test builds tasks with task() and
 * passes them to show(), which sets the data and forces a layout. It then compares text,
 * visibility, enabled state, background colour, the tasks' keepCheckShow flag or the child-click
 * events received. The activity, adapter and list are fields, so JUnit 4 builds them fresh for
 * each test.
 */
package com.vallavan.rdskj.ui.check.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallavan.rdskj.R
import com.vallavan.rdskj.ui.check.entity.Data1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeWaitCheckAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = HomeWaitCheckAdapter()
    private val list = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
    }
    private val buttons = listOf(R.id.bt_start, R.id.bt_stop, R.id.bt_checked, R.id.bt_wait_task, R.id.bt_stock_num, R.id.bt_dif_form)

    /**
     * Fields left out stay null, as on a fresh Data1, so each case names only the fields it
     * depends on.
     */
    private fun task(taskState: String?, seq: Int? = null, state: String? = null, batch: String? = null, isMajor: Int? = null) =
        Data1().apply { this.taskState = taskState; this.seq = seq; this.state = state; userBatchState = batch; this.isMajor = isMajor }

    /**
     * setNewData calls notifyDataSetChanged, and the exact 20000-pixel measure and layout then
     * bind every row synchronously. The item views come back in data order, and the !! throws if a
     * row was not laid out.
     */
    private fun show(vararg tasks: Data1): List<View> {
        adapter.setNewData(tasks.toList())
        val size = MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 20000, 20000)
        return tasks.indices.map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.view(id: Int) = findViewById<View>(id)!!
    private fun View.text(id: Int) = (view(id) as TextView).text.toString()
    /**
     * Returns the given ids whose views are VISIBLE, in the given order. For example, shown(a, b)
     * == listOf(a) means a is visible and b is not.
     */
    private fun View.shown(vararg ids: Int) = ids.filter { view(it).visibility == View.VISIBLE }

    /** Status, the visible buttons (bt_start's and bt_stop's with their labels), "keep" for rl_keep_check. */
    private fun View.summary() = (listOf(text(R.id.tv_status)) + shown(*buttons.toIntArray()).map {
        resources.getResourceEntryName(it) + if (it == R.id.bt_start || it == R.id.bt_stop) "=" + text(it) else ""
    } + shown(R.id.rl_keep_check).map { "keep" }).joinToString(" ")

    /** bt_stop's label, whether it is enabled, and its background's colour. */
    private fun View.stop() = view(R.id.bt_stop).let {
        // Reads the colour through GradientDrawable, so a different background type fails with a
        // cast error. In the tests below, ff1976d2 is the enabled colour and ff757575 the locked
        // one.
        listOf(text(R.id.bt_stop), it.isEnabled, Integer.toHexString((it.background as GradientDrawable).color!!.defaultColor))
    }

    @Test
    fun statusAndButtonsFollowTheStage() {
        // Tasks with taskState "2" or "3", and a stage-2 task with state "1", all read as finished
        // with the same three buttons.
        val done = "已完成 bt_checked bt_stock_num bt_dif_form"
        val expected = listOf(
            task("0") to "未处理 bt_start=开始盘点",
            task("2") to done,
            task("3") to done,
            task("1", 0, "0", "0") to "初盘进行中 bt_stop=结束盘点 bt_checked bt_wait_task keep",
            task("1", 1, "0", "0") to "复盘进行中 bt_stop=结束盘点 bt_checked bt_dif_form keep",
            task("1", 2, "0", "0", 0) to "二次复盘进行中 bt_stop=结束任务 bt_checked bt_dif_form keep",
            task("1", 2, "0", "0", 1) to "二次复盘进行中 bt_stop=结束盘点 bt_checked bt_dif_form keep",
            task("1", 0, "1", isMajor = 0) to "初盘结束 bt_start=开始复盘 bt_stop=结束任务 bt_dif_form",
            task("1", 0, "1", isMajor = 1) to "初盘结束 bt_start=开始复盘 bt_dif_form",
            task("1", 1, "1", isMajor = 0) to "复盘结束 bt_start=开始复盘 bt_stop=结束任务 bt_dif_form",
            task("1", 2, "1") to done)
        assertEquals(expected.map { it.second }, show(*expected.map { it.first }.toTypedArray()).map { it.summary() })
    }

    @Test
    fun detailsAreShownButHiddenForUnhandledTasks() {
        val tasks = arrayOf(task("1", 0, "0", "0"), task("0")).onEach {
            it.beginDate = "2026-12-01"; it.taskNum = "40"; it.waitingNum = "12"; it.majorUserName = "王"; it.minorUserName = "李"
        }
        val (inProgress, unhandled) = show(*tasks)
        val details = listOf(R.id.tv_date, R.id.tv_wait_goods_num, R.id.tv_checked_goods_num, R.id.tv_manager, R.id.tv_member)
        assertEquals(listOf("2026-12-01", "40", "12", "王", "李"), details.map { inProgress.text(it) })
        assertEquals(listOf("2026-12-01", "40"), details.take(2).map { unhandled.text(it) })
        val rows = intArrayOf(R.id.ll_checked, R.id.ll_manager, R.id.ll_member)
        // The three detail rows show only for the in-progress task. For taskState "0" all three
        // are hidden, though date and task count still carry their text.
        assertEquals(rows.toList() to emptyList<Int>(), inProgress.shown(*rows) to unhandled.shown(*rows))
    }

    @Test
    fun anEndedBatchLocksStopButNotTheManagersEndTask() {
        // Batch state "1" locks bt_stop as 已结束盘点, disabled and grey. The exception is the last
        // case, seq 2 with isMajor 0, where it stays 结束任务, enabled and blue.
        val rows = show(task("1", 0, "0", "1"), task("1", 1, "0", "1"), task("1", 2, "0", "1", 1), task("1", 2, "0", "1", 0))
        val locked = listOf("已结束盘点", false, "ff757575")
        assertEquals(listOf(locked, locked, locked, listOf("结束任务", true, "ff1976d2")), rows.map { it.stop() })

        // Showing one task reuses the first row's view. This checks that binding an open batch
        // restores the label, enabled state and colour that the previous bind left locked.
        val recycled = show(task("1", 0, "0", "0")).single()
        assertSame(rows[0], recycled)
        assertEquals(listOf("结束盘点", true, "ff1976d2"), recycled.stop())
    }

    @Test
    fun keepCheckShowMarksTheInProgressStages() {
        val tasks = arrayOf(task("1", 0, "0", "0"), task("1", 1, "0", "1"), task("1", 2, "0", "0"), task("0"), task("2"), task("1", 0, "1"))
        show(*tasks)
        // The adapter writes keepCheckShow into each Data1 while binding. It is true for the three
        // taskState "1", state "0" tasks whatever their batch, and false for the rest.
        assertEquals(listOf(true, true, true, false, false, false), tasks.map { it.keepCheckShow })
        // Rebinding the same object after its stage ends clears the flag, so the adapter sets it
        // both ways, not only to true.
        tasks[0].state = "1"
        show(tasks[0])
        assertEquals(false, tasks[0].keepCheckShow)
    }

    @Test
    fun tapsReachTheChildClickListenerWithTheRow() {
        val taps = mutableListOf<Pair<Int, Int>>()
        adapter.setOnItemChildClickListener { _, view, position -> taps += view.id to position }
        val rows = show(task("0"), task("1", 0, "0", "0"))
        rows[1].view(R.id.bt_stop).performClick()
        // ll_content is registered as a child click too, and the position passed is the row's
        // binding position, 0 here.
        rows[0].view(R.id.ll_content).performClick()
        assertEquals(listOf(R.id.bt_stop to 1, R.id.ll_content to 0), taps)
    }

    @Test
    fun emptyOrUnmatchedTasksShowNoButtons() {
        // A Data1 with every field null and a task with seq 3, outside 0 to 2, both bind without
        // throwing and show none of the six buttons.
        val rows = show(Data1(), task("1", 3, "0", "0"))
        assertEquals(listOf(emptyList<Int>(), emptyList()), rows.map { it.shown(*buttons.toIntArray()) })
    }
}
