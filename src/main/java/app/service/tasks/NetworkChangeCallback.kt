/*
 * Keeps the service's active network current: a different available network forces an immediate
 * session reconnect, and a loss marks the notification disconnected unless some active network
 * still has internet.
 */
package app.service.tasks

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.caldalia.app.service.CaldaLiaService

class NetworkChangeCallback(
  private val service: CaldaLiaService,
) : ConnectivityManager.NetworkCallback() {
  override fun onAvailable(network: Network) {
    val previousNetwork = service.activeNetwork
    service.activeNetwork = network

    // A repeated onAvailable for the same network leaves the session alone.
    if (previousNetwork == null || previousNetwork != network) {
      service.session?.reconnectNow()
    }
  }

  override fun onLost(network: Network) {
    // Losing a network other than the tracked one leaves the field unchanged.
    if (service.activeNetwork == network) {
      service.activeNetwork = null
    }

    // The connected state only stays while the active network still offers internet.
    val manager = service.connectivityManager
    val hasInternetOnActiveNetwork = manager?.activeNetwork
      ?.let { manager?.getNetworkCapabilities(it) }
      ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    if (!hasInternetOnActiveNetwork) {
      service.updateNotification(false)
    }
  }
}
