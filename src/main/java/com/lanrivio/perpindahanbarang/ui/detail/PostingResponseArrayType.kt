/*
 * Gson type token for Array<PostingResponseEnt>, used to deserialize a JSON array.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import com.google.gson.reflect.TypeToken
import com.lanrivio.perpindahanbarang.data.PostingResponseEnt

class PostingResponseArrayType : TypeToken<Array<PostingResponseEnt>>() {

}
