/*
 * Formats an 84-bit (0x54) vector as text: a prefix, a zero-padded number, then an optional
 * bracketed label followed by a packed date. The superclass drives the field writing, and this
 * class supplies the part wrapper and the value mapping it calls.
 */
package app.core;

public final class ExtendedTimeField extends ZeroPaddedFormatter {

    public final String label;
    public final String unitPrefix;
	
	public ExtendedTimeField(final BitVector bits , final String unitPrefix , final String label){
		super(bits);
		this.label  = label;
		this.unitPrefix = unitPrefix;

	}

    @Override
    public final String format() throws PreallocatedException {
        // Any other vector length fails before anything is written.
        if (((BitVector) bits).size != 0x54) {
            throw PreallocatedException.getInstance();
        }

        StringBuilder sb = new StringBuilder();
        appendPrefix(sb, 8);
        appendZeroPadded(sb, 48, 20);

        // Reads the 16 bits that start at bit 68, which are the last 16 of the 84.
        int date = BlockIndex.extractBits(68, 16, (BitVector) ((BlockIndex) block).bits);
        // When the field holds exactly 38400, the label and the date are both left out.
        if (date != 38400) {
            sb.append('(');
            sb.append(label);
            sb.append(')');
            // packed as (year * 12 + month - 1) * 32 + day
            int day = date % 32;
            int monthsTotal = date / 32;
            int month = monthsTotal % 12 + 1;
            int year = monthsTotal / 12;
            // Each part is padded to at least two digits. For example, 12345 unpacks to day 12345
            // % 32 = 25, monthsTotal 385, month 385 % 12 + 1 = 2 and year 32, giving "320225". A
            // year of 100 or more prints all of its digits.
            if (year / 10 == 0) sb.append('0');
            sb.append(year);
            if (month / 10 == 0) sb.append('0');
            sb.append(month);
            if (day / 10 == 0) sb.append('0');
            sb.append(day);
        }

        return sb.toString();
    }

    @Override
    public final void appendPart(StringBuilder sb, int digits) {
        sb.append('(');
        sb.append(unitPrefix);
        sb.append(digits / 100000);
        sb.append(')');
    }

    @Override
    public final int mapValue(int value) {
        return value % 100000;
    }
}
