/*
 * Builds a path string from a HostAddress and up to two numeric ids; clone gives the copy its own
 * cloned HostAddress instead of sharing the original's.
 */
package app.core;

public final class ResourcePath
        extends FieldEqualityBase {

    public HostAddress uri;
    public int primaryId;
    public int secondaryId;

    @Override
    public Object clone() {

        ResourcePath clone =
                (ResourcePath) super.clone();

        HostAddress currentUri = uri;

        if (currentUri != null) {
            clone.uri = (HostAddress) currentUri.clone();
        }

        return clone;
    }

    @Override
    public String describe() {

        String address = "";

        if (uri != null) {

            address = uri.describe();

            // When isBracketed is true, the first and last characters are dropped before the ids
            // are appended.
            if (HostAddress.isBracketed(address)) {
                address =
                        address.substring(
                                1,
                                address.length() - 1
                        );
            }
        }

        // A zero id counts as absent. primaryId 7 and secondaryId 3 give withSeparator(address,
        // "/") followed by 7/3, while primaryId 0 returns the address alone even if secondaryId is
        // set.
        if (primaryId != 0 && secondaryId != 0) {
            return HashUtils.withSeparator(address, "/")
                    .append(primaryId)
                    .append("/")
                    .append(secondaryId)
                    .toString();
        }

        if (primaryId != 0) {
            return HashUtils.withSeparator(address, "/").append(primaryId).toString();
        }

        return address;
    }
}
