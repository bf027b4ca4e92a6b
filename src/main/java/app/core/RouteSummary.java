package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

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
		PersonRef primary = getPrimaryStop();
		// The primary is left out when its id is not positive or equals the excluded owner.
		if (primary.id > 0 && primary.id != ownerId) {
			map.put(primary.id, primary);
		}
		Iterator iterator = route.people.iterator();

		while (iterator.hasNext()) {
			Participant person = (Participant) iterator.next();
			if (person.userId > 0 && person.userId != ownerId && !map.containsKey(person.userId)) {
				map.put(person.userId, new PersonRef(person.userId, person.name, person.avatar));
			}
		}

		// Values come back in insertion order.
		return CollectionsKt.toList(map.values());
	}

	/** Gesetzter Besitzer der Route; sonst aus der passenden Person gebaut,
	 *  fehlende Texte werden "". */
	public final PersonRef getPrimaryStop() {
		MeetupDetails route = this.route;
		PersonRef owner = route.owner;
		int ownerId = route.ownerId;
		// A set owner wins even when its id differs from ownerId.
		if (owner != null) {
			return owner;
		} else {
			Participant match = null;
			Iterator iterator = route.people.iterator();

			while (iterator.hasNext()) {
				Participant person = (Participant) iterator.next();
				// The first person with a matching id is used; with no match the owner gets empty
				// name and avatar.
				if (person.userId == ownerId) {
					match = person;
					break;
				}
			}

			String matchName = match != null ? match.name : null;
			if (matchName == null) {
				matchName = "";
			}

			String matchDetail = match != null ? match.avatar : null;
			if (matchDetail == null) {
				matchDetail = "";
			}

			return new PersonRef(ownerId, matchName, matchDetail);
		}
	}

	/** Nur ohne Namen und mit beiden Koordinaten. */
	public final boolean hasCoordinates() {
		// A named route reports false even when both coordinates are set.
		return isNameEmpty() && !Double.isNaN(latitude) && !Double.isNaN(longitude);
	}
}
