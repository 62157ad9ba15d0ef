/*
 * Shows the services menu as a grid, built by BaseHomeMenuFragment from the view model's menu
 * list, with a banner fragment in its banners container. Tapping an item marks that feature as
 * viewed, which clears the bottom-navigation badge and the item's circle marker. It then opens the
 * feature with an activity-result launcher. This fragment is that launcher's callback: a picked
 * contact's number is cleaned up, then either ContactActivity starts for it or a toast is shown.
 * The launcher must exist before any item click, so it is registered in onAttach.
 */
package com.soldetix.android.mvvm.modules.main.service.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.soldetix.andorid.ui.banners.UiBannersFeature
import com.soldetix.andorid.ui.banners.entity.UiBannersScreenArgs
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.contact.ContactActivity
import com.soldetix.android.mvvm.modules.main.core.model.ItemGroup
import com.soldetix.android.mvvm.modules.main.core.utils.MenuTypes
import com.soldetix.android.mvvm.modules.main.core.view.BaseHomeMenuFragment
import com.soldetix.android.mvvm.modules.main.service.vm.ServicesViewModel
import com.soldetix.android.utils.PhoneUtils
import org.koin.android.ext.android.inject

class ServicesFragment :
    BaseHomeMenuFragment<ServicesViewModel>(
        R.layout.fragment_services,
        ServicesViewModel::class.java
    ), ActivityResultCallback<ActivityResult> {
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering in onAttach happens before the fragment is created, which the Activity
        // Result API requires.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    }

    private val bannersUiFeature: UiBannersFeature by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeMenu()
        sharedViewModel.fetchFeatures()

        // Replace rather than add, so recreating the view does not stack a second banner fragment
        // in the container.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.banners_container,
                bannersUiFeature.getFragment(UiBannersScreenArgs("services")),
            )
            .commit()
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only a successful result that carries a content URI is handled; cancelled picks are
        // ignored.
        if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
            val contentResolver = activity?.contentResolver
            val cursor1 = contentResolver?.query(
                result.data!!.data!!,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.DISPLAY_NAME
                ),
                null,
                null,
                null
            )
            // Only the first row of the cursor is read.
            if (cursor1 != null && cursor1.moveToFirst()) {
                val columnIndex: Int = cursor1.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                )
                val number = cursor1.getString(columnIndex)
                // Everything but digits is stripped before PhoneUtils resolves the number, e.g.
                // "+1 (555) 010-2000" becomes "15550102000".
                val phone = PhoneUtils.getPhone(number.replace("[^0-9]".toRegex(), ""))
                if (phone != null) {
                    val intent = Intent(this.context, ContactActivity::class.java)
                    val b = Bundle()
                    // ContactActivity receives the resolved msisdn, the source "menu" and a flag
                    // to show the send-SMS dialog.
                    b.putString("contact_phone", phone.msisdn)
                    b.putString("SOURCE", "menu")
                    b.putBoolean("SHOW_SEND_SMS_DIALOG", true)
                    intent.putExtras(b)
                    context?.startActivity(intent)
                } else {
                    // Reached when PhoneUtils returns null for the digits.
                    Toast.makeText(
                        context,
                        context?.getString(R.string.sms_country_not_support),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Closed after either branch, including when the cursor had no rows.
            cursor1?.close()
        }
    }

    private fun setViewed(feature: String) {
        // Runs on every emission of the returned LiveData, and stops when the view is destroyed
        // because it is tied to the view lifecycle.
        sharedViewModel.setFeatureViewed(feature).observe(viewLifecycleOwner) {
            sharedViewModel.hideBadgeInServiceBottomNavigation()

            // Menu item views are matched by a tag holding the feature string, and the loop stops
            // at the first match.
            for (i in 0 until linearLayout.childCount) {
                val service = linearLayout.getChildAt(i)
                if (service.tag != null && service.tag.toString() == feature) {
                    service.findViewById<View>(R.id.circleView).setVisibility(View.GONE)
                    break
                }
            }
        }
    }

    override fun getToolBarTitle(): String {
        return getString(R.string.menu_services_title)
    }

    override fun getMenuList(): ArrayList<ItemGroup> {
        return viewModel.menus
    }

    override fun getMenuType(): MenuTypes {
        return MenuTypes.GRID
    }

    override fun getMainLinearLayoutID(): Int {
        return R.id.linearLayout
    }

    override fun onItemMenuClick(feature: String) {
        setViewed(feature)
        // openFeature gets the launcher registered in onAttach, so any result it produces comes
        // back to onActivityResult.
        openFeature(feature, resultLauncher)
    }
}
