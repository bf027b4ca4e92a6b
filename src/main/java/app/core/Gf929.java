/*
 * A shared singleton whose constructor fills both tables once. multiply and inverse turn products
 * into sums of logarithms modulo 928. zero and one hold single-coefficient NetworkTask values 0
 * and 1 built over this field.
 */
package app.core;

// Arithmetic in the prime field GF(929), using exp/log tables built from generator 3.
public final class Gf929 {
    public static final Gf929 INSTANCE = new Gf929();
    public final int[] expTable = new int[929];
    public final int[] logTable = new int[929];
    public final NetworkTask zero;
    public final NetworkTask one;

    public Gf929() {
        int i = 1;
        for (int i2 = 0; i2 < 929; i2++) {
            expTable[i2] = i;
            i = (i * 3) % 929;
        }
        // Only 928 exponents are logged because 3^928 wraps back to 1. logTable[0] stays 0 and is
        // never read, since multiply and inverse handle zero first.
        for (int i3 = 0; i3 < 928; i3++) {
            logTable[expTable[i3]] = i3;
        }
        zero = new NetworkTask(this, new int[]{0});
        one = new NetworkTask(this, new int[]{1});
    }

    public final int add(int left, int arg) {
        // Operands must already lie in 0..928; for example, 900 + 50 gives 21.
        return (left + arg) % 929;
    }

    public final int inverse(int elem) {
        if (elem == 0) {
            throw new ArithmeticException();
        }
        // Example: inverse(3) is exp[928 - 1] = exp[927], and 3 times that is 3^928 = 1.
        return expTable[928 - logTable[elem]];
    }

    public final int multiply(int arg0, int arg1) {
        if (arg0 == 0 || arg1 == 0) {
            return 0;
        }
        int[] iArr = logTable;
        // Logs are summed modulo 928, the multiplicative group order. For example, multiply(3, 9)
        // = exp[1 + 2] = 27.
        return expTable[(iArr[arg0] + iArr[arg1]) % 928];
    }
}
