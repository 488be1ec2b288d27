/*
 * One approval step, passed whole via Serializable; Gson binds the JSON keys Nama, Status_Approve
 * and ApprovalDate onto the lowercase properties.
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApprovalTrackingEnt (
    var ID: String,
    var NIK: String,
    @SerializedName("Nama") var nama: String,
    var RoleName: String,
    var Photo: String,
    var References_ID: String,
    var Able: Boolean,
    var Revision: Int,
    var DelegateFrom: String,
    @SerializedName("Status_Approve") var status_Approve: String,
    @SerializedName("ApprovalDate") var approvalDate : String
): Serializable{}
