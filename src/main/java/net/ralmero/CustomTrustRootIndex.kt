/*
 * Finds the trusted root that issued a certificate by reflectively calling a lookup method on the
 * trust manager and returning the anchor's certificate.
 */
package net.ralmero

import certs.TrustRootIndex
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

data class CustomTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val findByIssuerAndSignatureMethod: Method,
) : TrustRootIndex {
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        try {
            // The trust manager is the receiver and the certificate is the only argument.
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, certificate) as TrustAnchor
            return trustAnchor.trustedCert
        } catch(e: IllegalAccessException) {
            // An inaccessible method is treated as an impossible state rather than as a missing
            // root.
            throw AssertionError("unable to get issues and signature", e)
        } catch(e: InvocationTargetException) {
            // An exception thrown inside the lookup method means no root was found, so null is
            // returned.
            return null
        }
    }
}
