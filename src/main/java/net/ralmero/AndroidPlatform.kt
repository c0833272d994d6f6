/*
 * Adapts platform hooks to Android. TLS extension setup and protocol lookup go to the first
 * adapter that matches the socket. Chain cleaning prefers the trust manager extensions when they
 * can wrap the trust manager. Cleartext checks go to the system network security policy. The
 * adapter list is built once per instance, and the Android 29 strategy is tried first when the
 * runtime qualifies.
 */
package net.ralmero

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import certs.BasicCertificateChainCleaner
import certs.CertificateChainCleaner
import adapters.AndroidCertificateChainCleaner
import adapters.Android29Strategy
import adapters.ConscryptHolder
import adapters.Jdk9Holder
import adapters.ProviderHolder
import adapters.ProviderStrategy
import adapters.SocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
    /**
     * Order matters because callers take the first match, and only adapters whose isSupported is
     * true are kept.
     */
    private val strategies: List<SocketAdapter> = buildList {
        val best = if (isSupported) Android29Strategy() else null
        add(ProviderStrategy(provider = ProviderHolder.provider))
        add(ProviderStrategy(provider = ConscryptHolder.strategy))
        add(ProviderStrategy(provider = Jdk9Holder.adapter))
        // Inserting at index 0 lets the Android 29 strategy win any match; when the runtime is not
        // supported, best is null and nothing is inserted.
        best?.let { add(0, it) }
    }.filterNotNull().filter(SocketAdapter::isSupported)
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The extensions constructor rejects unsupported trust managers with
        // IllegalArgumentException, which is turned into null here.
        val extensions = try { X509TrustManagerExtensions(trustManager) } catch (e: IllegalArgumentException) {null }
        // Without the platform extensions, fall back to the basic cleaner over the trust root index
        val cleaner = extensions?.let { AndroidCertificateChainCleaner(trustManager, it) }
        return cleaner ?: BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
    }

    /**
     * When no adapter matches the socket, no TLS extensions are configured.
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        strategies.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Null means either that no adapter matched or that the matching adapter reported no protocol.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return strategies.firstOrNull { it.matchesSocket(sslSocket) }?.selectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Requires a VM named Dalvik at API level 29 (Q) or higher, and is computed once when the
         * class loads.
         */
        val isSupported: Boolean = "Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
