/*
 * Builds a root, intermediate and leaf certificate chain by hand with 256-bit EC keys, encoding
 * each X.509 certificate in DER and signing it with SHA256withECDSA. It then tests
 * ChainValidatingTrustManager and TlsSocketFactory against that chain. makeChain runs once before
 * the tests and fills the static certificates and the leaf key, which server uses to present the
 * chain over TLS on a loopback port. The socket tests steer trust through the
 * javax.net.ssl.trustStore system properties and clear them afterwards.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.security.*;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.*;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.junit.BeforeClass;
import org.junit.Test;

/** ChainValidatingTrustManager and TlsSocketFactory with a root, intermediate, leaf chain the test signs itself. */
public class CertificateTrustTest {

    private static final byte[] COMMON_NAME = {0x55, 0x04, 0x03};
    private static final byte[] BASIC_CONSTRAINTS = {0x55, 0x1d, 0x13};
    private static final byte[] ECDSA_WITH_SHA256 = {0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x02};
    private static final char[] PASSWORD = "secret".toCharArray();

    /**
     * Filled once by makeChain; root and intermediate carry the basic-constraints extension, while
     * the leaf, named localhost, does not.
     */
    private static X509Certificate root, intermediate, leaf;
    private static PrivateKey leafKey;

    /** One DER tag-length-value holding the parts. */
    private static byte[] der(int tag, byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        // DER length: below 128 it is one byte; 128 to 255 takes 0x81 and then the byte; 256 and
        // up takes 0x82 and then two bytes. For 300 the header is 0x82 0x01 0x2C, because write
        // keeps only the low eight bits of 300 >> 8 and of 300.
        if (length >= 128) {
            out.write(length >= 256 ? 0x82 : 0x81);
        }
        if (length >= 256) {
            out.write(length >> 8);
        }
        out.write(length);
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] name(String commonName) {
        // A Name holding one relative name with one common-name attribute: a SEQUENCE of a SET of
        // a SEQUENCE of the attribute OID and a UTF8String value.
        return der(0x30, der(0x31, der(0x30, der(0x06, COMMON_NAME),
                der(0x0c, commonName.getBytes()))));
    }

    private static X509Certificate certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey,
                                               boolean authority) throws Exception {
        byte[] algorithm = der(0x30, der(0x06, ECDSA_WITH_SHA256));
        // Authority certificates get the explicit [3] extensions block with basic constraints,
        // marked critical and with the CA flag true; a leaf gets no extensions.
        byte[] extensions = authority ? der(0xa3, der(0x30, der(0x30, der(0x06, BASIC_CONSTRAINTS),
                der(0x01, new byte[] {-1}), der(0x04, der(0x30, der(0x01, new byte[] {-1})))))) : new byte[0];
        // Serials come from the subject length, giving 4, 12 and 9, so the three certificates
        // differ.
        byte[] serial = {(byte) subject.length()};
        // TBSCertificate: version [0] with value 2 (X.509 v3), serial, signature algorithm,
        // issuer, validity as two UTCTimes, subject, the key's encoded SubjectPublicKeyInfo, then
        // the extensions.
        byte[] toBeSigned = der(0x30, der(0xa0, der(0x02, new byte[] {2})), der(0x02, serial), algorithm, name(issuer),
                der(0x30, der(0x17, "200101000000Z".getBytes()), der(0x17, "491231000000Z".getBytes())),
                name(subject), key.getEncoded(), extensions);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(issuerKey);
        signature.update(toBeSigned);
        // The signature goes into a BIT STRING whose first byte, 0, says no bits are unused;
        // CertificateFactory then parses the result.
        byte[] encoded = der(0x30, toBeSigned, algorithm, der(0x03, new byte[] {0}, signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    @BeforeClass
    public static void makeChain() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair rootPair = generator.generateKeyPair(), intermediatePair = generator.generateKeyPair();
        KeyPair leafPair = generator.generateKeyPair();
        // The root signs itself, the root signs the intermediate, and the intermediate signs the
        // leaf.
        root = certificate("Root", rootPair.getPublic(), "Root", rootPair.getPrivate(), true);
        intermediate = certificate("Intermediate", intermediatePair.getPublic(), "Root", rootPair.getPrivate(), true);
        leaf = certificate("localhost", leafPair.getPublic(), "Intermediate", intermediatePair.getPrivate(), false);
        leafKey = leafPair.getPrivate();
    }

    @Test
    public void serverChainIsPutInIssuerOrderBeforeTheDefaultCheck() throws Exception {
        // Given out of order, with the root before the intermediate; checkServerTrusted reorders
        // this array in place.
        X509Certificate[] chain = {leaf, root, intermediate};
        ChainValidatingTrustManager defaultStore = new ChainValidatingTrustManager(null);

        // The test-made root is not in this store, so the check throws, yet the assertion below
        // shows the array was already reordered.
        assertThrows(CertificateException.class, () -> defaultStore.checkServerTrusted(chain, "ECDHE_ECDSA"));
        assertArrayEquals(new X509Certificate[] {leaf, intermediate, root}, chain);

        // The chain is sound and passes where its root is trusted, so only the unknown root failed above.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("root", root);
        new ChainValidatingTrustManager(trusted).checkServerTrusted(chain, "ECDHE_ECDSA");
    }

    /** A loopback server presenting the leaf and its chain to each of the given number of clients. */
    private static SSLServerSocket server(int clients) throws Exception {
        // The key entry holds the leaf key with the full chain, so the handshake sends all three
        // certificates.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("leaf", leafKey, PASSWORD, new X509Certificate[] {leaf, intermediate, root});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, clients);
        new Thread(() -> {
            for (int i = 0; i < clients; i++) {
                try (SSLSocket accepted = (SSLSocket) server.accept()) {
                    accepted.startHandshake();
                    // Blocks for one byte so the connection stays open until the client closes it
                    // or fails.
                    accepted.getInputStream().read();
                } catch (Exception expected) {
                    // the client aborts the handshake or closes
                }
            }
        }).start();
        return server;
    }

    private static HttpParams params() {
        HttpParams params = new BasicHttpParams();
        // A 4000 ms read timeout, which the trusted test expects to find on the returned socket.
        HttpConnectionParams.setSoTimeout(params, 4000);
        return params;
    }

    @Test
    public void socketsRefuseAServerWithAnUntrustedCertificate() throws Exception {
        try (SSLServerSocket server = server(1)) {
            // No trust-store property is set here, so the test-made root is unknown and the
            // handshake fails.
            SSLHandshakeException refused = assertThrows(SSLHandshakeException.class, () -> new TlsSocketFactory()
                    .connectSocket(null, "127.0.0.1", server.getLocalPort(), null, 0, params()));
            assertTrue(refused.getCause() instanceof CertificateException); // untrusted, not another failure
        }
    }

    @Test
    public void socketsAcceptATrustedCertificateOnlyForTheHostItNames() throws Exception {
        File trustStore = File.createTempFile("trusted", ".p12");
        try (SSLServerSocket server = server(2); FileOutputStream out = new FileOutputStream(trustStore)) {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("root", root);
            trusted.store(out, PASSWORD);
            // TlsSocketFactory picks up the root from these properties in this test; the finally
            // block clears them and deletes the file so they do not carry into other tests.
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "secret");

            try (Socket socket = new TlsSocketFactory().connectSocket(null, "localhost", server.getLocalPort(),
                    null, 0, params())) {
                assertEquals(4000, socket.getSoTimeout());
                assertEquals("CN=localhost", ((SSLSocket) socket).getSession().getPeerPrincipal().getName());
            }
            // The same trusted certificate, reached under another name.
            SSLException refused = assertThrows(SSLException.class, () -> new TlsSocketFactory()
                    .connectSocket(null, "127.0.0.1", server.getLocalPort(), null, 0, params()));
            // Not a handshake failure: the chain is trusted, and the refusal names the host that
            // the certificate did not match.
            assertFalse(refused instanceof SSLHandshakeException);
            assertTrue(refused.getMessage().contains("127.0.0.1"));
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            trustStore.delete();
        }
    }
}
