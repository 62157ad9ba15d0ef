/*
 * Hosts the two-step registration flow as a navigation graph that starts at number entry.
 * Continuing from that screen navigates to verification, carrying the number and initial
 * verification type as typed route arguments. Verification's back action pops the stack, and its
 * success is passed to the caller through onRegisteredSuccessfully.
 */
package com.soldetix.android.feature.registration.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.soldetix.android.feature.registration.ui.enternumber.EnterNumberScreen
import com.soldetix.android.feature.registration.ui.numberverification.NumberVerificationScreen

@Composable
fun MainHost(modifier: Modifier = Modifier, onRegisteredSuccessfully: () -> Unit) {
  // The controller is remembered, so the same back stack is kept across recompositions.
  val navController = rememberNavController()

  NavHost(
      navController = navController,
      startDestination = Destination.EnterNumber,
      modifier = modifier,
  ) {
    composable<Destination.EnterNumber> {
      EnterNumberScreen(
          onContinue = { number, initVerificationType ->
            navController.navigate(Destination.NumberVerification(number, initVerificationType))
          }
      )
    }

    composable<Destination.NumberVerification> { backStackEntry ->
      val route = backStackEntry.toRoute<Destination.NumberVerification>()
      val number = route.number
      val initVerificationType = route.initVerificationType

      NumberVerificationScreen(number, initVerificationType, { navController.popBackStack() }, onRegisteredSuccessfully)
    }
  }
}
