/*
 * Immutable info card content: an icon id, a title, a message, an optional call-to-action label
 * and the action bound to it, with value-based equals, hashCode and toString over all five.
 */
package app.core;

public final class InfoCard
extends ContentBase {
    public final int iconRes;
    public final String title;
    public final String message;
    /**
     * Optional label; null is a valid value for equals and hashCode.
     */
    public final String cta;
    public final Action onCta;

    public InfoCard(int n, String string2, String string3, String string4, Action action) {
        this.iconRes = n;
        this.title = string2;
        this.message = string3;
        this.cta = string4;
        this.onCta = action;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof InfoCard) {
                object = (InfoCard)object;
                // cta is the only nullable field and goes through Intrinsics.areEqual. onCta relies on Action's
                // own equals.
                boolean bl = this.iconRes == ((InfoCard)object).iconRes && this.title.equals(((InfoCard)object).title) && this.message.equals(((InfoCard)object).message) && kotlin.jvm.internal.Intrinsics.areEqual((Object)this.cta, (Object)((InfoCard)object).cta);
                // onCta is compared last through Action's equals, so two cards that differ only in
                // their action are unequal.
                return bl && this.onCta.equals(((InfoCard)object).onCta);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n;
        // The hash starts from iconRes times 31 and folds in title and message through HashUtils.
        // A null cta adds 0 before the final multiply by 31, and then the action's hash is added.
        int n3 = HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.iconRes) * 31, 31, this.title), 31, this.message);
        String string3 = this.cta;
        if (string3 == null) {
            n = 0;
        } else {
            n = string3.hashCode();
        }
        return (n3 + n) * 31 + this.onCta.hashCode();
    }

    @Override
    public final String toString() {
        // The text begins with "Info(iconRes=". The helper receives the icon id, the opening
        // labels and the title, and the remaining fields are appended in order.
        StringBuilder stringBuilder = AppHelpers5.newBuilderFive(this.iconRes, (String)"Info(iconRes=", (String)", title=", (String)this.title, (String)", message=");
        stringBuilder.append(this.message);
        stringBuilder.append((String)", cta=");
        stringBuilder.append(this.cta);
        stringBuilder.append((String)", onCta=");
        stringBuilder.append((Object)this.onCta);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
