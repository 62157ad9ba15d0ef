/*
 * Hosts the main navigation graph: MainHost maps each typed Destination to the Content of a
 * feature injected through Koin and reports every destination change back to the caller as a
 * Destination. navigateToTopLevelDestination switches between these destinations, keeping one copy
 * of each on the back stack and saving and restoring their state.
 */
package com.soldetix.android.feature.main.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.soldetix.andorid.feature.dialpadnew.DialpadFeature
import com.soldetix.andorid.ui.bonus.UiBonusFeature
import com.soldetix.andorid.ui.home.HomeFeature
import com.soldetix.android.feature.contacts.ui.ContactsUIFeature
import com.soldetix.android.feature.recents.ui.RecentsUiFeature
import org.koin.compose.koinInject

@Composable
fun MainHost(
    navController: NavHostController,
    onDestinationChange: (Destination) -> Unit,
    modifier: Modifier = Modifier,
    destination: Destination = Destination.startDestination(),
    recentsUiFeature: RecentsUiFeature = koinInject(),
    contactsUIFeature: ContactsUIFeature = koinInject(),
    uiBonusFeature: UiBonusFeature = koinInject(),
    homeFeature: HomeFeature = koinInject(),
    dialpadFeature: DialpadFeature = koinInject(),
) {

    // Keyed on navController, so the listener is re-registered if the controller instance changes;
    // onDispose removes it so it does not outlive this composable.
    DisposableEffect(navController) {
        // The route string and arguments bundle go through Destination.fromRoute, so the caller
        // gets a Destination rather than a raw NavDestination.
        val listener = NavController.OnDestinationChangedListener { _, navDestination, bundle ->
            onDestinationChange.invoke(Destination.fromRoute(navDestination.route, bundle))
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    NavHost(
        navController = navController,
        startDestination = destination,
        modifier = modifier
    ) {
        // Routes are the Destination types themselves, matched through the type-safe composable
        // builder.
        composable<Destination.Recents> {
            recentsUiFeature.Content()
        }
        composable<Destination.Contacts> {
            contactsUIFeature.Content()
        }
        composable<Destination.Dialpad> {
            dialpadFeature.Content()
        }
        composable<Destination.Bonus> {
            uiBonusFeature.Content()
        }
        composable<Destination.Home> {
            homeFeature.Content()
        }
    }
}

/**
 * Call only after MainHost has set the graph, since graph.findStartDestination reads it.
 */
fun NavHostController.navigateToTopLevelDestination(destination: Destination): Unit =
    navigate(destination) {
        // Pop up to the start destination of the graph to
        // avoid building up a large stack of destinations
        // on the back stack as users select items
        popUpTo(graph.findStartDestination().id) {
            // Together with restoreState below, this lets a destination popped here regain its
            // state when reselected.
            saveState = true
        }
        // Avoid multiple copies of the same destination when
        // reselecting the same item
        launchSingleTop = true
        // Restore state when reselecting a previously selected item
        restoreState = true
    }
