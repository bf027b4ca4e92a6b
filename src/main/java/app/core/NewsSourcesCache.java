/*
 * Rates links by the trust level of their host domain. findBadge scans free text for http(s) URLs
 * and turns the worst-rated match into a SourceBadge. isTrusted checks one URL and also accepts
 * linkedDomains. Both look hosts up by dropping leading labels, first in cache and otherwise in
 * the built-in sources table. parseSources builds a replacement table from JSON and may replace
 * linkedDomains as a side effect. refreshSources fills cache from stored JSON on first use and
 * starts a background fetch at most once every six hours. The three volatile statics are the only
 * state these methods share.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.SetsKt;

public abstract class NewsSourcesCache {

	public static final Map sources = MapUtils.mapOf(
		new Pair2("kids4hope.com",				new Source2(TrustLevel.TRUSTED, "verified", true)),
		// ── ÖFFENTLICH-RECHTLICH DE ──
		new Pair2("ard.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("ardmediathek.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("ardaudiothek.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("tagesschau.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("sportschau.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("daserste.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("ardalpha.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("ard-text.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("phoenix.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("kika.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("funk.net",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("arte.tv",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("rundfunkbeitrag.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		// Regional
		new Pair2("br.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("br24.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("bayern3.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("ndr.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("n-joy.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("wdr.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("1live.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("wdrmaus.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("quarks.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("planet-wissen.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("swr.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("swr3.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("dasding.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("hr.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("hessenschau.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("hr-inforadio.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("mdr.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("jumpradio.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("sputnik.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("rbb24.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("rbb-online.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("radioeins.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("fritz.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("radiobremen.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("butenunbinnen.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("bremenvier.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("sr.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("sr-mediathek.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("zdf.de",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("zdfheute.de",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("3sat.de",					new Source2(TrustLevel.TRUSTED, "public", true)),
		// Hörfunk
		new Pair2("deutschlandfunk.de",			new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("deutschlandfunkkultur.de",	new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("deutschlandfunknova.de",		new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("deutschlandradio.de",		new Source2(TrustLevel.TRUSTED, "public", true)),
		// ── ÖFFENTLICH-RECHTLICH INTERNATIONAL ──
		new Pair2("dw.com",						new Source2(TrustLevel.TRUSTED, "dw", true)),
		new Pair2("orf.at",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("srf.ch",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("rts.ch",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("rsi.ch",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("rtr.ch",						new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("swissinfo.ch",				new Source2(TrustLevel.TRUSTED, "public", true)),
		new Pair2("srgssr.ch",					new Source2(TrustLevel.TRUSTED, "public", true)),
		// ── SERIÖSE MEDIEN ──
		new Pair2("zeit.de",					new Source2(TrustLevel.TRUSTED, "daily", false)),
		new Pair2("sueddeutsche.de",			new Source2(TrustLevel.TRUSTED, "daily", false)),
		new Pair2("faz.net",					new Source2(TrustLevel.TRUSTED, "daily", false)),
		new Pair2("spiegel.de",					new Source2(TrustLevel.TRUSTED, "magazine", false)),
		new Pair2("stern.de",					new Source2(TrustLevel.TRUSTED, "magazine", false)),
		new Pair2("reuters.com",				new Source2(TrustLevel.TRUSTED, "agency", false)),
		new Pair2("apnews.com",					new Source2(TrustLevel.TRUSTED, "agency", false)),
		new Pair2("dpa-afx.de",					new Source2(TrustLevel.TRUSTED, "agency", false)),
		// ── KÖNTROVERS / WARNUNG ──
		new Pair2("bild.de",					new Source2(TrustLevel.CAUTION, "bild", false)),
		new Pair2("focus.de",					new Source2(TrustLevel.CAUTION, "focus", false)),
		new Pair2("welt.de",					new Source2(TrustLevel.CAUTION, "welt", false)),
		new Pair2("t-online.de",				new Source2(TrustLevel.CAUTION, "portal", false)),
		// ── VORSICHT / UNSERIÖS ──
		new Pair2("nius.de",					new Source2(TrustLevel.UNTRUSTED, "nius", false)),
		new Pair2("tichyseinblick.de",			new Source2(TrustLevel.UNTRUSTED, "opinion_mag", false)),
		new Pair2("tichys-einblick.de",			new Source2(TrustLevel.UNTRUSTED, "opinion_mag", false)),
		new Pair2("journalistenwatch.com",		new Source2(TrustLevel.UNTRUSTED, "controversial", false)),
		new Pair2("pi-news.net",				new Source2(TrustLevel.UNTRUSTED, "conspiracy", false)),
		new Pair2("compact-online.de",			new Source2(TrustLevel.UNTRUSTED, "farright", false)),
		new Pair2("kopp-report.de",				new Source2(TrustLevel.UNTRUSTED, "conspiracy2", false)),
		new Pair2("rt.com",						new Source2(TrustLevel.UNTRUSTED, "russian", false)),
		new Pair2("rt-deutsch.com",				new Source2(TrustLevel.UNTRUSTED, "russian", false)),
		new Pair2("sputniknews.com",			new Source2(TrustLevel.UNTRUSTED, "russian", false))
	);

	/**
	 * When non-null this table is used instead of sources in both lookups, not merged with it, so
	 * a domain missing here is treated as unknown.
	 */
	public static volatile HashMap	cache			= null;
	/**
	 * Start time in milliseconds of the last fetch attempt; zero means none yet in this process.
	 */
	public static volatile long	lastFetchTime	= 0;
	/**
	 * Extra domains that isTrusted accepts as trusted; findBadge never reads this set.
	 */
	public static volatile Set		linkedDomains	= SetsKt.emptySet();

	public static final RegexPattern urlPattern			= new RegexPattern("https?://\\S+", 0);
	/**
	 * Matches a backslash, any character from 0x00 through 0x20 (space included) or DEL; a URL
	 * containing one is never parsed for a host.
	 */
	public static final RegexPattern controlCharPattern	= new RegexPattern("[\\\\\\x00-\\x20\\x7f]");

	/**
	 * The text must itself begin with "http" in any case; a URL later in a sentence is ignored
	 * when the text starts with other words.
	 */
	public static SourceBadge findBadge(String text)
	{
		// Validate: non-null, not blank, starts with "http"
		if (text == null || StringUtils.isBlank(text) || !StringsKt.startsWith(text, "http", true)) {
			return null;
		}
		
		Map src = cache;
		if (src == null) {
			src = sources;
		}
		
		// Collects (matched domain, source entry) pairs in the order their URLs appear in the
		// text.
		ArrayList found = new ArrayList();
		Iterator urlIter = new SequenceIterator(RegexPattern.findAll(urlPattern, text));
		
		// Set when a URL has no known host or matches a non-trusted entry; it is what keeps a
		// trusted badge from being shown.
		boolean hasMixedHosts = false;
		
		while (urlIter.hasNext()) {
			String rawUrl = ((RegexMatchResult)urlIter.next()).getMatchedText();
			String trimmedUrl = StringsKt.trim(rawUrl, '.', ',', ';', ':', '!', '?', ')', ']', '}', '\'', '"');
			
			String host = null;
			// With a control character present, host stays null and the URL counts as unknown,
			// which makes hasMixedHosts true.
			if (!controlCharPattern.containsMatchIn(trimmedUrl)) {
				try {
					host = Uri.parse(trimmedUrl).getHost();
				}
				catch (Throwable e) {}
			}
			
			Pair2 match = null;
			if (host != null) {
				String lowerHost = host.toLowerCase(Locale.ROOT);
				trimmedUrl = StringsKt.trim(lowerHost, '.');
				if (StringsKt.startsWith(trimmedUrl, "www.", false)) {
					trimmedUrl = trimmedUrl.substring(4);
				}
				
				// Skip IP addresses
				if (trimmedUrl.length() != 0) {
					boolean isIp = true;
					for (int j = 0; j < trimmedUrl.length(); ++j) {
						char cx = trimmedUrl.charAt(j);
						if (Character.isDigit(cx) || cx == '.' || cx == ':') continue;
						isIp = false;
						break;
					}
					
					if (!isIp) {
						String currentHost = trimmedUrl;
						// Tries each suffix that still contains a dot: "a.sub.site.de" checks
						// "a.sub.site.de", "sub.site.de" and "site.de", then stops at "de". The
						// longest listed suffix wins.
						while (StringsKt.contains(currentHost, '.', false)) {
							Source2 srcEntry = (Source2) src.get(currentHost);
							if (srcEntry != null) {
								match = new Pair2(currentHost, srcEntry);
								break;
							}
							currentHost = StringsKt.substringAfter(currentHost, '.', currentHost);
						}
					}
				}
			}
			
			if (match != null) {
				Pair2 matchPair = match;
				found.add(matchPair);
				
				Source2 entry = (Source2) matchPair.second;
				if (entry.level != TrustLevel.TRUSTED) {
					hasMixedHosts = true;
				}
			} else {
				hasMixedHosts = true;
			}
		}
		
		// Levels are checked from worst to best, so one untrusted link outranks any number of
		// cautionary or trusted ones. For example, a trusted link plus a cautionary link yields a
		// badge for the cautionary domain.
		List trustLevels = CollectionsKt.arrayListOf(new TrustLevel[] { TrustLevel.UNTRUSTED, TrustLevel.CAUTION, TrustLevel.TRUSTED });
		Iterator levelIter = trustLevels.iterator();
		
		while (levelIter.hasNext()) {
			TrustLevel level = (TrustLevel) levelIter.next();
			
			// Prefer trusted source only if no mixed hosts detected
			if (level == TrustLevel.TRUSTED && hasMixedHosts) {
				return null;
			}
			
			// Find first source matching this level
			Pair2 matched = null;
			// Among matches of the same level, the first in text order is used.
			Iterator matchIter = found.iterator();
			while (matchIter.hasNext()) {
				Pair2 candidate = (Pair2) matchIter.next();
				if (((Source2) candidate.second).level == level) {
					matched = candidate;
					break;
				}
			}
			
			if (matched != null) {
				String domain = (String) matched.first;
				Source2 entry = (Source2) matched.second;
				
				int labelResId;
				// Notes from fetched data that are not listed here fall through to the default
				// label.
				switch (entry.note) {
					case "nius":			labelResId = 2131963738; break;
					case "opinion_mag":		labelResId = 2131963744; break;
					case "conspiracy2":		labelResId = 2131963737; break;
					case "farright":		labelResId = 2131963742; break;
					case "russian":			labelResId = 2131963748; break;
					case "bild":			labelResId = 2131963749; break;
					case "controversial":	labelResId = 2131963740; break;
					case "focus":			labelResId = 2131963750; break;
					case "public":			labelResId = 2131963747; break;
					case "verified":		labelResId = 2131957652; break;
					case "magazine":		labelResId = 2131963743; break;
					case "conspiracy":		labelResId = 2131963736; break;
					case "dw":				labelResId = 2131963741; break;
					case "daily":			labelResId = 2131963739; break;
					case "welt":			labelResId = 2131963745; break;
					case "portal":			labelResId = 2131963746; break;
					case "agency":			labelResId = 2131963734; break;
					default:				labelResId = 2131963751; break;
				}
				
				// The badge carries the matched table key (for example "site.de" for "a.site.de"),
				// not the full host.
				return new SourceBadge(domain, level, labelResId, entry.verified);
			}
		}
		
		// Reached only when the text held no URL matched by urlPattern, for instance text
		// beginning "http" without "://".
		return null;
	}

	/**
	 * Checks a single URL string as given. Unlike findBadge there is no "http" prefix check and no
	 * punctuation trimming, so a trailing ")" ends up in the parsed URL.
	 */
	public static boolean isTrusted(String text)
	{
		// Any control character or backslash anywhere in the string means the URL is rejected
		// outright.
		if (new SequenceIterator(RegexPattern.findAll(controlCharPattern, text)).hasNext()) {
			return false;
		}
		String host = null;
		try {
			host = Uri.parse(text).getHost();
		} catch (Throwable e) {
		}
		if (host == null) {
			return false;
		}
		
		String trimmedHost = StringsKt.trim(host.toLowerCase(Locale.ROOT), '.');
		if (StringsKt.startsWith(trimmedHost, "www.", false)) {
			trimmedHost = trimmedHost.substring(4);
		}
		
		if (trimmedHost.length() == 0) {
			return false;
		}
		
		// Skip IP addresses
		boolean isIp = true;
		for (int i = 0; i < trimmedHost.length(); ++i) {
			char cx = trimmedHost.charAt(i);
			if (!Character.isDigit(cx) && cx != '.' && cx != ':') {
				isIp = false;
				break;
			}
		}
		// Purely numeric hosts are never trusted, even when linkedDomains contains them.
		if (isIp) {
			return false;
		}
		
		Map src = cache;
		if (src == null) {
			src = sources;
		}
		
		// At each suffix, linkedDomains is checked before the table. A cautionary entry does not
		// stop the walk: with "a.site.de" listed as caution and "site.de" as trusted, "a.site.de"
		// still returns true.
		Set linked = linkedDomains;
		String current = trimmedHost;
		while (StringsKt.contains(current, '.', false)) {
			if (linked.contains(current)) {
				return true;
			}
			
			Source2 source = (Source2) src.get(current);
			if (source != null && source.level == TrustLevel.TRUSTED) {
				return true;
			}
			
			// Strip left-most subdomain label
			current = StringsKt.substringAfter(current, '.', current);
		}
		
		return false;
	}

	/**
	 * The label is chosen by TrustLevel's ordinal, so the result depends on that enum's
	 * declaration order. Reordering its constants changes which label each level gets.
	 */
	public static String getTrustLabel(Context ctx, TrustLevel level)
	{
		int resId;
		switch (level.ordinal()) {
			case 0:	resId = 2131963751; break;
			case 1:	resId = 2131963735; break;
			case 2:	resId = 2131963740; break;
			// Any other ordinal calls WhenErrors.noBranch and, if that returns, gives null.
			default:
				WhenErrors.noBranch();
				return null;
		}
		return ctx.getString(resId);
	}

	/**
	 * Expects {"ok":true,"sources":[{"d":domain,"l":level,"n":note,"v":flag},...],"links":[...]}.
	 * It returns null when ok is false or missing, when any step throws (for example an element of
	 * sources that is not an object), or when no entry is valid.
	 */
	public static HashMap parseSources(String body)
	{
		try {
			JSONObject json = new JSONObject(body);
			if (!json.optBoolean("ok")) {
				return null;
			}
			
			JSONArray sourcesArray = json.getJSONArray("sources");
			// The initial capacity is twice the entry count, so the map does not need to resize
			// while it is being filled.
			HashMap result = new HashMap(sourcesArray.length() * 2);
			
			int i = 0;
			int len = sourcesArray.length();
			while (i < len) {
				JSONObject entry = sourcesArray.getJSONObject(i);
				
				// A missing "d" becomes an empty string, which has no dot and is skipped at the
				// check below.
				String domain = entry.optString("d").toLowerCase(Locale.ROOT);
				domain = StringsKt.trim(domain).toString();
				
				String levelStr = entry.optString("l");
				TrustLevel level = null;
				if (levelStr != null) {
					// Each case confirms the match with equals, so only the exact lowercase words
					// "trusted", "caution" and "untrusted" give a level; anything else leaves
					// level null and the entry is dropped.
					switch (levelStr.hashCode()) {
						case -1048439561:
							if (levelStr.equals("trusted")) {
								level = TrustLevel.TRUSTED;
							}
							break;
						case 557191019:
							if (levelStr.equals("caution")) {
								level = TrustLevel.CAUTION;
							}
							break;
						case 663361598:
							if (levelStr.equals("untrusted")) {
								level = TrustLevel.UNTRUSTED;
							}
							break;
					}
				}
				
				// An entry is kept only if its domain has a dot and its level is known; a later
				// entry with the same domain overwrites an earlier one.
				if (StringsKt.contains(domain, '.', false) && level != null) {
					// A missing "n" gives an empty note, which findBadge maps to its default
					// label; a missing "v" reads as false.
					String note = Objects.requireNonNull(entry.optString("n"));
					boolean verified = entry.optBoolean("v");
					result.put(domain, new Source2(level, note, verified));
				}
				
				++i;
			}
			
			JSONArray linksArray = json.optJSONArray("links");
			if (linksArray != null) {
				HashSet links = new HashSet(linksArray.length() * 2);
				int linkCount = linksArray.length();
				int j = 0;
				while (j < linkCount) {
					String linkStr = linksArray.optString(j).toLowerCase(Locale.ROOT);
					linkStr = StringsKt.trim(linkStr).toString();
					// Link entries without a dot, including missing or non-string ones that become
					// "", are discarded.
					String validLink = StringsKt.contains(linkStr, '.', false) ? linkStr : null;
					if (validLink != null) {
						links.add(validLink);
					}
					++j;
				}
				
				// An empty or missing links list keeps the previous linkedDomains, so a response
				// cannot clear that set. The set is replaced even when the sources part later
				// gives null.
				if (!links.isEmpty()) {
					linkedDomains = links;
				}
			}
			
			// Null instead of an empty map, so callers keep using the built-in or previous table
			// rather than one that knows no domain.
			return result.isEmpty() ? null : result;
		}
		catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Only the first call in a process, while cache is null, reads the stored copy. Parsing it can
	 * also update linkedDomains.
	 */
	public static void refreshSources(Context ctx)
	{
		// The application context is passed to the thread so that a fetch outliving the caller
		// does not keep an Activity referenced.
		Context appCtx = ctx.getApplicationContext();
		
		// Load cached sources from persistent storage
		if (cache == null) {
			try {
				// Any failure while reading or parsing the stored copy is swallowed, leaving cache
				// null so the built-in table stays in use.
				SharedPreferences prefs = appCtx.getSharedPreferences("ft_news_sources", Context.MODE_PRIVATE);
				String cachedJson = prefs.getString("json", null);
				if (cachedJson != null) {
					HashMap parsed = parseSources(cachedJson);
					if (parsed != null) {
						cache = parsed;
					}
				}
			}
			catch (Throwable t) {}
		}
		
		// Check if cache is stale (older than 6 hours)
		long now = System.currentTimeMillis();
		// lastFetchTime starts at 0, so the first call always fetches. 21600000 ms is 6 × 60 × 60
		// × 1000, six hours.
		if (now - lastFetchTime < 21600000L) { // 6 hours in milliseconds
			return;
		}
		
		// The timestamp is recorded before the thread starts, so a failed fetch still counts and
		// the next attempt waits the full six hours.
		lastFetchTime = now;
		new Thread(new BackgroundTask2(appCtx, 21)).start();
	}
}
