/*
 * Reed-Solomon decoding over the Galois field held in target. Leading zero coefficients are
 * dropped and twoS syndromes are computed; if all of them are zero, 0 is returned and nothing
 * changes. Otherwise the extended Euclidean algorithm on x^twoS and the syndrome polynomial yields
 * the error locator sigma and the evaluator omega. Roots of sigma give the error locations,
 * Forney's formula gives the magnitudes, and each magnitude is XORed into received. Uncorrectable
 * input ends in ReedSolomonDecodeException or in one of the fail helpers.
 */
package app.ui;


import app.core.NearbyUser;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.BirthdayUser;
import app.core.CacheEntry;
import app.core.ListUtils2;
import app.core.ProfileUpdateTask;
import app.core.StringUtils;
import app.core.SuccessCallback;
import app.core.ValueTransform;
import app.core.ChatMessage3;
import app.core.TextPattern;

/**
 * Moved out of CallbackDispatcher5 unchanged (as app.core.ResponseCallback3ReedSolomon was moved out of its
 * twin ResponseCallback3): merged ZXing code (R8-renamed ReedSolomonDecoder.decode over the GaloisField/GaloisPoly copies); nothing in the tree calls it.
 */
public final class CallbackDispatcher5ReedSolomon {
    /**
     * Must be a GaloisField; decode casts it on every call.
     */
    public Object target;

    public CallbackDispatcher5ReedSolomon(Object target) {
        this.target = target;
    }

    // Reed-Solomon error correction: fixes received in place and returns the number of corrected symbols.
    public int decode(int twoS, int[] received) throws ReedSolomonDecodeException {
        // poly aliases received unless leading zeros are trimmed into a copy; received itself
        // changes only in the final correction loop.
        int[] poly = received;
        GaloisField galoisField = (GaloisField)this.target;
        int length = received.length;
        // An empty array skips all work and ends in the last ArgumentChecks.fail().
        if(length != 0) {
            int polyLength = received.length;
            // Trimming makes poly[0] the highest nonzero coefficient, e.g. [0, 0, 5, 7] becomes
            // [5, 7], and all zeros become [0].
            if(polyLength > 1 && received[0] == 0) {
                int firstNonZero;
                for(firstNonZero = 1; firstNonZero < polyLength && received[firstNonZero] == 0; firstNonZero++) {
                }

                if(firstNonZero == polyLength) {
                    poly = new int[]{0};
                }
                else {
                    int trimmedLength = polyLength - firstNonZero;
                    poly = new int[trimmedLength];
                    System.arraycopy(received, firstNonZero, poly, 0, trimmedLength);
                }
            }

            int[] syndromes = new int[twoS];
            int noError = 1;
            for(int i = 0; i < twoS; i++) {
                // Syndrome i is poly evaluated at alpha^(generatorBase + i), read from expTable.
                int expIndex = galoisField.generatorBase + i;
                int point = galoisField.expTable[expIndex];
                int eval;
                if(point == 0) {
                    // At 0 only the constant term, which is the last coefficient, survives.
                    eval = poly[poly.length - 1];
                }
                else if(point == 1) {
                    int n = poly.length;
                    // At 1 every power is 1, so the value is the sum of all coefficients, which in
                    // GF(2^m) is XOR, e.g. [3, 5] gives 6.
                    eval = 0;
                    for(int k = 0; k < n; k++) {
                        int coefficient = poly[k];
                        GaloisField defaultField = GaloisField.defaultField;
                        eval ^= coefficient;
                    }
                }
                else {
                    // Horner's rule from the highest coefficient: multiply by the point, then add
                    // the next coefficient with XOR.
                    eval = poly[0];
                    int n = poly.length;
                    for(int k = 1; k < n; k++) {
                        eval = galoisField.multiply(point, eval) ^ poly[k];
                    }
                }

                // Stored in reverse so the array reads highest degree first, like every
                // coefficient array here; with twoS 4, syndrome 0 lands at index 3.
                syndromes[twoS - 1 - i] = eval;
                if(eval != 0) {
                    noError = 0;
                }
            }

            if(noError != 0) {
                return 0;
            }

            FieldPolynomial remainder = new FieldPolynomial(galoisField, syndromes);
            FieldPolynomial zero = galoisField.zeroPoly;
            if(twoS >= 0) {
                // Coefficients [1, 0, ..., 0] of length twoS + 1 form x^twoS.
                int[] monomial = new int[twoS + 1];
                monomial[0] = 1;
                FieldPolynomial divisor = new FieldPolynomial(galoisField, monomial);
                // The divisor must be the lower-degree polynomial, so usually the syndromes move
                // into divisor and x^twoS into remainder.
                if(divisor.degree() >= remainder.degree()) {
                    FieldPolynomial swap = divisor;
                    divisor = remainder;
                    remainder = swap;
                }

                FieldPolynomial t = galoisField.onePoly;
                FieldPolynomial tLast = zero;
                // The Euclidean loop stops once the current remainder's degree drops below twoS /
                // 2; with twoS 4 it goes on while the degree is at least 2.
                while(divisor.degree() * 2 >= twoS) {
                    if(divisor.isZero()) {
                        throw new ReedSolomonDecodeException("r_{i-1} was zero");
                    }

                    // The inverse of the divisor's leading coefficient stays fixed for the whole
                    // division and scales each quotient term.
                    int leadInverse = galoisField.inverse(divisor.getCoefficient(divisor.degree()));
                    FieldPolynomial q = zero;
                    // Long division: each pass cancels remainder's leading term by subtracting
                    // scale * x^degreeDiff * divisor, and adds the same monomial to q.
                    while(remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                        int degreeDiff = remainder.degree() - divisor.degree();
                        int scale = galoisField.multiply(remainder.getCoefficient(remainder.degree()), leadInverse);
                        if(degreeDiff < 0) {
                            ArgumentChecks.fail();
                            return 0;
                        }

                        FieldPolynomial term;
                        if(scale == 0) {
                            term = zero;
                        }
                        else {
                            // Coefficients [scale, 0, ..., 0] stand for scale * x^degreeDiff.
                            int[] termCoefficients = new int[degreeDiff + 1];
                            termCoefficients[0] = scale;
                            term = new FieldPolynomial(galoisField, termCoefficients);
                        }

                        q = q.addOrSubtract(term);
                        int[] divisorCoefficients = (int[])divisor.coefficients;
                        GaloisField gf = (GaloisField)divisor.field;
                        if(degreeDiff < 0) {
                            ArgumentChecks.fail();
                            return 0;
                        }

                        FieldPolynomial shifted;
                        if(scale == 0) {
                            shifted = gf.zeroPoly;
                        }
                        else {
                            // Multiplying by x^degreeDiff appends degreeDiff zeros at the low end
                            // after each coefficient is scaled.
                            int n = divisorCoefficients.length;
                            int[] shiftedCoefficients = new int[degreeDiff + n];
                            for(int k = 0; k < n; k++) {
                                shiftedCoefficients[k] = gf.multiply(divisorCoefficients[k], scale);
                            }

                            shifted = new FieldPolynomial(gf, shiftedCoefficients);
                        }

                        // In characteristic 2 subtraction equals addition, so this cancels the
                        // leading term.
                        remainder = remainder.addOrSubtract(shifted);
                    }

                    GaloisField qField = (GaloisField)q.field;
                    if(!qField.equals((GaloisField)t.field)) {
                        FieldChecks.fail("GenericGFPolys do not have same GenericGF field");
                        return 0;
                    }

                    FieldPolynomial product;
                    if(!q.isZero() && !t.isZero()) {
                        int[] qCoefficients = (int[])q.coefficients;
                        int qLength = qCoefficients.length;
                        int[] tCoefficients = (int[])t.coefficients;
                        int tLength = tCoefficients.length;
                        // Schoolbook product: each pair of terms is multiplied and XORed into slot
                        // a + b.
                        int[] productCoefficients = new int[qLength + tLength - 1];
                        for(int a = 0; a < qLength; a++) {
                            int qCoefficient = qCoefficients[a];
                            for(int b = 0; b < tLength; b++) {
                                productCoefficients[a + b] ^= qField.multiply(qCoefficient, tCoefficients[b]);
                            }
                        }

                        product = new FieldPolynomial(qField, productCoefficients);
                    }
                    else {
                        product = qField.zeroPoly;
                    }

                    // The new t is q * t + tLast, the Bezout coefficient that becomes sigma after
                    // scaling.
                    FieldPolynomial qRt = product.addOrSubtract(tLast);
                    // After division the remainder must have lower degree than the divisor;
                    // otherwise MessageChecks.fail reports both polynomials.
                    if(remainder.degree() >= divisor.degree()) {
                        MessageChecks.fail("Division algorithm failed to reduce polynomial? r: ", remainder, ", rLast: ", divisor);
                        return 0;
                    }

                    // Shift one step: the old divisor becomes the remainder to divide next, the
                    // new remainder becomes the divisor, and t moves into tLast.
                    FieldPolynomial x = remainder;
                    remainder = divisor;
                    divisor = x;
                    tLast = t;
                    t = qRt;
                }

                // t(0) is the scale that makes sigma(0) equal 1; a zero cannot be inverted, so the
                // input is rejected.
                int sigmaTildeAtZero = t.getCoefficient(0);
                if(sigmaTildeAtZero == 0) {
                    throw new ReedSolomonDecodeException("sigmaTilde(0) was zero");
                }

                FieldPolynomial[] sigmaOmega = new FieldPolynomial[2];
                int inverse = galoisField.inverse(sigmaTildeAtZero);
                sigmaOmega[0] = t.multiplyScalar(inverse);
                // omega is the final remainder scaled by the same inverse as sigma.
                sigmaOmega[1] = divisor.multiplyScalar(inverse);
                FieldPolynomial sigma = sigmaOmega[0];
                FieldPolynomial omega = sigmaOmega[1];
                int numErrors = sigma.degree();
                int[] errorLocations;
                // With one error sigma is c * x + 1, whose root is 1 / c, so the location is c
                // itself and no search is needed.
                if(numErrors == 1) {
                    errorLocations = new int[]{sigma.getCoefficient(1)};
                }
                else {
                    errorLocations = new int[numErrors];
                    int e = 0;
                    // Every nonzero field element is tried as a root; each root's inverse is an
                    // error location, and the search stops once numErrors have been found.
                    for(int index = 1; index < galoisField.size && e < numErrors; index++) {
                        if(sigma.evaluateAt(index) == 0) {
                            errorLocations[e] = galoisField.inverse(index);
                            e++;
                        }
                    }

                    // Fewer roots than sigma's degree means the errors cannot all be located.
                    if(e != numErrors) {
                        throw new ReedSolomonDecodeException("Error locator degree does not match number of roots");
                    }
                }

                int count = errorLocations.length;
                int[] magnitudes = new int[count];
                for(int i = 0; i < count; i++) {
                    // Forney's formula: the magnitude is omega(Xi^-1) divided by the product over
                    // the other k of (1 + Xk * Xi^-1).
                    int xiInverse = galoisField.inverse(errorLocations[i]);
                    int denominator = 1;
                    for(int k = 0; k < count; k++) {
                        if(i != k) {
                            int term = galoisField.multiply(errorLocations[k], xiInverse);
                            // The ternary flips the low bit, i.e. term ^ 1, which is 1 + term in
                            // GF(2^m); e.g. 6 becomes 7 and 7 becomes 6.
                            denominator = galoisField.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                        }
                    }

                    int magnitude = magnitudes[i] = galoisField.multiply(omega.evaluateAt(xiInverse), galoisField.inverse(denominator));
                    // A nonzero generatorBase adds the factor Xi^-1 to each magnitude.
                    if(galoisField.generatorBase != 0) {
                        magnitudes[i] = galoisField.multiply(magnitude, xiInverse);
                    }
                }

                int i = 0;
                while(i < errorLocations.length) {
                    // Positions count from the last symbol of received, so trimmed leading zeros
                    // do not shift them; e.g. length 10 and log 3 give index 6.
                    int lastIndex = received.length - 1;
                    int location = errorLocations[i];
                    // Location 0 has no logarithm and ends in ArgumentChecks.fail().
                    if(location != 0) {
                        int position = lastIndex - galoisField.logTable[location];
                        // A power beyond the array's length cannot be a symbol; corrections
                        // already applied at earlier locations stay in received.
                        if(position < 0) {
                            throw new ReedSolomonDecodeException("Bad error location");
                        }

                        // XOR adds the magnitude, which in characteristic 2 removes the error.
                        received[position] ^= magnitudes[i];
                        i++;
                        continue;
                    }

                    ArgumentChecks.fail();
                    return 0;
                }

                return errorLocations.length;
            }

            ArgumentChecks.fail();
            return 0;
        }

        ArgumentChecks.fail();
        return 0;
    }
}
