/*
 * Wraps the default X509 trust manager built from a given key store and passes client checks and
 * accepted issuers straight to it. For server chains it first reorders the presented array in
 * place, so that each certificate is followed by its issuer. It then hands that reordered chain to
 * the default server check, whose result decides.
 */
package utility;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ChainValidatingTrustManager implements X509TrustManager {
    private X509TrustManager defaultTrustManager = null;

    public ChainValidatingTrustManager(KeyStore keystore)
            throws KeyStoreException, NoSuchAlgorithmException {

        // A null key store makes the factory fall back to the platform's default trust anchors.
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());

        tmf.init(keystore);

        // look for a trust manager
        TrustManager tms[] = tmf.getTrustManagers();
        if (tms.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the factory's first manager is used, and it is assumed to be an X509 one.
        defaultTrustManager = (X509TrustManager) tms[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        int n = chain.length;

        if (chain.length > 1) {
            int i = 0, j;

            // For each position i, it searches later entries for the certificate whose subject is
            // i's issuer and swaps it into i + 1. So [leaf, root, intermediate] becomes [leaf,
            // intermediate, root]. The loop stops at the first certificate with no issuer after
            // it, so i always ends inside the array.
            for (i = 0; i < chain.length; i++) {
                boolean foundNext = false;

                for (j = i + 1; j < chain.length; j++)
                    if (chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
                        if (j != i + 1) {
                            // swap
                            X509Certificate tmpCert = chain[j];
                            chain[j] = chain[i + 1];
                            chain[i + 1] = tmpCert;
                        }
                        foundNext = true;
                        break;
                    }
                // this cascade seems to be finished
                if (!foundNext) {
                    break;
                }
            }

            // the last certificate of the ordered cascade; the expiry of a
            // self-signed one is compared but not enforced
            X509Certificate CA = chain[i];

            Date curDate = new Date();

            if (CA.getSubjectDN().equals(CA.getIssuerDN())) {
                if (curDate.after(CA.getNotAfter())) {
                }
            }
        }

        // The caller's array itself has been reordered, since the swaps work in place. A chain of
        // one certificate skips the reordering.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
