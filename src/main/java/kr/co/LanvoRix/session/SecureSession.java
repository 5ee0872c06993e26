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

public final class SecureSession extends Thread
   implements Serializable
{
	public Socket socket = null;                          //통신소켓

    private DataInputStream input = null;                 // 통신입력스트림
    private DataOutputStream output = null;               // 통신출력스트림
    private LanvoRixManager manager = null;
    private CertificateManager certMgr     = new CertificateManager();
    private SecureSessionManager secureManager = new SecureSessionManager();

    public TranxView dialogUI = null;
    private byte[] derData = null;
    private byte[] keyData = null;
    private String phoneNumber = "";

    private static MessageDialog waitDialog = null;
    private ApprovalNumberDialog retryDialog = null;
    private int failCount = 0;

    private String transactionId = "";

    private OutputStream rawOut;
    boolean secureMode = false;
    UBIKeyParam pendingParams = null;


    public final void setPhoneNumber(String paramString)
    {
        this.phoneNumber = paramString;
    }

    public final void setTransactionId(String transactionId)
    {
    	this.transactionId = transactionId;
    }
    public final String getTransactionId()
    {
    	return this.transactionId;
    }


    String host = "";
    int port = 0;

    public final void setHostPort(String paramString, int paramInt)
    {
        secureMode = true;
        this.host = paramString;
        this.port = paramInt;
    }

    public final void setDialog(TranxView paramTranxView, JDialog paramJDialog)
    {
        this.dialogUI = paramTranxView;
    }

    public final boolean isDirectPhone()
    {
        return this.dialogUI.isPhoneDirect();
    }

    private int status = -1;

    private byte[] certFirst = null;
    private byte[] certSecond = null;

    private static final String RES_CRT_FAIL   	= "9999";

    private byte[] extraData = null;

    private String subscriberId;


    private byte[] headerBuf = new byte[MS_ACL_LEN];
    private int headerLen = 0;

    private boolean verbose = true; // 연결 중 예외가 나면 안내 메세지를 출력할지 여부


    private byte[] pubKey = null;

    public final void setExtraData(byte[] paramArrayOfByte)
    {
        this.extraData = paramArrayOfByte;
    }

    public final void setPubKey(byte[] paramArrayOfByte)
    {
        this.pubKey = paramArrayOfByte;
    }

    private HashMap certInfo = null;

    public final void setCertInfo(HashMap paramHashMap)
    {
        this.certInfo = paramHashMap;
    }


    public final void setSubscriberId(String paramString)
    {
        this.subscriberId = paramString;
    }

    public final void setParams(UBIKeyParam paramUBIKeyParam)
    {
        this.pendingParams = paramUBIKeyParam;
    }

    public SecureSession(LanvoRixManager mgr)
    {
    	this.manager = mgr;
    }


    private int connectWithParams(UBIKeyParam paramUBIKeyParam) {
        try
        {
            verbose = true;
            this.secureMode = false;
            String host = paramUBIKeyParam.getName();
            int port = Integer.parseInt(paramUBIKeyParam.getValue());

            this.socket = new Socket(host, port);
            this.socket.setSoLinger(true, 1);
            this.socket.setTcpNoDelay(true);
            rawOut = socket.getOutputStream();
            output = new DataOutputStream(rawOut);
            input = new DataInputStream(socket.getInputStream());

            sendHandshake();

            while (!this.secureMode)
            {
                headerLen = input.read(headerBuf);
                if (headerLen < MS_ACL_LEN) {
                    headerLen += input.read(headerBuf, headerLen, MS_ACL_LEN - headerLen);
                }
                dispatchStatus();
            }
        }
        catch (NullPointerException localNullPointerException)
        {
            if (verbose) {
                localNullPointerException.printStackTrace();
            }
            localNullPointerException.printStackTrace();
        }
        catch (NumberFormatException localNumberFormatException)
        {
            localNumberFormatException.printStackTrace();
        }
        catch (UnknownHostException localUnknownHostException)
        {
            localUnknownHostException.printStackTrace();
        }
        catch (SocketException localSocketException) {
            localSocketException.printStackTrace();
            if (verbose) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서비스 안내", 1);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
            }
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

        return 0;
    }

    @Override
    public final void run()
    {
        AccessController.doPrivileged(new PrivilegedInvoker(this));
    }

    final int connectToHost(String paramString, int paramInt) {
        try
        {
            verbose = true;
            this.secureMode = true;

            this.socket = new Socket(paramString, paramInt);
            this.socket.setSoLinger(true, 1);
            this.socket.setTcpNoDelay(false);
            rawOut = socket.getOutputStream();
            output = new DataOutputStream(rawOut);
            input = new DataInputStream(socket.getInputStream());

            sendHandshake();

            while (this.secureMode)
            {
                headerLen = input.read(headerBuf);
                if (headerLen < MS_ACL_LEN) {
                    headerLen += input.read(headerBuf, headerLen, MS_ACL_LEN - headerLen);
                }
                dispatchStatus();
            }
        }
        catch (NullPointerException localNullPointerException)
        {
            localNullPointerException.printStackTrace();
        }
        catch (NumberFormatException localNumberFormatException)
        {
            localNumberFormatException.printStackTrace();
            if (verbose) {
                System.out.println("소켓연결종료");
            }
        }
        catch (UnknownHostException localUnknownHostException)
        {
            localUnknownHostException.printStackTrace();
        }
        catch (SocketException localSocketException) {
            if (verbose) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서비스 안내", 1);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
            }
            localSocketException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

        return 0;
    }

    private void dispatchStatus()
    {
        switch (this.status)
        {
        case 2:
            sendRegisterRequest();
            break;
        case 4:
            handleStatus4();
            break;
        case 6:
            handleStatus15();
            break;
        case 8:
            handleStatus8();
            break;
        case 15:
            handleCertResponse();
            break;
        case 16:
            handleStatus16();
            break;
        case 17:
            handleTokenResponse();
            break;
        case 18:
            receiveKeyData();
            break;
        case 19:
            new ShortRecord();
            try
            {
                readPacket();
                this.dialogUI.setStep(5);

                disconnect();

                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "인증서가 휴대폰에 저장 되었습니다.", "인증서 휴대폰 저장", 1);
                this.dialogUI.onClose();
            } catch (IOException localIOException1) {
                localIOException1.printStackTrace();
            }
            break;
        default:
            break;
        }
    }
    private int sendRegisterRequest()
    {
        try
        {
            byte[] arrayOfByte = null;
            if ((arrayOfByte = readPacket()) == null) {
                return -1;
            }
            if (!this.secureMode)
            {
                ReqRecord localReqRecord = new ReqRecord();

                localReqRecord.headerCode = "000000";

                localReqRecord.typeCode = this.transactionId;
                if (localReqRecord.typeCode.equals("KT"))
                {
                    localReqRecord.typeCode = (localReqRecord.typeCode + "F");
                }
                else if (localReqRecord.typeCode.equals("LG U+")) {
                    localReqRecord.typeCode = "LGT";
                }

                localReqRecord.statusA = this.subscriberId;
                if (this.dialogUI.isPhoneDirect())
                    localReqRecord.statusB = "N";
                else {
                    localReqRecord.statusB = "Y";
                }
                localReqRecord.serialNo = new Formatter().format("%-12s", new Object[] { this.phoneNumber }).toString();

                localReqRecord.textOne = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CHANNELNAME")).getValue() }).toString();

                localReqRecord.textTwo = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CERT_COMPANY")).getValue() }).toString();

                sendPacket(localReqRecord.toBytes());
                this.status = 4;
            }
            else
            {
                ShortRecord localShortRecord = new ShortRecord();

                localShortRecord.headerCode = "000000";
                localShortRecord.serialNo = new Formatter().format("%-12s", new Object[] { this.phoneNumber }).toString();

                localShortRecord.statusA = this.subscriberId;

                localShortRecord.textOne = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CHANNELNAME")).getValue() }).toString();

                localShortRecord.textTwo = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CERT_COMPANY")).getValue() }).toString();

                localShortRecord.tail = "0010";
                sendPacket(localShortRecord.toBytes());
                this.status = 6;
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return 0;
    }

    private int sendHandshake() {
        try {
            byte[] arrayOfByte1 = LanvoRixManager.getPropertyMgr().getServerCertificate();

            this.certMgr.generateKeys();
            this.certFirst = this.certMgr.getKey();
            this.certSecond = this.certMgr.getIv();

            byte[] arrayOfByte2 = new byte[this.certFirst.length + this.certSecond.length];
            System.arraycopy(this.certFirst, 0, arrayOfByte2, 0, this.certFirst.length);
            System.arraycopy(this.certSecond, 0, arrayOfByte2, this.certFirst.length, this.certSecond.length);

            if (arrayOfByte1 == null || arrayOfByte2 == null) {
                throw new CryptoError("null이 입력됨");
            }

            // 서버 인증서의 공개키로 세션 키와 IV를 봉투화한다
            Asn1Element localCertElement = Asn1Codec.decode(arrayOfByte1);
            Certificate localCertificate = new Certificate(localCertElement);
            byte[] arrayOfContentKey = HashRandomGenerator.generate(16);
            byte[] arrayOfContentIv = HashRandomGenerator.generate(16);

            RecipientInfo localRecipientInfo = new RecipientInfo();
            localRecipientInfo.version = BigInteger.ZERO;
            localRecipientInfo.issuerAndSerial = new IssuerAndSerialNumber();
            localRecipientInfo.issuerAndSerial.issuer = localCertificate.getTbsCertificate().getIssuer();
            localRecipientInfo.issuerAndSerial.serialNumber = localCertificate.getTbsCertificate().getSerialNumber();
            localRecipientInfo.keyEncryptionAlgorithm = localCertificate.getTbsCertificate().getSubjectPublicKeyInfo().algorithm;

            RsaCipher localRsaCipher = new RsaCipher();
            SequenceValue localKeySequence = (SequenceValue)Asn1Codec.decode((byte[])localCertificate.getTbsCertificate().getSubjectPublicKeyInfo().publicKey.getValue());
            RsaKey localRsaKey = new RsaKey();
            localRsaKey.setPublicKey((BigInteger)localKeySequence.getChild(0).getValue(), (BigInteger)localKeySequence.getChild(1).getValue());
            localRsaCipher.setKey(localRsaKey);
            localRecipientInfo.encryptedKey = localRsaCipher.publicEncrypt(arrayOfContentKey);

            EncryptedContentInfo localContentInfo = new EncryptedContentInfo();
            localContentInfo.contentType = ObjectIdentifier.pkcs7Data;
            localContentInfo.contentEncryptionAlgorithm = new AlgorithmIdentifier();
            localContentInfo.contentEncryptionAlgorithm.algorithm = ObjectIdentifier.seedCbc;
            localContentInfo.contentEncryptionAlgorithm.parameters = new OctetString(arrayOfContentIv, 0, arrayOfContentIv.length);

            SymCipher localSymCipher = new SymCipher();
            localSymCipher.init(true, arrayOfContentKey, arrayOfContentIv);
            localContentInfo.encryptedContent = localSymCipher.process(arrayOfByte2);

            EnvelopedData localEnvelopedData = new EnvelopedData();
            localEnvelopedData.version = BigInteger.valueOf(0L);
            localEnvelopedData.encryptedContentInfo = localContentInfo;
            localEnvelopedData.recipientInfos.add(localRecipientInfo);

            byte[] arrayOfByte4 = localEnvelopedData.toAsn1().getEncoded();
            int i = arrayOfByte4.length;
            Formatter localFormatter = new Formatter();

            String str = String.valueOf(localFormatter.format("%04d", new Object[] { Integer.valueOf(i) }).toString()) + "00";
            byte[] arrayOfByte3 = str.getBytes();
            this.output.write(arrayOfByte3);
            this.output.write(arrayOfByte4);
            this.status = 2;
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } catch (CryptoError localCryptoError) {
            localCryptoError.printStackTrace();
        } catch (CryptoException localCryptoException) {
            localCryptoException.printStackTrace();
        }

        return 0;
    }

    private int sendPacket(byte[] paramArrayOfByte)
    {
        this.certMgr.setKeyAndIv(this.certFirst, this.certSecond);
        try
        {
            byte[] arrayOfByte = this.certMgr.encrypt(paramArrayOfByte);

            int i = arrayOfByte.length;
            Formatter localFormatter = new Formatter();

            String str = String.valueOf(localFormatter.format("%04d", new Object[] { Integer.valueOf(i) }).toString()) + "00";
            byte[] arrayOfByte1 = str.getBytes();
            this.output.write(arrayOfByte1);
            this.output.write(arrayOfByte);
        } catch (CryptoError localCryptoError) {
            localCryptoError.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        return 0;
    }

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
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
    }

    private byte[] readPacket()
        throws IOException
    {
        byte[] localObject1 = null;

        if (this.headerLen < MS_ACL_LEN) {
            this.headerLen += this.input.read(this.headerBuf, this.headerLen, MS_ACL_LEN - this.headerLen);
        }
        if (this.headerLen != MS_ACL_LEN) {
            disconnect();

            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스", 1);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
            return null;
        }

        // 헤더의 앞 4자리는 본문 길이
        String str1 = new String(this.headerBuf);
        String str2 = str1.substring(0, 4);
        int i = Integer.parseInt(str2);

        if (i > 0) {
            localObject1 = new byte[i];
            int j = this.input.read(localObject1, 0, i);

            while (j < i) {
                j += this.input.read(localObject1, j, i - j);
            }

            if (j != i) {
                disconnect();

                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 01", 1);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
                return null;
            }

        }

        this.certMgr.setKeyAndIv(this.certFirst, this.certSecond);
        try {
            byte[] arrayOfByte = this.certMgr.decrypt(localObject1);
            return arrayOfByte;
        } catch (CryptoError localCryptoError) {
            localCryptoError.printStackTrace();
        }
        return null;
    }

    private int handleStatus4() {
        ReqRecord localResRecord = new ReqRecord();
        LetLLRRecord localLetLLRRecord = new LetLLRRecord();

        try {
            byte[] arrayOfByte = null;
            if ((arrayOfByte = readPacket()) == null) {
                return -1;
            }
            localResRecord.parse(arrayOfByte);

            localLetLLRRecord.parse(arrayOfByte, CD_ACL_HEADER_LEN);
        } catch (IOException localIOException) {
            disconnect();
            localIOException.printStackTrace();
            return -1;
        }
        if (localLetLLRRecord.header.equals("0007")) {
            try {
                disconnect();
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }
            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();

            if (this.phoneNumber.length() > 10) {
                this.manager.tranx2PhoneModify(this.transactionId, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 7), this.phoneNumber.substring(7, 11));
            } else {
                this.manager.tranx2PhoneModify(this.transactionId, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 6), this.phoneNumber.substring(6, 10));
            }

            return -1;
        }
        if ((!localLetLLRRecord.header.equals("0000")) && (!localLetLLRRecord.header.equals("0011")) && (!localLetLLRRecord.header.equals("0012"))) {
            if (localLetLLRRecord.header.equals("0010"))
            {
                disconnect();

                if (waitDialog == null) {
                    waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                    Thread localThread = new Thread(waitDialog);
                    localThread.start();
                }
                this.dialogUI.setStep(1);
                this.dialogUI.connectTs(localLetLLRRecord.name, localLetLLRRecord.count);
            } else {
                if (!localLetLLRRecord.header.equals("0006")) {
                    if (localLetLLRRecord.header.equals("9001")) {
                        JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 준비 중 입니다.", "휴대폰인증서(보관)서비스", 1);

                        this.dialogUI.onClose();
                        return -1;
                    }
                    if (localLetLLRRecord.header.equals("9002")) {
                        JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 점검 중 입니다.", "휴대폰인증서(보관)서비스", 1);

                        this.dialogUI.onClose();
                        return -1;
                    }
                    if (waitDialog != null) {
                        waitDialog.setVisible(false);
                        waitDialog.dispose();
                    }

                    this.dialogUI.setEnableButton(true);

                    showErrorMessage(localLetLLRRecord.header);
                    return -1;
                }
                int i = JOptionPane.showConfirmDialog(null, "휴대폰인증서(보관)서비스를 이용하기 위해서는 SMS 수신동의를 하셔야 합니다.\r\n\r\n(수신동의를 한번만 하시면 이후 절차를 거치지 않습니다.)", "SMS 수신 동의", 2);

                if (i == 0) {
                    ReqRecord localReqRecord = new ReqRecord();

                    localReqRecord.headerCode = "000000";

                    localReqRecord.typeCode = this.transactionId;
                    if (localReqRecord.typeCode.equals("KT"))
                    {
                        localReqRecord.typeCode = (localReqRecord.typeCode + "F");
                    }
                    else if (localReqRecord.typeCode.equals("LG U+")) {
                        localReqRecord.typeCode = "LGT";
                    }

                    localReqRecord.serialNo = new Formatter().format("%-12s", new Object[] { this.phoneNumber }).toString();

                    localReqRecord.statusA = this.subscriberId;
                    localReqRecord.statusB = "O";
                    localReqRecord.textOne = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CHANNELNAME")).getValue() }).toString();

                    localReqRecord.textTwo = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CERT_COMPANY")).getValue() }).toString();

                    sendPacket(localReqRecord.toBytes());
                    this.status = 8;
                } else {
                    disconnect();
                    this.dialogUI.setEnableButton(true);
                }
            }
        } else {
            this.status = 4;
            if (waitDialog == null) {
                waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                Thread localThread = new Thread(waitDialog);
                localThread.start();
            }
            this.dialogUI.setStep(1);
        }

        return 0;
    }

    private int showErrorMessage(String errHeader)
    {
        disconnect();
        if ("0001".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰번호 오류입니다. 다시 입력하세요.", "휴대폰인증서(보관)서비스", 1);
        } else if ("0002".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 02", 1);
        } else if ("0003".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 03", 1);
        } else if ("0004".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 04", 1);
        } else if ("0005".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 지원되지 않는 단말기 입니다.", "휴대폰인증서(보관)서비스", 1);
        } else if ("0007".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스를 사용하시려면 '확인'을 누르시고   \r\n\r\n   공인인증서를 휴대폰에 저장하세요.", "휴대폰인증서(보관)서비스", 1);
        } else if ("0008".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "먼저 접속된 전화번호가 있습니다.", "휴대폰인증서(보관)서비스", 1);
        } else if ("0009".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "지원되지 않는 사이트 입니다.", "휴대폰인증서(보관)서비스", 1);
        } else if ("0010".equals(errHeader)) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "먼저 접속된 전화번호가 있습니다.", "휴대폰인증서(보관)서비스", 1);
        } else {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "휴대폰인증서(보관)서비스 ERR 05", 1);
        }

        return -1;
    }

    private int handleStatus15()
    {
        ShortRecord localShortRecord = new ShortRecord();
        ConfirmRecord localConfirmRecord = new ConfirmRecord();
        try
        {
            byte[] arrayOfByte = null;
            if ((arrayOfByte = readPacket()) == null) {
                return -1;
            }
            localShortRecord.parse(arrayOfByte);

            localConfirmRecord.readCode(arrayOfByte, CD_ACL_HEADER_LEN);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        if (checkResponseCode(localShortRecord.tail) == -1) {
            return -1;
        }
        if (checkResultCode(localConfirmRecord.text) == -1) {
            return -1;
        }
        this.status = 15;
        return 0;
    }

    private int checkResultCode(String paramString) {
        if (Integer.parseInt(paramString) > 0) {
            if (paramString.equals("0001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서비스 안내", 1);
            }
            else if (paramString.equals("1001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 생성된 16자리 숫자와 일치하지 않습니다. 다시 입력하세요.", "서비스 안내", 1);

                return -1;
            }
            else if (paramString.equals("2001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "서비스 안내", 1);

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();
            }
            else if (paramString.equals("3001")) {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "인증서 송신을 실패 했습니다.", "서비스 안내", 1);
            }

            disconnect();
            return -1;
        }

        return 0;
    }

    private int checkResponseCode(String paramString) {
        boolean bool = false;

        if (paramString.equals(RES_CRT_FAIL)) {
            bool = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "안내", 1);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
        } else if (paramString.equals("9001")) {
            bool = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "죄송 합니다. 현재 이용자가 많습니다. 잠시 후에 다시 이용해 주세요.", "안내", 1);
        } else if (paramString.equals("9002")) {
            bool = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 연결을 중지했습니다.", "안내", 1);
            this.dialogUI.onClose();
        } else if (paramString.equals("0103")) {
            bool = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "승인번호 3회 오류로 휴대폰인증서(보관)서비스를 중단합니다.\r\n\r\n                  처음 부터 다시 시작하세요!", "안내", 1);
            this.dialogUI.onClose();
        } else if (paramString.equals("0011")) {
            return -2;
        } else if (paramString.equals("0012")) {
            bool = true;

            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 인증서 전송을 취소 하였습니다.", "안내", 1);

            this.dialogUI.onClose();
        }

        if (bool) {
            return -1;
        }

        switch (this.status) {
        case 6:
            if (!paramString.equals("0010"))
                bool = true;
            break;
        case 15:
            if ((!paramString.equals("0100")) && 
                (!paramString.equals("0011"))) {
                bool = true;
            }

            break;
        case 16:
            if ((!paramString.equals("0102")) && 
                (!paramString.equals("0103"))) {
                bool = true;
            }

            else if (paramString.equals("0103")) {
                disconnect();
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "승인번호 3회 오류로 휴대폰인증서(보관)서비스를 중단합니다.\r\n                  처음 부터 다시 시작하세요!", "안내", 1);

                return -1;
            }
            break;
        case 17:
            if (!paramString.equals("0104"))
                bool = true;
            break;
        case 18:
            if (paramString.equals("0200"))
                bool = true;
            break;
        case 19:
            if (paramString.equals("0301"))
                bool = true;
            break;
        default:
            bool = true;
        }

        if (bool) {
            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "안내", 1);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
            return -1;
        }

        return 0;
    }

    private int handleCertResponse()
    {
        ShortRecord localShortRecord = new ShortRecord();
        try {
            byte[] arrayOfByte = null;
            if ((arrayOfByte = readPacket()) == null) {
                return -1;
            }
            localShortRecord.parse(arrayOfByte);

            int i = checkResponseCode(localShortRecord.tail);
            if (i == -1) {
                return -1;
            }
            if (i == -2)
            {
                try {
                    disconnect();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }
                this.dialogUI.onClose();

                if (this.phoneNumber.length() > 10) {
                    this.manager.tranx2PhoneModify(this.transactionId, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 7), this.phoneNumber.substring(7, 11));
                } else {
                    this.manager.tranx2PhoneModify(this.transactionId, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 6), this.phoneNumber.substring(6, 10));
                }

                return -1;
            }
        }
        catch (IOException localIOException) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스가 중단되었습니다. 처음부터 다시 시작하세요.", "서버 연결", 1);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
                waitDialog = null;
            }
            this.dialogUI.onClose();
            localIOException.printStackTrace();
            return -1;
        }
        if (waitDialog != null) {
            waitDialog.setVisible(false);
            waitDialog.dispose();
            waitDialog = null;
        }

        this.dialogUI.setStep(2);

        this.retryDialog = new ApprovalNumberDialog(this, (JDialog)this.dialogUI);
        Thread localThread = new Thread(this.retryDialog);
        localThread.start();

        return 0;
    }

    public final int requestCert(String paramString) {
        ShortRecord localShortRecord = new ShortRecord();
        RawBlock localRawBlock = new RawBlock();
        byte[] arrayOfByte1 = null;
        try {
            arrayOfByte1 = this.secureManager.createRegistrationRequest(paramString);
        }
        catch (CryptoError localCryptoError) {
            localCryptoError.printStackTrace();
        }
        catch (CryptoException localCryptoException) {
            localCryptoException.printStackTrace();
        }

        if (arrayOfByte1 == null) {
            localShortRecord.headerCode = new Formatter().format("%06d", new Object[] { Integer.valueOf("1001".length()) }).toString();
        }
        else {
            localShortRecord.headerCode = new Formatter().format("%06d", new Object[] { Integer.valueOf(arrayOfByte1.length) }).toString();
        }
        localShortRecord.serialNo = new Formatter().format("%-12s", new Object[] { this.phoneNumber }).toString();
        localShortRecord.statusA = this.subscriberId;

        localShortRecord.textOne = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CHANNELNAME")).getValue() }).toString();

        localShortRecord.textTwo = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CERT_COMPANY")).getValue() }).toString();

        if (arrayOfByte1 == null) {
            this.failCount += 1;

            localShortRecord.tail = "0102";

            localRawBlock.data = "0101".getBytes();
            byte[] localObject1 = localShortRecord.toBytes();
            byte[] localObject2 = localRawBlock.data;

            byte[] localObject3 = new byte[localObject1.length + localObject2.length];
            System.arraycopy(localObject1, 0, localObject3, 0, localObject1.length);
            System.arraycopy(localObject2, 0, localObject3, localObject1.length, localObject2.length);

            if (this.failCount < 3)
            {
                JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰에서 생성된 16자리 숫자와 일치하지 않습니다. 다시 입력하세요.", "서비스 안내", 1);

                this.retryDialog = new ApprovalNumberDialog(this, (JDialog)this.dialogUI);
                this.retryDialog.pinField1.setText(paramString.substring(0, 4));
                this.retryDialog.pinField2.setText(paramString.substring(4, 8));
                this.retryDialog.pinField3.setText(paramString.substring(8, 12));
                this.retryDialog.pinField4.setText(paramString.substring(12, 16));
                Thread locThread = new Thread(this.retryDialog);
                locThread.start();

                sendPacket((byte[])localObject3);
            }
            else
            {
                sendPacket((byte[])localObject3);
            }
            return -1;
        }

        localShortRecord.tail = "0101";

        localRawBlock.data = arrayOfByte1;
        byte[] arrayOfByte2 = localShortRecord.toBytes();
        byte[] arrayOfByte3 = localRawBlock.data;

        byte[] arrayOfByte4 = new byte[arrayOfByte2.length + arrayOfByte3.length];
        System.arraycopy(arrayOfByte2, 0, arrayOfByte4, 0, arrayOfByte2.length);
        System.arraycopy(arrayOfByte3, 0, arrayOfByte4, arrayOfByte2.length, arrayOfByte3.length);
        this.status = 16;
        sendPacket(arrayOfByte4);
        return 0;
    }

    private int handleStatus16()
    {
        ShortRecord localShortRecord = new ShortRecord();
        ConfirmRecord localConfirmRecord = new ConfirmRecord();

        byte[] arrayOfByte = null;
        try {
            arrayOfByte = readPacket();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        localShortRecord.parse(arrayOfByte);

        localConfirmRecord.readCode(arrayOfByte, CD_ACL_HEADER_LEN);
        if (checkResponseCode(localShortRecord.tail) == -1) {
            return -1;
        }
        if (checkResultCode(localConfirmRecord.text) == -1) {
            return -1;
        }
        this.status = 17;
        return 0;
    }

    private int handleTokenResponse()
    {
        ShortRecord localShortRecord = new ShortRecord();

        byte[] arrayOfByte = null;
        try {
            arrayOfByte = readPacket();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        localShortRecord.parse(arrayOfByte);

        if (checkResponseCode(localShortRecord.tail) == -1) {
            return -1;
        }
        int i = Integer.parseInt(localShortRecord.headerCode);
        if (!isInRange(arrayOfByte, CD_ACL_HEADER_LEN, i)) {
            disconnect();
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "보안접속을 실패 하였습니다. 처음부터 다시 시작하세요.", "안내", 1);

            if (waitDialog != null) {
                waitDialog.setVisible(false);
                waitDialog.dispose();
            }
            this.dialogUI.onClose();
            return -1;
        }
        byte[] arrayOfByte1 = new byte[i];
        System.arraycopy(arrayOfByte, CD_ACL_HEADER_LEN, arrayOfByte1, 0, i);
        try {
            this.secureManager.processServerResponse(arrayOfByte1);
            if ("1".equals(this.subscriberId)) {
                this.dialogUI.setStep(4);

                sendSignedData();
            } else {
                this.status = 18;

                this.dialogUI.setStep(3);
            }
        }
        catch (CryptoException localCryptoException)
        {
            localCryptoException.printStackTrace();
        }
        catch (CryptoError localCryptoError)
        {
            localCryptoError.printStackTrace();
        }

        return 0;
    }

    private int sendSignedData()
    {
        byte[] localObject1 = buildCertInfo();

        byte[] localObject2 = new byte[this.extraData.length + localObject1.length];
        System.arraycopy(localObject1, 0, localObject2, 0, localObject1.length);
        System.arraycopy(this.extraData, 0, localObject2, localObject1.length, this.extraData.length);

        byte[] localObject3 = null;
        try {
            localObject3 = this.secureManager.buildSecureMessage((byte[])localObject2, this.pubKey);
        }
        catch (CryptoException localCryptoException) {
            localCryptoException.printStackTrace();
        }
        catch (CryptoError localCryptoError) {
            localCryptoError.printStackTrace();
        }

        ShortRecord localShortRecord = new ShortRecord();
        localShortRecord.headerCode = new Formatter().format("%06d", new Object[] { Integer.valueOf(localObject3.length) }).toString();
        localShortRecord.serialNo = new Formatter().format("%-12s", new Object[] { this.phoneNumber }).toString();
        localShortRecord.statusA = this.subscriberId;
        localShortRecord.textOne = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CHANNELNAME")).getValue() }).toString();

        localShortRecord.textTwo = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CERT_COMPANY")).getValue() }).toString();

        localShortRecord.tail = "0200";

        byte[] arrayOfByte1 = localShortRecord.toBytes();
        byte[] arrayOfByte2 = new byte[arrayOfByte1.length + localObject3.length];
        System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, arrayOfByte1.length);
        System.arraycopy(localObject3, 0, arrayOfByte2, arrayOfByte1.length, localObject3.length);

        sendPacket(arrayOfByte2);
        this.status = 19;

        return 0;
    }

    private byte[] buildCertInfo()
    {
        byte[] arrayOfByte1 = new byte[1024];
        byte[] arrayOfByte3 = null;
        try {
            String str1 = (String)this.certInfo.get("SUBJECT_CN");
            if (str1 == null) {
                str1 = (String)this.certInfo.get("SUBJECT_OU");
            }
            int i = str1.indexOf("-");
            int j = str1.indexOf(")") + 1;

            if ((i > 0) && (j == 0)) {
                j = i;
            } else if ((i < 0) && (j == 0)) {
                j = str1.length();
            }

            String str2 = str1.substring(0, j);

            String str3 = (String)this.certInfo.get("ISSUER_CN");
            str3 = str3.replaceAll(" ", "");
            str3 = str3.toUpperCase();

            Hashtable localHashtable = LanvoRixManager.getPropertyMgr().getCaNameTable();
            String localObject;
            if ((localObject = (String)localHashtable.get("ca_" + str3)) == null) {
                localObject = str3;
            }

            str3 = localObject;

            // 각 항목은 길이 1바이트 + 값으로 기록
            int k = 0;
            arrayOfByte1[(k++)] = (byte)str3.getBytes("euc-kr").length;
            System.arraycopy(str3.getBytes("euc-kr"), 0, arrayOfByte1, k, str3.getBytes("euc-kr").length);
            k += str3.getBytes("euc-kr").length;

            str3 = (String)this.certInfo.get("POLICYNAME");

            arrayOfByte1[(k++)] = (byte)str3.getBytes("euc-kr").length;
            System.arraycopy(str3.getBytes("euc-kr"), 0, arrayOfByte1, k, str3.getBytes("euc-kr").length);
            k += str3.getBytes("euc-kr").length;

            arrayOfByte1[(k++)] = (byte)str2.getBytes("euc-kr").length;
            System.arraycopy(str2.getBytes("euc-kr"), 0, arrayOfByte1, k, str2.getBytes("euc-kr").length);
            k += str2.getBytes("euc-kr").length;

            String str5 = (String)this.certInfo.get("ENDDATE");

            arrayOfByte1[(k++)] = (byte)str5.length();
            System.arraycopy(str5.getBytes(), 0, arrayOfByte1, k, str5.length());
            k += str5.length();

            Formatter localFormatter = new Formatter();
            String str6 = localFormatter.format("%04d", new Object[] { Integer.valueOf(this.extraData.length) }).toString();
            System.arraycopy(str6.getBytes(), 0, arrayOfByte1, k, str6.length());
            k += 4;

            arrayOfByte3 = new byte[k];
            System.arraycopy(arrayOfByte1, 0, arrayOfByte3, 0, k);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return arrayOfByte3;
    }

    private int receiveKeyData()
    {
        ShortRecord localShortRecord = new ShortRecord();
        byte[] arrayOfByte1 = null;
        try
        {
            arrayOfByte1 = readPacket();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
        localShortRecord.parse(arrayOfByte1);

        if (checkResponseCode(localShortRecord.tail) == -1) {
            return -1;
        }
        int i = Integer.parseInt(localShortRecord.headerCode);
        if (!isInRange(arrayOfByte1, CD_ACL_HEADER_LEN, i)) {
            sendResult(false);
            return -1;
        }
        byte[] arrayOfByte2 = new byte[i];
        System.arraycopy(arrayOfByte1, CD_ACL_HEADER_LEN, arrayOfByte2, 0, i);
        try
        {
            this.secureManager.verifyMessage(arrayOfByte2);

            byte[] localObject1 = this.secureManager.getSenderId();
            byte[] arrayOfByte3 = this.secureManager.getSenderNonce();

            this.keyData = new byte[arrayOfByte3.length];
            System.arraycopy(arrayOfByte3, 0, this.keyData, 0, arrayOfByte3.length);
            this.dialogUI.setKeyData(this.keyData);
            // 길이 1바이트가 앞에 붙은 항목 4개를 건너뛴다
            if (localObject1 == null) {
                sendResult(false);
                return -1;
            }
            int j = 0;
            for (int n = 0; n < 4; n++) {
                if (!isInRange(localObject1, j, 1)) {
                    sendResult(false);
                    return -1;
                }
                j += localObject1[j] + 1;
            }
            if (!isInRange(localObject1, j, 8)) {
                sendResult(false);
                return -1;
            }
            byte[] arrayOfByte4 = new byte[8];
            System.arraycopy(localObject1, j, arrayOfByte4, 0, 8);
            String str = "";
            for (int k = 0; k < 4; k++) {
                str = str + (char)arrayOfByte4[k];
            }
            int m = Integer.parseInt(str);
            j += 4;

            if (!isInRange(localObject1, j, m)) {
                sendResult(false);
                return -1;
            }
            this.derData = new byte[m];
            System.arraycopy(localObject1, j, this.derData, 0, m);
            this.dialogUI.setDerData(this.derData);

            sendResult(true);
        }
        catch (CryptoException localObject2) {
            sendResult(false);
            localObject2.printStackTrace();
        }
        catch (CryptoError localObject3) {
            sendResult(false);
            localObject3.printStackTrace();
        }

        return -1;
    }

    private static boolean isInRange(byte[] buf, int off, int len)
    {
        return buf != null && off >= 0 && len >= 0 && off <= buf.length - len;
    }

    private int sendResult(boolean paramBoolean)
    {
        ShortRecord localShortRecord = new ShortRecord();
        ConfirmRecord localConfirmRecord = new ConfirmRecord();
        localShortRecord.headerCode = new Formatter().format("%06d", new Object[] { Integer.valueOf(4) }).toString();

        localShortRecord.serialNo = new Formatter().format("%-12s", new Object[] { this.phoneNumber }).toString();
        localShortRecord.statusA = this.subscriberId;
        localShortRecord.textOne = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CHANNELNAME")).getValue() }).toString();

        localShortRecord.textTwo = new Formatter().format("%-40s", new Object[] { ((UBIKeyParam)this.manager.getParamDic().get("CERT_COMPANY")).getValue() }).toString();

        localShortRecord.tail = "0301";

        if (paramBoolean)
            localConfirmRecord.text = "0000";
        else {
            localConfirmRecord.text = "3001";
        }
        byte[] localObject1 = localShortRecord.toBytes();
        byte[] localObject2 = localConfirmRecord.text.getBytes();
        byte[] localObject3 = new byte[localObject1.length + localObject2.length];
        System.arraycopy(localObject1, 0, localObject3, 0, localObject1.length);
        System.arraycopy(localObject2, 0, localObject3, localObject1.length, localObject2.length);

        sendPacket((byte[])localObject3);

        this.dialogUI.setStep(5);

        disconnect();

        if (paramBoolean) {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "휴대폰의 인증서가 PC로 전송 되었습니다.", "공인인증서 PC전송", 1);

            this.dialogUI.onClose();
        } else {
            JOptionPane.showMessageDialog((JDialog)this.dialogUI, "인증서 수신을 실패 했습니다.", "공인인증서 PC전송", 1);

            this.dialogUI.onClose();
        }

        return 0;
    }

    private int handleStatus8()
    {
        ReqRecord localResRecord = new ReqRecord();
        LetLLRRecord localLetLLRRecord = new LetLLRRecord();
        try {
            byte[] arrayOfByte = null;
            if ((arrayOfByte = readPacket()) == null)
            {
                this.dialogUI.onClose();
                return -1;
            }

            localResRecord.parse(arrayOfByte);

            localLetLLRRecord.parse(arrayOfByte, CD_ACL_HEADER_LEN);
        } catch (IOException localIOException) {
            disconnect();
            localIOException.printStackTrace();
            return -1;
        }
        if (localLetLLRRecord.header.equals("0007")) {
            try {
                disconnect();
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }

            this.dialogUI.onClose();

            if (this.phoneNumber.length() > 10) {
                this.manager.tranx2PhoneModify(this.transactionId, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 7), this.phoneNumber.substring(7, 11));
            } else {
                this.manager.tranx2PhoneModify(this.transactionId, this.phoneNumber.substring(0, 3), this.phoneNumber.substring(3, 6), this.phoneNumber.substring(6, 10));
            }

            return -1;
        }
        if ((!localLetLLRRecord.header.equals("0000")) && (!localLetLLRRecord.header.equals("0011")) && (!localLetLLRRecord.header.equals("0012"))) {
            if (!localLetLLRRecord.header.equals("0010")) {
                if (localLetLLRRecord.header.equals("9001")) {
                    JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 준비 중 입니다.", "휴대폰인증서(보관)서비스", 1);

                    this.dialogUI.onClose();
                    return -1;
                }
                if (localLetLLRRecord.header.equals("9002")) {
                    JOptionPane.showMessageDialog((JDialog)this.dialogUI, "서비스 점검 중 입니다.", "휴대폰인증서(보관)서비스", 1);

                    this.dialogUI.onClose();
                    return -1;
                }

                if (waitDialog != null) {
                    waitDialog.setVisible(false);
                    waitDialog.dispose();
                }

                this.dialogUI.setEnableButton(true);

                showErrorMessage(localLetLLRRecord.header);
                return -1;
            }

            disconnect();

            if (waitDialog == null) {
                waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                Thread localThread = new Thread(waitDialog);
                localThread.start();
            }
            this.dialogUI.setStep(1);
            this.dialogUI.connectTs(localLetLLRRecord.name, localLetLLRRecord.count);
        } else {
            this.status = 4;
            if (waitDialog == null) {
                waitDialog = new MessageDialog(this, (JDialog)this.dialogUI, this.phoneNumber);
                Thread localThread = new Thread(waitDialog);
                localThread.start();
            }
            this.dialogUI.setStep(1);
        }

        return 0;
    }

    // ConnectAction에서 호출: 모드에 따라 접속 방식을 고른다
    static Object startSession(SecureSession session)
    {
        if (session.secureMode) {
            session.connectToHost(session.host, session.port);
        } else {
            session.connectWithParams(session.pendingParams);
        }
        return null;
    }

    private static final int MS_ACL_LEN        = 6;
    private static final int CD_ACL_HEADER_LEN = 103;
}
