/*
 * solve scans the candidate array held in the inherited field d and puts each non-null entry into
 * one of four cw collectors, chosen by (f plus 2 when not isLeft) mod 3, using values derived from
 * e mod 30. It then builds a bw from the first value of each collector. Next it calls
 * pruneCandidates on that same array, so solve nulls out the entries that disagree with the result
 * and changes the state later callers see.
 */
package app.core;

public final class CodeWordSolver extends ib6 {
    public final boolean isLeft;

    public CodeWordSolver(h30 main, boolean isLeft) {
        super(main);
        this.isLeft = isLeft;
    }

    public final bw solve() {
        bw[] mSecondary = (bw[]) this.d;
        cw xBits = new cw();
        cw y1Bits = new cw();
        cw xOffBits = new cw();
        cw y2Bits = new cw();
        int rowCount = mSecondary.length;
        for (int i = 0; i < rowCount; i++) {
            bw tt = mSecondary[i];
            if (tt != null) {
                tt.b();
                // Example: e 47, f 4 and isLeft true give qIndex 17 and bucket 1, adding 5 to
                // y2Bits and 2 to xOffBits; with isLeft false the bucket is 0 and y1Bits gets 52.
                int qIndex = tt.e % 30;
                int modVal = tt.f;
                if (!this.isLeft) {
                    modVal += 2;
                }
                int modVal2 = modVal % 3;
                if (modVal2 != 0) {
                    if (modVal2 != 1) {
                        if (modVal2 == 2) {
                            xBits.b(qIndex + 1);
                        }
                    } else {
                        y2Bits.b(qIndex / 3);
                        xOffBits.b(qIndex % 3);
                    }
                } else {
                    y1Bits.b((qIndex * 3) + 1);
                }
            }
        }
        // Returns null if any collector is empty, if the first x value is below 1, or if the first
        // y1 plus the first xOff falls outside 3 to 90; for example, 1 and 1 sum to 2 and fail.
        if (xBits.a().length == 0 || y1Bits.a().length == 0 || xOffBits.a().length == 0 || y2Bits.a().length == 0 || xBits.a()[0] < 1 || y1Bits.a()[0] + xOffBits.a()[0] < 3 || y1Bits.a()[0] + xOffBits.a()[0] > 90) {
            return null;
        }
        bw ans = new bw(xBits.a()[0], y1Bits.a()[0], xOffBits.a()[0], y2Bits.a()[0], 0);
        pruneCandidates(mSecondary, ans);
        return ans;
    }

    public final void pruneCandidates(bw[] all, bw ans) {
        for (int i = 0; i < all.length; i++) {
            bw tt = all[i];
            if (tt != null) {
                int qIndex = tt.e % 30;
                int modVal = tt.f;
                // Compares the raw f, before the isLeft shift, and drops entries above ans.f
                // before any bucket check.
                if (modVal > ans.f) {
                    all[i] = null;
                } else {
                    if (!this.isLeft) {
                        modVal += 2;
                    }
                    int modVal2 = modVal % 3;
                    if (modVal2 != 0) {
                        if (modVal2 != 1) {
                            if (modVal2 == 2 && qIndex + 1 != ans.b) {
                                all[i] = null;
                            }
                        } else if (qIndex / 3 != ans.c || qIndex % 3 != ans.e) {
                            all[i] = null;
                        }
                    } else if ((qIndex * 3) + 1 != ans.d) {
                        all[i] = null;
                    }
                }
            }
        }
    }

    public String toString() {
        return "IsLeft: " + this.isLeft + "\n" + super.toString();
    }
}
