/*
 * Binds each Data1 row to a check-task card, choosing the status text, the visible buttons and the
 * stop button's look from the row's taskState, seq, state, userBatchState and isMajor. convert
 * first puts every view back to one default layout, then exactly one branch shows the views for
 * the matched state, and last it registers all buttons for child clicks. Holders are recycled, so
 * the reset must run before the branches. The bind also writes keepCheckShow back onto the item,
 * so that flag matches whatever the card last displayed.
 */
package com.vallavan.rdskj.ui.check.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallavan.rdskj.R
import com.vallavan.rdskj.ui.check.entity.Data1

/**
 * List adapter that inflates item_home_wait_check for each row and fills it in convert.
 */
class HomeWaitCheckAdapter : BaseQuickAdapter<Data1, BaseViewHolder>(R.layout.item_home_wait_check) {

    /**
     * Throws if helper is null because of the force-unwrap below. A null item makes every field
     * null, which lands in the final else branch with no inner match, so only the reset defaults
     * stay visible.
     */
    override fun convert(helper: BaseViewHolder?, item: Data1?) {
        val taskState = item?.taskState
        val checkStatus = item?.state
        // seq is compared as an Int (0, 1 or 2) to pick the first, second or third round branches,
        // while taskState, state and userBatchState are compared as strings.
        val auditType = item?.seq
        val userBatchState = item?.userBatchState
        val btStop = helper!!.getView<TextView>(R.id.bt_stop)

        //重置按钮状态
        btStop.isClickable = true
        // Undoes the disabled grey look a recycled holder may carry from an earlier row. Without
        // this, a card would keep an unclickable stop button.
        btStop.isEnabled = true
        btStop.background = ContextCompat.getDrawable(mContext, R.drawable.shape_app_theme_5)
        // Cleared on every bind; only the in-progress branches below set it back to true.
        item?.keepCheckShow = false
        // In this adapter library setGone(id, false) hides a view and setGone(id, true) shows it,
        // so every button and rl_keep_check starts hidden.
        helper?.setGone(R.id.bt_wait_task, false)
        helper?.setGone(R.id.bt_stock_num, false)
        helper?.setGone(R.id.bt_dif_form, false)
        helper?.setGone(R.id.bt_start, false)
        helper?.setGone(R.id.bt_checked, false)
        helper?.setGone(R.id.bt_stop, false)
        helper?.setGone(R.id.rl_keep_check, false)

        // The three info rows are shown by default and hidden only when taskState is "0".
        helper?.setGone(R.id.ll_checked, true)
        helper?.setGone(R.id.ll_manager, true)
        helper?.setGone(R.id.ll_member, true)

        //未处理
        if (taskState == "0") {
            helper?.setGone(R.id.bt_start, true)

            helper?.setGone(R.id.ll_checked, false)
            helper?.setGone(R.id.ll_manager, false)
            helper?.setGone(R.id.ll_member, false)

            helper?.setText(R.id.tv_status, "未处理")
            helper?.setText(R.id.bt_start, "开始盘点")

            helper?.setText(R.id.tv_date,item?.beginDate)
            helper?.setText(R.id.tv_wait_goods_num, item?.taskNum)


            //已完成
        }else if ( taskState == "2"
            || taskState == "3") {
            // taskState "2" or "3" shows the stock, difference and checked buttons, the same set
            // as the seq 2, state "1" branch below.
            helper?.setGone(R.id.bt_stock_num, true)
            helper?.setGone(R.id.bt_dif_form, true)
            helper?.setGone(R.id.bt_checked, true)

            helper?.setText(R.id.tv_status, "已完成")

            helper?.setText(R.id.tv_date,item?.beginDate)
            helper?.setText(R.id.tv_wait_goods_num, item?.taskNum)
            helper?.setText(R.id.tv_checked_goods_num, item?.waitingNum)
            helper?.setText(R.id.tv_manager, item?.majorUserName)
            helper?.setText(R.id.tv_member, item?.minorUserName)
        }else{
            // Example: seq 1, state "0", userBatchState "1" falls through to the fifth branch,
            // which shows the stop button disabled. A combination none of these branches covers,
            // such as seq 3, keeps only the reset defaults, and the shared text lines after this
            // chain still run.
            if (auditType == 0 && checkStatus == "0" && userBatchState == "0"){
                //初盘进行中
                helper?.setGone(R.id.bt_wait_task, true)
                helper?.setGone(R.id.bt_checked, true)
                helper?.setGone(R.id.bt_stop, true)
                helper?.setGone(R.id.rl_keep_check, true)
                item?.keepCheckShow = true
                helper?.setText(R.id.tv_status, "初盘进行中")
                helper?.setText(R.id.bt_stop, "结束盘点")
            }else if (auditType == 0 && checkStatus == "0" && userBatchState == "1"){
                //初盘进行中，已结束盘点
                helper?.setGone(R.id.bt_wait_task, true)
                helper?.setGone(R.id.bt_checked, true)
                helper?.setGone(R.id.bt_stop, true)
                helper?.setGone(R.id.rl_keep_check, true)
                item?.keepCheckShow = true

                helper?.setText(R.id.tv_status, "初盘进行中")

                // Disables the button only after the reset enabled it. Keep clickable, enabled and
                // background together so the look matches the behaviour.
                btStop.isClickable = false
                btStop.isEnabled = false
                btStop.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bt_unclick)
                helper?.setText(R.id.bt_stop, "已结束盘点")
            }else if (auditType == 0 && checkStatus == "1"){
                //初盘结束
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_start, true)
                // The stop button appears only when isMajor is 0; any other value, null included,
                // leaves it hidden.
                helper?.setGone(R.id.bt_stop, item?.isMajor == 0)

                helper?.setText(R.id.tv_status, "初盘结束")
                helper?.setText(R.id.bt_start, "开始复盘")
                helper?.setText(R.id.bt_stop, "结束任务")
            }else if (auditType == 1 && checkStatus == "0" && userBatchState == "0"){
                //复盘进行中
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_checked, true)
                helper?.setGone(R.id.bt_stop, true)
                helper?.setGone(R.id.rl_keep_check, true)
                item?.keepCheckShow = true
                helper?.setText(R.id.tv_status, "复盘进行中")
                helper?.setText(R.id.bt_stop, "结束盘点")
            }else if (auditType == 1 && checkStatus == "0" && userBatchState == "1"){
                //复盘进行中，已结束盘点
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_checked, true)
                helper?.setGone(R.id.bt_stop, true)
                helper?.setGone(R.id.rl_keep_check, true)
                item?.keepCheckShow = true
                helper?.setText(R.id.tv_status, "复盘进行中")
                helper?.setText(R.id.bt_stop, "结束盘点")
                helper?.setText(R.id.tv_status, "复盘进行中")

                btStop.isClickable = false
                btStop.isEnabled = false
                btStop.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bt_unclick)
                helper?.setText(R.id.bt_stop, "已结束盘点")
            }else if (auditType == 1 && checkStatus == "1"){
                //复盘结束
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_start, true)
                helper?.setGone(R.id.bt_stop, item?.isMajor == 0)

                helper?.setText(R.id.tv_status, "复盘结束")
                helper?.setText(R.id.bt_start, "开始复盘")
                helper?.setText(R.id.bt_stop, "结束任务")
            }else if (auditType == 2 && checkStatus == "0" && userBatchState == "0"){
                //二次复盘进行中
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_checked, true)
                helper?.setGone(R.id.bt_stop, true)
                helper?.setGone(R.id.rl_keep_check, true)
                item?.keepCheckShow = true
                helper?.setText(R.id.tv_status, "二次复盘进行中")

                // In the third round isMajor 0 gets the end-task label, and every other value gets
                // the end-check label.
                if (item?.isMajor == 0){
                    helper?.setText(R.id.bt_stop,"结束任务")
                }else{
                    helper?.setText(R.id.bt_stop,"结束盘点")
                }
            }else if (auditType == 2 && checkStatus == "0" && userBatchState == "1"){
                //二次复盘进行中，已结束盘点
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_checked, true)
                helper?.setGone(R.id.bt_stop, true)
                helper?.setGone(R.id.rl_keep_check, true)
                item?.keepCheckShow = true
                helper?.setText(R.id.tv_status, "二次复盘进行中")

                if (item?.isMajor == 0){
                    helper?.setText(R.id.bt_stop, "结束任务")
                }else{
                    // Only a non-zero isMajor gets the disabled stop button here; isMajor 0 keeps
                    // the clickable end-task button.
                    btStop.isClickable = false
                    btStop.isEnabled = false
                    btStop.background = ContextCompat.getDrawable(mContext, R.drawable.shape_bt_unclick)
                    helper?.setText(R.id.bt_stop, "已结束盘点")
                }
            }else if (auditType == 2 && checkStatus == "1" ){
                //已完成
                helper?.setGone(R.id.bt_stock_num, true)
                helper?.setGone(R.id.bt_dif_form, true)
                helper?.setGone(R.id.bt_checked, true)

                helper?.setText(R.id.tv_status, "已完成")

                helper?.setText(R.id.tv_date,item?.beginDate)
                helper?.setText(R.id.tv_wait_goods_num, item?.taskNum)
                helper?.setText(R.id.tv_checked_goods_num, item?.waitingNum)
                helper?.setText(R.id.tv_manager, item?.majorUserName)
                helper?.setText(R.id.tv_member, item?.minorUserName)
            }

            // Runs after whichever inner branch matched, so on this path the date, counts and
            // names are always filled, even when no branch matched.
            helper?.setText(R.id.tv_date,item?.beginDate)
            helper?.setText(R.id.tv_wait_goods_num, item?.taskNum)
            helper?.setText(R.id.tv_checked_goods_num, item?.waitingNum)
            helper?.setText(R.id.tv_manager, item?.majorUserName)
            helper?.setText(R.id.tv_member, item?.minorUserName)
        }

        // Registers these views for the adapter's child-click callback, so the host tells buttons
        // apart by view id. ll_content is included so taps on the whole card arrive the same way.
        // Registration is unconditional, but views left GONE cannot be tapped.
        helper?.addOnClickListener(R.id.bt_start)
        helper?.addOnClickListener(R.id.bt_stop)
        helper?.addOnClickListener(R.id.bt_checked)
        helper?.addOnClickListener(R.id.bt_wait_task)
        helper?.addOnClickListener(R.id.bt_stock_num)
        helper?.addOnClickListener(R.id.bt_dif_form)
        helper?.addOnClickListener(R.id.ll_content)
    }
}
