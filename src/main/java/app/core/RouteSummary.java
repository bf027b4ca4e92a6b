package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/** Zusammenfassung einer Route mit Besitzer und Stopps. */
public final class RouteSummary {
	/**
	 * The route record whose owner and people the stop lookups below read.
	 */
	public final MeetupDetails route;
	/** Routen-Name, "" = keiner. */
	public final String name;
	public final String code;
	public final String shortName;
	public final String label;
	/** Koordinaten, NaN = keine. */
	public final double latitude;
	public final double longitude;
	public final String address;
	public final String region;
	public final List stops;

	public RouteSummary(MeetupDetails route, String name, String code, String shortName, String label, double latitude, double longitude, String address, String region, List stops) {
		this.route = route;
		this.name = name;
		this.code = code;
		this.shortName = shortName;
		this.label = label;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.region = region;
		this.stops = stops;
	}

	/**
	 * Only the exact empty string counts as no name; a null name throws here.
	 */
	public final boolean isNameEmpty() {
		return name.equals("");
	}

	/** Alle Besitzer der Route außer ownerId, ohne Doppelte; der
	 *  Hauptpunkt ([getPrimaryStop]) kommt zuerst. Ids <= 0 werden übersprungen. */
	public final List getAlternatives(int ownerId) {
		// Insertion order keeps the primary stop first, and keying by id drops later duplicates.
		LinkedHashMap map = new LinkedHashMap();
		OwnerRecord primary = getPrimaryStop();
		// The primary is left out when its id is not positive or equals the excluded owner.
		if (primary.id > 0 && primary.id != ownerId) {
			map.put(primary.id, primary);
		}
		Iterator iterator = route.people.iterator();

		while (iterator.hasNext()) {
			PersonRecord person = (PersonRecord) iterator.next();
			if (person.id > 0 && person.id != ownerId && !map.containsKey(person.id)) {
				map.put(person.id, new OwnerRecord(person.id, person.name, person.detail));
			}
		}

		// Values come back in insertion order.
		return CollectionUtils.toList(map.values());
	}

	/** Gesetzter Besitzer der Route; sonst aus der passenden Person gebaut,
	 *  fehlende Texte werden "". */
	public final OwnerRecord getPrimaryStop() {
		MeetupDetails route = this.route;
		OwnerRecord owner = route.owner;
		int ownerId = route.ownerId;
		// A set owner wins even when its id differs from ownerId.
		if (owner != null) {
			return owner;
		} else {
			PersonRecord match = null;
			Iterator iterator = route.people.iterator();

			while (iterator.hasNext()) {
				PersonRecord person = (PersonRecord) iterator.next();
				// The first person with a matching id is used; with no match the owner gets empty
				// name and detail.
				if (person.id == ownerId) {
					match = person;
					break;
				}
			}

			String matchName = match != null ? match.name : null;
			if (matchName == null) {
				matchName = "";
			}

			String matchDetail = match != null ? match.detail : null;
			if (matchDetail == null) {
				matchDetail = "";
			}

			return new OwnerRecord(ownerId, matchName, matchDetail);
		}
	}

	/** Nur ohne Namen und mit beiden Koordinaten. */
	public final boolean hasCoordinates() {
		// A named route reports false even when both coordinates are set.
		return isNameEmpty() && !Double.isNaN(latitude) && !Double.isNaN(longitude);
	}
}
