/*
 * Shows one contact's details, looked up from the msisdn extra through ContactViewModel: a header
 * with name, local time, photo and flag, a list of phone, SIP and SMS-rate rows, recent items, and
 * buttons for calling, SIP calling, SMS and top-up. onCreate binds the views and builds everything
 * through initializeItems, and onResume refreshes the header and recents each time the screen
 * comes back. A contacts-updated broadcast and a SIP registration listener also refresh the
 * header, and both are released in onDestroy. Call and top-up buttons either act on the single
 * matching number or, with several numbers, show one row per number in a BottomSheetDialog. Each
 * row reports back through onPhoneClicked, which routes to top-up, the night dialog or
 * CallActivity.
 */
package com.soldetix.android.mvvm.modules.contact

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.soldetix.andorid.sms.SmsFeature
import com.soldetix.android.App
import com.soldetix.android.R
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.model.Phone
import com.soldetix.android.modules.payment.PaymentForFriendActivity
import com.soldetix.android.mvvm.core.BaseActivity
import com.soldetix.android.mvvm.modules.contact.adapter.RecentAdapter
import com.soldetix.android.mvvm.modules.contact.model.ItemPhoneData
import com.soldetix.android.mvvm.modules.contact.model.ItemSMSData
import com.soldetix.android.mvvm.modules.contact.model.PhoneData
import com.soldetix.android.mvvm.modules.contact.utils.OnPhoneClickListener
import com.soldetix.android.mvvm.modules.contact.view.BottomSheetDialog
import com.soldetix.android.mvvm.modules.contact.view.ItemPhoneView
import com.soldetix.android.mvvm.modules.contact.view.ItemSMSView
import com.soldetix.android.mvvm.modules.contact.view.ItemSipPhoneView
import com.soldetix.android.mvvm.modules.contact.vm.ContactViewModel
import com.soldetix.android.mvvm.modules.dialpad.ui.DialpadActivity
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.view.ForwardActivity
import com.soldetix.android.mvvm.utils.contactpicker.ContactData
import com.soldetix.android.ui.activity.CallActivity
import com.soldetix.android.ui.activity.ImageViewerActivity
import com.soldetix.android.ui.adapter.ViewHelper
import com.soldetix.android.ui.dialog.DialogBuilder
import com.soldetix.android.ui.dialog.SendSMSDialog
import com.soldetix.android.ui.helpers.IntentHelper
import com.soldetix.android.utils.Log
import java.util.Locale
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class ContactActivity : BaseActivity(), View.OnClickListener, OnPhoneClickListener,
    OnOffsetChangedListener {

    private lateinit var imageViewFlag: ImageView
    private lateinit var textViewName: TextView
    private lateinit var textViewTime: TextView

    private lateinit var linearLayoutSMS: LinearLayout
    private lateinit var linearLayoutYollaCall: LinearLayout
    private lateinit var linearLayoutCall: LinearLayout
    private lateinit var linearLayoutPhones: LinearLayout
    private lateinit var linearLayoutTopUpYolla: LinearLayout
    private lateinit var linearLayoutTopUp: LinearLayout
    private lateinit var progressbarLine: ProgressBar
    private lateinit var linearLayoutRecent: LinearLayout
    private lateinit var profileImageView: ImageView
    private var contactsChangeReceiver: BroadcastReceiver? = null
    private var dialog: BottomSheetDialog? = null
    /**
     * Created lazily on first access, with the msisdn extra passed as the Koin parameter, so it
     * must not be read before the extra check in onCreate.
     */
    private val viewModel: ContactViewModel by viewModel { parametersOf(intent.getStringExtra(CONTACT_MSISDN_EXTRA)!!) }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("UpgradeSDKto34").d("ContactActivity. on create. Intent: $intent")
        // Without the msisdn extra, finish and return before anything touches viewModel, which
        // would otherwise hit the non-null assertion.
        if (!intent.hasExtra(CONTACT_MSISDN_EXTRA)) {
            finish()
            return
        }
        Timber.tag("UpgradeSDKto34")
            .d("ContactActivity. msisdn: ${intent.getStringExtra(CONTACT_MSISDN_EXTRA)}")
        // A number that resolves to no contact opens the dial pad with the same number and
        // finishes this screen.
        if (viewModel.contact == null) {
            val intent = Intent(this, DialpadActivity::class.java)
            intent.putExtra(CONTACT_MSISDN_EXTRA, viewModel.msisdn)
            startActivity(intent)
            finish()
        }
        setContentView(R.layout.activity_contact)
        // LiveData delivers values only once the activity is started, so this observer, which uses
        // progressbarLine, first runs after initializeUIComponents has bound the views.
        initializeObservers()
        // Must run before initializeItems and the test-call block below, because both use lateinit
        // view fields bound here.
        initializeUIComponents()
        initializeItems()
        // Runs when the app broadcasts a contacts update. If the contact no longer resolves, the
        // screen closes. Otherwise only the header is redrawn, not the phone rows.
        contactsChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (viewModel.contact == null) {
                    finish()
                    return
                }
                initializeAppBarLayout()
            }
        }
        // From Android 13 the receiver can be registered with an export flag.
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                contactsChangeReceiver,
                IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED"),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(contactsChangeReceiver, IntentFilter("com.soldetix.intent.action.CONTACTS_UPDATED"))
        }
        // This listener captures the activity. onDestroy replaces it with an empty one.
        App.getSipMgr(this).setRegChangeListener { this.updateRegistrationState() }
        // Test-call mode hides every contact-specific section and shows only the test-call block.
        // initializeActionButtons wires its button.
        if (viewModel.isTestCall) {
            findViewById<View>(R.id.linearLayoutActions).visibility = View.GONE
            findViewById<View>(R.id.textViewRecent).visibility = View.GONE
            progressbarLine.visibility = View.GONE
            linearLayoutRecent.visibility = View.GONE
            linearLayoutPhones.visibility = View.GONE
            findViewById<View>(R.id.linearLayoutTestCall).visibility = View.VISIBLE
        }
        Log.d("Yolla.REST.isSIP", (viewModel.contact?.isSip).toString())
    }

    /**
     * The title is left blank because the contact's name is shown in the collapsing header
     * instead.
     */
    override fun getActionBarTitle() {
        supportActionBar?.title = ""
    }

    /**
     * No menu is inflated in test-call mode. Returning true still lets the (empty) menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!viewModel.isTestCall) {
            menuInflater.inflate(R.menu.new_contact_actionbar_menu, menu)
        }
        return true
    }

    /**
     * Every action needs a resolved contact. With no contact, or an unknown item, the call falls
     * through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.contact?.let { contact ->
            when (item.itemId) {
                R.id.edit -> {
                    // The system contact editor is opened with a Contacts URI built from the
                    // contact's rawId.
                    val contactUri =
                        Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI,
                            contact.rawId.toString()
                        )
                    val intent = Intent(Intent.ACTION_EDIT)
                    intent.data = contactUri
                    startActivity(intent)
                    return true
                }
                R.id.invite -> {
                    startActivity(IntentHelper.createSmsInviteIntent(contact.phone.e164))
                    return true
                }
                R.id.call_forwarding -> {
                    val intent = Intent(this, ForwardActivity::class.java)
                    // The forwarding screen receives the number, its formatted form and the name
                    // under the "CONTACT" key.
                    val contactData = ContactData(
                        msisdn = contact.phone.msisdn,
                        displayNumber = contact.phone.formatted,
                        displayName = contact.displayName
                    )
                    intent.putExtra("CONTACT", contactData)
                    startActivity(intent)
                    return true
                }
                R.id.clear_history -> {
                    // History is cleared only after the user confirms. The screen is then rebuilt,
                    // and invalidateOptionsMenu makes onPrepareOptionsMenu run again.
                    DialogBuilder.showConfirm(
                        this,
                        getString(R.string.clear_history_title),
                        getString(R.string.clear_contact_history_message)
                    ) {
                        viewModel.clearContactHistory(contact)
                        initializeItems()
                        invalidateOptionsMenu()
                    }
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * For test contacts these items keep the visibility set in the menu XML. Invite is hidden for
     * SIP contacts, and call forwarding follows the view model's setting.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        viewModel.contact?.let {
            if (!it.isTest) {
                menu.findItem(R.id.invite).isVisible = !it.isSip
                menu.findItem(R.id.call_forwarding).isVisible =
                    viewModel.isCallForwardingIsEnabled()
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // This refreshes the header whenever the user returns, for example from the system contact
        // editor. On first launch, recents are requested both here and in initializeItems.
        initializeAppBarLayout()
        if (!viewModel.isTestCall) {
            initRecentItems()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The EventBus check avoids an exception when this activity was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        // contactsChangeReceiver is set only when onCreate got past the msisdn check. An early
        // finish therefore skips the cleanup below.
        if (contactsChangeReceiver != null) {
            // The listener set in onCreate holds this activity; a no-op listener replaces it.
            App.getSipMgr(this).setRegChangeListener { }
            // A failed unregister is logged rather than allowed to break destruction.
            try {
                unregisterReceiver(contactsChangeReceiver)
            } catch (e: Exception) {
                Log.e(e)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // With two or more mobile numbers, each row view has its tag set to true and the rows
            // are shown in a bottom sheet. With exactly one number, the top-up opens directly.
            // With none, the tap does nothing.
            R.id.buttonTopUpMobile -> {
                val listPhones = viewModel.getItemPhones()
                if (listPhones.size > 1) {
                    val listViews = mutableListOf<View>()
                    listPhones.forEach {
                        getItemPhoneView(it).view.let { itemPhoneView ->
                            itemPhoneView.tag = true
                            listViews.add(itemPhoneView)
                        }
                    }
                    showListDialog(listViews)
                } else if (listPhones.size == 1) {
                    val phone = listPhones[0]
                    onPhoneClicked(
                        false,
                        phone.msidsn,
                        phone.displayName,
                        true
                    )
                }
            }
            // This mirrors the mobile top-up branch but lists SIP numbers, and passes isSIP = true
            // so openTopUpActivity picks the SIP top-up action.
            R.id.buttonTopUpYolla -> {
                val listSipPhones = viewModel.getItemSipPhones()
                if (listSipPhones.size > 1) {
                    val listViews = mutableListOf<View>()
                    listSipPhones.forEach {
                        getItemSipPhoneView(it).view.let { itemPhoneView ->
                            itemPhoneView.tag = true
                            listViews.add(itemPhoneView)
                        }
                    }
                    showListDialog(listViews)
                } else if (listSipPhones.size == 1) {
                    val phone = listSipPhones[0]
                    onPhoneClicked(true, phone.msidsn, phone.displayName, true)
                }
            }
            R.id.buttonSMS, R.id.linearLayoutSMS -> {
                openSms()
            }
            // Call branches leave the row tags unset and omit isTopUp, so the default declared by
            // OnPhoneClickListener applies.
            R.id.buttonCallYolla -> {
                val listSipPhones = viewModel.getItemSipPhones()
                if (listSipPhones.size > 1) {
                    val listViews = mutableListOf<View>()
                    listSipPhones.forEach {
                        val itemSipPhoneView = getItemSipPhoneView(it)
                        listViews.add(itemSipPhoneView.view)
                    }
                    showListDialog(listViews)
                } else if (listSipPhones.size == 1) {
                    val phone = listSipPhones[0]
                    onPhoneClicked(true, phone.msidsn, phone.displayName)
                }
            }
            R.id.buttonCall -> {
                val listPhones = viewModel.getItemPhones()
                if (listPhones.size > 1) {
                    val listViews = mutableListOf<View>()
                    listPhones.forEach {
                        val itemPhoneView = getItemPhoneView(it)
                        listViews.add(itemPhoneView.view)
                    }
                    showListDialog(listViews)
                } else if (listPhones.size == 1) {
                    val phone = listPhones[0]
                    onPhoneClicked(false, phone.msidsn, phone.displayName)
                }
            }
        }
    }

    private fun openSms() {
        // Both the analytics service and SmsFeature are resolved from Koin at click time, and the
        // analytics event is sent before the SMS screen opens.
        get<AnalyticsFeatureServices>().smsMenuClicked()
        val smsFeature: SmsFeature = get()
        startActivity(smsFeature.getActivityIntent(this))
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val maxScroll = appBarLayout!!.totalScrollRange
        // For example, with a scroll range of 300, an offset of -300 gives 1 and hides the head,
        // while -150 gives 0.5 and shows it. With a range of 0 and an offset of 0, 0f/0f is NaN,
        // which is not 1, so the head stays visible.
        val percentage = abs(verticalOffset).toFloat() / maxScroll.toFloat()
        if (percentage == 1f) {
            findViewById<View>(R.id.lenearLayoutHead).visibility = View.GONE
        } else {
            findViewById<View>(R.id.lenearLayoutHead).visibility = View.VISIBLE
        }
    }

    override fun onPhoneClicked(
        isSIP: Boolean,
        msisdn: String?,
        displayName: String?,
        isTopUp: Boolean
    ) {
        // Any open number-picker sheet is dismissed first, so a tap on a row inside it closes the
        // sheet before navigating.
        dialog?.let {
            it.dismiss()
            dialog = null
        }
        // Top-up is checked before the night check, so top-ups never show the night dialog.
        if (isTopUp) {
            openTopUpActivity(msisdn, isSIP)
            return
        }
        // At night, showNightDialog returning true ends the flow here and no call is started from
        // this method.
        if (viewModel.isNight && DialogBuilder.showNightDialog(this, displayName)) {
            return
        }
        startCallActivity(isSIP, msisdn, displayName)
    }

    private fun startCallActivity(isSIP: Boolean, msisdn: String?, displayName: String?) {
        val intent = Intent(this, CallActivity::class.java)
        // The callee number uses the same extra key that this activity reads, alongside a fixed
        // "contact" source, the display name and the SIP flag.
        intent.putExtra(CONTACT_MSISDN_EXTRA, msisdn)
        intent.putExtra("source", "contact")
        intent.putExtra("contact_name", displayName)
        intent.putExtra("sip", isSIP)
        startActivity(intent)
    }

    private fun initializeUIComponents() {
        progressbarLine = findViewById(R.id.progressbarLine)
        linearLayoutSMS = findViewById(R.id.linearLayoutSMS)
        linearLayoutCall = findViewById(R.id.linearLayoutCall)
        linearLayoutYollaCall = findViewById(R.id.linearLayoutCallYolla)
        linearLayoutTopUpYolla = findViewById(R.id.linearLayoutTopUpYolla)
        linearLayoutTopUp = findViewById(R.id.linearLayoutTopUpMobile)
        linearLayoutYollaCall = findViewById(R.id.linearLayoutCallYolla)
        profileImageView = findViewById(R.id.profileImageView)
        // The recents container is the view with id R.id.linearLayout.
        linearLayoutRecent = findViewById(R.id.linearLayout)
        imageViewFlag = findViewById(R.id.imageViewFlag)
        textViewName = findViewById(R.id.textViewName)
        textViewTime = findViewById(R.id.textViewTime)
        linearLayoutPhones = findViewById(R.id.linearLayoutPhones)
        findViewById<Button>(R.id.buttonSMS).setOnClickListener(this)
        findViewById<Button>(R.id.buttonCall).setOnClickListener(this)
        findViewById<Button>(R.id.buttonCallYolla).setOnClickListener(this)
        // Every listener points at this activity's onClick, which dispatches on the view id.
        findViewById<Button>(R.id.buttonMore).setOnClickListener(this)
        findViewById<Button>(R.id.buttonTopUpYolla).setOnClickListener(this)
        findViewById<Button>(R.id.buttonTopUpMobile).setOnClickListener(this)
    }

    private fun initializeObservers() {
        viewModel.isLoading.observe(this) { isLoading: Boolean ->
            progressbarLine.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * The SMS section is hidden when the feature is off. The SIP call row is shown only for SIP
     * contacts and hidden otherwise. initializePhones can show it again when a fetched phone is
     * SIP.
     */
    private fun initializeActionButtons() {
        if (!viewModel.isShowSMSFeature()) {
            findViewById<View>(R.id.linearLayoutSMS).visibility = View.GONE
        }
        findViewById<Button>(R.id.btn_test_call).setOnClickListener(View.OnClickListener {
            CallActivity.startTestCall(
                this
            )
        })
        viewModel.contact?.let {
            if (it.isSip) {
                linearLayoutYollaCall.visibility = View.VISIBLE
                return
            }
        }
        linearLayoutYollaCall.visibility = View.GONE
    }

    private fun initializeItems() {
        // resetAllViews clears old rows first, so each rebuild, for example after clearing history
        // or sending an SMS, starts from an empty list.
        viewModel.setLoading(true)
        resetAllViews()
        if (!viewModel.isTestCall) {
            initialize()
            initRecentItems()
        }
        initializeActionButtons()
        viewModel.setLoading(false)
    }

    private fun initialize() {
        // Phones are drawn as soon as they arrive. Contact info is then fetched for those phones,
        // and the list is redrawn from a fresh fetchPhones when the info disagrees.
        viewModel.fetchPhones().observe(this) { phoneData ->
            initializePhones(phoneData)
            viewModel.fetchContactInfo(phoneData).observe(this) { fetchedModels ->
                // Rebuild the phone list when the fetched contact info differs from the current models
                var areTheSame = true
                // For example, take item A with model phone p1, item B with no model, and one
                // fetched model with phone p1. A is compared with comparePhoneModels. B does not
                // match p1 and has no model, so areTheSame becomes false. An item whose model
                // matches no fetched phone does not change the result.
                for (item in phoneData) {
                    for (fetchedModel in fetchedModels) {
                        if ((item.phoneInfoModel?.phone == fetchedModel.phone)) {
                            if (!viewModel.comparePhoneModels(item.phoneInfoModel, fetchedModel)) {
                                areTheSame = false
                            }
                        } else if (item.phoneInfoModel == null) areTheSame = false
                    }
                }

                if (!areTheSame) {
                    // The old rows and the view model's arrays are cleared before the second
                    // fetch, so rows are not duplicated.
                    linearLayoutPhones.removeAllViews()
                    viewModel.clearArrays()
                    viewModel.fetchPhones().observe(this) { initializePhones(it) }
                }
            }
        }
    }

    private fun initializePhones(phones: List<PhoneData>) {
        phones.forEach { phoneData ->
            linearLayoutPhones.addView(getItemPhoneView(phoneData.itemPhoneData).view)
            phoneData.phoneInfoModel?.let { model ->
                if (model.isSIP) {
                    // A SIP number shows both the SIP call and SIP top-up sections. Nothing here
                    // hides them again.
                    if (linearLayoutYollaCall.visibility == View.GONE) linearLayoutYollaCall.visibility =
                        View.VISIBLE
                    if (linearLayoutTopUpYolla.visibility == View.GONE) linearLayoutTopUpYolla.visibility =
                        View.VISIBLE
                    linearLayoutPhones.addView(getItemSipPhoneView(phoneData.itemPhoneData).view)
                }
                // Each phone with a model overwrites this visibility, so the last such phone
                // decides whether mobile top-up is shown.
                if (model.mobileTopup == true) linearLayoutTopUp.visibility = View.VISIBLE
                else linearLayoutTopUp.visibility = View.GONE
                phoneData.itemSMSData?.let { itemSMSData ->
                    initializeSMSRateItems(phoneData.phone, itemSMSData)
                } ?: run {
                    // When the SMS dialog was requested but this number has no SMS data, a toast
                    // is shown once. After that, isSMSNotSupportedShowed stops it from repeating.
                    if (intent.hasExtra(SHOW_SEND_SMS_DIALOG) &&
                        intent.getBooleanExtra(SHOW_SEND_SMS_DIALOG, false) &&
                        !viewModel.isSMSNotSupportedShowed
                    ) {
                        Toast.makeText(this, R.string.sms_country_not_support, Toast.LENGTH_LONG)
                            .show()
                        viewModel.isSMSNotSupportedShowed = true
                    }
                }
            }
        }
    }

    private fun initializeSMSRateItems(phone: Phone?, itemSMSData: ItemSMSData) {
        val itemSMSView = getItemSMSView(itemSMSData)
        val rate = itemSMSData.rate
        // A positive rate means SMS is available for this number. A rate of zero or below is
        // handled as not supported.
        if (rate > 0) {
            if (viewModel.isShowSMSFeature()) {
                if (linearLayoutSMS.visibility == View.GONE) linearLayoutSMS.visibility =
                    View.VISIBLE
            }
            if (intent.hasExtra(SHOW_SEND_SMS_DIALOG) &&
                intent.getBooleanExtra(SHOW_SEND_SMS_DIALOG, false)
            ) {
                // The extra is removed before the dialog opens so that a later rebuild
                // (onSent calls initializeItems) does not open it again.
                intent.removeExtra(SHOW_SEND_SMS_DIALOG)
                // initializeItems is passed as the callback, so the screen is rebuilt after the
                // dialog finishes.
                SendSMSDialog(
                    this,
                    viewModel.contact
                ).showBottomSheet(phone, ::initializeItems)
            }
        } else if (!viewModel.isSMSNotSupportedShowed) {
            // This replaces the onClick listener set in getItemSMSView, so tapping an unsupported
            // SMS row shows the toast instead. Once the flag is set, rows built later keep the
            // onClick listener.
            itemSMSView.view.setOnClickListener {
                Toast.makeText(this, R.string.sms_country_not_support, Toast.LENGTH_LONG)
                    .show()
                viewModel.isSMSNotSupportedShowed = true
            }
        }
        linearLayoutPhones.addView(itemSMSView.view)
    }

    private fun resetAllViews() {
        // Only the phone and recents containers, the view model's arrays and the SIP call and SMS
        // sections are reset. The top-up sections keep their current state.
        linearLayoutPhones.removeAllViews()
        linearLayoutRecent.removeAllViews()
        viewModel.clearArrays()
        linearLayoutYollaCall.visibility = View.GONE
        linearLayoutSMS.visibility = View.GONE
    }

    private fun initializeAppBarLayout() {
        updateRegistrationState()
        viewModel.contact?.let { contact ->
            textViewName.text = contact.displayName
            textViewTime.text = viewModel.getLocalTimeText()
            ViewHelper.setContactPhoto(
                contact,
                profileImageView,
                resources.getDimensionPixelSize(R.dimen.contact_photo_letter_width),
                false
            )
            // The photo opens the viewer only when a photo URL exists, and the viewer is sent the
            // large photo URL as its single image.
            if (contact.photoUrl != null) {
                profileImageView.setOnClickListener {
                    val intent = Intent(this, ImageViewerActivity::class.java)
                    intent.putExtra("images", arrayOf(contact.photoBigUrl))
                    intent.putExtra("image_index", 0)
                    startActivity(intent)
                }
            }

            // The flag drawable is found by name, so "DE" looks up f_de. getIdentifier returns 0
            // when no drawable exists, and the flag then keeps its current visibility.
            viewModel.regionCode?.let { regionCode ->
                val id = resources.getIdentifier(
                    "f_${regionCode.lowercase(Locale.ROOT)}",
                    "drawable",
                    packageName
                )
                if (id > 0) {
                    imageViewFlag.visibility = View.VISIBLE
                    imageViewFlag.setImageResource(id)
                }
            }
            // Nothing here hides the night marker, so once shown it stays visible on later
            // refreshes.
            if (viewModel.isNight) {
                findViewById<View>(R.id.profileImageViewNight).visibility = View.VISIBLE
            }
        }
    }

    private fun updateRegistrationState() {
        App.getSipMgr(this).isRegistered()
    }

    private fun initRecentItems() {
        // Each emission clears the container and rebuilds it. The heading becomes INVISIBLE, not
        // GONE, when the list is empty, so its space is kept.
        viewModel.fetchRecentItems().observe(this) { list ->
            val parent = linearLayoutRecent
            parent.removeAllViews()
            findViewById<TextView>(R.id.textViewRecent).visibility =
                if (list.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            val recentAdapter = RecentAdapter(parent, list)
            recentAdapter.initializeItems()
        }
    }

    /**
     * Row taps come back to onPhoneClicked through the listener set here.
     */
    private fun getItemPhoneView(itemPhoneData: ItemPhoneData): ItemPhoneView {
        val itemPhoneView = ItemPhoneView(this, itemPhoneData)
        itemPhoneView.setListener(this)
        return itemPhoneView
    }

    private fun getItemSipPhoneView(itemPhoneData: ItemPhoneData): ItemSipPhoneView {
        val item = ItemSipPhoneView(this, itemPhoneData)
        item.setListener(this)
        return item
    }

    private fun getItemSMSView(itemSMSData: ItemSMSData): ItemSMSView {
        val itemSMSView = ItemSMSView(this, itemSMSData)
        // SMS rows use this activity's onClick unless initializeSMSRateItems replaces the
        // listener.
        itemSMSView.view.setOnClickListener(this)
        return itemSMSView
    }

    private fun openTopUpActivity(msisdn: String?, isShouldDisplaySip: Boolean) {
        val intent = Intent(this, PaymentForFriendActivity::class.java)
        // A "+" is prepended to the bare number, so 12345 becomes +12345. The intent action tells
        // the payment screen which kind of top-up to open.
        intent.putExtra("MSISDN", "+$msisdn")
        intent.action =
            if (isShouldDisplaySip) "com.soldetix.action.YOLLA_TOPUP" else "com.soldetix.action.MOBILE_TOPUP"
        startActivity(intent)
    }

    private fun showListDialog(listOfView: List<View>) {
        // The sheet is kept in the dialog field so that onPhoneClicked can dismiss it when a row
        // is chosen.
        dialog = BottomSheetDialog.newInstance(listOfView)
        dialog?.show(supportFragmentManager, null)
    }

    companion object {
        const val CONTACT_MSISDN_EXTRA = "contact_phone"
        const val SOURCE = "SOURCE"
        const val SOURCE_CONTACTS = "contacts"
        const val SOURCE_MENU_SMS_BUTTON = "menu"
        const val SHOW_SEND_SMS_DIALOG = "SHOW_SEND_SMS_DIALOG"
        /**
         * The usual way to open this screen. It sets only the msisdn extra, which onCreate
         * requires.
         */
        fun openActivity(context: Context, msisdn: String) {
            val intent = Intent(context, ContactActivity::class.java)
            intent.putExtra(CONTACT_MSISDN_EXTRA, msisdn)
            context.startActivity(intent)
        }

        const val SHOW_RED_TIMER_ID_LESS_MINS = 5
    }
}
