/*
 * Socket factory for the HTTP client that opens TLS sockets from an SSL context built on first
 * use. That context's only trust manager is ChainValidatingTrustManager over the default trust
 * anchors. Fresh connects and TLS layered over an existing socket both pass through verifyHost,
 * which finishes the handshake and checks the host name before handing out the socket. All
 * instances compare equal and share one hash code.
 */
package utility;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory,
        SocketFactory {
    private SSLContext sslContext = null;

    /**
     * The null key managers mean no client certificate is offered, and the null random source
     * selects the default. Any failure comes back as an IOException carrying only the original
     * message.
     */
    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");

            TrustManager[] trustManagers = {new ChainValidatingTrustManager(
                    null)};

            // create ssl context
            context.init(null, trustManagers, null);

            return context;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        // Built on first use and then reused for every socket this instance creates.
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
        // Both timeouts come from the HTTP params, and 0 means wait without limit.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must already be an SSLSocket, or the cast throws ClassCastException.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
                : createSocket());

        // Binds only when a local address or a positive port is given. An address with a negative
        // port binds to port 0, so the system picks any free port.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa = new InetSocketAddress(localAddress,
                    localPort);
            sslsock.bind(isa);
        }

        sslsock.connect(remoteAddress, connTimeout);
        // The timeout is set before verifyHost, so the handshake reads are bounded by soTimeout,
        // while connTimeout covers only the TCP connect.
        sslsock.setSoTimeout(soTimeout);
        return verifyHost(sslsock, host);

    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket for host; autoClose decides whether closing
        // the TLS socket also closes the one beneath it.
        return verifyHost((SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host,
                port, autoClose), host);
    }

    // The trust manager checks only the chain, so the certificate must also name the host asked
    // for; a trusted certificate for another host is refused and the socket closed.
    private static SSLSocket verifyHost(SSLSocket sslsock, String host) throws IOException {
        try {
            sslsock.startHandshake();
            SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(host, sslsock);
        } catch (IOException e) {
            sslsock.close();
            throw e;
        }
        return sslsock;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal whatever their contexts, but subclasses are not, since the
        // class must match exactly.
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) {
        // Every socket is reported as secure without looking at it.
        return true;
    }
}
