/*
 * Runs the profile settings screen: a profile photo, a list of rows built from view model data,
 * and an options menu for clearing the photo, deleting the account, downloading data and
 * restricting processing. Every view model result is LiveData observed with viewLifecycleOwner, so
 * callbacks stop when the view is destroyed. Picking a photo goes from onClick through
 * resultLauncher to onActivityResult, then to sendUserData. Changes are reported to the host
 * activity by setResult with RESULT_CODE and boolean extras on the shared mIntent. Deleting the
 * account takes two dialogs: first the phone number, then a code.
 */
package com.soldetix.android.mvvm.modules.main.settings.profile.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.nostra13.universalimageloader.core.ImageLoader
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.account_aliases.view.AliasesActivity
import com.soldetix.android.mvvm.modules.main.settings.profile.vm.ProfileViewModel
import com.soldetix.android.mvvm.utils.ErrorHandler
import com.soldetix.android.mvvm.utils.custom_components.item_child_view.model.ItemChildData
import com.soldetix.android.mvvm.utils.custom_components.item_child_view.view.ItemChildView
import com.soldetix.android.ui.dialog.DialogBuilder
import com.soldetix.android.ui.dialog.EditEmailDialog
import com.soldetix.android.ui.helpers.IntentHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the click listener for the photo edit icon and for every row, and as the callback that
 * receives the image picker result.
 */
class ProfileFragment : Fragment(), View.OnClickListener, ActivityResultCallback<ActivityResult> {

    /**
     * Resolved lazily through Koin's viewModel() delegate.
     */
    private val viewModel: ProfileViewModel by viewModel()

    /**
     * Assigned in onAttach, because registerForActivityResult must be called before the fragment
     * reaches STARTED.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private lateinit var linearLayout: LinearLayout
    private lateinit var progress: ProgressBar
    private lateinit var scrollView: ScrollView
    /**
     * One instance for the fragment's life, so extras set by earlier actions stay in every later
     * setResult call.
     */
    private val mIntent = Intent()
    private lateinit var imageView: ImageView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this routes the picker result to onActivityResult(ActivityResult) below.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
        // Without this, onOptionsItemSelected would not be called for this fragment's menu items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_profile, container, false)

        linearLayout = view.findViewById(R.id.linearLayout)
        scrollView = view.findViewById(R.id.scroll)
        progress = view.findViewById(R.id.progressBar)
        // This icon is matched by id in onClick, while the generated rows are matched by tag.
        view.findViewById<View>(R.id.circleImageViewEdit).setOnClickListener(this)
        imageView = view.findViewById(R.id.circleImageViewProfile)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True shows only the progress bar, and false shows only the scrolling content, so the two
        // views are never visible together.
        viewModel.isLoading.observe(viewLifecycleOwner) { b: Boolean ->
            if (b) {
                progress.visibility = View.VISIBLE
                scrollView.visibility = View.GONE
            } else {
                progress.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
            }
        }

        viewModel.errors.observe(viewLifecycleOwner) {
            ErrorHandler(requireContext(), it)
        }

        initProfilePhoto()
        initProfileData()
    }

    private fun initProfilePhoto() {
        // A String goes to Universal Image Loader and an Int is used as a drawable resource id.
        // Values of any other type leave the image unchanged.
        viewModel.userPhoto.observe(viewLifecycleOwner) {
            if (it is String) {
                ImageLoader.getInstance().displayImage(it, imageView)
            } else if (it is Int) {
                imageView.setImageResource(it)
            }
        }
    }

    private fun initProfileData() {
        // Each emitted list rebuilds all rows through initializeItems.
        viewModel.getMenu(requireContext()).observe(viewLifecycleOwner) { list -> initializeItems(list) }
    }

    private fun deleteAvatar() {
        // Once deletion emits, the host is told the photo changed and the photo observer is set up
        // again.
        viewModel.deleteAvatar().observe(viewLifecycleOwner) {
            mIntent.putExtra(USER_PHOTO, true)
            requireActivity().setResult(RESULT_CODE, mIntent)
            initProfilePhoto()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_clear_photo -> {
                // deleteAvatar runs only when the user confirms.
                DialogBuilder.showConfirm(activity, getString(R.string.settings_clear_photo), SpannableString(
                        getString(R.string.settings_clear_photo_message)
                ), { deleteAvatar() }, getString(R.string.settings_clear_photo_btn))
                true
            }
            R.id.menu_delete_account -> {
                // First deletion step: the entered number goes to requestAccountDelete. True opens
                // the code dialog for that number, and false shows a wrong-number toast.
                val dialogWithEditText = DialogWithEditText(requireActivity(),
                        object : DialogWithEditText.OnSubmittedListener() {
                            override fun onSubmitted(number: String) {
                                super.onSubmitted(number)
                                viewModel.requestAccountDelete(number).observe(viewLifecycleOwner) {
                                    if (it) {
                                        showConfirmDialog(number!!)
                                    } else {
                                        Toast.makeText(context, R.string.delete_account_wrong_number, Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                        })
                with(dialogWithEditText) {

                    setTitle(getString(R.string.delete_account_title))
                    setButtonText(getString(R.string.delete_account_btn))
                    setEditTextHint(getString(R.string.delete_account_phone_hint))
                    setMessage(getString(R.string.delete_account_tips))
                    build()
                    show()
                }

                // Sent when the dialog opens, whatever the user then submits.
                viewModel.deleteAccountDialogSendAnalytics()
                true
            }
            R.id.menu_download -> {
                DialogBuilder.showConfirm(activity, getString(R.string.settings_download_data),
                SpannableString(getString(R.string.settings_download_data_message)), { viewModel.fetchAccountData() }, getString(R.string.settings_download_data_btn))
                true
            }
            R.id.menu_restrict -> {
                // Confirming a restriction of processing signs the user out through the same
                // logout path as the LOG_OUT row.
                DialogBuilder.showConfirm(activity, getString(R.string.settings_restrict_processing_title),
                SpannableString(getString(R.string.settings_restrict_processing_message)), { logout() }, getString(R.string.account_logout))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // A cancelled pick or a result without a Uri returns without doing anything.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val selectedMedia: Uri = data.data ?: return


            viewModel.convertUserPhotoToBase64(selectedMedia).observe(viewLifecycleOwner) {
                // Only the photo is sent. The text fields are null, so sendUserData refreshes just
                // the photo.
                sendUserData(null, null, null, it)
            }

        }
    }


    /**
     * Callers pass null for the fields they do not change. This decides which parts are refreshed
     * once the upload emits.
     */
    private fun sendUserData(email: String?, firstName: String?, lastName: String?, userPhotoBase64: String?) {
        viewModel.sendUserData(email, firstName, lastName, userPhotoBase64).observe(viewLifecycleOwner) {
            // For example, a name edit (null, first, last, null) refreshes only the menu, and a
            // photo upload (null, null, null, base64) refreshes only the photo.
            if (!userPhotoBase64.isNullOrEmpty()) initProfilePhoto()
            if (email != null || firstName != null || lastName != null) initProfileData()

            // Both extras are set whichever field changed.
            mIntent.putExtra(USER_NAME, true)
            mIntent.putExtra(USER_PHOTO, true)
            requireActivity().setResult(RESULT_CODE, mIntent)
        }
    }


    override fun onClick(v: View?) {
        if (v == null) return
        // Rows are told apart by the tag that initializeItems copies from data.action. A view
        // without a tag turns into "null" and matches no branch.
        if (v.id == R.id.circleImageViewEdit) {
            // Opens the system picker for external images. The result comes back through
            // resultLauncher.
            resultLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
        } else when (v.tag.toString()) {
            "EMAIL" -> {
                // The dialog's callback only rebuilds the menu. The email is not sent through
                // sendUserData here.
                val dialog = EditEmailDialog(requireActivity()) { initProfileData() }
                dialog.show()
            }
            "NAME" -> {
                EditNameDialog(requireActivity(), object : EditNameDialog.OnFullNameSelectedListener() {
                    override fun onFullNameSelected(firstName: String, lastName: String) {
                        // Sends only the two name parts, so only the menu is refreshed.
                        sendUserData(null, firstName, lastName, null)
                    }
                }).show()
            }
            "LOG_OUT" -> {
                DialogBuilder.showConfirm(activity, getString(R.string.account_logout),
                    getString(R.string.account_logout_confirm), { logout() })
            }

            "MY_NUMBER" -> {
                startActivity(Intent(requireContext(), AliasesActivity::class.java))
            }

        }
    }


    private fun showConfirmDialog(phone: String) {
        // Second deletion step: the code and the phone number from the first step go to
        // confirmDeleteAccount, and on emission the user is signed out and taken to the welcome
        // screen.
        val dialogWithEditText = DialogWithEditText(requireActivity(),
                object : DialogWithEditText.OnSubmittedListener() {
                    override fun onSubmitted(code: String) {
                        super.onSubmitted(code)
                        viewModel.confirmDeleteAccount(phone, code).observe(viewLifecycleOwner) {
                            val activity = activity
                            // If the fragment has already detached when the result arrives,
                            // nothing further happens.
                            if (activity != null) {
                                (activity.applicationContext as App).logout()
                                val intent = IntentHelper.createWelcomeActivity(activity)
                                // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                // Back cannot return to the signed-out screens.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                Toast.makeText(activity, R.string.delete_account_success, Toast.LENGTH_SHORT).show()
                                startActivity(intent)
                            }
                        }
                    }
                })

        with(dialogWithEditText) {

            setTitle(getString(R.string.delete_account_title))
            setButtonText(getString(R.string.delete_account_btn2))
            setEditTextHint(getString(R.string.delete_account_code_hint))
            setMessage(getString(R.string.delete_account_tip2))
            build()
            show()
        }
    }

    private fun logout() {
        val activity = activity
        // The view model logout runs even when the fragment is detached. The App logout and the
        // navigation need an attached activity.
        viewModel.logOut()
        if (activity != null) {
            (activity.applicationContext as App).logout()
            val intent: Intent = IntentHelper.createWelcomeActivity(activity)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun initializeItems(menuArrayList: ArrayList<ItemChildData>) {
        // Clearing first keeps a new emission from getMenu from adding duplicate rows.
        linearLayout.removeAllViews()
        for (data in menuArrayList) {
            val view = ItemChildView(layoutInflater, data, this)
            // This tag is the string that onClick matches against EMAIL, NAME, LOG_OUT and
            // MY_NUMBER.
            view.setTag(data.action)
            linearLayout.addView(view.rootView)
        }
    }

    companion object {
        /**
         * The result code paired with the USER_NAME and USER_PHOTO boolean extras, which tell the
         * host what changed.
         */
        const val RESULT_CODE = 100
        const val IMG_WIDTH = 800
        const val USER_NAME = "USER_NAME"
        const val USER_PHOTO = "USER_PHOTO"
    }
}
