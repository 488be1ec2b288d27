/*
 * Holds approval and posting status fields in one Serializable data class; every field is
 * nullable, so readers must handle any of them being absent.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class PostingResponseEnt(
    var Approval_Number: String?,
    var Version: String?,
    var Approval_Base_ID: String?,
    var IsCanApprove:Boolean?,
    var IsCanPosting:Boolean?,
    var IsMemoDireksi:Boolean?,
    var Message:String?,
    var Revision:String?,
    var Current_Level: String?,
    var User_Level: String?,
    var Approval_Flag: String?
): Serializable
