/*
 * Contract for a transaction view: mode query, progress step, two byte-array setters, enabling,
 * closing and connecting.
 */
package kr.co.LanvoRix.UI;

public interface TranxView {
	boolean isPhoneDirect();
	void setStep(int step);
	void setDerData(byte[] derData);
	void setKeyData(byte[] keyData);
	void onClose();
	void setEnableButton(Boolean enable);
	void connectTs(String ipAddress, int port);
}
