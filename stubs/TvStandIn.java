/*
 * Stand-in for the TV: a device, not rebuilt here. It takes the app's link on TCP port 2000 of
 * loopback and prints each packet that the app sends, decoded by its type; it answers the app's
 * heartbeats and the UDP probes of the TV search (port 2002). It does nothing a TV would do with
 * the keys. Run it with: java stubs/TvStandIn.java
 */
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class TvStandIn {
    static final int TCP_PORT = 2000;
    static final int PROBE_PORT = 2002;
    static final short HEARTBEAT = 1;
    static final short HEARTBEAT_ANSWER = (short) 0x8001;

    public static void main(String[] args) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        Thread probes = new Thread(() -> answerProbes(loopback));
        probes.setDaemon(true);
        probes.start();
        try (ServerSocket server = new ServerSocket()) {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(loopback, TCP_PORT));
            System.out.println("TV stand-in listening on " + loopback.getHostAddress() + ":" + TCP_PORT);
            while (true) {
                Socket link = server.accept();
                new Thread(() -> serve(link)).start();
            }
        }
    }

    /** Sends each probe back to its sender, as a TV on the network answers the search. */
    static void answerProbes(InetAddress loopback) {
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(loopback, PROBE_PORT))) {
            byte[] buf = new byte[128];
            while (true) {
                DatagramPacket probe = new DatagramPacket(buf, buf.length);
                socket.receive(probe);
                socket.send(new DatagramPacket(buf, probe.getLength(), probe.getSocketAddress()));
            }
        } catch (IOException e) {
            System.out.println("probes: " + e.getMessage());
        }
    }

    static void serve(Socket link) {
        String who = link.getRemoteSocketAddress().toString();
        System.out.println("link from " + who);
        try (link; DataInputStream in = new DataInputStream(link.getInputStream());
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(link.getOutputStream()))) {
            while (true) {
                short len = in.readShort();
                short type = in.readShort();
                int serial = in.readInt();
                byte[] data = new byte[Math.max(len, 0)];
                in.readFully(data);
                if (type == HEARTBEAT) {
                    out.writeShort(0);
                    out.writeShort(HEARTBEAT_ANSWER);
                    out.writeInt(serial);
                    out.flush();
                } else {
                    System.out.println(describe(type, data));
                }
            }
        } catch (IOException e) {
            System.out.println("link from " + who + " closed");
        }
    }

    static String describe(short type, byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data);
        switch (type) {
            case 2:
                return "remote key " + b.get();
            case 4:
                return "mouse act " + b.get() + " x " + b.getShort() + " y " + b.getShort() + " w " + b.getShort();
            case 8:
                return "keyboard keycode " + b.getShort() + " modify " + b.getShort();
            case 9:
                StringBuilder hex = new StringBuilder();
                for (byte x : data) {
                    hex.append(String.format("%02x ", x));
                }
                return "text \"" + new String(data, StandardCharsets.UTF_8) + "\" hex " + hex.toString().trim();
            default:
                return "type " + type + " with " + data.length + " bytes";
        }
    }
}
