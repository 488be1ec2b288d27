/*
 * Keeps the login session and app settings in one private SharedPreferences file. The constructor
 * opens that file and one shared editor, which every writer reuses. Getters read the file directly
 * and fall back to a default when a key is absent. Every write is committed at once, and
 * RemoveSession wipes session and settings alike.
 */
package com.lanrivio.perpindahanbarang.misc

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class SessionManager(_context: Context) {
    /*
        * get user details
        * */
    val userDetails: HashMap<String, String?>
        get() {
            // A new map is built on each access, so changes to it are never saved; a missing key
            // yields an empty string, and the name is not included.
            val user = HashMap<String, String?>()
            user[KEY_NIK] = pref.getString(KEY_NIK, "")
            user[KEY_EMAIL] = pref.getString(KEY_EMAIL, "")
            user[KEY_ROLE] = pref.getString(KEY_ROLE, "")
            user[KEY_TOKEN] = pref.getString(KEY_TOKEN, "")
            return user
        }
    // Shared Preferences
    internal var pref: SharedPreferences

    // Editor for Shared preferences
    internal var editor: SharedPreferences.Editor

    // Context
    internal var _context: Context

    // Shared pref mode
    internal var PRIVATE_MODE = Context.MODE_PRIVATE
    /**
     * Mendapatkan status sudah login atau belum
     */
    val isLoggedIn: Boolean
        get() = pref.getBoolean(IS_LOGIN, false)
    /*
        * get user nik
    * */val isNikUserLoggedIn: String
        get() = pref.getString(KEY_NIK, "")

    /**
     * Membuat sesi login
     * */
    fun createLoginSession(
        isLoggedIn: Boolean,
        nik: String,
        email: String,
        role: String,
        token: String,
        nama: String
    ) {
        // All six values are staged on the shared editor and saved by one synchronous commit,
        // which blocks the calling thread until the write is done.
        editor.putBoolean(IS_LOGIN, isLoggedIn)
        editor.putString(KEY_NIK, nik)
        editor.putString(KEY_EMAIL, email)
        editor.putString(KEY_ROLE, role)
        editor.putString(KEY_TOKEN, token)
        editor.putString(KEY_NAMA, nama)
        editor.commit()
        Log.d(TAG, "Login session created")
    }


    val userToken: String
        get() = pref.getString(KEY_TOKEN, "")

    val userName: String
        get() = pref.getString(KEY_NAMA, "")

    val userEmail: String
        get() = pref.getString(KEY_EMAIL, "")

    /**
     * Logout user dari session
     */
    fun RemoveSession() {

        // The file and editor are reopened before clearing. clear() removes every key in the file,
        // so the URL, project and role settings below also revert to their defaults.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
        editor.clear()
        editor.commit()
    }

    /**
     * The setter commits straight away and logs the new value.
     */
    var yahooWeatherUrlConfig: String
        get() = pref.getString(WEARHER_URL_CONFIG, "https://weather-ydn-yql.media.yahoo.com/")
        set(urlConfig) {
            editor.putString(WEARHER_URL_CONFIG, urlConfig)
            editor.commit()
            Log.d(TAG, "yahoo weather url modified, config: " + urlConfig)
        }

    var urlConfig: String
        get() = pref.getString(URL_CONFIG, "https://app.builder.example/")
        set(urlConfig) {
            editor.putString(URL_CONFIG, urlConfig)
            editor.commit()
            Log.d(TAG, "url login session modified, config: " + urlConfig)
        }

    /**
     * The key is the literal "ProyekID", not KEY_KODEPROYEK ("kodeproyek"). Keys are
     * case-sensitive, so these are two separate entries.
     */
    var kodeProyek: String
        get() = pref.getString("ProyekID", "9901")
        set(kodeProyek) {
            editor.putString("ProyekID", kodeProyek)
            editor.commit()
            Log.d(TAG, "Kode proyek modified, kodeProyek: " + kodeProyek)
        }

    var namaProyek: String
        get() = pref.getString("NamaProyek", "-")
        set(namaProyek) {
            editor.putString("NamaProyek", namaProyek)
            editor.commit()
            Log.d(TAG, "Nama proyek modified, namaProyek: " + namaProyek)
        }

    /**
     * The flag is stored under "RoleName", so it never overlaps the role string that
     * createLoginSession saves under KEY_ROLE ("hasRole").
     */
    var hasRole: Boolean
        get() = pref.getBoolean("RoleName", false)
        set(roleName) {
            editor.putBoolean("RoleName", roleName)
            editor.commit()
            Log.d(TAG, "Role login session modified!")
        }


    /**
     * This block assigns pref and editor, which every getter and setter dereferences.
     */
    init {
        this._context = _context
        pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
        editor = pref.edit()
    }

    /**
     * The keys are public so other code can look up entries by the same names, such as the entries
     * in the userDetails map.
     */
    companion object {

        // LogCat tag
        private val TAG = SessionManager::class.java.simpleName

        // Sharedpref file name
        private val PREF_NAME = "TBPPref"

        // All Shared Preferences Keys
        private val IS_LOGIN = "IsLoggedIn"

        // User nik
        val KEY_NIK = "nik"

        // User email
        val KEY_EMAIL = "email"

        // User role
        val KEY_ROLE = "hasRole"

        val KEY_TOKEN = "token"

        val KEY_NAMA = "nama"

        val KEY_KODEPROYEK = "kodeproyek"

        val KEY_IDSPK = "IdSpk"

        val KEY_TOWER = "Tower"

        val KEY_FLOOR = "Floor"

        val KEY_ZONA = "Zona"

        val KEY_NAMAVENDORJKH = "NamaVendorJkh"

        val KEY_NAMAPEKERJAAN = "NamaPekerjaan"

        val KEY_PERCENTAGE = "Percentage"

        val KEY_IDVENDOR = "IdVendor"

        val KEY_KODESPK = "KodeSpk"

        /**
         * These configuration keys live in the same file as the session, so logging out resets
         * them as well.
         */
        val URL_CONFIG = "url_config"

        val WEARHER_URL_CONFIG = "weather_url_config"

        val KEY_LATLNG = "latlng"
    }
}
