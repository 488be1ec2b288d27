/*
 * Serializable result of an approval check in which every field is nullable. SerializedName maps
 * JSON keys such as "IsCanApprove" and "Message" onto lower-camel properties, and the other
 * properties use their own names unchanged.
 */
package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApprovalCoreResultEnt (
    var Approval_Number : String ?,
    var Version : String ?,
    var Approval_Base_ID : String ?,
    @SerializedName("IsCanApprove") var isCanApprove : Boolean ?,
    @SerializedName("IsCanPosting") var isCanPosting : Boolean ?,
    var IsMemoDireksi : Boolean ?,
    @SerializedName("Message") var message : String ?,
    var Revision : String ?,
    var Current_Level : String ?,
    var User_Level : String ?,
    var Approval_Flag : String ?
) : Serializable
