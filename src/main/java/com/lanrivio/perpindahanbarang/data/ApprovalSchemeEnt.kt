/*
 * Holds one nullable approval name, which Gson reads from the JSON key "ApprovalName".
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApprovalSchemeEnt(
        @SerializedName("ApprovalName") var approvalName : String ?
) : Serializable
