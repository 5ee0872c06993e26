package kr.co.LanvoRix.UI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class ensures correct digit input.
 */
public final class DigitOnlyDocument extends PlainDocument {
    /**
     * Maximum limit of the input. Always 4.
     */
    private int limit;

    /**
     * Flag that is not read in this class. Defaults to false.
     */
    private boolean ready = false;

    /**
     * @param limit
     *            ignored; the limit is always 4
     */
    DigitOnlyDocument(final int limit) {
        this.limit = 4;
    }

    @Override
    public final void insertString(final int offset, final String str,
            final AttributeSet attr)
            throws BadLocationException {
        // Only text made entirely of digits is accepted; empty text fails the match, so it is
        // dropped.
        final String regex = "[0-9]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (!m.matches()) {
            return;
        }

        // This check runs after the matcher, so null input never gets this far.
        if (str == null) {
            return;
        }
        // Input that would push the length past 4 is dropped as a whole, never cut short. For
        // example, with 3 digits present, "12" is rejected.
        if (this.getLength() + str.length() <= limit) {
            super.insertString(offset, str, attr);
        }
    }
}
