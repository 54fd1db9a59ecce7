// Stand-in servers: starts every loopback stand-in of this folder (for the tests and the start command).
package stub.server;

public final class StandIns {
    private StandIns() {
    }

    public static void startAll() {
        PlatformServer.start();
        MemberServer.start();
        EIdServer.start();
        NautilusServer.start();
        BDashServer.start();
        AdServer.start();
        NtpServer.start();
        WebServer.start();
    }
}
