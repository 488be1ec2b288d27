/*
 * Serializable notification record with message, title, URL, sender, ID, project, transaction
 * number, category, and read and click flags; every field is nullable and mutable.
 */
package com.lanrivio.perpindahanbarang.data

import java.io.Serializable

data class NotificationEnt(
    var Messages: String?,
    var Title: String?,
    var Url: String?,
    var FromSender: String?,
    var NotifId: String?,
    var ProjectCode: String?,
    var IsRead: Boolean?,
    var IsClicked: Boolean?,
    var NoTrans: String?,
    var Category: String?
) : Serializable
