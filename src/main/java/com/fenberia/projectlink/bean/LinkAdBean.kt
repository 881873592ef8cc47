package com.fenberia.projectlink.bean

import androidx.annotation.Keep

// Property names are the serialized keys and must not change.
@Keep
data class LinkAdBean(
    val uuus_s: Int = 0,
    val uuuc_c: Int = 0,
    val uuu_onepo: List<LinkAdItemBean> = ArrayList(),
    val uuu_nemoh: List<LinkAdItemBean> = ArrayList(),
    val uuu_nnoc: List<LinkAdItemBean> = ArrayList(),
    val uuu_itlus: List<LinkAdItemBean> = ArrayList(),
    val uuu_ivres: List<LinkAdItemBean> = ArrayList()
)
