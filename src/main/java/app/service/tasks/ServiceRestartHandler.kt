/*
 * Reconnects the service by calling the companion connect with it.
 */
package app.service.tasks

import com.caldalia.app.service.CaldaLiaService

class ServiceRestartHandler(
  private val service: CaldaLiaService,
) {
  suspend fun run() {
    CaldaLiaService.connect(service)
  }
}
