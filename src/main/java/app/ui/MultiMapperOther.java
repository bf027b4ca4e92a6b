/*
 * Maps one object to a value chosen by kind: sort keys for list entries, a glossary built from
 * JSON, a display name's first piece, or element registration on a serial descriptor builder. No
 * case catches exceptions, so a payload of the wrong type fails its cast straight to the caller.
 * Any kind not listed throws IllegalArgumentException.
 */
package app.ui;

import android.os.Handler;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.SerialDescriptorBuilder;

/**
 * Cases 2, 9 to 12, 15 and 25 of MultiMapper.invoke(), moved out unchanged. They were written for
 * another version of the app: case 2 for another ImprintReviewCaseActivity (JsonOptional and
 * formatCase exist nowhere), 9 to 12 sort selectors over ListEntry (exists nowhere), 15 a glossary
 * parser (GlossaryStore, JsonParser, GlossaryTerm, GlossaryGroup and Glossary exist nowhere), 25
 * for another LiveStreamPlayerActivity (WatchingFriend exists nowhere); case 7 is merged
 * kotlinx.serialization code (the JsonElement descriptor, R8-renamed defer), whose library is on the
 * classpath. Nothing in the tree creates those kinds. Left out of the build.
 */
final class MultiMapperOther {
	private MultiMapperOther() {
	}

	static Object invoke(int kind, Object obj) {
		switch (kind) {
			case 2: {
				JsonOptional optional = (JsonOptional) obj;
				int i3 = ImprintReviewCaseActivity.DEFAULT_DOC_KIND;
				return ImprintReviewCaseActivity.formatCase(optional.get());
			}
			// Cases 9 and 11 both yield the item's second value and case 10 its first, each as a
			// Comparable sort key.
			case 9: {
				ListEntry listEntry = (ListEntry) obj;
				return (Comparable) ((CategoryItem) listEntry.item).second;
			}
			case 10: {
				ListEntry listEntry2 = (ListEntry) obj;
				return (Comparable) ((CategoryItem) listEntry2.item).first;
			}
			case 11: {
				ListEntry listEntry3 = (ListEntry) obj;
				return (Comparable) ((CategoryItem) listEntry3.item).second;
			}
			case 12: {
				ListEntry listEntry4 = (ListEntry) obj;
				// Negating the first value makes an ascending sort give descending order: firsts 5
				// and 2 become -5 and -2, so 5 comes first; Integer.MIN_VALUE negates to itself
				// and so stays smallest.
				return -((Number) ((CategoryItem) listEntry4.item).first).intValue();
			}
			case 15: {
				JSONObject root = (JSONObject) obj;
				Handler handler = GlossaryStore.mainHandler;
				String lang = GlossaryStore.normalizeLang(root.optString("lang"));
				ArrayList groups = new ArrayList();
				JSONArray groupArray = root.optJSONArray("groups");
				// optJSONArray gives null when "groups" is missing or not an array; the glossary
				// is then built with an empty group list.
				if (groupArray != null) {
					int length = groupArray.length();
					for (int i5 = 0; i5 < length; i5++) {
						// Entries that are not JSON objects come back null and are skipped,
						// likewise for items below.
						JSONObject groupObject = groupArray.optJSONObject(i5);
						if (groupObject != null) {
							String groupKey = StringUtils.truncate(8, groupObject.optString("key"));
							ArrayList terms = new ArrayList();
							JSONArray itemArray = groupObject.optJSONArray("items");
							if (itemArray != null) {
								int length2 = itemArray.length();
								for (int i6 = 0; i6 < length2; i6++) {
									JSONObject itemObject = itemArray.optJSONObject(i6);
									if (itemObject != null) {
										String slug = itemObject.optString("slug");
										String term = itemObject.optString("term");
										JsonParser parser = GlossaryStore.slugFilter;
										// An item is kept only when its slug matches slugFilter
										// and its term is not blank.
										if (parser.matches(slug)) {
											if (!StringUtils.isBlank(term)) {
												terms.add(new GlossaryTerm(slug, term, Objects.requireNonNull(itemObject.optString("short")), GlossaryStore.normalizeLang(itemObject.optString("lang"))));
											}
										}
									}
								}
							}
							// Groups with an empty key or no kept terms are dropped, so a group
							// whose items all fail the slug check never appears.
							if (groupKey.length() > 0 && !terms.isEmpty()) {
								groups.add(new GlossaryGroup(groupKey, terms));
							}
						}
					}
				}
				// The glossary's language is also used to resolve web_url.
				return new Glossary(lang, GlossaryStore.resolveUrl(root.optString("web_url"), "", lang), groups);
			}
			case 25: {
				WatchingFriend participant = (WatchingFriend) obj;
				int i9 = LiveStreamPlayerActivity.initMarker;
				// Yields the first piece of the participant's name after splitting on spaces.
				return (CharSequence) ListUtils2.first(StringUtils.split(participant.name, new String[]{" "}, 6));
			}
			case 7: {
				SerialDescriptorBuilder builder = (SerialDescriptorBuilder) obj;
				// Registers five elements named after the JSON element kinds, each backed by a
				// DeferredDescriptor over a ServiceProvider of its own kind number, then returns
				// VoidValue.INSTANCE.
				ServiceProvider primitive = new ServiceProvider(5);
				SerialDescriptorBuilder.addElement(builder, "JsonPrimitive", new DeferredDescriptor(primitive));
				ServiceProvider nullValue = new ServiceProvider(6);
				SerialDescriptorBuilder.addElement(builder, "JsonNull", new DeferredDescriptor(nullValue));
				ServiceProvider literal = new ServiceProvider(7);
				SerialDescriptorBuilder.addElement(builder, "JsonLiteral", new DeferredDescriptor(literal));
				ServiceProvider obj2 = new ServiceProvider(8);
				SerialDescriptorBuilder.addElement(builder, "JsonObject", new DeferredDescriptor(obj2));
				ServiceProvider array = new ServiceProvider(9);
				SerialDescriptorBuilder.addElement(builder, "JsonArray", new DeferredDescriptor(array));
				return VoidValue.INSTANCE;
			}
			default:
				// The message carries the rejected number, for example "kind 3".
				throw new IllegalArgumentException("kind " + kind);
		}
	}
}
