/*
 * Stand-in for the relay server and the phone behind it, which cannot be had here. Written from
 * SecureSession's side of the exchange (shared/protocol.md): it listens on 127.0.0.1 at the ports
 * of ubikey.properties, registers numbers, plays the phone (approval number, certificate kept per
 * number in a storage folder) and talks through the project's own ASN.1, SEED, SHA-1, HMAC and
 * RSA classes. Start: java kr.co.LanvoRix.session.RelayStandIn [storage folder]
 */
package kr.co.LanvoRix.session;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import kr.co.LanvoRix.asn1.Asn1Codec;
import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.pkcs.ByteArrayPair;
import kr.co.LanvoRix.asn1.pkcs.Versioned;
import kr.co.LanvoRix.asn1.pkcs.VersionedAlgorithmData;
import kr.co.LanvoRix.crypto.block.SymCipher;
import kr.co.LanvoRix.crypto.core.rsa.RsaCipher;
import kr.co.LanvoRix.crypto.core.rsa.RsaKey;
import kr.co.LanvoRix.crypto.hash.sha1.Hmac;
import kr.co.LanvoRix.crypto.hash.sha1.Sha1Digest;
import kr.co.LanvoRix.crypto.util.ByteUtils;

public final class RelayStandIn {
	/** The approval number each phone shows now, by phone number. */
	public static final Map<String, String> approvalNumbers = new ConcurrentHashMap<String, String>();

	private static final SecureRandom random = new SecureRandom();

	private final File storage;
	private final Properties settings = new Properties();
	private final byte[] relayKey;

	public RelayStandIn(File storage) throws IOException {
		this.storage = storage;
		storage.mkdirs();
		InputStream in = RelayStandIn.class.getResourceAsStream("/kr/co/LanvoRix/config/ubikey.properties");
		settings.load(in);
		in.close();
		in = RelayStandIn.class.getResourceAsStream("/relay/relay.key");
		relayKey = new byte[in.available()];
		ByteUtils.readFully(relayKey, in);
		in.close();
	}

	public static void main(String[] args) throws Exception {
		new RelayStandIn(new File(args.length > 0 ? args[0] : System.getProperty("relay.storage", "relay-storage"))).start();
		Thread.currentThread().join(); // serves until stopped
	}

	/** Opens the three registration ports and the transfer port; each connection gets a thread. */
	public void start() throws IOException {
		for (String service : new String[] { "skt", "kt", "lgu", "transfer" }) {
			final ServerSocket server = new ServerSocket(Integer.parseInt(settings.getProperty(service + ".port")), 50,
					InetAddress.getByName(settings.getProperty(service + ".host")));
			final boolean transfer = service.equals("transfer");
			System.out.println("relay " + service + " " + server.getLocalSocketAddress());
			Thread acceptor = new Thread() {
				public void run() {
					while (true) {
						try {
							final Socket socket = server.accept();
							new Thread() {
								public void run() {
									serve(socket, transfer);
								}
							}.start();
						} catch (IOException e) {
							return;
						}
					}
				}
			};
			acceptor.setDaemon(true);
			acceptor.start();
		}
	}

	private void serve(Socket socket, boolean transfer) {
		try {
			Connection c = new Connection(socket);
			c.openHandshake(readFrame(c.in));
			c.send("0000".getBytes());
			if (transfer) {
				transfer(c);
			} else {
				register(c);
			}
		} catch (Exception e) {
			// the PC closed the connection
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private void register(Connection c) throws Exception {
		while (true) {
			byte[] request = c.receive();
			ReqRecord req = new ReqRecord();
			req.parse(request);
			String header;
			if (req.statusB.equals("O")) {
				new File(storage, req.serialNo + ".consent").createNewFile();
			}
			if (req.statusB.equals("Y") && !new File(storage, req.serialNo + ".consent").exists()) {
				header = "0006";
			} else if (req.statusA.equals("2") && !new File(storage, req.serialNo + ".cert").exists()) {
				header = "0007";
			} else {
				header = "0010";
			}
			System.out.println("relay " + req.serialNo + " registration " + header);
			String record = String.format("%-4s%-15s%06d    ", header, settings.getProperty("transfer.host"),
					Integer.parseInt(settings.getProperty("transfer.port")));
			c.send(concat(Arrays.copyOf(request, 103), record.getBytes()));
			if (!header.equals("0006")) {
				return;
			}
		}
	}

	private void transfer(Connection c) throws Exception {
		ShortRecord req = new ShortRecord();
		req.parse(c.receive());
		String number = req.serialNo;
		File cert = new File(storage, number + ".cert");
		File key = new File(storage, number + ".key");
		c.send(concat(reply(req, "0010", 0), "0000".getBytes()));
		if (req.statusA.equals("2") && !cert.exists()) {
			c.send(reply(req, "0011", 0));
			return;
		}
		String approval = newApprovalNumber();
		approvalNumbers.put(number, approval);
		System.out.println("relay " + number + " approval number " + approval);
		c.send(reply(req, "0100", 0));

		byte[] sessionKey = Arrays.copyOf(Sha1Digest.digest(approval.getBytes()), 16);
		byte[] sharedKey = null;
		int wrongCheckDigits = 0;
		while (true) {
			byte[] frame = c.receive();
			ShortRecord rec = new ShortRecord();
			rec.parse(frame);
			byte[] data = Arrays.copyOfRange(frame, 103, frame.length);
			if (rec.tail.equals("0102")) {
				if (++wrongCheckDigits == 3) {
					c.send(reply(req, "0103", 0));
					return;
				}
			} else if (rec.tail.equals("0101")) {
				byte[] modulus;
				try {
					Asn1Element versioned = Asn1Codec.decode(data);
					modulus = seed(false, sessionKey, (byte[]) versioned.getChild(1).getValue());
				} catch (Exception e) {
					c.send(concat(reply(req, "0102", 0), "1001".getBytes()));
					continue;
				}
				c.send(concat(reply(req, "0102", 0), "0000".getBytes()));
				sharedKey = new byte[16];
				random.nextBytes(sharedKey);
				RsaKey phoneKey = new RsaKey();
				phoneKey.setPublicKey(new BigInteger(1, modulus), BigInteger.valueOf(3));
				RsaCipher rsa = new RsaCipher();
				rsa.setKey(phoneKey);
				Versioned encryptedKey = new Versioned();
				encryptedKey.version = BigInteger.ONE;
				encryptedKey.data = rsa.publicEncrypt(sharedKey);
				byte[] der = encryptedKey.toAsn1().getEncoded();
				c.send(concat(reply(req, "0104", der.length), der));
				if (req.statusA.equals("2")) {
					byte[] message = secureMessage(sessionKey, sharedKey, Files.readAllBytes(cert.toPath()), Files.readAllBytes(key.toPath()));
					c.send(concat(reply(req, "0300", message.length), message));
				}
			} else if (rec.tail.equals("0200") && sharedKey != null) {
				ByteArrayPair pair = openSecureMessage(sessionKey, sharedKey, Arrays.copyOf(data, Integer.parseInt(rec.headerCode)));
				Files.write(cert.toPath(), pair.firstPart);
				Files.write(key.toPath(), pair.secondPart);
				System.out.println("relay " + number + " keeps a certificate");
				c.send(concat(reply(req, "0201", 0), "0000".getBytes()));
				return;
			} else if (rec.tail.equals("0301")) {
				System.out.println("relay " + number + " PC result " + new String(data, "US-ASCII"));
				return;
			}
		}
	}

	// 15 random digits and the check digit that SecureSessionManager verifies
	static String newApprovalNumber() {
		StringBuilder b = new StringBuilder();
		int sum = 0;
		for (int i = 0; i < 15; i++) {
			int digit = random.nextInt(10);
			sum += (i % 8 + 2) * digit;
			b.append(digit);
		}
		return b.append((11 - sum % 11) % 10).toString();
	}

	// a ShortRecord answer that repeats the PC's number, subscriber and texts
	private static byte[] reply(ShortRecord req, String tail, int length) {
		ShortRecord r = new ShortRecord();
		r.headerCode = String.format("%06d", length);
		r.serialNo = String.format("%-12s", req.serialNo);
		r.statusA = req.statusA;
		r.textOne = String.format("%-40s", req.textOne);
		r.textTwo = String.format("%-40s", req.textTwo);
		r.tail = tail;
		return r.toBytes();
	}

	private static byte[] macKey(byte[] sessionKey, byte[] sharedKey) {
		return Sha1Digest.digest(concat(sessionKey, sharedKey));
	}

	private static byte[] secureMessage(byte[] sessionKey, byte[] sharedKey, byte[] first, byte[] second) throws Exception {
		ByteArrayPair pair = new ByteArrayPair();
		pair.firstPart = first;
		pair.secondPart = second;
		byte[] plain = pair.toAsn1().getEncoded();
		VersionedAlgorithmData message = new VersionedAlgorithmData();
		message.version = BigInteger.ONE;
		message.content = seed(true, sharedKey, plain);
		message.algorithm = ObjectIdentifier.hmacWithSha1;
		message.signature = Hmac.computeHmac(macKey(sessionKey, sharedKey), plain);
		return message.toAsn1().getEncoded();
	}

	private static ByteArrayPair openSecureMessage(byte[] sessionKey, byte[] sharedKey, byte[] der) throws Exception {
		VersionedAlgorithmData message = new VersionedAlgorithmData(Asn1Codec.decode(der));
		byte[] plain = seed(false, sharedKey, message.content);
		if (!ByteUtils.equalBytes(message.signature, Hmac.computeHmac(macKey(sessionKey, sharedKey), plain))) {
			throw new IOException("HMAC mismatch");
		}
		return new ByteArrayPair(Asn1Codec.decode(plain));
	}

	private static byte[] seed(boolean encrypt, byte[] key, byte[] data) throws Exception {
		return seed(encrypt, key, null, data);
	}

	private static byte[] seed(boolean encrypt, byte[] key, byte[] iv, byte[] data) throws Exception {
		SymCipher cipher = new SymCipher();
		cipher.init(encrypt, key, iv);
		return cipher.process(data);
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	private static byte[] readFrame(DataInputStream in) throws IOException {
		byte[] header = new byte[6];
		in.readFully(header);
		byte[] body = new byte[Integer.parseInt(new String(header, 0, 4, "US-ASCII"))];
		in.readFully(body);
		return body;
	}

	/** One PC connection: frames under the session key that the handshake carries. */
	private final class Connection {
		final DataInputStream in;
		final OutputStream out;
		byte[] key;
		byte[] iv;

		Connection(Socket socket) throws IOException {
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
		}

		// EnvelopedData: the content key under the relay's RSA key, then key and IV under SEED
		void openHandshake(byte[] der) throws Exception {
			Asn1Element enveloped = Asn1Codec.decode(der);
			byte[] encryptedKey = (byte[]) enveloped.getChild(1).getChild(0).getChild(3).getValue();
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(relayKey)));
			byte[] value = new BigInteger(1, encryptedKey).toByteArray();
			byte[] block = new byte[129];
			System.arraycopy(value, 0, block, block.length - value.length, value.length);
			byte[] contentKey = rsa.doFinal(block, 1, 128);
			Asn1Element content = enveloped.getChild(2);
			byte[] contentIv = (byte[]) content.getChild(1).getChild(1).getValue();
			byte[] keys = seed(false, contentKey, contentIv, (byte[]) content.getChild(2).getValue());
			key = Arrays.copyOf(keys, 16);
			iv = Arrays.copyOfRange(keys, 16, 32);
		}

		byte[] receive() throws Exception {
			return seed(false, key, iv, readFrame(in));
		}

		void send(byte[] plain) throws Exception {
			byte[] body = seed(true, key, iv, plain);
			out.write((String.format("%04d", body.length) + "00").getBytes());
			out.write(body);
			out.flush();
		}
	}
}
