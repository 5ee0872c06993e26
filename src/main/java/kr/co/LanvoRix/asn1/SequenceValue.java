/*
 * SEQUENCE element flagged as constructed, whose toString reports the inherited child count.
 */
package kr.co.LanvoRix.asn1;

public final class SequenceValue extends ConstructedElement {

	public SequenceValue() {
		tag = Asn1Tag.SEQUENCE;
		constructed = true;
	}

	@Override
	public final String toString() {
		return super.toString() + " :: " + this.childCount + " Sub-Elements";
	}
}
