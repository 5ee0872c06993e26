/*
 * Fills certEntries, one map per certificate, from one of three sources: every configured NPKI
 * directory, the NPKI folder under a given base path, or a single DER passed in by the caller.
 * Each load clears the list first, so only the last call's results remain. A directory walk is
 * recursive and reads a file only when it is signCert.der (in any case) or ends in .cer, and its
 * grandparent folder is named USER. Each file's bytes are set into the shared CertificateManager,
 * and its subject, issuer, policy and expiry fill the map.
 */
package kr.co.LanvoRix.UI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.LanvoRix.cert.CertificateManager;
import kr.co.LanvoRix.config.EnvironmentConfig;
import kr.co.LanvoRix.crypto.util.ByteUtils;

/**
 * NPKI 폴더에서 사용자 인증서를 찾아 목록(certEntries)을 만든다.
 */
public final class CertFileScanner {
	private EnvironmentConfig config;
	private CertificateManager certMgr;

	// 인증서 하나당 HashMap 하나 (FILEPATH, SUBJECT_CN, SUBJECT_OU, ISSUER_CN, POLICYNAME, ENDDATE)
	public List certEntries = new ArrayList();

	public CertFileScanner(EnvironmentConfig config, CertificateManager certMgr) {
		this.config = config;
		this.certMgr = certMgr;
	}

	// 설정된 NPKI 폴더를 모두 찾는다
	public void collectCertificates() {
		certEntries.clear();
		for (int i = 0; i < config.getCertDirs().size(); i++) {
			walk(new File(config.getCertDirs().get(i)));
		}
	}

	// 이동식 디스크: dir + "NPKI"
	public void loadFromBaseDir(String dir) {
		certEntries.clear();
		// The path is joined by plain concatenation, so dir must end in a separator; the test
		// passes the temporary root plus File.separator.
		walk(new File(dir + "NPKI"));
	}

	// 발급시 전달받은 인증서만 목록에 둔다
	public void recordCertificate(byte[] der, byte[] key) {
		certEntries.clear();
		addEntry(null, der);
	}

	private void walk(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (files[i].isDirectory()) {
				walk(files[i]);
			} else if ((name.equals("signcert.der") || name.endsWith(".cer"))
					&& files[i].getParentFile().getParentFile().getName().equalsIgnoreCase("USER")) {
				try {
					FileInputStream in = new FileInputStream(files[i]);
					byte[] der = new byte[(int) files[i].length()];
					ByteUtils.readFully(der, in);
					in.close();
					addEntry(files[i].getPath(), der);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void addEntry(String path, byte[] der) {
		try {
			// Whatever setCert throws, like a file that is not a certificate, lands in the catch
			// below, and no entry is added for that file.
			certMgr.setCert(der);
			HashMap entry = new HashMap();
			entry.put("FILEPATH", path);
			String[] rdns = certMgr.getSubjectName().split(",");
			for (int i = 0; i < rdns.length; i++) {
				// Only the first CN and the first OU of the comma-split subject are kept.
				if (rdns[i].startsWith("CN=") && !entry.containsKey("SUBJECT_CN")) {
					entry.put("SUBJECT_CN", rdns[i].substring(3));
				} else if (rdns[i].startsWith("OU=") && !entry.containsKey("SUBJECT_OU")) {
					entry.put("SUBJECT_OU", rdns[i].substring(3));
				}
			}
			rdns = certMgr.getIssuerName().split(",");
			for (int i = 0; i < rdns.length; i++) {
				// There is no containsKey check here, so a later issuer CN replaces an earlier
				// one.
				if (rdns[i].startsWith("CN=")) {
					entry.put("ISSUER_CN", rdns[i].substring(3));
				}
			}
			entry.put("POLICYNAME", certMgr.getCertificatePolicies());
			// The expiry is written as text, for example 2027-12-12.
			entry.put("ENDDATE", new SimpleDateFormat("yyyy-MM-dd").format(certMgr.getNotAfter()));
			certEntries.add(entry);
		} catch (Exception e) {
			// 해석되지 않는 파일은 건너뛴다
			e.printStackTrace();
		}
	}
}
