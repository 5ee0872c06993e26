/*
 * Stand-in for the keyboard-security vendor's virtual keypad (com.inca.keypad.awt), which cannot
 * be had here. Failure of the KeyPad stand-in.
 */
package com.inca.keypad.awt;

public class KeyPadException extends Exception {
	private final int code;

	public KeyPadException(int code, String comment) {
		super(comment);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getComment() {
		return getMessage();
	}
}
