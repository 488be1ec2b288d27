/*
 * Gson type token capturing List<ApprovalCoreResultEnt> for parsing approval JSON arrays.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import com.google.gson.reflect.TypeToken
import com.lanrivio.perpindahanbarang.data.ApprovalCoreResultEnt

class ExecuteApproveListType  : TypeToken<List<ApprovalCoreResultEnt>>()
