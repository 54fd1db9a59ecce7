// Stand-in for the app's NTP time server (loopback, UDP port 18123): small working replacement answering
// SNTP requests (RFC 4330) with this machine's clock plus an offset kept in memory.
package stub.server;

import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;

public class NtpServer {

    public static final int PORT = 18123;

    private static volatile long offsetMillis;
    private static DatagramSocket socket;

    /** Makes the server's clock run this many milliseconds ahead of (negative: behind) this machine's. */
    public static void setOffsetMillis(long offset) {
        offsetMillis = offset;
    }

    public static synchronized void start() {
        if (socket != null) {
            return;
        }
        try {
            socket = new DatagramSocket(PORT, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread thread = new Thread(NtpServer::serve, "ntp-server");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve() {
        byte[] request = new byte[48];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                socket.receive(packet);
                long received = System.currentTimeMillis() + offsetMillis;
                // Only mode 3 (client) requests get an answer here; SNTP also answers a
                // symmetric-active (mode 1) request, with mode 2, but this stub drops it.
                if (packet.getLength() < 48 || (request[0] & 0x7) != 3) {
                    continue; // not a client request
                }
                ByteBuffer answer = ByteBuffer.allocate(48);
                answer.put((byte) ((request[0] & 0x38) | 4)); // no leap warning, client's version, server mode
                answer.put((byte) 1).put((byte) 4).put((byte) -20); // stratum 1, poll, precision
                answer.putInt(0).putInt(0).put("LOCL".getBytes());   // root delay, dispersion, reference id
                answer.putLong(TimeStamp.getNtpTime(received).ntpValue()); // reference time
                answer.put(request, 40, 8);                                // originate = client's transmit
                answer.putLong(TimeStamp.getNtpTime(received).ntpValue()); // receive
                answer.putLong(TimeStamp.getNtpTime(System.currentTimeMillis() + offsetMillis).ntpValue()); // transmit
                socket.send(new DatagramPacket(answer.array(), 48, packet.getSocketAddress()));
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                // a lost answer: the client times out and asks again
            }
        }
    }
}
