/*
 * Stand-in for the keyboard-security vendor's virtual keypad (com.inca.keypad.awt), which cannot
 * be had here. Holds what was typed on the KeyPad stand-in.
 */
package com.inca.keypad.awt;

import java.io.ByteArrayOutputStream;

public class KeyPadValue {
	private final ByteArrayOutputStream typed = new ByteArrayOutputStream();

	void type(char c) {
		typed.write(c);
	}

	void erase() {
		byte[] b = typed.toByteArray();
		typed.reset();
		typed.write(b, 0, Math.max(0, b.length - 1));
	}

	/** The bytes typed so far. */
	public byte[] getValue() {
		return typed.toByteArray();
	}
}
