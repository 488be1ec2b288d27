/*
 * Serializable pair of a nullable integer status and message text, as a data class.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class updateKodeProyekListApprovalEnt (
        var status:Int?,
        var message:String?
    ): Serializable
