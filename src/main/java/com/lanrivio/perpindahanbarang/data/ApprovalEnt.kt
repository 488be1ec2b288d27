/*
 * Serializable approval request made of nullable strings, including the approve flag and reason.
 * No property carries SerializedName, so Gson uses these names as they stand.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class ApprovalEnt(
        var Pengubah : String ?,
        var KodeProyek : String ?,
        var formID : String ?,
        var References_ID : String ?,
        var ModeReq : String ?,
        var Is_Approve : String ?,
        var Approval_Number : String ?,
        var TokenID : String ?,
        var Approval_Name : String ?,
        var Reason : String ?
) : Serializable
