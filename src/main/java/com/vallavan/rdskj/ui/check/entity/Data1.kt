package com.vallavan.rdskj.ui.check.entity

/** One stock-check task, as HomeWaitCheckAdapter draws it in a row. */
class Data1 {
    var taskState: String? = null
    var state: String? = null
    var userBatchState: String? = null
    var seq: Int? = null
    var isMajor: Int? = null
    var beginDate: String? = null
    var taskNum: String? = null
    var waitingNum: String? = null
    var majorUserName: String? = null
    var minorUserName: String? = null
    /**
     * The adapter rewrites this on each bind; the tests expect true only for taskState "1" with
     * state "0".
     */
    var keepCheckShow: Boolean = false
}
