/*
 * Backs the profile settings screen: it builds the profile menu rows, loads or deletes the avatar,
 * uploads edited profile fields, and runs the two-step account deletion. Each public method starts
 * a coroutine in viewModelScope and returns a LiveData that the coroutine fills later with
 * postValue. Network calls go through getResult, and on ERROR the payload goes to errorHandler
 * instead of the returned LiveData. Loading is set to true before a request and back to false
 * after it. Successful profile changes are written back to userRepository.user, so later reads of
 * the user see the new values.
 */
package com.soldetix.android.mvvm.modules.main.settings.profile.vm

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.squareup.picasso.Picasso
import com.soldetix.android.R
import com.soldetix.android.model.User
import com.soldetix.android.mvvm.core.BaseViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.AnalyticsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.utils.NetworkStatus
import com.soldetix.android.mvvm.utils.custom_components.item_child_view.model.ItemChildData
import com.soldetix.android.utils.ImageUtils
import com.soldetix.android.utils.Log
import com.soldetix.android.utils.PhoneUtils
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class ProfileViewModel(
    override val localStorage: LocalStorageRepository,
    override val apiService: YollaService,
    override val analytics: AnalyticsRepository,
    override val resources: ResManagerRepository,
    private val userRepository: UserRepository
) : BaseViewModel(localStorage, apiService, analytics, resources) {
    /**
     * String ids that tag each ItemChildData row, so the screen can tell which row was tapped.
     */
    companion object {
        const val MY_NUMBER = "MY_NUMBER"
        const val NAME = "NAME"
        const val EMAIL = "EMAIL"
        const val RESTRICT_MY_DATA = "RESTRICT_MY_DATA"
        const val DOWNLOAD_MY_DATA = "DOWNLOAD_MY_DATA"
        const val DELETE_ACCOUNT = "DELETE_ACCOUNT"
        const val LOG_OUT = "LOG_OUT"
    }

    override val screenName: String
        get() = "Settings_Scr"

    /**
     * Returns an empty LiveData right away; the four rows (number, name, email, log out) are
     * posted in that order once the coroutine runs.
     */
    fun getMenu(context: Context): LiveData<ArrayList<ItemChildData>> {
        val data = MutableLiveData<ArrayList<ItemChildData>>()
        viewModelScope.launch {
            val nodeList = ArrayList<ItemChildData>()
            // Starts with the account's own formatted phone, which is replaced only when a SIP
            // entry exists, has a displayNumber, and that number formats to a non-null value.
            var phoneNumber = userRepository.user.phone.formatted
            val sip = userRepository.getSip()
            if (sip != null) {
                sip.displayNumber?.let {
                    PhoneUtils.getPhone(it).formatted?.let { formatted ->
                        phoneNumber = formatted
                    }
                }
            }
            nodeList.add(
                ItemChildData(
                    MY_NUMBER,
                    R.drawable.ic_settings_call,
                    context.getString(R.string.profile_my_number),
                    phoneNumber
                )
            )

            // A null or empty name falls back to a string resource, so this row's value is never
            // empty.
            val name = if (userRepository.user.name.isNullOrEmpty().not()) userRepository.user.name
            else context.getString(R.string.nav_drawer_my_number)
            nodeList.add(
                ItemChildData(
                    NAME,
                    R.drawable.ic_settings_profile_person,
                    context.getString(R.string.profile_name),
                    name
                )
            )

            // An empty email becomes null, so the row gets no value text instead of an empty one.
            val email = if (userRepository.user.email.isNotEmpty()) userRepository.user.email else null
            nodeList.add(
                ItemChildData(
                    EMAIL,
                    R.drawable.ic_settings_profile_email,
                    context.getString(R.string.profile_email),
                    email
                )
            )

            // The log-out row has no title and puts its label in the value slot.
            nodeList.add(
                ItemChildData(
                    LOG_OUT,
                    R.drawable.ic_settings_profile_logout,
                    null,
                    context.getString(R.string.profile_log_out)
                )
            )

            data.postValue(nodeList)
        }
        return data
    }

    fun deleteAvatar(): LiveData<Boolean> {
        // Starts as false, and stays false if the request fails, so observers get false first and
        // true only on success.
        val data = MutableLiveData(false)
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult { apiService.deleteProfileAvatar() }
            when (result.status) {
                NetworkStatus.SUCCESS -> {
                    // The cache is cleared while the old avatar URL is still stored, because the
                    // next lines blank it and the URL would be lost.
                    ImageUtils.clearCache(userRepository.user.avatar)

                    val user = userRepository.user
                    user.avatar = ""
                    // The changed copy is written back through the repository property, not just
                    // changed in place.
                    userRepository.user = user
                    data.postValue(true)
                }
                NetworkStatus.ERROR -> errorHandler.postValue(result.data)
                else -> {
                }
            }
            setLoading(false)
        }
        return data
    }

    fun getUserPhoto(): LiveData<Any> {
        // Typed Any because it posts either the avatar URL string or a drawable resource id when
        // no avatar is set.
        val data = MutableLiveData<Any>()
        viewModelScope.launch {
            val userImg = userRepository.user.avatar
            if (userImg.isNullOrEmpty().not()) {
                data.postValue(userImg)
            } else {
                data.postValue(R.drawable.ic_avatar)
            }
        }
        return data
    }

    fun convertUserPhotoToBase64(uri: Uri): LiveData<String> {
        val data = MutableLiveData<String>()
        // Called on the caller's thread before the launch, so the loading state shows before the
        // image work starts.
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            //converting uri to base64
            val bitmap: Bitmap? =
                runCatching { Picasso.get().load(uri).resize(800, 800).centerCrop().get() }.getOrNull()
            // When the bitmap failed to load, nothing is posted and the LiveData stays without a
            // value; only loading is reset.
            if (bitmap != null) {
                val loadedBitmap = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, loadedBitmap)
                val byteArray: ByteArray = loadedBitmap.toByteArray()
                // Integer division, so for example 120000 bytes logs as 117kb.
                Log.d("cropped  size: " + byteArray.size / 1024 + "kb")
                data.postValue(Base64.encodeToString(byteArray, Base64.DEFAULT))
            }
            setLoading(false)
        }
        return data
    }

    fun sendUserData(
        email: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        userPhotoBase64: String? = null
    ): LiveData<Boolean> {
        // Only non-null arguments become fields. For example, sendUserData(email = "a") sends just
        // {"email": "a"}, so fields left out are not sent.
        val body: MutableMap<String, String> = mutableMapOf()
        email?.let { body["email"] = it }
        firstName?.let { body["first_name"] = it }
        lastName?.let { body["last_name"] = it }
        userPhotoBase64?.let { body["avatar_data"] = it }
        val data = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult { apiService.updateProfile(body) }
            when (result.status) {
                NetworkStatus.SUCCESS -> {
                    val gson = GsonBuilder().create()
                    // Assumes the success payload is a Gson LinkedTreeMap shaped {"data": {"user":
                    // {...}}}. getString turns the nested user object back into JSON text for Gson
                    // to parse.
                    val obj = JSONObject(result.data as LinkedTreeMap<*, *>)
                    val dataObj = obj.getJSONObject("data").getString("user")
                    val user: User = gson.fromJson(dataObj, User::class.java)
                    //update user repo data
                    userRepository.user = user
                    // The cache for the returned avatar URL is cleared only when a new photo was
                    // uploaded, so the next load does not show an old cached image.
                    userPhotoBase64?.let {
                        if (userRepository.user.avatar.isNullOrEmpty().not())
                            ImageUtils.clearCache(userRepository.user.avatar)
                    }
                    data.postValue(true)
                }
                NetworkStatus.ERROR -> errorHandler.postValue(result.data)
                else -> {
                }
            }
            setLoading(false)
        }

        return data
    }

    /**
     * Nothing is returned; a success gives the caller no signal, and only errors are shown through
     * errorHandler.
     */
    fun fetchAccountData() {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = getResult { apiService.requestUserAccountData() }
            when (result.status) {
                NetworkStatus.ERROR -> errorHandler.postValue(result.data)
                else -> {
                }
            }
            setLoading(false)
        }
    }

    fun requestAccountDelete(msisdn: String?): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            // Returns false without a request or loading state when the number is missing or is
            // not the signed-in user's own number.
            if (msisdn.isNullOrEmpty() || !validatePhone(msisdn)) {
                data.postValue(false)
                return@launch
            }
            setLoading(true)
            val queries = HashMap<String, String>()
            // The server gets the number in E.164 form, whatever format the user typed.
            queries["phone"] = PhoneUtils.getPhone(msisdn).e164
            val result = getResult { apiService.requestUserAccountDelete(queries) }
            when (result.status) {
                NetworkStatus.SUCCESS -> data.postValue(true)
                NetworkStatus.ERROR -> errorHandler.postValue(result.data)
                else -> {
                }
            }
            setLoading(false)
        }
        return data
    }

    fun confirmDeleteAccount(phone: String, code: String?): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            // An empty or null code posts false with no request. The phone is not checked here,
            // unlike requestAccountDelete.
            if (code.isNullOrEmpty()) {
                data.postValue(false)
                return@launch
            }
            setLoading(true)
            val queries = HashMap<String, String>()
            // The phone goes out in the same E.164 form as in requestAccountDelete, so both calls
            // send the same number.
            queries["phone"] = PhoneUtils.getPhone(phone).e164
            queries["code"] = code
            val result = getResult { apiService.requestUserAccountDeleteConfirm(queries) }
            when (result.status) {
                NetworkStatus.SUCCESS -> data.postValue(true)
                NetworkStatus.ERROR -> errorHandler.postValue(result.data)
                else -> {
                }
            }
            setLoading(false)
        }
        return data
    }

    /**
     * Compares the parsed msisdn with the stored user's msisdn; a null parse result gives false
     * through the elvis.
     */
    private fun validatePhone(msisdn: String): Boolean =
        PhoneUtils.getPhone(msisdn)?.msisdn?.equals(userRepository.user.phone.msisdn) ?: false

    /**
     * Only sends the analytics event; nothing here clears the session.
     */
    fun logOut() {
        sendEvent("reg_logged_out")
    }

    /**
     * Records a view of the delete-account dialog through sendOnView.
     */
    fun deleteAccountDialogSendAnalytics() {
        sendOnView("Delete_account_Dialog")
    }
}
