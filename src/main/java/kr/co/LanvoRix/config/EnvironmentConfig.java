/*
 * Loads ubikey.properties from this class's package, then runs two privileged actions: one
 * collects system details into systemInfo, and the other probes the environment. loadDirectories
 * and applyBaseDir are static helpers that take the instance and fill certDirs. When a base
 * directory is given, loadDirectories leaves the list empty and applyBaseDir adds <base>/NPKI.
 * Carrier relay addresses, CA display names and the server certificate's resource path all come
 * from the same Properties object.
 */
package kr.co.LanvoRix.config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import kr.co.LanvoRix.UBIKeyParam;

/**
 * 환경 설정: 인증서(NPKI) 폴더, 통신사별 중계 서버, 인증기관 표시 이름, 중계 서버 인증서.
 * 설정값은 ubikey.properties 에서 읽는다.
 */
public final class EnvironmentConfig {
  String baseDir;
  SystemInfo systemInfo;
  private Vector<String> certDirs = new Vector<String>();
  private Properties settings = new Properties();

  public EnvironmentConfig() {
    try {
      // The name is relative, so the file is looked up in this class's package; a missing file or
      // a read error is only printed, which leaves settings empty and every lookup null.
      InputStream in = EnvironmentConfig.class.getResourceAsStream("ubikey.properties");
      settings.load(new InputStreamReader(in, "UTF-8"));
      in.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    this.baseDir = System.getProperty("ubikey.basedir");
    // loadDirectories reads config.systemInfo, so it can only list the OS folders after this
    // assignment.
    this.systemInfo = (SystemInfo) AccessController.doPrivileged(new SystemInfoCollector(this));
    AccessController.doPrivileged(new ProbeAction(this));
  }

  // 운영체제별 기본 NPKI 폴더 (baseDir가 지정되면 applyBaseDir가 대신한다)
  static void loadDirectories(EnvironmentConfig config, String baseDir) {
    config.certDirs.clear();
    // Clearing first makes repeat calls safe; with a base directory the OS defaults are skipped
    // entirely.
    if (baseDir != null) {
      return;
    }
    SystemInfo info = config.systemInfo;
    // Matches substrings of the lowercased os.name: a name such as Windows 10 contains window, and
    // Mac OS X contains mac; anything else, a null name included, uses <user home>/NPKI.
    String os = info.osName == null ? "" : info.osName.toLowerCase();
    if (os.indexOf("window") >= 0) {
      if (info.programFiles != null) {
        config.certDirs.add(info.programFiles + File.separator + "NPKI");
      }
      // The second program folder is added only when wow64 is set, so Windows lists up to three
      // folders, each only if its path is known.
      if (info.wow64 && info.programW6432 != null) {
        config.certDirs.add(info.programW6432 + File.separator + "NPKI");
      }
      if (info.userProfile != null) {
        config.certDirs.add(info.userProfile + File.separator + "AppData" + File.separator + "LocalLow" + File.separator + "NPKI");
      }
    } else if (os.indexOf("mac") >= 0) {
      config.certDirs.add(info.userHome + "/Library/Preferences/NPKI");
    } else {
      config.certDirs.add(info.userHome + File.separator + "NPKI");
    }
  }

  static void applyBaseDir(EnvironmentConfig config, String baseDir) {
    if (baseDir != null) {
      config.certDirs.add(new File(baseDir, "NPKI").getPath());
    }
  }

  // 인증서를 찾을 NPKI 폴더 목록
  public Vector<String> getCertDirs() {
    return certDirs;
  }

  public UBIKeyParam getSktParam() {
    return relayParam("skt");
  }

  public UBIKeyParam getKtParam() {
    return relayParam("kt");
  }

  public UBIKeyParam getLguParam() {
    return relayParam("lgu");
  }

  // 이름은 중계 서버 주소, 값은 포트
  private UBIKeyParam relayParam(String carrier) {
    // A missing key gives a null host or port, and the port stays a string.
    return new UBIKeyParam(settings.getProperty(carrier + ".host"), settings.getProperty(carrier + ".port"));
  }

  // "ca_" + 발급자 CN -> 표시 이름
  public Hashtable getCaNameTable() {
    // Returns the whole Properties object, so lookups by ca_ plus the issuer CN work alongside
    // every other key, and changes made through it also affect later relayParam calls.
    return settings;
  }

  public byte[] getServerCertificate() throws IOException {
    // server.cert holds a resource path, resolved against this class's package unless it starts
    // with a slash.
    InputStream in = EnvironmentConfig.class.getResourceAsStream(settings.getProperty("server.cert"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    for (int n; (n = in.read(buf)) > 0;) {
      out.write(buf, 0, n);
    }
    in.close();
    return out.toByteArray();
  }
}
