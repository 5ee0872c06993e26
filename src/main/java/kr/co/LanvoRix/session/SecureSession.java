/*
 * Runs one client session of a certificate exchange with a server over TCP, as a state machine
 * driven by the status field. run enters startSession under doPrivileged, and startSession picks
 * connectWithParams or connectToHost according to secureMode. Both connect methods open the
 * socket, send the RSA and SEED enveloped session key and IV through sendHandshake, then loop:
 * each pass reads a 6-byte frame header and calls dispatchStatus. Each handler reads the rest of
 * its frame with readPacket, checks the codes, may show a dialog, and may send the next record
 * through sendPacket and set the next status, so every step relies on the one before having set
 * it. The public requestCert moves the flow from state 15 to 16. After disconnect has set the
 * stream fields to null, the next loop read fails and ends the thread.
 */
package kr.co.LanvoRix.session;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import kr.co.LanvoRix.LanvoRixManager;
import kr.co.LanvoRix.UBIKeyParam;
import kr.co.LanvoRix.UI.ApprovalNumberDialog;
import kr.co.LanvoRix.UI.MessageDialog;
import kr.co.LanvoRix.UI.TranxView;
import kr.co.LanvoRix.cert.CertificateManager;
import kr.co.LanvoRix.cert.SecureSessionManager;
import kr.co.LanvoRix.asn1.Asn1Codec;
import kr.co.LanvoRix.asn1.Asn1Element;
import kr.co.LanvoRix.asn1.ObjectIdentifier;
import kr.co.LanvoRix.asn1.OctetString;
import kr.co.LanvoRix.asn1.SequenceValue;
import kr.co.LanvoRix.asn1.x509.AlgorithmIdentifier;
import kr.co.LanvoRix.asn1.cms.EncryptedContentInfo;
import kr.co.LanvoRix.asn1.cms.EnvelopedData;
import kr.co.LanvoRix.asn1.cms.IssuerAndSerialNumber;
import kr.co.LanvoRix.asn1.cms.RecipientInfo;
import kr.co.LanvoRix.x509.certificate.Certificate;
import kr.co.LanvoRix.crypto.block.SymCipher;
import kr.co.LanvoRix.crypto.random.HashRandomGenerator;
import kr.co.LanvoRix.crypto.core.rsa.RsaCipher;
import kr.co.LanvoRix.crypto.core.rsa.RsaKey;
import kr.co.LanvoRix.crypto.exception.CryptoError;
import kr.co.LanvoRix.crypto.exception.CryptoException;

/**
 * Runs the exchange on its own thread; the fields hold one connection's socket, streams, session
 * key and IV, current status and UI hooks, and a reconnect overwrites them.
 */
public final class SecureSession extends Thread
   implements Serializable
{
	/**
	 * Opened by whichever connect method runs and set to null by disconnect; public, so other code
	 * can reach the live connection.
	 */
	public Socket socket = null;                          //통신소켓

    /**
     * Read by the connect loops and by readPacket; disconnect sets it to null, so the next loop
     * read throws NullPointerException, which the connect methods catch and which ends their loop.
     */
    private DataInputStream input = null;                 // 통신입력스트림
    /**
     * Carries both the handshake envelope and every encrypted frame written by sendPacket;
     * disconnect sets it to null.
     */
    private DataOutputStream output = null;               // 통신출력스트림
    private LanvoRixManager manager = null;
    /**
     * Creates the session key and IV in sendHandshake, then encrypts each outgoing frame and
     * decrypts each incoming one after setKeyAndIv reloads that pair.
     */
    private CertificateManager certMgr     = new CertificateManager();
    /**
     * Does the certificate-level work of the later states: builds the approval request, processes
     * the token reply, builds the signed outgoing message, and verifies the incoming one before
     * its sender id and nonce are read.
     */
    private SecureSessionManager secureManager = new SecureSessionManager();

    /**
     * Parent for every message box (cast to JDialog), and receiver of setStep progress, key data
     * and certificate bytes; the flow uses it without a null check, so setDialog must be called
     * before a session starts.
     */
    public TranxView dialogUI = null;
    /**
     * Certificate bytes cut out of the verified message in receiveKeyData and passed to dialogUI.
     */
    private byte[] derData = null;
    /**
     * Copy of the sender nonce from the verified message in receiveKeyData, also passed to
     * dialogUI.
     */
    private byte[] keyData = null;
    /**
     * Sent left-aligned and padded to 12 characters in every record; the tranx2PhoneModify paths
     * split it into three parts and need at least 10 characters.
     */
    private String phoneNumber = "";

    /**
     * Static, so every session instance shares one wait dialog. Code creates it only when it is
     * null and hides it on failure paths; disconnect and handleCertResponse also reset it to null,
     * so a later step can start a new one.
     */
    private static MessageDialog waitDialog = null;
    /**
     * Dialog for entering the approval number. handleCertResponse starts it on its own thread, and
     * requestCert restarts it, prefilled, after a failed attempt.
     */
    private ApprovalNumberDialog approvalDialog = null;
    /**
     * Counts approval numbers for which requestCert got no request; from the third on, the retry
     * dialog is no longer shown. disconnect resets it to 0.
     */
    private int failCount = 0;

    /**
     * Carrier string from setTelCo, copied into the request type code; two values are rewritten
     * and any other is sent as given.
     */
    private String telCo = "";

    private OutputStream rawOut;
    /**
     * Chooses the connection path in startSession and is the loop condition of both connect
     * methods: connectToHost loops while it is true, connectWithParams while it is false.
     */
    boolean secureMode = false;
    /**
     * Endpoint for connectWithParams, stored as a name and a value; read only when secureMode is
     * false.
     */
    UBIKeyParam pendingParams = null;


    public final void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public final void setTelCo(String telCo)
    {
    	this.telCo = telCo;
    }
    public final String getTelCo()
    {
    	return this.telCo;
    }


    /**
     * Target of connectToHost; set only through setHostPort.
     */
    String host = "";
    int port = 0;

    /**
     * Setting secureMode makes a later start take connectToHost. If connectWithParams is still
     * looping, this also makes its loop stop after the current dispatch.
     */
    public final void setHostPort(String host, int port)
    {
        secureMode = true;
        this.host = host;
        this.port = port;
    }

    /**
     * Only the view is kept; the owner argument is not stored.
     */
    public final void setDialog(TranxView view, JDialog owner)
    {
        this.dialogUI = view;
    }

    /**
     * Delegates to dialogUI, so setDialog must have been called first.
     */
    public final boolean isDirectPhone()
    {
        return this.dialogUI.isPhoneDirect();
    }

    /**
     * Current protocol step that dispatchStatus switches on. It stays -1 until sendHandshake
     * succeeds and sets 2; handlers then set 4, 6, 8, 15, 16, 17, 18 or 19. Any value without a
     * case makes a dispatch do nothing.
     */
    private int status = -1;

    /**
     * Session key and IV produced by certMgr in sendHandshake and sent to the server inside the
     * envelope; after that, the same pair is reloaded before every frame in both directions.
     */
    private byte[] sessionKey = null;
    private byte[] sessionIv = null;

    /**
     * Response code that checkResponseCode treats as a failure in every state, before its
     * per-state checks.
     */
    private static final String RES_CRT_FAIL   	= "9999";

    /**
     * Certificate bytes for the sending path. sendSignedData appends them after the cert info, and
     * buildCertInfo records their length as four decimal digits, which can express lengths up to
     * 9999.
     */
    private byte[] certificate = null;

    /**
     * Sent as statusA in every record. The value "1" makes handleTokenResponse send this side's
     * certificate; any other value waits for the server's certificate in state 18.
     */
    private String subscriberId;


    /**
     * Holds one 6-byte frame header. headerLen counts the bytes already in it and is shared: the
     * connect loops read and top up once, and readPacket tops up again before checking.
     */
    private byte[] headerBuf = new byte[MS_ACL_LEN];
    private int headerLen = 0;

    /**
     * Set true by each connect method and false by disconnect, so a SocketException raised after a
     * deliberate disconnect leaves the loop without the service-stopped notice.
     */
    private boolean verbose = true; // 연결 중 예외가 나면 안내 메세지를 출력할지 여부


    /**
     * Key with which secureManager signs the outgoing message in sendSignedData.
     */
    private byte[] privateKey = null;

    public final void setCertificate(byte[] certificate)
    {
        this.certificate = certificate;
    }

    public final void setPrivateKey(byte[] privateKey)
    {
        this.privateKey = privateKey;
    }

    /**
     * Certificate details that buildCertInfo reads under SUBJECT_CN (falling back to SUBJECT_OU),
     * ISSUER_CN, POLICYNAME and ENDDATE; if a value it needs is absent, its catch returns null.
     */
    private HashMap certInfo = null;

    public final void setCertInfo(HashMap certInfo)
    {
        this.certInfo = certInfo;
    }


    public final void setSubscriberId(String subscriberId)
    {
        this.subscriberId = subscriberId;
    }

    /**
     * Stores the endpoint for the non-secure path. startSession passes it to connectWithParams,
     * which uses its name as host and its value, parsed as a decimal integer, as port.
     */
    public final void setParams(UBIKeyParam params)
    {
        this.pendingParams = params;
    }

    /**
     * The manager supplies the CHANNELNAME and CERT_COMPANY parameters copied into every record,
     * and the tranx2PhoneModify call used for the phone hand-off.
     */
    public SecureSession(LanvoRixManager mgr)
    {
    	this.manager = mgr;
    }


    /**
     * Non-secure connection path: opens the socket to the pendingParams endpoint, sends the
     * enveloped session key, then dispatches one frame per header read. The loop runs until
     * secureMode becomes true or an exception ends it. Every exception is caught here, so the
     * thread ends without throwing; only a SocketException with verbose set shows a notice, hides
     * the wait dialog and closes the view. It returns 0 on every path.
     */
    private int connectWithParams(UBIKeyParam params) {
        try
        {
            verbose = true;
            // Forces the loop condition below to hold, even if an earlier call left secureMode
            // set.
            this.secureMode = false;
            String host = params.getName();
            // A non-numeric value throws NumberFormatException, caught below before any socket is
            // opened.
            int port = Integer.parseInt(params.getValue());

            this.socket = new Socket(host, port);
            // With linger on and a timeout of 1 second, close waits up to one second for unsent
            // data before closing the socket.
            this.socket.setSoLinger(true, 1);
            // Disables Nagle batching on this path; connectToHost leaves it enabled.
            this.socket.setTcpNoDelay(true);
            rawOut = socket.getOutputStream();
            output = new DataOutputStream(rawOut);
            input = new DataInputStream(socket.getInputStream());

            // The handshake must come before the loop: it sets status to 2, and without that,
            // dispatchStatus would match no case.
            sendHandshake();

            // Only setHostPort sets secureMode to true; otherwise the loop ends through an
            // exception, such as the NullPointerException from reading after disconnect has set
            // input to null.
            while (!this.secureMode)
            {
                // A read may return fewer than six bytes. One top-up follows here, readPacket
                // tries once more, and then it rejects a header that is still short.
                headerLen = input.read(headerBuf);
                if (headerLen < MS_ACL_LEN) {
                    headerLen += input.read(headerBuf, headerLen, MS_ACL_LEN - headerLen);
                }
                // The handler for the current status reads the rest of this frame, which keeps
                // each header paired with its body.
                dispatchStatus();
            }
        }
        catch (NullPointerException e)
        {
            if (verbose) {
                e.printStackTrace();
            }
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        catch (SocketException e) {
            e.printStackTrace();
            if (verbose) {
                // Tells the user the service stopped and to start over, then hides the shared wait
                // dialog and closes the view.
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public final void run()
    {
        // Runs startSession inside doPrivileged, through a PrivilegedInvoker built on this
        // session, so the socket work runs with this code's own permissions.
        AccessController.doPrivileged(new PrivilegedInvoker(this));
    }

    /**
     * Secure connection path, reached when setHostPort has set secureMode. It does the same setup,
     * handshake and dispatch loop as connectWithParams, but loops while secureMode stays true and
     * leaves Nagle batching on. All exceptions are caught; a SocketException with verbose set
     * shows the service-stopped notice, hides the wait dialog and closes the view. It returns 0 on
     * every path.
     */
    final int connectToHost(String host, int port) {
        try
        {
            verbose = true;
            this.secureMode = true;

            this.socket = new Socket(host, port);
            this.socket.setSoLinger(true, 1);
            this.socket.setTcpNoDelay(false);
            rawOut = socket.getOutputStream();
            output = new DataOutputStream(rawOut);
            input = new DataInputStream(socket.getInputStream());

            sendHandshake();

            // No handler clears secureMode, so this loop ends through an exception, such as the
            // NullPointerException from reading after disconnect has set input to null.
            while (this.secureMode)
            {
                headerLen = input.read(headerBuf);
                if (headerLen < MS_ACL_LEN) {
                    headerLen += input.read(headerBuf, headerLen, MS_ACL_LEN - headerLen);
                }
                dispatchStatus();
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            if (verbose) {
                System.out.println("소켓연결종료");
            }
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace();
        }
        catch (SocketException e) {
            if (verbose) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
            }
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Routes one received frame by status: 2 sends the registration, 4 reads the registration
     * reply, 8 the consent reply, 6 the connect reply, 15 the certificate-step reply, 16 the
     * approval reply, 17 the token reply, 18 the incoming certificate, and 19 the final reply.
     * Return values are ignored; a failing handler returns before changing status, so a later
     * frame goes to the same step again.
     */
    private void dispatchStatus()
    {
        switch (this.status)
        {
        case 2:
            sendRegisterRequest();
            break;
        case 4:
            handleRegisterResponse();
            break;
        case 6:
            handleConnectResponse();
            break;
        case 8:
            handleConsentResponse();
            break;
        case 15:
            handleCertResponse();
            break;
        case 16:
            handleApprovalResponse();
            break;
        case 17:
            handleTokenResponse();
            break;
        case 18:
            receiveKeyData();
            break;
        case 19:
            // Last step of the sending path. The server's reply is read only to consume it; then
            // the view moves to step 5, the connection is closed, and a message says the
            // certificate was stored on the phone.
            try
            {
                readPacket();
                this.dialogUI.setStep(5);

                disconnect();

                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "인증서가 휴대폰에 저장 되었습니다.", "인증서 휴대폰 저장", JOptionPane.INFORMATION_MESSAGE);
                this.dialogUI.onClose();
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
    /**
     * State 2: first reads the server's reply to the handshake, which must be non-null but is
     * otherwise not examined. It then sends the registration record for the current mode and sets
     * status to 4 (non-secure, full record) or 6 (secure, short record). An IOException is only
     * printed and status stays 2. It returns -1 only when that reply could not be read, otherwise
     * 0.
     */
    private int sendRegisterRequest()
    {
        try
        {
            if (readPacket() == null) {
                return -1;
            }
            if (!this.secureMode)
            {
                ReqRecord request = new ReqRecord();

                request.headerCode = "000000";

                // The carrier string goes into the type code: one value gets an F appended,
                // another is replaced by a three-letter code, and any other passes unchanged.
                request.typeCode = this.telCo;
                if (request.typeCode.equals("KT"))
                {
                    request.typeCode = (request.typeCode + "F");
                }
                else if (request.typeCode.equals("LG U+")) {
                    request.typeCode = "LGT";
                }

                request.statusA = this.subscriberId;
                // A direct phone flow is marked N and any other flow Y; the consent resend in
                // handleRegisterResponse sends O instead.
                if (this.dialogUI.isPhoneDirect())
                    request.statusB = "N";
                else {
                    request.statusB = "Y";
                }
                // %-12s pads on the right to 12 characters and does not truncate: an 11-digit
                // number becomes those digits plus one space, and a 13-character value stays 13
                // long.
                request.serialNo = new Formatter().format("%-12s", this.phoneNumber).toString();

                // Channel and certificate-company values come from the manager's parameter
                // dictionary, padded on the right to 40 characters in the same way.
                request.textOne = new Formatter().format("%-40s", this.manager.getParamDic().get("CHANNELNAME").getValue()).toString();

                request.textTwo = new Formatter().format("%-40s", this.manager.getParamDic().get("CERT_COMPANY").getValue()).toString();

                sendPacket(request.toBytes());
                // The next frame goes to handleRegisterResponse.
                this.status = 4;
            }
            else
            {
                // The secure path sends the shorter record, without type code or direct flag and
                // with tail 0010, then waits in state 6, where checkResponseCode expects a reply
                // tail of 0010.
                ShortRecord record = new ShortRecord();

                record.headerCode = "000000";
                record.serialNo = new Formatter().format("%-12s", this.phoneNumber).toString();

                record.statusA = this.subscriberId;

                record.textOne = new Formatter().format("%-40s", this.manager.getParamDic().get("CHANNELNAME").getValue()).toString();

                record.textTwo = new Formatter().format("%-40s", this.manager.getParamDic().get("CERT_COMPANY").getValue()).toString();

                record.tail = "0010";
                sendPacket(record.toBytes());
                this.status = 6;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds a CMS EnvelopedData addressed to the server certificate and sends it as the first
     * frame. The session key and IV are the encrypted content: a fresh 16-byte content key and
     * 16-byte IV encrypt them with SEED-CBC, and the content key is RSA-encrypted with the
     * server's public key. Success sets status 2; any caught failure leaves status at -1, so later
     * dispatches do nothing. It returns 0 on every path.
     */
    private int sendHandshake() {
        try {
            // Server certificate in DER form from the property manager; its issuer, serial number
            // and public key address the envelope.
            byte[] serverCert = LanvoRixManager.getPropertyMgr().getServerCertificate();

            // New key and IV for this session, kept in fields because every later frame is
            // encrypted and decrypted with them.
            this.certMgr.generateKeys();
            this.sessionKey = this.certMgr.getKey();
            this.sessionIv = this.certMgr.getIv();

            // The content to envelope is the key followed by the IV: with a 16-byte key and a
            // 16-byte IV, the array is 32 bytes long and the IV starts at offset 16.
            byte[] sessionKeyAndIv = new byte[this.sessionKey.length + this.sessionIv.length];
            System.arraycopy(this.sessionKey, 0, sessionKeyAndIv, 0, this.sessionKey.length);
            System.arraycopy(this.sessionIv, 0, sessionKeyAndIv, this.sessionKey.length, this.sessionIv.length);

            if (serverCert == null || sessionKeyAndIv == null) {
                throw new CryptoError("null이 입력됨");
            }

            // 서버 인증서의 공개키로 세션 키와 IV를 봉투화한다
            Asn1Element certElement = Asn1Codec.decode(serverCert);
            Certificate serverCertificate = new Certificate(certElement);
            byte[] contentKey = HashRandomGenerator.generate(16);
            byte[] contentIv = HashRandomGenerator.generate(16);

            RecipientInfo recipientInfo = new RecipientInfo();
            recipientInfo.version = BigInteger.ZERO;
            recipientInfo.issuerAndSerial = new IssuerAndSerialNumber();
            // The issuer and serial number identify which certificate's key the recipient uses to
            // unwrap the content key.
            recipientInfo.issuerAndSerial.issuer = serverCertificate.getTbsCertificate().getIssuer();
            recipientInfo.issuerAndSerial.serialNumber = serverCertificate.getTbsCertificate().getSerialNumber();
            recipientInfo.keyEncryptionAlgorithm = serverCertificate.getTbsCertificate().getSubjectPublicKeyInfo().algorithm;

            RsaCipher rsaCipher = new RsaCipher();
            // The subject public key bit string is itself DER; its sequence is read as the modulus
            // first and the public exponent second.
            SequenceValue keySequence = (SequenceValue)Asn1Codec.decode((byte[])serverCertificate.getTbsCertificate().getSubjectPublicKeyInfo().publicKey.getValue());
            RsaKey rsaKey = new RsaKey();
            rsaKey.setPublicKey((BigInteger)keySequence.getChild(0).getValue(), (BigInteger)keySequence.getChild(1).getValue());
            rsaCipher.setKey(rsaKey);
            recipientInfo.encryptedKey = rsaCipher.publicEncrypt(contentKey);

            EncryptedContentInfo contentInfo = new EncryptedContentInfo();
            contentInfo.contentType = ObjectIdentifier.pkcs7Data;
            contentInfo.contentEncryptionAlgorithm = new AlgorithmIdentifier();
            contentInfo.contentEncryptionAlgorithm.algorithm = ObjectIdentifier.seedCbc;
            // The content IV travels as the algorithm parameter, so the server can decrypt without
            // any other field.
            contentInfo.contentEncryptionAlgorithm.parameters = new OctetString(contentIv, 0, contentIv.length);

            SymCipher symCipher = new SymCipher();
            symCipher.init(true, contentKey, contentIv);
            // true selects encryption; the output becomes the envelope's encrypted content.
            contentInfo.encryptedContent = symCipher.process(sessionKeyAndIv);

            EnvelopedData envelopedData = new EnvelopedData();
            envelopedData.version = BigInteger.ZERO;
            envelopedData.encryptedContentInfo = contentInfo;
            envelopedData.recipientInfos.add(recipientInfo);

            // Framed as four zero-padded length digits plus 00 and written straight to the stream,
            // not through sendPacket, because the server does not hold the session key yet. A
            // 300-byte envelope gets the header 030000.
            byte[] envelope = envelopedData.toAsn1().getEncoded();
            String frameHeader = new Formatter().format("%04d", envelope.length).toString() + "00";
            this.output.write(frameHeader.getBytes());
            this.output.write(envelope);
            // Set only after both writes succeed, so a failed handshake leaves status at -1.
            this.status = 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CryptoError e) {
            e.printStackTrace();
        } catch (CryptoException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Encrypts one record with the session key and IV, then writes it behind the 6-byte frame
     * header: four zero-padded digits of the ciphertext length followed by 00. For example, 1,040
     * encrypted bytes go out as 104000. The four digits hold lengths up to 9999. Crypto and I/O
     * errors are only printed, and the method returns 0 in every case.
     */
    private int sendPacket(byte[] data)
    {
        // Reloads the handshake key and IV into the shared manager before each encryption;
        // readPacket reloads the same pair before decrypting.
        this.certMgr.setKeyAndIv(this.sessionKey, this.sessionIv);
        try
        {
            byte[] encrypted = this.certMgr.encrypt(data);

            String frameHeader = new Formatter().format("%04d", encrypted.length).toString() + "00";
            this.output.write(frameHeader.getBytes());
            this.output.write(encrypted);
        } catch (CryptoError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Ends the session: clears verbose so later socket errors stay silent, closes input, output
     * and socket, hides and drops the shared wait dialog, sets the stream and socket fields to
     * null, and resets failCount. The connect loop's next read then fails, which ends the loop.
     */
    public final void disconnect()
    {
        try
        {
            this.verbose = false;

            if (this.input != null) this.input.close();
            if (this.output != null) this.output.close();
            if (this.socket != null) this.socket.close();

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
                waitDialog = null;
            }

            this.input = null;
            this.output = null;
            this.socket = null;
            this.failCount = 0;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Completes the current frame: tops up the 6-byte header if it is short, reads the body whose
     * length is the header's first four digits, and decrypts it with the session key and IV. If
     * the header is still short, or the body byte count does not match, it disconnects, shows the
     * secure-connection-failed notice, closes the view and returns null. A decryption error is
     * printed and also yields null; I/O errors from the reads propagate to the caller.
     */
    private byte[] readPacket()
        throws IOException
    {
        byte[] body = null;

        // Second top-up for a header the connect loop left short; after it, the header must be
        // exactly six bytes.
        if (this.headerLen < MS_ACL_LEN) {
            this.headerLen += this.input.read(this.headerBuf, this.headerLen, MS_ACL_LEN - this.headerLen);
        }
        if (this.headerLen != MS_ACL_LEN) {
            disconnect();

            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
            return null;
        }

        // 헤더의 앞 4자리는 본문 길이
        int length = Integer.parseInt(new String(this.headerBuf).substring(0, 4));

        // The length comes from the first four header characters, and the last two are ignored:
        // header 013200 gives 132. A length of 0 leaves body null.
        if (length > 0) {
            body = new byte[length];
            int read = this.input.read(body, 0, length);

            // A single read can return part of the body, so reading continues until the count
            // reaches the length.
            while (read < length) {
                read += this.input.read(body, read, length - read);
            }

            if (read != length) {
                disconnect();

                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 01", JOptionPane.INFORMATION_MESSAGE);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
                return null;
            }

        }

        // The same key and IV as every send, reloaded because the manager is shared with
        // sendPacket.
        this.certMgr.setKeyAndIv(this.sessionKey, this.sessionIv);
        try {
            return this.certMgr.decrypt(body);
        } catch (CryptoError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * State 4: reads the registration reply and acts on the code parsed at offset 103. 0007 closes
     * the session and hands the phone number to the manager. 0000, 0011 and 0012 keep state 4 and
     * show the wait dialog. 0010 disconnects and passes the reply's host and port to the view.
     * 0006 asks for SMS consent. 9001 and 9002 show service notices, and any other code goes to
     * showErrorMessage.
     */
    private int handleRegisterResponse() {
        ReqRecord response = new ReqRecord();
        HeaderRecord header = new HeaderRecord();

        try {
            byte[] packet = readPacket();
            if (packet == null) {
                return -1;
            }
            // The same decrypted packet is parsed twice: as a request record from the start, and
            // as a header record from offset 103, which supplies the code, host and port used
            // below.
            response.parse(packet);

            header.parse(packet, CD_ACL_HEADER_LEN);
        } catch (IOException e) {
            disconnect();
            e.printStackTrace();
            return -1;
        }
        // 0007 ends this session and passes the carrier and the phone number, split into three
        // parts, to tranx2PhoneModify.
        if (header.code.equals("0007")) {
            try {
                disconnect();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();

            // A number longer than 10 characters splits 3-4-4, so 01012345678 gives 010, 1234,
            // 5678; otherwise it splits 3-3-4, so 0111234567 gives 011, 123, 4567.
            if (this.phoneNumber.length() > 10) {
                this.manager.tranx2PhoneModify(this.telCo, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 7), this.phoneNumber.substring(7, 11));
            } else {
                this.manager.tranx2PhoneModify(this.telCo, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 6), this.phoneNumber.substring(6, 10));
            }

            return -1;
        }
        // 0000, 0011 and 0012 count as accepted; the remaining codes are checked below.
        if ((!header.code.equals("0000")) && (!header.code.equals("0011")) && (!header.code.equals("0012"))) {
            // 0010 closes this connection, keeps or starts the wait dialog, and gives the host and
            // port carried in the reply to the view's connectTs.
            if (header.code.equals("0010"))
            {
                disconnect();

                if (waitDialog == null) {
                    waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                    new Thread(waitDialog).start();
                }
                this.dialogUI.setStep(1);
                this.dialogUI.connectTs(header.host, header.port);
            } else {
                // Every code except 0006 ends here. 9001 and 9002 show the service-being-prepared
                // and under-maintenance notices and close the view. Other codes hide the wait
                // dialog, re-enable the view's button and go to showErrorMessage, which
                // disconnects.
                if (!header.code.equals("0006")) {
                    if (header.code.equals("9001")) {
                        JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 준비 중 입니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);

                        this.dialogUI.onClose();
                        return -1;
                    }
                    if (header.code.equals("9002")) {
                        JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 점검 중 입니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);

                        this.dialogUI.onClose();
                        return -1;
                    }
                    if (waitDialog != null) {
                        waitDialog.setVisible(false);
                        waitDialog.dispose();
                    }

                    this.dialogUI.setEnableButton(true);

                    showErrorMessage(header.code);
                    return -1;
                }
                // 0006 asks the user to agree to SMS reception. OK resends the registration with
                // statusB O and waits in state 8; cancel disconnects and re-enables the button.
                int answer = JOptionPane.showConfirmDialog(null, "휴대폰인증서(보관)서비스를 이용하기 위해서는 SMS 수신동의를 하셔야 합니다.\r\n\r\n(수신동의를 한번만 하시면 이후 절차를 거치지 않습니다.)", "SMS 수신 동의", JOptionPane.OK_CANCEL_OPTION);

                if (answer == JOptionPane.OK_OPTION) {
                    ReqRecord request = new ReqRecord();

                    request.headerCode = "000000";

                    request.typeCode = this.telCo;
                    if (request.typeCode.equals("KT"))
                    {
                        request.typeCode = (request.typeCode + "F");
                    }
                    else if (request.typeCode.equals("LG U+")) {
                        request.typeCode = "LGT";
                    }

                    request.serialNo = new Formatter().format("%-12s", this.phoneNumber).toString();

                    request.statusA = this.subscriberId;
                    request.statusB = "O";
                    request.textOne = new Formatter().format("%-40s", this.manager.getParamDic().get("CHANNELNAME").getValue()).toString();

                    request.textTwo = new Formatter().format("%-40s", this.manager.getParamDic().get("CERT_COMPANY").getValue()).toString();

                    sendPacket(request.toBytes());
                    // The consent reply is handled by handleConsentResponse.
                    this.status = 8;
                } else {
                    disconnect();
                    this.dialogUI.setEnableButton(true);
                }
            }
        } else {
            // Accepted: status stays 4, so the server's next frame comes back to this method.
            this.status = 4;
            if (waitDialog == null) {
                waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                new Thread(waitDialog).start();
            }
            this.dialogUI.setStep(1);
        }

        return 0;
    }

    /**
     * Disconnects first, then shows the message for the given code; an unknown code gets the
     * generic failure with ERR 05 in the title. It always returns -1.
     */
    private int showErrorMessage(String errHeader)
    {
        disconnect();
        if ("0001".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰번호 오류입니다. 다시 입력하세요.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0002".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 02", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0003".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 03", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0004".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 04", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0005".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 지원되지 않는 단말기 입니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0007".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스를 사용하시려면 '확인'을 누르시고   \r\n\r\n   공인인증서를 휴대폰에 저장하세요.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0008".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "먼저 접속된 전화번호가 있습니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0009".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "지원되지 않는 사이트 입니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);
        } else if ("0010".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "먼저 접속된 전화번호가 있습니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 05", JOptionPane.INFORMATION_MESSAGE);
        }

        return -1;
    }

    /**
     * State 6: reads the reply to the secure registration, checks the record tail with
     * checkResponseCode and the result code at offset 103 with checkResultCode, and moves to 15
     * only when both checks pass.
     */
    private int handleConnectResponse()
    {
        ShortRecord record = new ShortRecord();
        ConfirmRecord result = new ConfirmRecord();
        try
        {
            byte[] packet = readPacket();
            if (packet == null) {
                return -1;
            }
            record.parse(packet);

            result.readCode(packet, CD_ACL_HEADER_LEN);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (checkResponseCode(record.tail) == -1) {
            return -1;
        }
        if (checkResultCode(result.code) == -1) {
            return -1;
        }
        this.status = 15;
        return 0;
    }

    /**
     * Any code that parses above zero is a failure: 0001, 2001 and 3001 show their message, then
     * the connection is closed and -1 returned. 1001, whose message says the 16-digit number does
     * not match, returns -1 right after the message without disconnecting, so the connection stays
     * open. 0000 returns 0, and a non-numeric code throws NumberFormatException to the caller.
     */
    private int checkResultCode(String code) {
        if (Integer.parseInt(code) > 0) {
            if (code.equals("0001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);
            }
            else if (code.equals("1001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 생성된 16자리 숫자와 일치하지 않습니다. 다시 입력하세요.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);

                return -1;
            }
            else if (code.equals("2001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
            }
            else if (code.equals("3001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "인증서 송신을 실패 했습니다.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);
            }

            disconnect();
            return -1;
        }

        return 0;
    }

    /**
     * Checks a record tail in two passes. First come codes that fail in any state: 9999, 9001,
     * 9002, 0103 and 0012 disconnect, show their notice and return -1, while 0011 returns -2 at
     * once for the caller to handle. Then the tail must fit the status: 6 needs 0010, 15 needs
     * 0100 or 0011, 16 needs 0102 or 0103, 17 needs 0104, 18 rejects 0200, 19 rejects 0301, and
     * any other status fails. A mismatch disconnects, shows the generic failure and closes the
     * view.
     */
    private int checkResponseCode(String code) {
        boolean failed = false;

        if (code.equals(RES_CRT_FAIL)) {
            failed = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "안내", JOptionPane.INFORMATION_MESSAGE);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
        } else if (code.equals("9001")) {
            failed = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "죄송 합니다. 현재 이용자가 많습니다. 잠시 후에 다시 이용해 주세요.", "안내", JOptionPane.INFORMATION_MESSAGE);
        } else if (code.equals("9002")) {
            failed = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 연결을 중지했습니다.", "안내", JOptionPane.INFORMATION_MESSAGE);
            this.dialogUI.onClose();
        } else if (code.equals("0103")) {
            failed = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "승인번호 3회 오류로 휴대폰인증서(보관)서비스를 중단합니다.\r\n\r\n                  처음 부터 다시 시작하세요!", "안내", JOptionPane.INFORMATION_MESSAGE);
            this.dialogUI.onClose();
        } else if (code.equals("0011")) {
            // Only handleCertResponse acts on -2; the other callers test for -1 alone and go on.
            return -2;
        } else if (code.equals("0012")) {
            failed = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 인증서 전송을 취소 하였습니다.", "안내", JOptionPane.INFORMATION_MESSAGE);

            this.dialogUI.onClose();
        }

        if (failed) {
            return -1;
        }

        switch (this.status) {
        case 6:
            if (!code.equals("0010"))
                failed = true;
            break;
        case 15:
            if ((!code.equals("0100")) && 
                (!code.equals("0011"))) {
                failed = true;
            }

            break;
        case 16:
            if ((!code.equals("0102")) && 
                (!code.equals("0103"))) {
                failed = true;
            }

            else if (code.equals("0103")) {
                disconnect();
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "승인번호 3회 오류로 휴대폰인증서(보관)서비스를 중단합니다.\r\n                  처음 부터 다시 시작하세요!", "안내", JOptionPane.INFORMATION_MESSAGE);

                return -1;
            }
            break;
        case 17:
            if (!code.equals("0104"))
                failed = true;
            break;
        // In the receiving and final states the test is inverted: any tail except the listed one
        // passes.
        case 18:
            if (code.equals("0200"))
                failed = true;
            break;
        case 19:
            if (code.equals("0301"))
                failed = true;
            break;
        default:
            failed = true;
        }

        if (failed) {
            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "안내", JOptionPane.INFORMATION_MESSAGE);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
            return -1;
        }

        return 0;
    }

    /**
     * State 15: reads the reply and returns on -1 from checkResponseCode. On -2 (tail 0011) it
     * closes the session and hands the phone number to tranx2PhoneModify, as code 0007 does during
     * registration. On success it removes the wait dialog, moves the view to step 2 and starts the
     * approval-number dialog on its own thread. Status stays 15 until requestCert sets 16.
     */
    private int handleCertResponse()
    {
        ShortRecord record = new ShortRecord();
        try {
            byte[] packet = readPacket();
            if (packet == null) {
                return -1;
            }
            record.parse(packet);

            int code = checkResponseCode(record.tail);
            if (code == -1) {
                return -1;
            }
            if (code == -2)
            {
                try {
                    disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();

                if (this.phoneNumber.length() > 10) {
                    this.manager.tranx2PhoneModify(this.telCo, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 7), this.phoneNumber.substring(7, 11));
                } else {
                    this.manager.tranx2PhoneModify(this.telCo, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 6), this.phoneNumber.substring(6, 10));
                }

                return -1;
            }
        }
        catch (IOException e) {
            // A read failure here tells the user the service stopped, drops the wait dialog and
            // closes the view.
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서버 연결", JOptionPane.INFORMATION_MESSAGE);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
                waitDialog = null;
            }
            this.dialogUI.onClose();
            e.printStackTrace();
            return -1;
        }
        // The wait dialog is set to null here, not only hidden, so a later registration creates a
        // new one.
        if (waitDialog != null) {
            waitDialog.setVisible(false);
            waitDialog.dispose();
            waitDialog = null;
        }

        this.dialogUI.setStep(2);

        this.approvalDialog = new ApprovalNumberDialog(this, (JDialog)this.dialogUI);
        new Thread(this.approvalDialog).start();

        return 0;
    }

    /**
     * Builds the approval request from the entered number and sends it. If secureManager yields no
     * request, failCount rises and a packet with tail 0102 and body 0101 is sent; after the first
     * and second such failures the approval dialog is reopened prefilled with the number, after
     * the third it is not. In that case status stays 15 and -1 is returned. Otherwise the request
     * goes out with tail 0101, status becomes 16 and 0 is returned. Prefilling needs
     * approvalNumber to have at least 16 characters.
     */
    public final int requestCert(String approvalNumber) {
        ShortRecord record = new ShortRecord();
        RawBlock block = new RawBlock();
        byte[] request = null;
        try {
            request = this.secureManager.createRegistrationRequest(approvalNumber);
        }
        catch (CryptoError e) {
            e.printStackTrace();
        }
        catch (CryptoException e) {
            e.printStackTrace();
        }

        // headerCode carries the body length as six digits: the 4-byte failure body gives 000004,
        // and a 250-byte request gives 000250.
        if (request == null) {
            record.headerCode = new Formatter().format("%06d", "1001".length()).toString();
        }
        else {
            record.headerCode = new Formatter().format("%06d", request.length).toString();
        }
        record.serialNo = new Formatter().format("%-12s", this.phoneNumber).toString();
        record.statusA = this.subscriberId;

        record.textOne = new Formatter().format("%-40s", this.manager.getParamDic().get("CHANNELNAME").getValue()).toString();

        record.textTwo = new Formatter().format("%-40s", this.manager.getParamDic().get("CERT_COMPANY").getValue()).toString();

        if (request == null) {
            this.failCount += 1;

            record.tail = "0102";

            block.data = "0101".getBytes();
            byte[] header = record.toBytes();
            byte[] body = block.data;

            byte[] packet = new byte[header.length + body.length];
            System.arraycopy(header, 0, packet, 0, header.length);
            System.arraycopy(body, 0, packet, header.length, body.length);

            if (this.failCount < 3)
            {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 생성된 16자리 숫자와 일치하지 않습니다. 다시 입력하세요.", "서비스 안내", JOptionPane.INFORMATION_MESSAGE);

                this.approvalDialog = new ApprovalNumberDialog(this, (JDialog)this.dialogUI);
                // The 16-character number is split into four groups of four, one per field.
                this.approvalDialog.pinField1.setText(approvalNumber.substring(0, 4));
                this.approvalDialog.pinField2.setText(approvalNumber.substring(4, 8));
                this.approvalDialog.pinField3.setText(approvalNumber.substring(8, 12));
                this.approvalDialog.pinField4.setText(approvalNumber.substring(12, 16));
                new Thread(this.approvalDialog).start();

                sendPacket(packet);
            }
            else
            {
                sendPacket(packet);
            }
            return -1;
        }

        record.tail = "0101";

        block.data = request;
        byte[] header = record.toBytes();
        byte[] body = block.data;

        byte[] packet = new byte[header.length + body.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(body, 0, packet, header.length, body.length);
        // Status changes before the send, so the receive loop dispatches the reply to
        // handleApprovalResponse rather than to handleCertResponse.
        this.status = 16;
        sendPacket(packet);
        return 0;
    }

    /**
     * State 16: reads the approval reply, checks its tail and the result code at offset 103, and
     * moves to 17 when both pass. A 1001 result leaves status at 16 with the connection open.
     */
    private int handleApprovalResponse()
    {
        ShortRecord record = new ShortRecord();
        ConfirmRecord result = new ConfirmRecord();

        byte[] packet = null;
        try {
            packet = readPacket();
        } catch (IOException e) {
            e.printStackTrace();
        }
        record.parse(packet);

        result.readCode(packet, CD_ACL_HEADER_LEN);
        if (checkResponseCode(record.tail) == -1) {
            return -1;
        }
        if (checkResultCode(result.code) == -1) {
            return -1;
        }
        this.status = 17;
        return 0;
    }

    /**
     * State 17: reads the token reply, takes the body length from headerCode, and copies that many
     * bytes from offset 103 for secureManager.processServerResponse. A subscriberId of "1" goes on
     * to sendSignedData at step 4; any other value sets status 18 at step 3 and waits for the
     * server's certificate. A body that does not fit in the packet closes everything, and a crypto
     * error is printed with status left at 17.
     */
    private int handleTokenResponse()
    {
        ShortRecord record = new ShortRecord();

        byte[] packet = null;
        try {
            packet = readPacket();
        } catch (IOException e) {
            e.printStackTrace();
        }
        record.parse(packet);

        if (checkResponseCode(record.tail) == -1) {
            return -1;
        }
        // headerCode is the body length in decimal: 000512 means 512 bytes starting right after
        // the 103-byte record header.
        int length = Integer.parseInt(record.headerCode);
        // isInRange checks that 103 plus the length fits the packet without overflow, so the copy
        // below stays inside it.
        if (!isInRange(packet, CD_ACL_HEADER_LEN, length)) {
            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "안내", JOptionPane.INFORMATION_MESSAGE);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
            return -1;
        }
        byte[] response = new byte[length];
        System.arraycopy(packet, CD_ACL_HEADER_LEN, response, 0, length);
        try {
            this.secureManager.processServerResponse(response);
            // The literal "1" chooses the sending direction; because the test calls equals on the
            // literal, a null subscriberId takes the receiving branch.
            if ("1".equals(this.subscriberId)) {
                this.dialogUI.setStep(4);

                sendSignedData();
            } else {
                this.status = 18;

                this.dialogUI.setStep(3);
            }
        }
        catch (CryptoException e)
        {
            e.printStackTrace();
        }
        catch (CryptoError e)
        {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Sends this side's certificate. The cert info from buildCertInfo, followed by the certificate
     * bytes, is signed by secureManager with privateKey. The result goes out behind a short record
     * whose headerCode is the message length and whose tail is 0200, and status becomes 19, so the
     * final reply ends the session.
     */
    private int sendSignedData()
    {
        byte[] info = buildCertInfo();

        // Info comes first, giving the layout receiveKeyData parses: four length-prefixed items, a
        // four-digit certificate length, then the certificate.
        byte[] content = new byte[this.certificate.length + info.length];
        System.arraycopy(info, 0, content, 0, info.length);
        System.arraycopy(this.certificate, 0, content, info.length, this.certificate.length);

        byte[] message = null;
        try {
            message = this.secureManager.buildSecureMessage(content, this.privateKey);
        }
        catch (CryptoException e) {
            e.printStackTrace();
        }
        catch (CryptoError e) {
            e.printStackTrace();
        }

        ShortRecord record = new ShortRecord();
        record.headerCode = new Formatter().format("%06d", message.length).toString();
        record.serialNo = new Formatter().format("%-12s", this.phoneNumber).toString();
        record.statusA = this.subscriberId;
        record.textOne = new Formatter().format("%-40s", this.manager.getParamDic().get("CHANNELNAME").getValue()).toString();

        record.textTwo = new Formatter().format("%-40s", this.manager.getParamDic().get("CERT_COMPANY").getValue()).toString();

        record.tail = "0200";

        byte[] header = record.toBytes();
        byte[] packet = new byte[header.length + message.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(message, 0, packet, header.length, message.length);

        sendPacket(packet);
        // State 19 routes the server's final reply to the closing case in dispatchStatus.
        this.status = 19;

        return 0;
    }

    /**
     * Builds the cert info prefix: the CA name, policy name and subject name, each as one length
     * byte plus its EUC-KR bytes, then a length byte plus the end date, then the certificate
     * length as four ASCII digits. It is built in a 1024-byte scratch buffer and copied to an
     * exact-size array. Any exception, such as a missing certInfo value, is printed and null is
     * returned.
     */
    private byte[] buildCertInfo()
    {
        byte[] buf = new byte[1024];
        byte[] info = null;
        try {
            String subject = (String)this.certInfo.get("SUBJECT_CN");
            if (subject == null) {
                subject = (String)this.certInfo.get("SUBJECT_OU");
            }
            // Cuts the subject to its leading part. With a ')', it keeps everything through that
            // ')', so "Name(123)-extra" gives "Name(123)". Without one but with a '-' after the
            // first character, it stops before the dash, so "Name-extra" gives "Name". With
            // neither, it keeps the whole string. A subject that starts with '-' and has no ')'
            // yields an empty name.
            int dash = subject.indexOf("-");
            int end = subject.indexOf(")") + 1;

            if ((dash > 0) && (end == 0)) {
                end = dash;
            } else if ((dash < 0) && (end == 0)) {
                end = subject.length();
            }

            String subjectName = subject.substring(0, end);

            // The issuer CN is normalized by removing spaces and upper-casing, then looked up in
            // the property manager's CA name table under ca_ plus that text. "Test Ca" looks up
            // ca_TESTCA, and if that key is absent, TESTCA itself is used.
            String text = (String)this.certInfo.get("ISSUER_CN");
            text = text.replaceAll(" ", "");
            text = text.toUpperCase();

            Hashtable caNames = LanvoRixManager.getPropertyMgr().getCaNameTable();
            String caName;
            if ((caName = (String)caNames.get("ca_" + text)) == null) {
                caName = text;
            }

            text = caName;

            // 각 항목은 길이 1바이트 + 값으로 기록
            int pos = 0;
            buf[(pos++)] = (byte)text.getBytes("euc-kr").length;
            System.arraycopy(text.getBytes("euc-kr"), 0, buf, pos, text.getBytes("euc-kr").length);
            pos += text.getBytes("euc-kr").length;

            text = (String)this.certInfo.get("POLICYNAME");

            buf[(pos++)] = (byte)text.getBytes("euc-kr").length;
            System.arraycopy(text.getBytes("euc-kr"), 0, buf, pos, text.getBytes("euc-kr").length);
            pos += text.getBytes("euc-kr").length;

            buf[(pos++)] = (byte)subjectName.getBytes("euc-kr").length;
            System.arraycopy(subjectName.getBytes("euc-kr"), 0, buf, pos, subjectName.getBytes("euc-kr").length);
            pos += subjectName.getBytes("euc-kr").length;

            String endDate = (String)this.certInfo.get("ENDDATE");

            // The end date's length byte is its character count, and its bytes use the platform
            // default encoding, not EUC-KR.
            buf[(pos++)] = (byte)endDate.length();
            System.arraycopy(endDate.getBytes(), 0, buf, pos, endDate.length());
            pos += endDate.length();

            // Four zero-padded digits, for example 1500 for a 1,500-byte certificate; the position
            // then advances by exactly four.
            String certLength = new Formatter().format("%04d", this.certificate.length).toString();
            System.arraycopy(certLength.getBytes(), 0, buf, pos, certLength.length());
            pos += 4;

            // info is trimmed to the bytes actually written.
            info = new byte[pos];
            System.arraycopy(buf, 0, info, 0, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * State 18: reads the server's message, checks its tail, copies the body of headerCode length
     * from offset 103, and has secureManager verify it. The sender nonce becomes keyData. The
     * sender id is parsed as four length-prefixed items, a four-digit length and that many
     * certificate bytes, which become derData. Both go to the view; sendResult then reports 0000,
     * or 3001 on any range or crypto failure, and closes the session.
     */
    private int receiveKeyData()
    {
        ShortRecord record = new ShortRecord();
        byte[] packet = null;
        try
        {
            packet = readPacket();
        } catch (IOException e) {
            e.printStackTrace();
        }
        record.parse(packet);

        if (checkResponseCode(record.tail) == -1) {
            return -1;
        }
        int length = Integer.parseInt(record.headerCode);
        if (!isInRange(packet, CD_ACL_HEADER_LEN, length)) {
            sendResult(false);
            return -1;
        }
        byte[] message = new byte[length];
        System.arraycopy(packet, CD_ACL_HEADER_LEN, message, 0, length);
        try
        {
            // The sender id and nonce are read only after verifyMessage returns without throwing.
            this.secureManager.verifyMessage(message);

            byte[] info = this.secureManager.getSenderId();
            byte[] key = this.secureManager.getSenderNonce();

            this.keyData = new byte[key.length];
            System.arraycopy(key, 0, this.keyData, 0, key.length);
            this.dialogUI.setKeyData(this.keyData);
            // 길이 1바이트가 앞에 붙은 항목 4개를 건너뛴다
            if (info == null) {
                sendResult(false);
                return -1;
            }
            int pos = 0;
            // Each step skips one length byte and its value: item lengths 6, 4, 9 and 8 move pos
            // to 7, 12, 22 and 31.
            for (int item = 0; item < 4; item++) {
                if (!isInRange(info, pos, 1)) {
                    sendResult(false);
                    return -1;
                }
                pos += info[pos] + 1;
            }
            // Eight bytes must remain from pos; only the first four, ASCII digits, form the
            // certificate length.
            if (!isInRange(info, pos, 8)) {
                sendResult(false);
                return -1;
            }
            byte[] lengthField = new byte[8];
            System.arraycopy(info, pos, lengthField, 0, 8);
            // The four bytes are taken as decimal digit characters, so 0800 gives 800. A non-digit
            // throws NumberFormatException, which reaches the connect method's catch.
            String digits = "";
            for (int k = 0; k < 4; k++) {
                digits = digits + (char)lengthField[k];
            }
            int certLength = Integer.parseInt(digits);
            pos += 4;

            // The certificate must fit entirely after the digits: with pos at 35 and a length of
            // 800, info needs at least 835 bytes.
            if (!isInRange(info, pos, certLength)) {
                sendResult(false);
                return -1;
            }
            this.derData = new byte[certLength];
            System.arraycopy(info, pos, this.derData, 0, certLength);
            this.dialogUI.setDerData(this.derData);

            sendResult(true);
        }
        catch (CryptoException e) {
            sendResult(false);
            e.printStackTrace();
        }
        catch (CryptoError e) {
            sendResult(false);
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * True when len bytes starting at off lie inside buf. Comparing off with buf.length - len
     * avoids the overflow that off + len could hit. For a 10-byte buffer, off 6 with len 4 passes
     * and len 5 fails; a null buffer, negative off or negative len fails.
     */
    private static boolean isInRange(byte[] buf, int off, int len)
    {
        return buf != null && off >= 0 && len >= 0 && off <= buf.length - len;
    }

    /**
     * Sends the final result frame: a short record with headerCode 000004 and tail 0301, followed
     * by the four-character code 0000 when the certificate was received or 3001 when not. It then
     * moves the view to step 5, disconnects, tells the user the outcome and closes the view.
     * Status stays 18, since disconnect ends the connect loop. It always returns 0.
     */
    private int sendResult(boolean received)
    {
        ShortRecord record = new ShortRecord();
        ConfirmRecord result = new ConfirmRecord();
        record.headerCode = new Formatter().format("%06d", 4).toString();

        record.serialNo = new Formatter().format("%-12s", this.phoneNumber).toString();
        record.statusA = this.subscriberId;
        record.textOne = new Formatter().format("%-40s", this.manager.getParamDic().get("CHANNELNAME").getValue()).toString();

        record.textTwo = new Formatter().format("%-40s", this.manager.getParamDic().get("CERT_COMPANY").getValue()).toString();

        record.tail = "0301";

        if (received)
            result.code = "0000";
        else {
            result.code = "3001";
        }
        byte[] header = record.toBytes();
        byte[] body = result.code.getBytes();
        byte[] packet = new byte[header.length + body.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(body, 0, packet, header.length, body.length);

        sendPacket(packet);

        this.dialogUI.setStep(5);

        disconnect();

        if (received) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰의 인증서가 PC로 전송 되었습니다.", "공인인증서 PC전송", JOptionPane.INFORMATION_MESSAGE);

            this.dialogUI.onClose();
        } else {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "인증서 수신을 실패 했습니다.", "공인인증서 PC전송", JOptionPane.INFORMATION_MESSAGE);

            this.dialogUI.onClose();
        }

        return 0;
    }

    /**
     * State 8: reads the reply to the consent resend and handles its code like
     * handleRegisterResponse, but without a 0006 branch. 0007 hands off to tranx2PhoneModify;
     * 0000, 0011 and 0012 set state 4 with the wait dialog; 0010 disconnects and reconnects
     * through the view; 9001 and 9002 show notices; other codes go to showErrorMessage. A null
     * packet closes the view.
     */
    private int handleConsentResponse()
    {
        ReqRecord response = new ReqRecord();
        HeaderRecord header = new HeaderRecord();
        try {
            byte[] packet = readPacket();
            if (packet == null)
            {
                this.dialogUI.onClose();
                return -1;
            }

            response.parse(packet);

            header.parse(packet, CD_ACL_HEADER_LEN);
        } catch (IOException e) {
            disconnect();
            e.printStackTrace();
            return -1;
        }
        if (header.code.equals("0007")) {
            try {
                disconnect();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            this.dialogUI.onClose();

            if (this.phoneNumber.length() > 10) {
                this.manager.tranx2PhoneModify(this.telCo, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 7), this.phoneNumber.substring(7, 11));
            } else {
                this.manager.tranx2PhoneModify(this.telCo, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 6), this.phoneNumber.substring(6, 10));
            }

            return -1;
        }
        if ((!header.code.equals("0000")) && (!header.code.equals("0011")) && (!header.code.equals("0012"))) {
            if (!header.code.equals("0010")) {
                if (header.code.equals("9001")) {
                    JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 준비 중 입니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);

                    this.dialogUI.onClose();
                    return -1;
                }
                if (header.code.equals("9002")) {
                    JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 점검 중 입니다.", "휴대폰인증서(보관)서비스", JOptionPane.INFORMATION_MESSAGE);

                    this.dialogUI.onClose();
                    return -1;
                }

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }

                this.dialogUI.setEnableButton(true);

                showErrorMessage(header.code);
                return -1;
            }

            disconnect();

            if (waitDialog == null) {
                waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                new Thread(waitDialog).start();
            }
            this.dialogUI.setStep(1);
            this.dialogUI.connectTs(header.host, header.port);
        } else {
            this.status = 4;
            if (waitDialog == null) {
                waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                new Thread(waitDialog).start();
            }
            this.dialogUI.setStep(1);
        }

        return 0;
    }

    // PrivilegedInvoker에서 호출: 모드에 따라 접속 방식을 고른다
    static Object startSession(SecureSession session)
    {
        // secureMode is set by setHostPort, and then the stored host and port are used; otherwise
        // pendingParams from setParams must be set. The return value is always null.
        if (session.secureMode) {
            session.connectToHost(session.host, session.port);
        } else {
            session.connectWithParams(session.pendingParams);
        }
        return null;
    }

    /**
     * Frame header size: four length digits plus the two characters that sendHandshake and
     * sendPacket write after them.
     */
    private static final int MS_ACL_LEN        = 6;
    /**
     * Offset of the body inside a decrypted packet, where result codes, header codes and payloads
     * are read; the bytes before it are the record parsed from offset 0.
     */
    private static final int CD_ACL_HEADER_LEN = 103;
}
