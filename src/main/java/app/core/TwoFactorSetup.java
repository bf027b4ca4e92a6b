/*
 * Immutable holder for two-factor enrollment data: the secret, the otpauth URL, the QR image URL
 * and the current test code. Equality and hashing cover all four strings.
 */
package app.core;

public final class TwoFactorSetup {
    public final String secret;
    public final String otpAuthUrl;
    public final String qrUrl;
    public final String testCodeNow;

    public TwoFactorSetup(String secret, String otpAuthUrl, String qrUrl, String testCodeNow) {
        this.secret = secret;
        this.otpAuthUrl = otpAuthUrl;
        this.qrUrl = qrUrl;
        this.testCodeNow = testCodeNow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TwoFactorSetup)) {
            return false;
        }
        TwoFactorSetup otherTwoFactorSetup = (TwoFactorSetup) obj;
        // Each field is compared by calling equals on this instance's value, and the constructor
        // does not reject nulls, so a null field here throws instead of returning false.
        return this.secret.equals(otherTwoFactorSetup.secret) && this.otpAuthUrl.equals(otherTwoFactorSetup.otpAuthUrl) && this.qrUrl.equals(otherTwoFactorSetup.qrUrl) && this.testCodeNow.equals(otherTwoFactorSetup.testCodeNow);
    }

    @Override
    public final int hashCode() {
        // Starts from the secret's hash times 31, folds in otpAuthUrl and then qrUrl with
        // HashUtils.combine, and adds testCodeNow's hash last, so all four fields affect the
        // result.
        return this.testCodeNow.hashCode() + HashUtils.combine(HashUtils.combine(this.secret.hashCode() * 31, 31, this.otpAuthUrl), 31, this.qrUrl);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.startBuilder("TwoFactorSetup(secret=", this.secret, ", otpAuthUrl=", this.otpAuthUrl, ", qrUrl=");
        return AppHelpers5.appendFour(builder, this.qrUrl, ", testCodeNow=", this.testCodeNow, ")");
    }
}
