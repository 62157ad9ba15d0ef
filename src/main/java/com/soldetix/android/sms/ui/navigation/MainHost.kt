/*
 * Builds the navigation graph for the SMS screens, pairing each Destination route type with its
 * screen and turning each screen's callbacks into navController calls. The start route defaults to
 * Destination.startDestination() but can be passed in, and the IntercomFeature comes from Koin
 * unless supplied. The outer onBackClick is how the user leaves the whole host: the history and
 * no-messages screens call it directly, and Chat calls it when nothing lies beneath it on the back
 * stack.
 */
package com.soldetix.android.sms.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.sms.ui.screens.chat.ChatScreen
import com.soldetix.android.sms.ui.screens.faq.FaqView
import com.soldetix.android.sms.ui.screens.history.HistoryScreen
import com.soldetix.android.sms.ui.screens.newmessage.NewMessageScreen
import com.soldetix.android.sms.ui.screens.nomessages.NoMessagesView
import com.soldetix.android.sms.ui.screens.support.SupportView
import org.koin.compose.koinInject

@Composable
fun MainHost(
    navController: NavHostController,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    feature: IntercomFeature = koinInject(),
    destination: Destination = Destination.startDestination(),
) {
    NavHost(
        navController = navController,
        startDestination = destination,
        modifier = modifier
    ) {
        composable<Destination.MessageHistory> {
            // History is the only screen that decides, through onNoHistory, to swap itself out for
            // the empty-state screen.
            HistoryScreen(
                onBackClick,
                onNoHistory = {
                    navController.navigate(Destination.NoMessages) {
                        // Popping MessageHistory inclusively removes it from the back stack, so
                        // NoMessages replaces it rather than sitting on top of it.
                        popUpTo(Destination.MessageHistory) {
                            inclusive = true
                        }
                    }
                },
                onNewMessageClick = { navController.navigate(Destination.NewMessage) },
                onGoToChat = { number ->
                    navController.navigate(Destination.Chat(number))
                }
            )
        }
        composable<Destination.NoMessages> {
            NoMessagesView(
                onContinueClick = { navController.navigate(Destination.NewMessage) },
                onBackClick = onBackClick
            )
        }
        composable<Destination.Chat> { backStackEntry ->
            val chat: Destination.Chat = backStackEntry.toRoute()
            ChatScreen(
                number = chat.number,
                onBackClick = {
                    // Chat may be the first screen; leave the host when there is nothing to pop
                    if (navController.previousBackStackEntry != null) {
                        navController.popBackStack()
                    } else {
                        onBackClick()
                    }
                },
                onMessageNotDeliveredDialogFaqClick = { navController.navigate(Destination.Support) }
            )
        }
        composable<Destination.NewMessage> {
            NewMessageScreen(
                onBackClick = { navController.popBackStack() },
                onGoToChat = { navController.navigate(Destination.Chat(it)) }
            )
        }
        composable<Destination.Support> {
            SupportView(
                onBackClick = { navController.popBackStack() },
                onViewFaqClick = { navController.navigate(Destination.Faq) },
                onContactSupportClick = { feature.displayMessenger() }
            )
        }
        composable<Destination.Faq> {
            FaqView(onBackClick = { navController.popBackStack() })
        }
    }
}
