/*
 * Wraps a single package-visible byte array with no further behaviour.
 */
package kr.co.LanvoRix.session;

public final class RawBlock {
  byte[] data;
}
