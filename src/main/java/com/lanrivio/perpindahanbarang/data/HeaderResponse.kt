package com.lanrivio.perpindahanbarang.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Message and IsSucceed are renamed; VarOutput must match its JSON key exactly.
 */
data class HeaderResponse (
    @SerializedName("Message")
    val message: String,
    @SerializedName("IsSucceed") val isSucceed: Boolean,
    val VarOutput: String
) : Serializable
