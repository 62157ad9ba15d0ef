/*
 * Shows the contacts screen inside the app theme and routes its three callbacks to other
 * activities. The Contacts feature and the contact card feature are both taken from Koin. Adding a
 * contact goes through an activity-result launcher, and its return callback triggers a contacts
 * refresh. Opening a contact card and opening the permission settings both use plain startActivity
 * calls, so returning from either of them does not refresh the list.
 */
package com.soldetix.android.feature.contacts.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.soldetix.andorid.feature.contact.card.ContactCardUIFeature
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.ui.ui.ContactsScreen
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

class ContactsUIFeature() {

    @Composable
    fun Content() {

        val context = LocalContext.current
        // This scope is tied to the composition, so a pending refresh is cancelled when Content
        // leaves the screen.
        val scope = rememberCoroutineScope()
        val featureContactCard = koinInject<ContactCardUIFeature>()
        val featureContacs = koinInject<FeatureContacts>()

        // The callback ignores the result code, so the list refreshes even when the user cancels
        // the editor.
        val launcher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // вызывается после возврата из приложения контактов
                scope.launch {
                    featureContacs.updateContacts()
                }
            }

        MainTheme {
            // onContactClicked builds its intent through ContactCardUIFeature from the clicked
            // item and does not call catch, so a failing startActivity there is not logged here.
            ContactsScreen(
                onAddContactClicked = {
                    try {
                        // ACTION_INSERT with the contact directory type asks the system to open an
                        // editor for a new contact. If no app handles it, launch throws, and the
                        // catch below logs the error.
                        val intent = Intent(Intent.ACTION_INSERT)
                        intent.setType("vnd.android.cursor.dir/contact")
                        intent.putExtra("com.android.contacts.action.FORCE_CREATE", true)
                        launcher.launch(intent)
                    } catch (ex: Exception) {
                        Log.e("ContactsUIFeature", "Error adding contact", ex)
                    }
                },
                onContactClicked = {
                    context.startActivity(featureContactCard.getContactCardActivityIntent(context, it))
                },
                onOpenContactsPermissionSettingsClicked = {
                    try {
                        // Opens this app's own details page in system settings, where contacts
                        // permission can be granted. FLAG_ACTIVITY_NEW_TASK lets startActivity
                        // work even when the context is not an Activity.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", context.packageName, null)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    } catch (ex: Exception) {
                        Log.e("ContactsUIFeature", "Error open settings", ex)
                    }
                }
            )
        }

    }

}
