/*
 * Listens on loopback TCP port 2000 in a daemon thread. Each accepted link becomes the current
 * one, is counted and gets its own reader thread. The reader splits the stream into packets by the
 * length at offset 0, answers type 1 itself and queues every other packet for next, which tests
 * poll with a deadline. close shuts the server, probe and link sockets, so the blocked threads get
 * an exception and stop.
 */
package andriod.host;

import java.io.Closeable;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The TV of a test: it takes the app's link on loopback port 2000, keeps each packet that comes
 * (an 8-byte header, then data_len bytes), answers heartbeats, and may answer the search's probes.
 */
public class FakeTv implements Closeable
{
	/**
	 * Counted on the reader and accept threads and read by tests, hence atomic.
	 */
	public final AtomicInteger heartbeats = new AtomicInteger();
	public final AtomicInteger links = new AtomicInteger();
	private final BlockingQueue<ByteBuffer> packets = new LinkedBlockingQueue<ByteBuffer>();
	private final ServerSocket server = new ServerSocket();
	/**
	 * volatile because the accept thread writes it while the test thread reads it in dropLink and
	 * close. It holds only the latest link.
	 */
	private volatile Socket link;
	private DatagramSocket probes;

	public FakeTv() throws IOException
	{
		// Lets a later FakeTv bind port 2000 again while the earlier run's port is still in
		// TIME_WAIT.
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 2000));
		daemon(this::accept);
	}

	/** Answers each UDP probe on port 2002 with a datagram back to its sender. */
	public FakeTv answerProbes() throws IOException
	{
		probes = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 2002));
		daemon(() -> {
			byte[] buf = new byte[64];
			while (true)
			{
				DatagramPacket probe = new DatagramPacket(buf, buf.length);
				probes.receive(probe);
				// Echoes the probe's bytes, at its length, to the address it came from.
				probes.send(new DatagramPacket(buf, probe.getLength(), probe.getSocketAddress()));
			}
		});
		return this;
	}

	/** The next packet of the given type, its header included, or null after the time given. */
	public ByteBuffer next(int type, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		// left is recomputed after each poll, so packets of other types are discarded and the wait
		// still ends at the first deadline.
		for (long left = millis; left > 0; left = end - System.currentTimeMillis())
		{
			ByteBuffer packet = packets.poll(left, TimeUnit.MILLISECONDS);
			// The type is the short at offset 2 of the header.
			if (packet != null && packet.getShort(2) == type)
			{
				return packet;
			}
		}
		return null;
	}

	/** Forgets the packets that came so far. */
	public void clear()
	{
		packets.clear();
	}

	/** Resets the app's link at once, as a TV does that drops it; new links are still taken. */
	public void dropLink() throws IOException
	{
		// Linger on with a timeout of 0 makes close send a reset instead of an orderly close.
		link.setSoLinger(true, 0);
		link.close();
	}

	/** Takes the TV away: the link and the listening socket close. */
	@Override
	public void close() throws IOException
	{
		server.close();
		if (probes != null)
		{
			probes.close();
		}
		if (link != null)
		{
			link.close();
		}
	}

	private void accept() throws IOException
	{
		while (true)
		{
			Socket socket = server.accept();
			link = socket;
			links.incrementAndGet();
			daemon(() -> read(socket));
		}
	}

	private void read(Socket socket) throws IOException
	{
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		while (true)
		{
			byte[] header = new byte[8];
			in.readFully(header);
			ByteBuffer head = ByteBuffer.wrap(header);
			// Example: a header whose first short is 2 gives a 10-byte packet, made of 8 header
			// bytes and 2 data bytes.
			byte[] packet = new byte[8 + head.getShort(0)];
			System.arraycopy(header, 0, packet, 0, 8);
			in.readFully(packet, 8, packet.length - 8);
			// Heartbeats are counted and answered but never queued, so next never returns type 1.
			if (head.getShort(2) == 1)
			{
				heartbeats.incrementAndGet();
				// The reply is a header only: length 0, type 0x8001, and the heartbeat's own int
				// at offset 4 echoed back.
				out.writeShort(0);
				out.writeShort(0x8001);
				out.writeInt(head.getInt(4));
				out.flush();
			}
			else
			{
				packets.add(ByteBuffer.wrap(packet));
			}
		}
	}

	private interface Job
	{
		void run() throws IOException;
	}

	/**
	 * Daemon threads do not keep the JVM alive after the tests. An IOException, as from a closed
	 * socket, ends the thread quietly.
	 */
	private static void daemon(Job job)
	{
		Thread thread = new Thread(() -> {
			try
			{
				job.run();
			}
			catch (IOException e)
			{
				// the socket closed: this TV is gone
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
