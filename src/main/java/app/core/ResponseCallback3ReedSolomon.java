/*
 * Decodes a Reed–Solomon codeword in place over the GaloisField held in target. It evaluates the
 * syndromes, runs the extended Euclidean algorithm on x^twoS and the syndrome polynomial to get
 * the error locator sigma and evaluator omega, finds the locator's roots by trying each nonzero
 * field element, and computes each error's magnitude from omega before XOR-ing it into received.
 * Too many errors raise ReedSolomonFailure; malformed input ends through Throws.illegalArgument.
 */
package app.core;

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

import me.velrator.friendstime.RouletteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.Checks;
import app.ui.GaloisPoly;

/**
 * Moved out of ResponseCallback3 unchanged: merged ZXing code (R8-renamed ReedSolomonDecoder.decode
 * over the GaloisField/GaloisPoly copies); nothing in the tree calls it.
 */
public final class ResponseCallback3ReedSolomon {
    public Object target;

    public ResponseCallback3ReedSolomon(Object target) {
        this.target = target;
    }

    /**
     * Corrects {@code received} in place using {@code twoS} error-correction symbols and returns
     * the number of corrected errors.
     */
    public int correctErrors(int twoS, int[] received) throws ReedSolomonFailure {
        // coefficients aliases received until leading zeros are stripped; that copy only feeds
        // syndrome evaluation, while corrections are written into received itself.
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.target;
        int receivedLength = received.length;
        int index = 0;
        if (receivedLength != 0) {
            int count = received.length;
            // strip leading zero coefficients
            if (count > 1 && received[0] == 0) {
                int firstNonZero;
                for (firstNonZero = 1; firstNonZero < count && received[firstNonZero] == 0; firstNonZero++) {}
                // All entries zero: the polynomial is the single coefficient 0.
                if (firstNonZero == count) {
                    coefficients = new int[]{0};
                } else {
                    // e.g. {0,0,5,3} has firstNonZero 2 and keeps {5,3}.
                    int newLength = count - firstNonZero;
                    coefficients = new int[newLength];
                    System.arraycopy(received, firstNonZero, coefficients, 0, newLength);
                }
            }
            // Syndrome i is the polynomial's value at expTable[generatorBase + i]; with twoS 4 and
            // generatorBase 1 it uses the exponents 1 to 4.
            int[] syndromes = new int[twoS];
            int noError = 1;
            for (int i = 0; i < twoS; i++) {
                int exponent = field.generatorBase + i;
                int point = field.expTable[exponent];
                int evaluation;
                // At 0 only the constant term, stored last, remains.
                if (point == 0) {
                    evaluation = coefficients[coefficients.length - 1];
                } else if (point == 1) {
                    int size = coefficients.length;
                    evaluation = 0;
                    for (int j = 0; j < size; j++) {
                        int coefficient = coefficients[j];
                        GaloisField standard = GaloisField.STANDARD;
                        evaluation ^= coefficient;
                    }
                } else {
                    // Horner's rule from the highest coefficient: {a,b,c} gives (a·p ^ b)·p ^ c.
                    evaluation = coefficients[0];
                    int size = coefficients.length;
                    for (int j = 1; j < size; j++) {
                        evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                    }
                }
                // Stored in reverse, so the syndrome at generatorBase becomes the last,
                // lowest-order coefficient.
                syndromes[twoS - 1 - i] = evaluation;
                if (evaluation != 0) {
                    noError = 0;
                }
            }
            // All syndromes zero: received is a valid codeword, left as it is, and 0 errors are
            // reported.
            if (noError != 0) {
                return 0;
            }
            GaloisPoly remainder = new GaloisPoly(field, syndromes);
            GaloisPoly zero = field.zero;
            if (twoS >= 0) {
                int[] monomial = new int[twoS + 1];
                monomial[0] = 1;
                GaloisPoly divisor = new GaloisPoly(field, monomial);
                // The swap leaves the higher-degree polynomial in remainder, the dividend of the
                // first step, and the other in divisor.
                if (divisor.degree() >= remainder.degree()) {
                    GaloisPoly swap = divisor;
                    divisor = remainder;
                    remainder = swap;
                }
                // t tracks the Bézout coefficient of the syndrome polynomial; it starts at 1 with
                // tLast 0 and ends as the unnormalised error locator.
                GaloisPoly t = field.one;
                GaloisPoly tLast = zero;
                // extended Euclidean algorithm
                while (divisor.degree() * 2 >= twoS) {
                    // Steps go on until divisor's degree falls below twoS / 2; a zero divisor
                    // before that cannot be divided by and fails the decode.
                    if (divisor.isZero()) {
                        throw new ReedSolomonFailure("r_{i-1} was zero");
                    }
                    int leadInverse = field.inverse(divisor.getCoefficient(divisor.degree()));
                    GaloisPoly quotient = zero;
                    while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                        int degreeDiff = remainder.degree() - divisor.degree();
                        // scale is the ratio of the leading coefficients, i.e. the coefficient of
                        // the next quotient term x^degreeDiff.
                        int scale = field.multiply(remainder.getCoefficient(remainder.degree()), leadInverse);
                        if (degreeDiff >= 0) {
                            GaloisPoly term;
                            if (scale == 0) {
                                term = zero;
                            } else {
                                // Highest-first storage: {scale, 0, …, 0} with degreeDiff zeros is
                                // scale·x^degreeDiff.
                                int[] termCoefficients = new int[degreeDiff + 1];
                                termCoefficients[0] = scale;
                                term = new GaloisPoly(field, termCoefficients);
                            }
                            quotient = quotient.addOrSubtract(term);
                            int[] divisorCoefficients = (int[]) divisor.coefficients;
                            GaloisField divisorField = (GaloisField) divisor.field;
                            if (degreeDiff >= 0) {
                                GaloisPoly product;
                                if (scale == 0) {
                                    product = divisorField.zero;
                                } else {
                                    int size = divisorCoefficients.length;
                                    // The last degreeDiff entries stay zero, which shifts the
                                    // scaled divisor up by x^degreeDiff, so adding it clears
                                    // remainder's leading term.
                                    int[] productCoefficients = new int[degreeDiff + size];
                                    // index is declared at the top and reset to 0 after every
                                    // product, so each product fills from its first entry.
                                    for (; index < size; index++) {
                                        productCoefficients[index] = divisorField.multiply(divisorCoefficients[index], scale);
                                    }
                                    product = new GaloisPoly(divisorField, productCoefficients);
                                }
                                remainder = remainder.addOrSubtract(product);
                                index = 0;
                                continue;
                            }
                            Throws.illegalArgument();
                            return 0;
                        }
                        Throws.illegalArgument();
                        return 0;
                    }
                    GaloisField quotientField = (GaloisField) quotient.field;
                    if (quotientField.equals((GaloisField) t.field)) {
                        GaloisPoly product;
                        if (!quotient.isZero() && !t.isZero()) {
                            int[] quotientCoefficients = (int[]) quotient.coefficients;
                            int quotientSize = quotientCoefficients.length;
                            int[] tCoefficients = (int[]) t.coefficients;
                            int tSize = tCoefficients.length;
                            // Schoolbook product: sizes m and n give m + n - 1 coefficients, each
                            // sum built by XOR.
                            int[] productCoefficients = new int[quotientSize + tSize - 1];
                            for (int i = 0; i < quotientSize; i++) {
                                int quotientCoefficient = quotientCoefficients[i];
                                for (int j = 0; j < tSize; j++) {
                                    productCoefficients[i + j] ^= quotientField.multiply(quotientCoefficient, tCoefficients[j]);
                                }
                            }
                            product = new GaloisPoly(quotientField, productCoefficients);
                        } else {
                            product = quotientField.zero;
                        }
                        // t_i = q·t_{i-1} + t_{i-2}; subtraction equals addition in this field.
                        GaloisPoly nextT = product.addOrSubtract(tLast);
                        // The division must leave remainder below divisor in degree; the swap then
                        // makes the new remainder the next divisor and advances t.
                        if (remainder.degree() < divisor.degree()) {
                            GaloisPoly previous = remainder;
                            remainder = divisor;
                            divisor = previous;
                            tLast = t;
                            index = 0;
                            t = nextT;
                            continue;
                        }
                        Messages.throwIllegalState("Division algorithm failed to reduce polynomial? r: ", remainder, ", rLast: ", divisor);
                        return 0;
                    }
                    Requirements.throwIllegalArgument("GenericGFPolys do not have same GenericGF field");
                    return 0;
                }
                // sigmaTilde(0) is the locator's constant term, needed as a divisor to normalise
                // it.
                int sigmaTildeAtZero = t.getCoefficient(0);
                if (sigmaTildeAtZero == 0) {
                    throw new ReedSolomonFailure("sigmaTilde(0) was zero");
                }
                GaloisPoly[] sigmaOmega = new GaloisPoly[2];
                int inverse = field.inverse(sigmaTildeAtZero);
                // Dividing t and the final divisor by sigmaTilde(0) gives sigma with constant term
                // 1 and the evaluator omega.
                sigmaOmega[0] = t.multiply(inverse);
                sigmaOmega[1] = divisor.multiply(inverse);
                GaloisPoly sigma = sigmaOmega[0];
                GaloisPoly omega = sigmaOmega[1];
                // sigma's degree is the number of errors assumed.
                int numErrors = sigma.degree();
                int[] errorLocations;
                // One error: sigma is 1 + X·x, so its x coefficient is the error location itself
                // and no search is needed.
                if (numErrors == 1) {
                    errorLocations = new int[]{sigma.getCoefficient(1)};
                } else {
                    errorLocations = new int[numErrors];
                    int found = 0;
                    // Each root i of sigma is the inverse of an error location; the search stops
                    // once numErrors roots are found.
                    for (int i = 1; i < field.size && found < numErrors; i++) {
                        if (sigma.evaluateAt(i) == 0) {
                            errorLocations[found] = field.inverse(i);
                            found++;
                        }
                    }
                    // Fewer roots than sigma's degree: the errors cannot be located.
                    if (found != numErrors) {
                        throw new ReedSolomonFailure("Error locator degree does not match number of roots");
                    }
                }
                int errorCount = errorLocations.length;
                int[] errorMagnitudes = new int[errorCount];
                for (int i = 0; i < errorCount; i++) {
                    // Forney's formula: the magnitude is omega(Xi^-1) divided by the product over
                    // j ≠ i of (1 + Xj·Xi^-1).
                    int xiInverse = field.inverse(errorLocations[i]);
                    int denominator = 1;
                    for (int j = 0; j < errorCount; j++) {
                        if (i != j) {
                            int term = field.multiply(errorLocations[j], xiInverse);
                            // Flipping bit 0 adds 1 in this field: a term of 6 becomes 7 and 7
                            // becomes 6.
                            denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                        }
                    }
                    int magnitude = errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
                    // For a nonzero generatorBase the magnitude is further multiplied by Xi^-1.
                    if (field.generatorBase != 0) {
                        errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
                    }
                }
                int i = 0;
                while (i < errorLocations.length) {
                    int lastIndex = received.length - 1;
                    int location = errorLocations[i];
                    if (location != 0) {
                        // The log of the location counts from the end of received: length 10 and
                        // log 3 give position 9 - 3 = 6.
                        int position = lastIndex - field.logTable[location];
                        if (position < 0) {
                            throw new ReedSolomonFailure("Bad error location");
                        }
                        // XOR adds the magnitude and so cancels the error in that symbol.
                        received[position] ^= errorMagnitudes[i];
                        i++;
                        continue;
                    }
                    Throws.illegalArgument();
                    return 0;
                }
                return errorLocations.length;
            }
            // Reached when twoS is negative.
            Throws.illegalArgument();
            return 0;
        }
        // Reached for an empty received array.
        Throws.illegalArgument();
        return 0;
    }

}
