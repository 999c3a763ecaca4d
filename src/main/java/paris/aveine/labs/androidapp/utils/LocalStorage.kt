/*
 * Keeps auth data in three SharedPreferences files: the file named by key holds the encrypted
 * authorization plus plain refresh token and user id, and two fixed files hold profile data.
 * mHeader mirrors the main file; it is loaded at construction, replaced by saveHeader and emptied
 * by logOutFromAuth0. Reading header decrypts the stored authorization on each access.
 */
package paris.aveine.labs.androidapp.utils

import android.content.SharedPreferences
import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

import paris.aveine.labs.androidapp.AveineApplication
import paris.aveine.labs.androidapp.BuildConfig

/**
 * The mode argument is passed unchanged to all three getSharedPreferences calls.
 */
class LocalStorage(key: String, private val mApplicationContext: AveineApplication, mode: Int) {
    private var mSharedPreferences: SharedPreferences =
        mApplicationContext.getSharedPreferences(key, mode)
    private var mAuthSharedPreferences: SharedPreferences =
        mApplicationContext.getSharedPreferences(USER_PROFILE_KEY, mode)
    private var mAuthManagementSharedPreferences: SharedPreferences =
        mApplicationContext.getSharedPreferences(
            USER_MANAGEMENT_PROFILE_KEY,
            mode
        )
    /**
     * Holds the authorization as stored (encrypted), alongside the refresh token and user id; the
     * header getter also adds a decryptedAuthorization entry.
     */
    private var mHeader: MutableMap<String, String> = HashMap()

    init {
        retrieveHeader()
    }

    // TODO - This is not the best way to do this.
    // use keychain-like manager instead
    private fun crypt(value: String?, encryptMode: Int): String {
        // A null or empty value returns an empty string without touching the cipher, so a missing
        // token decrypts to "" and header then yields "Bearer ".
        return if (value != null && value.isNotEmpty()) {
            try {
                // Both directions rebuild the same key, salt and iteration count, which is what
                // lets a value encrypted here be decrypted later.
                val secretKey = SecretKeyFactory.getInstance("PBEWITHSHA256AND256BITAES-CBC-BC")
                    .generateSecret(PBEKeySpec(BuildConfig.SEKRIT))
                val pbeCipher = Cipher.getInstance("PBEWITHSHA256AND256BITAES-CBC-BC")
                val params =
                    PBEParameterSpec("android_id".toByteArray(Charset.forName(UTF8)), 20)
                pbeCipher.init(encryptMode, secretKey, params)
                return when (encryptMode) {
                    // Encryption output is Base64 with NO_WRAP; the DEFAULT decoder used for
                    // decryption accepts that form.
                    Cipher.ENCRYPT_MODE -> String(
                        Base64.encode(
                            pbeCipher.doFinal(value.toByteArray(Charset.forName(UTF8))),
                            Base64.NO_WRAP
                        ), Charset.forName(UTF8)
                    )
                    Cipher.DECRYPT_MODE -> String(
                        pbeCipher.doFinal(Base64.decode(value, Base64.DEFAULT)),
                        Charset.forName(UTF8)
                    )
                    else -> ""
                }
            } catch (e: Exception) {
                // Any cipher failure, such as a stored value that no longer decrypts, surfaces as
                // an unchecked RuntimeException to the caller.
                throw RuntimeException(e)
            }
        } else ""
    }

    private fun encrypt(value: String): String {
        return this.crypt(value, Cipher.ENCRYPT_MODE)
    }

    private fun decrypt(value: String?): String {
        return this.crypt(value, Cipher.DECRYPT_MODE)
    }

    fun saveHeader(authorization: String, refresh: String, userId: String) {
        val encryptedToken = this.encrypt(authorization)
        // clear() drops every other key in the main file first, so only these three values remain.
        mSharedPreferences.edit()
            .clear()
            .putString(KEY_AUTHORIZATION, encryptedToken)
            .putString(KEY_REFRESH_TOKEN, refresh)
            .putString(KEY_USER_ID, userId)
            .apply()
        // The encrypted form is cached, matching what retrieveHeader later reads back from disk.
        mHeader[KEY_AUTHORIZATION] = encryptedToken
        mHeader[KEY_REFRESH_TOKEN] = refresh
        mHeader[KEY_USER_ID] = userId
    }

    private fun retrieveHeader() {
        // This fills the map only when it is empty, which is always the case at construction;
        // missing keys become "".
        if (mHeader.isEmpty()) {
            mHeader[KEY_AUTHORIZATION] = mSharedPreferences.getString(KEY_AUTHORIZATION, "")!!
            mHeader[KEY_REFRESH_TOKEN] = mSharedPreferences.getString(KEY_REFRESH_TOKEN, "")!!
            mHeader[KEY_USER_ID] = mSharedPreferences.getString(KEY_USER_ID, "")!!
        }
    }

    /**
     * The getter writes into the shared mHeader and returns that same mutable map, not a copy.
     */
    val header: Map<String, String> get() {
        mHeader["decryptedAuthorization"] = "Bearer " + this.decrypt(mHeader[KEY_AUTHORIZATION])
        return mHeader
    }

    /**
     * All three files and the in-memory map are cleared, so header afterwards gives "Bearer " with
     * empty values absent.
     */
    fun logOutFromAuth0() {
        mAuthSharedPreferences.edit().clear().apply()
        mAuthManagementSharedPreferences.edit().clear().apply()

        mSharedPreferences.edit().clear().apply()
        mHeader.clear()
    }

    /**
     * This is stored in the userProfile file, separate from the header values; nothing in this
     * class reads it back.
     */
    fun saveAuthToken(accessToken: String) {
        val encryptedToken = this.encrypt(accessToken)
        mAuthSharedPreferences.edit().putString(KEY_AUTH_TOKEN, encryptedToken).apply()
    }

    companion object {
        private const val KEY_AUTH_TOKEN = "authToken"
        private const val KEY_REFRESH_TOKEN = "refreshToken"
        private const val KEY_AUTHORIZATION = "authorization"
        private const val KEY_USER_ID = "userIdToken"
        private const val USER_PROFILE_KEY = "userProfile"
        private const val USER_MANAGEMENT_PROFILE_KEY = "userManagementProfile"
        private const val UTF8 = "UTF-8"
    }
}
