package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

/**
 * Single nullable field. Serializable so it can travel in a Bundle.
 */
data class ApprovalSchemeEnt(
        var ApprovalName : String ?
) : Serializable
