/*
 * Empty class; LanvoRixManager holds one instance in a static final field.
 */
package kr.co.LanvoRix;

@SuppressWarnings("javadoc")
public final class UBIKeyDefines {
}
