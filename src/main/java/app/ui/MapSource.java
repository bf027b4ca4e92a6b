package app.ui;

import java.util.List;

/**
 * One map style from the map key answer (CallbackDispatcher2): its id, the string key of its
 * name, the tile URL template, the attribution text, the highest zoom it serves (0 when the server
 * sends none) and its regional attributions (app.core.MapAttribution).
 */
public final class MapSource {
    public final String id;
    public final String nameKey;
    public final String urlTemplate;
    public final String attribution;
    public final int maxZoom;
    public final List attributions;

    public MapSource(String id, String nameKey, String urlTemplate, String attribution, int maxZoom, List attributions) {
        this.id = id;
        this.nameKey = nameKey;
        this.urlTemplate = urlTemplate;
        this.attribution = attribution;
        this.maxZoom = maxZoom;
        this.attributions = attributions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapSource)) {
            return false;
        }
        MapSource other = (MapSource) obj;
        return id.equals(other.id) && nameKey.equals(other.nameKey) && urlTemplate.equals(other.urlTemplate)
                && attribution.equals(other.attribution) && maxZoom == other.maxZoom
                && attributions.equals(other.attributions);
    }

    @Override
    public int hashCode() {
        int h = id.hashCode();
        h = h * 31 + nameKey.hashCode();
        h = h * 31 + urlTemplate.hashCode();
        h = h * 31 + attribution.hashCode();
        h = h * 31 + Integer.hashCode(maxZoom);
        return h * 31 + attributions.hashCode();
    }

    @Override
    public String toString() {
        return "MapSource(id=" + id + ", nameKey=" + nameKey + ", urlTemplate=" + urlTemplate + ", attribution="
                + attribution + ", maxZoom=" + maxZoom + ", attributions=" + attributions + ")";
    }
}
