/*
 * Holds one server node's connection settings, each with a default value.
 */
package com.fenberia.projectlink.bean

import androidx.annotation.Keep

/**
 * Keeps this class and its property names from being stripped or renamed by code shrinking.
 */
@Keep
data class NodeBean(
    val ip: String = "",
    val name: String = "Smart Servers",
    val method: String = "chacha20-ietf-poly1305",
    val password: String = "YOUR_NODE_PASSWORD",
    val port: Int = 1879,
)
