/*
 * Immutable value holder for one place-search hit; equality and hashing cover all four fields, so
 * two hits with the same name, point and address count as one in sets and maps.
 */
package app.core;

/**
 * One geocoding hit of the place search: its name, coordinates and the address line shown under
 * it (the server's "type" text).
 */
public final class GeoArea {
    public final String name;
    public final double latitude;
    public final double longitude;
    public final String address;

    public GeoArea(String name, double latitude, double longitude, String address) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GeoArea)) return false;
        GeoArea other = (GeoArea) obj;
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, matching
        // how the boxed doubles hash in hashCode below.
        return java.util.Objects.equals(name, other.name)
                && Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0
                && java.util.Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, latitude, longitude, address);
    }

    @Override
    public String toString() {
        return "GeoArea(name=" + name + ", latitude=" + latitude + ", longitude=" + longitude + ", address=" + address + ")";
    }
}
