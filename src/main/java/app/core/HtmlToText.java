/*
 * Converts an HTML string into a list of formatted blocks in one left-to-right scan that drives a
 * single HtmlSpanParser. Text between tags is entity-decoded and appended as text. Comments,
 * declarations, processing instructions and the whole content of skipped elements are dropped.
 * Each start tag is lowercased, its attributes are parsed into a map, and a switch on the name
 * changes the parser's state: open inline spans, heading level, list stack, blockquote depth and
 * table rows. Closing tags go to parser.endTag. At the end an unfinished table is completed,
 * remaining text is flushed and the parser's blocks are returned.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * Holds only static tables, patterns and functions, so it is used without an instance. Each parse
 * keeps its state in its own HtmlSpanParser.
 */
public abstract class HtmlToText {

    // Elements whose whole content is skipped.
    public static final Set skippedTags = SetsKt.setOf(new String[]{
            "script", "style", "head", "title", "noscript", "template", "svg",
            "iframe", "object", "textarea", "select", "button", "canvas",
            "video", "audio", "math", "nav", "form"});

    // Elements that never have a closing tag.
    public static final Set voidTags = SetsKt.setOf(new String[]{
            "br", "img", "hr", "input", "meta", "link", "source", "wbr", "col",
            "area", "base", "embed"});

    /**
     * Outside preformatted mode, these start tags flush pending text and may offer their id as the
     * pending title. Inside a table cell they add a newline instead when text is present.
     */
    public static final Set blockTags = SetsKt.setOf(new String[]{
            "p", "div", "section", "article", "header", "footer", "address", "pre",
            "main", "aside", "figure", "figcaption", "dd", "dt", "dl", "caption", "center"});

    // Bullets for unordered lists, one per nesting level.
    public static final String[] bulletMarks = new String[]{
            "\u2022", "\u25e6", "\u25aa"};

    public static final RegexPattern tagNamePattern = new RegexPattern("^[A-Za-z][A-Za-z0-9_:.-]{0,80}$");
    /**
     * Group 1 is the attribute name, group 2 a double-quoted value, group 3 a single-quoted value
     * and group 4 an unquoted value; parseHtml reads them in that order.
     */
    public static final RegexPattern attributePattern = new RegexPattern(
            "([A-Za-z_:][-A-Za-z0-9_:.]*)\\s*(?:=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");
    /**
     * Accepts a decimal reference of 1 to 7 digits, a hex reference of 1 to 6 digits, or a name of
     * 2 to 32 alphanumerics starting with a letter. It is used only to decide whether
     * unescapeEntities runs a second pass.
     */
    public static final RegexPattern entityPattern = new RegexPattern(
            "&(#[0-9]{1,7}|#[xX][0-9a-fA-F]{1,6}|[A-Za-z][A-Za-z0-9]{1,31});");

    // Returns null for invalid code points and "" for surrogates and control characters other than tab and newline.
    public static String codePointToString(int code) {
        // 1114111 is the highest Unicode code point, and negative values from parsing also fall
        // out here as null.
        if (code <= 1114111 && code >= 0) {
            if (55296 <= code && code < 57344) {
                return "";
            }
            // Because these branches return "" and not null, decodeEntities still consumes the
            // reference. For example, "&#0;" vanishes from the output instead of staying literal.
            if (code < 0x20 && code != 0xA && code != 0x9) {
                return "";
            }
            if (code == 0x7F) {
                return "";
            }
            // Code points above U+FFFF come back as a surrogate pair, so the returned string can
            // be two chars long.
            char[] low = Character.toChars((int) code);
            return String.valueOf(low);
        }
        return null;
    }

    // Decodes entities, and once more if the result still holds entities (double-escaped input).
    public static String unescapeEntities(String s) {
        // The fast path returns the input instance itself when there is no '&' to decode.
        if (StringsKt.indexOf(s, '&', 0, false) < 0) {
            return s;
        }
        String once = decodeEntities(s);
        // A second pass runs only when the decoded text still holds '&' and entityPattern matches
        // it. For example, "&amp;lt;" becomes "&lt;" and then "<". As a consequence, input that
        // literally means "&lt;" comes out as "<".
        if (StringsKt.indexOf(once, '&', 0, false) >= 0 && entityPattern.matches(once)) {
            return decodeEntities(once);
        } else {
            return once;
        }
    }

    /**
     * Builds the result char by char. A '&' either consumes a whole reference up to the next ';'
     * or is copied alone, and scanning continues at the following character.
     */
    public static String decodeEntities(String s) {
        StringBuilder builder = new StringBuilder(s.length());
        int pos = 0;
        int length = s.length();
        while (pos < length) {
            char ch = s.charAt(pos);
            if (ch != '&') {
                builder.append(ch);
                pos++;
                continue;
            }
            int cursor = pos + 1;
            int entityEnd = StringsKt.indexOf(s, ';', cursor, false);
            // An entity name may be at most 32 characters between '&' and ';' (entityEnd - pos <=
            // 33), the same limit as entityPattern. On any failure, only the '&' is emitted.
            // Scanning then resumes at the next character, so "&&amp;" yields "&&".
            if (entityEnd < 0 || entityEnd - pos > 33) {
                builder.append(ch);
                pos = cursor;
                continue;
            }
            String entityName = s.substring(cursor, entityEnd);
            String replacement = null;
            if (StringsKt.startsWith(entityName, "#x", false) || StringsKt.startsWith(entityName, "#X", false)) {
                // Skips "#x". For example, "&#x41;" parses "41" in base 16 to 65, which is "A".
                Number codeNum = NumberParser.parseIntRadix(16, s.substring(cursor + 2, entityEnd));
                // A null result means the digits did not parse, for example "&#xZZ;". The
                // reference then stays literal through the fallback below.
                if (codeNum != null) {
                    replacement = codePointToString(codeNum.intValue());
                }
            } else if (StringsKt.startsWith(entityName, "#", false)) {
                Number codeNum2 = NumberParser.parseIntRadix(10, s.substring(cursor + 1, entityEnd));
                if (codeNum2 != null) {
                    replacement = codePointToString(codeNum2.intValue());
                }
            } else {
                // The lookup is case-sensitive. "&Auml;" and "&auml;" differ, and unknown names
                // stay as literal text.
                replacement = (String) namedEntities.get(entityName);
            }
            // If the code point is out of range or the name is unknown, only the '&' is copied.
            // The rest of the reference is then re-read as plain text.
            if (replacement != null) {
                builder.append(replacement);
                pos = entityEnd + 1;
            } else {
                builder.append(ch);
                pos = cursor;
            }
        }
        return builder.toString();
    }

    /**
     * Text is always decoded before it reaches the parser. Tag handling only reads decoded
     * attribute values, never raw markup.
     */
    public static ArrayList parseHtml(String s) {
        HtmlSpanParser parser = new HtmlSpanParser();
        int pos = 0;
        int length = s.length();
        while (pos < length) {
            int angle = StringsKt.indexOf(s, '<', pos, false);
            if (angle < 0) {
                parser.appendText(unescapeEntities(s.substring(pos)));
                break;
            }
            if (angle > pos) {
                parser.appendText(unescapeEntities(s.substring(pos, angle)));
            }
            // An unterminated comment swallows everything after it, because pos jumps to length.
            if (StringsKt.startsWith(s, "<!--", angle, false)) {
                int end = StringsKt.indexOf(s, "-->", angle + 4, false);
                pos = end < 0 ? length : end + 3;
                continue;
            }
            // Declarations and processing instructions are skipped.
            if (angle + 1 < length && (s.charAt(angle + 1) == '!' || s.charAt(angle + 1) == '?')) {
                int end2 = StringsKt.indexOf(s, '>', angle, false);
                pos = end2 < 0 ? length : end2 + 1;
                continue;
            }
            int cursor = angle + 1;
            boolean closing = false;
            // For a closing tag the same name and attribute scan runs below, but only the name is
            // passed to endTag.
            if (cursor < length && s.charAt(cursor) == '/') {
                closing = true;
                cursor++;
            }
            int nameStart = cursor;
            // The name stops at the first non-alphanumeric char. For example, "<h1-x>" yields tag
            // "h1" and "-x" is scanned as attribute text.
            while (cursor < length && Character.isLetterOrDigit(s.charAt(cursor))) {
                cursor++;
            }
            // A '<' not followed by a name, as in "a < b", is kept as literal text. Scanning
            // resumes right after it, so the following text is decoded as usual.
            if (cursor == nameStart) {
                parser.appendText("<");
                pos = angle + 1;
                continue;
            }
            String tag = s.substring(nameStart, cursor).toLowerCase(Locale.ROOT);
            int attributeStart = cursor;
            char quote = 0;
            // Find the closing '>' outside of quoted attribute values.
            while (cursor < length) {
                char current = s.charAt(cursor);
                if (quote != 0) {
                    if (current == quote) {
                        quote = 0;
                    }
                    cursor++;
                } else if (current == '"' || current == '\'') {
                    quote = current;
                    cursor++;
                } else {
                    if (current == '>') {
                        break;
                    }
                    cursor++;
                }
            }
            // If the loop ran off the end (no '>' or an unclosed quote), the tag takes the rest of
            // the input as its attributes and pos becomes length.
            int attributeEnd = Math.min(cursor, length);
            String rawAttributes = s.substring(attributeStart, attributeEnd);
            pos = cursor < length ? cursor + 1 : length;
            if (closing) {
                parser.endTag(tag);
            } else if (skippedTags.contains(tag)) {
                // The search ignores case, so "<script>" is closed by "</SCRIPT>". Nothing inside
                // is parsed, and if no closing tag exists the rest of the input is dropped.
                int closeAt = StringsKt.indexOf(s, "</" + tag, pos, true);
                if (closeAt < 0) {
                    pos = length;
                } else {
                    int closeEnd = StringsKt.indexOf(s, '>', closeAt, false);
                    pos = closeEnd < 0 ? length : closeEnd + 1;
                }
            } else {
                Map attributes;
                // A tag with no attributes shares the immutable empty map. This is only safe
                // because the map is read and never modified below.
                if (StringUtils.isBlank(rawAttributes)) {
                    attributes = Collections.emptyMap();
                } else {
                    attributes = new HashMap();
                    MultiIterable attributeMatches = RegexPattern.findAll(attributePattern, rawAttributes);
                    SequenceIterator matchIterator = new SequenceIterator(attributeMatches);
                    while (matchIterator.hasNext()) {
                        RegexMatchResult attributeResult = (RegexMatchResult) matchIterator.next();
                        List groupValues = attributeResult.getGroupValues();
                        RegexGroups groups = attributeResult.groups;
                        String name = ((String) groupValues.get(1)).toLowerCase(Locale.ROOT);
                        // The value is double-quoted, single-quoted or unquoted; a bare attribute gets "".
                        MatchGroup group = groups.get(2);
                        String value;
                        if (group == null && (group = groups.get(3)) == null) {
                            MatchGroup unquoted = groups.get(4);
                            value = unquoted != null ? unquoted.value : null;
                            if (value == null) {
                                value = "";
                            }
                        } else {
                            value = group.value;
                        }
                        // On duplicate names the first occurrence wins. For example, in href="a"
                        // href="b" the value is "a".
                        if (!attributes.containsKey(name)) {
                            attributes.put(name, unescapeEntities(value));
                        }
                    }
                }
                // A trailing slash closes a non-void element right away.
                boolean selfClosing = !voidTags.contains(tag)
                        && StringsKt.endsWith(StringsKt.trimEnd(rawAttributes).toString(), "/", false);
                // Inline spans record their start offset in the current text buffer. endTag is
                // expected to use that offset to close the span.
                ArrayList openTags = parser.openTags;
                StringBuilder text = parser.textBuffer;
                switch (tag) {
                    case "br":
                        parser.appendNewline();
                        break;
                    case "b":
                    case "strong":
                        openTags.add(new OpenTag(InlineStyle.BOLD, text.length(), null));
                        break;
                    case "i":
                    case "em":
                    case "cite":
                    case "var":
                    case "dfn":
                        openTags.add(new OpenTag(InlineStyle.ITALIC, text.length(), null));
                        break;
                    case "code":
                    case "kbd":
                    case "samp":
                    case "tt":
                        openTags.add(new OpenTag(InlineStyle.CODE, text.length(), null));
                        break;
                    // An empty or whitespace-only href becomes null, so the link span is opened
                    // but carries no target.
                    case "a": {
                        String href = (String) attributes.get("href");
                        if (href != null) {
                            href = StringsKt.trim(href).toString();
                            if (href != null && href.length() <= 0) {
                                href = null;
                            }
                        } else {
                            href = null;
                        }
                        openTags.add(new OpenTag(InlineStyle.LINK, text.length(), href));
                        break;
                    }
                    case "h1":
                    case "h2":
                    case "h3":
                    case "h4":
                    case "h5":
                    case "h6":
                        // In preformatted mode (set inside table cells) a heading cannot start a
                        // block. It becomes a newline plus a bold span.
                        if (parser.inPreformatted) {
                            parser.appendNewline();
                            openTags.add(new OpenTag(InlineStyle.BOLD, text.length(), null));
                            break;
                        }
                        parser.flushText();
                        // Levels are capped at 4. For example, "h2" gives 2, while "h5" and "h6"
                        // both give 4.
                        parser.headingLevel = Math.min(4, Integer.parseInt(tag.substring(1)));
                        parser.headingAnchor = HtmlSpanParser.readId(attributes);
                        break;
                    case "ul":
                    case "ol":
                        if (parser.inPreformatted) {
                            parser.appendNewline();
                            break;
                        }
                        parser.flushText();
                        // Each list level keeps its own ordered flag and counter, so nested
                        // ordered lists number independently.
                        ListState list = new ListState(tag.equals("ol"));
                        parser.listStack.add(list);
                        break;
                    case "li": {
                        if (parser.inPreformatted) {
                            parser.appendNewline();
                            text.append("\u2022 ");
                            break;
                        }
                        parser.flushText();
                        ListState current = (ListState) CollectionsKt.lastOrNull(parser.listStack);
                        // The depth grows only when no item is already open at this level, so
                        // consecutive items do not deepen the list.
                        if (current == null || !current.itemOpen) {
                            parser.listDepth++;
                        }
                        if (current != null) {
                            current.itemOpen = true;
                        }
                        // The level is the list stack size, at least 1. Unordered bullets cycle
                        // through bulletMarks: level 1 uses the first mark, level 3 the third, and
                        // level 4 wraps back to the first.
                        int level = Math.max(1, parser.listStack.size());
                        parser.orderedIndex = level;
                        String label;
                        // The counter is incremented before use, so the first item of an ordered
                        // list is labelled "1.", the second "2.".
                        if (current != null && current.ordered) {
                            current.counter++;
                            label = current.counter + ".";
                        } else {
                            String[] bullets = bulletMarks;
                            label = bullets[(level - 1) % bullets.length];
                        }
                        parser.listLabel = label;
                        // An item's id always replaces any pending title. By contrast, blockquote
                        // and block elements keep an existing pending title.
                        String liId = HtmlSpanParser.readId(attributes);
                        if (liId != null) {
                            parser.pendingTitle = liId;
                            break;
                        }
                        break;
                    }
                    case "blockquote":
                        if (parser.inPreformatted) {
                            parser.appendNewline();
                            break;
                        }
                        parser.flushText();
                        parser.blockquoteDepth++;
                        // If a title is already pending, it wins over this element's id.
                        String quoteId = HtmlSpanParser.readId(attributes);
                        if (quoteId != null) {
                            String quotePending = parser.pendingTitle;
                            if (quotePending != null) {
                                quoteId = quotePending;
                            }
                            parser.pendingTitle = quoteId;
                            break;
                        }
                        break;
                    // A new table replaces any table state without finishing it. Pending texts are
                    // cleared so cell content collects fresh.
                    case "table":
                        parser.flushText();
                        parser.tableRows = new ArrayList();
                        parser.tableCaption = HtmlSpanParser.readId(attributes);
                        parser.pendingTexts.clear();
                        break;
                    // Each row start closes the previous cell and row before opening an empty row.
                    // Outside a table, "tr" is ignored.
                    case "tr":
                        if (parser.tableRows != null) {
                            parser.finishCell();
                            parser.finishRow();
                            parser.currentRow = new ArrayList();
                            break;
                        }
                        break;
                    // A cell may start without a preceding "tr"; a row is then created on demand.
                    // Outside a table, "td" and "th" are ignored.
                    case "th":
                    case "td":
                        if (parser.tableRows != null) {
                            parser.finishCell();
                            if (parser.currentRow == null) {
                                parser.currentRow = new ArrayList();
                            }
                            // Only on the first cell is there non-cell text to take. Text gathered
                            // before it is saved to pendingTexts so it does not end up inside the
                            // cell.
                            if (!parser.inPreformatted) {
                                RichText cell = parser.takeSpannedText();
                                if (cell != null) {
                                    parser.pendingTexts.add(cell);
                                }
                            }
                            // Cells are handled in preformatted mode, so block-level tags inside a
                            // cell add newlines instead of flushing blocks.
                            parser.inPreformatted = true;
                            parser.cellIsHeader = tag.equals("th");
                            break;
                        }
                        break;
                    default:
                        // Tags that are not handled here, such as "span", have no effect, but
                        // their text content is still kept.
                        if (blockTags.contains(tag)) {
                            if (parser.inPreformatted) {
                                if (text.length() > 0) {
                                    parser.appendNewline();
                                    break;
                                }
                            } else {
                                parser.flushText();
                                String blockId = HtmlSpanParser.readId(attributes);
                                if (blockId != null) {
                                    String blockPending = parser.pendingTitle;
                                    if (blockPending != null) {
                                        blockId = blockPending;
                                    }
                                    parser.pendingTitle = blockId;
                                    break;
                                }
                            }
                        }
                        break;
                }
                // Runs after the opening case, so "<b/>" opens a bold span and closes it at once
                // with no text. Void tags like "<br/>" are never passed to endTag.
                if (selfClosing) {
                    parser.endTag(tag);
                }
            }
        }
        // A table still open when the input ends is finished here, so its rows are not lost.
        if (parser.tableRows != null) {
            parser.finishTable();
        }
        // This final flush emits text after the last block boundary, or all text if the input had
        // no block tags.
        parser.flushText();
        return parser.blocks;
    }

    /**
     * Never adds more than two newlines and leaves an empty builder untouched. For example, "abc"
     * becomes "abc\n\n", "abc\n" gains one newline, and "abc\n\n" is unchanged.
     */
    public static final void ensureBlankLine(StringBuilder builder) {
        if (builder.length() == 0) {
            return;
        }
        if (!StringsKt.endsWith(builder, "\n", false)) {
            builder.append('\n');
        }
        if (!StringsKt.endsWith(builder, "\n\n", false)) {
            builder.append('\n');
        }
    }

    /**
     * This map is consulted only for references that do not start with '#'. Numeric forms such as
     * "&#233;" are decoded by code point instead.
     */
    public static final Map namedEntities = MapUtils.toMap(new Pair2[]{
            new Pair2("amp", "&"),
            new Pair2("lt", "<"),
            new Pair2("gt", ">"),
            new Pair2("quot", "\""),
            new Pair2("apos", "'"),
            new Pair2("nbsp", "\u00a0"),
            new Pair2("auml", "\u00e4"),
            new Pair2("ouml", "\u00f6"),
            new Pair2("uuml", "\u00fc"),
            new Pair2("Auml", "\u00c4"),
            new Pair2("Ouml", "\u00d6"),
            new Pair2("Uuml", "\u00dc"),
            new Pair2("szlig", "\u00df"),
            new Pair2("mdash", "\u2014"),
            new Pair2("ndash", "\u2013"),
            new Pair2("hellip", "\u2026"),
            new Pair2("rarr", "\u2192"),
            new Pair2("larr", "\u2190"),
            new Pair2("harr", "\u2194"),
            new Pair2("middot", "\u00b7"),
            new Pair2("sect", "\u00a7"),
            new Pair2("copy", "\u00a9"),
            new Pair2("reg", "\u00ae"),
            new Pair2("trade", "\u2122"),
            new Pair2("euro", "\u20ac"),
            new Pair2("laquo", "\u00ab"),
            new Pair2("raquo", "\u00bb"),
            new Pair2("bdquo", "\u201e"),
            new Pair2("ldquo", "\u201c"),
            new Pair2("rdquo", "\u201d"),
            new Pair2("lsquo", "\u2018"),
            new Pair2("rsquo", "\u2019"),
            new Pair2("sbquo", "\u201a"),
            new Pair2("eacute", "\u00e9"),
            new Pair2("egrave", "\u00e8"),
            new Pair2("ecirc", "\u00ea"),
            new Pair2("euml", "\u00eb"),
            new Pair2("aacute", "\u00e1"),
            new Pair2("agrave", "\u00e0"),
            new Pair2("acirc", "\u00e2"),
            new Pair2("atilde", "\u00e3"),
            new Pair2("aring", "\u00e5"),
            new Pair2("aelig", "\u00e6"),
            new Pair2("ccedil", "\u00e7"),
            new Pair2("iacute", "\u00ed"),
            new Pair2("igrave", "\u00ec"),
            new Pair2("icirc", "\u00ee"),
            new Pair2("iuml", "\u00ef"),
            new Pair2("ntilde", "\u00f1"),
            new Pair2("oacute", "\u00f3"),
            new Pair2("ograve", "\u00f2"),
            new Pair2("ocirc", "\u00f4"),
            new Pair2("otilde", "\u00f5"),
            new Pair2("oslash", "\u00f8"),
            new Pair2("uacute", "\u00fa"),
            new Pair2("ugrave", "\u00f9"),
            new Pair2("ucirc", "\u00fb"),
            new Pair2("yacute", "\u00fd"),
            new Pair2("yuml", "\u00ff"),
            new Pair2("Eacute", "\u00c9"),
            new Pair2("Egrave", "\u00c8"),
            new Pair2("Aacute", "\u00c1"),
            new Pair2("Agrave", "\u00c0"),
            new Pair2("Ccedil", "\u00c7"),
            new Pair2("Ntilde", "\u00d1"),
            new Pair2("Oslash", "\u00d8"),
            new Pair2("Aring", "\u00c5"),
            new Pair2("AElig", "\u00c6"),
            new Pair2("times", "\u00d7"),
            new Pair2("divide", "\u00f7"),
            new Pair2("deg", "\u00b0"),
            new Pair2("plusmn", "\u00b1"),
            new Pair2("bull", "\u2022"),
            new Pair2("para", "\u00b6"),
            new Pair2("shy", "\u00ad"),
            new Pair2("zwnj", "\u200c"),
            new Pair2("zwj", "\u200d"),
            new Pair2("lrm", "\u200e"),
            new Pair2("rlm", "\u200f"),
            new Pair2("thinsp", "\u2009"),
            new Pair2("ensp", "\u2002"),
            new Pair2("emsp", "\u2003"),
            new Pair2("check", "\u2713"),
            new Pair2("cross", "\u2717"),
            new Pair2("le", "\u2264"),
            new Pair2("ge", "\u2265"),
            new Pair2("ne", "\u2260"),
            new Pair2("infin", "\u221e"),
            new Pair2("frac12", "\u00bd"),
            new Pair2("frac14", "\u00bc"),
            new Pair2("frac34", "\u00be"),
            new Pair2("sup2", "\u00b2"),
            new Pair2("sup3", "\u00b3"),
            new Pair2("micro", "\u00b5"),
            new Pair2("iexcl", "\u00a1"),
            new Pair2("iquest", "\u00bf"),
            new Pair2("cent", "\u00a2"),
            new Pair2("pound", "\u00a3"),
            new Pair2("yen", "\u00a5")});
}
