package com.lanrivio.perpindahanbarang.ui.detail

import com.google.gson.reflect.TypeToken
import com.lanrivio.perpindahanbarang.data.ApprovalCoreResultEnt

/**
 * Gson type token for parsing the approval result list
 */
class CheckCanPostApproveListType  : TypeToken<List<ApprovalCoreResultEnt>>()
