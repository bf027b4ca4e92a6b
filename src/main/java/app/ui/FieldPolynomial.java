/*
 * Arithmetic on polynomials whose coefficients are GaloisField elements, with XOR as addition and
 * field.multiply as multiplication. The constructor normalizes the coefficient array so degree()
 * and isZero() can read it directly. addOrSubtract and multiplyScalar either build new instances
 * through that constructor or return an existing operand unchanged.
 */
package app.ui;

/**
 * A polynomial over a GaloisField. coefficients run from the highest degree down to the constant
 * term; leading zeros are dropped, so only the zero polynomial has a leading 0 ({0}).
 */
public final class FieldPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    public FieldPolynomial(GaloisField field, int[] coefficients) {
        // An empty array has no degree, so it is rejected rather than treated as zero.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Strips leading zeros: {0,0,5,1} becomes {5,1} with degree 1, and an array of all zeros
        // collapses to {0}.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // The caller's array is kept as is, not copied, so later writes to it change this
            // polynomial.
            this.coefficients = coefficients;
        }
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** Coefficient of x^degree. */
    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    /** Value at a, by Horner's rule with XOR as addition. */
    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        // At 1 every power of x is 1, so the value is the XOR of all coefficients.
        if (a == 1) {
            int result = 0;
            for (int coefficient : coefficients) {
                result ^= coefficient;
            }
            return result;
        }
        // Horner's rule: for {3,0,1} at a, result goes 3, then a·3, then a·(a·3) XOR 1, which is
        // 3a²+1.
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    /** Sum (which is also the difference) of this and other; both must be over the same field. */
    public FieldPolynomial addOrSubtract(FieldPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GaloisFields differ");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] swap = smaller;
            smaller = larger;
            larger = swap;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // The larger operand's top lengthDiff coefficients have no partner and are copied through,
        // so {1,2,3} plus {4,5} gives {1, 2^4, 3^5}.
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        // Equal leading terms cancel under XOR, so the constructor trims the result.
        return new FieldPolynomial(field, sum);
    }

    public FieldPolynomial multiplyScalar(int scalar) {
        if (scalar == 0) {
            // Scalar 0 returns the field's shared zero polynomial rather than a new one.
            return field.zeroPoly;
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new FieldPolynomial(field, product);
    }
}
