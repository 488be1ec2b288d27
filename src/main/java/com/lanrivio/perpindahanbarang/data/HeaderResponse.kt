package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only Message is renamed; IsSucceed and VarOutput must match JSON keys exactly.
 */
data class HeaderResponse (
    @SerializedName("Message")
    val message: String,
    val IsSucceed: Boolean,
    val VarOutput: String
) : Serializable
