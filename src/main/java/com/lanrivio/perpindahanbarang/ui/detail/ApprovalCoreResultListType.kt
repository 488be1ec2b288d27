/*
 * Gson type token that keeps the List<ApprovalCoreResultEnt> element type for JSON
 * deserialization.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import com.google.gson.reflect.TypeToken
import com.lanrivio.perpindahanbarang.data.ApprovalCoreResultEnt

class ApprovalCoreResultListType : TypeToken<List<ApprovalCoreResultEnt>>() {
}
