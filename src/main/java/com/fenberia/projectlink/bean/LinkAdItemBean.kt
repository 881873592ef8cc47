package com.fenberia.projectlink.bean

import androidx.annotation.Keep

// Property names are the serialized keys and must not change.
@Keep
data class LinkAdItemBean(
    val bomda: String = "",
    val diid: String = "",
    val oni: String = "",
    val tiroirp: Int = 0
)
