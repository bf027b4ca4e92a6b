/*
 * Builds a list of document blocks from HTML parse events: text arrives through appendText and tag
 * closes through endTag, while open inline tags sit in openTags with a start offset into
 * textBuffer. When a block ends, flushText turns the buffered text and its spans into RichText via
 * takeSpannedText. It then emits a heading, list item or paragraph, or holds the text for later,
 * depending on the heading, table, list and blockquote fields. Table cells and rows build up in
 * currentRow and tableRows until finishTable adds them as one block.
 */
package app.core;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Collects parsed HTML into blocks with inline spans, headings, tables,
 * lists, and blockquotes.
 */
public final class HtmlSpanParser {

	/**
	 * Used by the next emitted block as its caption or title, then set to null.
	 */
	public String pendingTitle;
	/**
	 * Zero means outside a heading; a positive value makes flushText emit a Heading of that level.
	 */
	public int headingLevel;
	public String headingAnchor;
	public int blockquoteDepth;
	public int listDepth;
	public String listLabel;
	/**
	 * Non-null while inside a table; while it is set, flushText holds text in pendingTexts and
	 * finishRow can store rows.
	 */
	public ArrayList tableRows;
	public ArrayList currentRow;
	/**
	 * finishCell treats this as the sign that a cell is open; while it is set, flushText does
	 * nothing and the text stays in the buffer.
	 */
	public boolean inPreformatted;
	public boolean cellIsHeader;
	public String tableCaption;
	public final ArrayList blocks = new ArrayList();
	public final StringBuilder textBuffer = new StringBuilder();

	/** Closed spans for the current text. */
	public final ArrayList spans = new ArrayList();

	/** Open tags awaiting close, stack-ordered. */
	public final ArrayList openTags = new ArrayList();

	public final ArrayList listStack = new ArrayList();
	/**
	 * Passed into each list-item block; each list close resets it from the remaining nesting
	 * depth.
	 */
	public int orderedIndex = 1;

	/** Text met inside a table, emitted as paragraphs when the table ends. */
	public final ArrayList pendingTexts = new ArrayList();

	/**
	 * Returns the id attribute only when it matches HtmlToText.tagNamePattern; a missing or
	 * non-matching value gives null.
	 */
	public static String readId(final Map attributes) {
		final String raw = (String) attributes.get("id");
		if (raw == null || !HtmlToText.tagNamePattern.matches(raw)) {
			return null;
		}
		return raw;
	}

	public final void endTag(final String tagName) {
		switch (tagName) {
			case "h1":
			case "h2":
			case "h3":
			case "h4":
			case "h5":
			case "h6":
				// Inside a cell the heading stays in the cell text: its bold span closes and a
				// line break separates it from what follows.
				if (inPreformatted) {
					closeSpan(InlineStyle.BOLD);
					appendNewline();
					return;
				}
				flushText();
				headingLevel = 0;
				headingAnchor = null;
				return;

			case "ul":
			case "ol":
				if (inPreformatted) {
					return;
				}
				flushText();
				if (!listStack.isEmpty()) {
					final ListState removed = (ListState) listStack.remove(listStack.size() - 1);
					// Depth drops only if the list still had an item open, because an li close
					// already lowered it otherwise.
					if (removed.itemOpen && listDepth > 0) {
						listDepth--;
					}
				}
				// Example: closing an inner list that leaves two lists on the stack sets 2; an
				// empty stack gives 1.
				orderedIndex = Math.max(1, listStack.size());
				listLabel = null;
				return;

			case "li":
				if (inPreformatted) {
					return;
				}
				flushText();
				final ListState currentItem = (ListState) CollectionsKt.lastOrNull(listStack);
				// With no list on the stack, an li close still lowers a positive depth; with a
				// list, only an open item does.
				if (currentItem == null || currentItem.itemOpen) {
					if (listDepth > 0) {
						listDepth--;
					}
				}
				if (currentItem != null) {
					currentItem.itemOpen = false;
				}
				listLabel = null;
				return;

			case "blockquote":
				if (inPreformatted) {
					return;
				}
				flushText();
				if (blockquoteDepth > 0) {
					blockquoteDepth--;
				}
				return;

			case "b":
			case "strong":
				closeSpan(InlineStyle.BOLD);
				return;
			case "i":
			case "em":
			case "cite":
			case "var":
			case "dfn":
				closeSpan(InlineStyle.ITALIC);
				return;
			case "code":
			case "kbd":
			case "samp":
			case "tt":
				closeSpan(InlineStyle.CODE);
				return;
			case "a":
				closeSpan(InlineStyle.LINK);
				return;

			case "table":
				finishTable();
				return;

			case "tr":
				finishCell();
				finishRow();
				return;

			case "td":
			case "th":
				finishCell();
				return;
		}

		// Any other block-level tag only ends the current text block.
		if (HtmlToText.blockTags.contains(tagName)) {
			if (!inPreformatted) {
				flushText();
			}
		}
	}

	public final void closeSpan(final InlineStyle style) {
		// Find the most recent open tag of this style.
		int idx = -1;
		// Walks backwards, and after previous() the value of nextIndex() is the index of the
		// element just returned. Example: with tags BOLD, ITALIC, BOLD, closeSpan(BOLD) removes
		// index 2 and leaves the outer bold open.
		for (final ListIterator iterator = openTags.listIterator(openTags.size()); iterator.hasPrevious(); ) {
			if (((OpenTag) iterator.previous()).type == style) {
				idx = iterator.nextIndex();
				break;
			}
		}
		if (idx >= 0) {
			final OpenTag removed = (OpenTag) openTags.remove(idx);
			// No span is recorded if no text arrived since the tag opened.
			if (textBuffer.length() > removed.start) {
				spans.add(new TextSpan(removed.start, textBuffer.length(), removed.type, removed.href));
			}
		}
	}

	public final void finishCell() {
		if (!inPreformatted) {
			return;
		}
		inPreformatted = false;
		RichText rich = takeSpannedText();
		// An empty cell still takes a column, so cells keep their positions in the row.
		if (rich == null) {
			rich = new RichText("", EmptyCollections.list);
		}
		if (currentRow == null) {
			currentRow = new ArrayList();
		}
		currentRow.add(new TableCell(rich, cellIsHeader));
	}

	public final void finishRow() {
		if (currentRow == null) {
			return;
		}
		final ArrayList row = currentRow;
		currentRow = null;
		if (row.isEmpty()) {
			return;
		}
		// Rows whose cells are all empty are dropped, and so are rows that end outside a table.
		boolean hasText = false;
		for (final Object item : row) {
			if (((TableCell) item).rich.text.length() > 0) {
				hasText = true;
				break;
			}
		}
		if (hasText && tableRows != null) {
			tableRows.add(row);
		}
	}

	public final void finishTable() {
		if (tableRows == null) {
			return;
		}
		// Closes a cell or row left open by missing end tags before the table is emitted.
		finishCell();
		finishRow();

		// Flush any trailing non-row text as paragraphs before the table.
		if (!inPreformatted) {
			final RichText remaining = takeSpannedText();
			if (remaining != null) {
				pendingTexts.add(remaining);
			}
		}
		final ArrayList rows = tableRows != null ? tableRows : new ArrayList();
		tableRows = null;
		// Held texts become paragraphs placed ahead of the table block.
		for (final Object item : pendingTexts) {
			final RichText pending = (RichText) item;
			blocks.add(new Paragraph(pending, null, false));
		}
		pendingTexts.clear();

		if (!rows.isEmpty()) {
			String caption = tableCaption;
			// pendingTitle is used and cleared only when there is no explicit caption and the
			// table has rows.
			if (caption == null) {
				caption = pendingTitle;
				pendingTitle = null;
			}
			blocks.add(new TableData(caption, rows));
		}
		tableCaption = null;
	}

	public final void flushText() {
		if (inPreformatted) {
			return;
		}
		final RichText rich = takeSpannedText();
		if (rich == null) {
			return;
		}
		// Order of checks is heading, then table, then list item, then plain paragraph; each
		// branch that emits a block clears pendingTitle.
		if (headingLevel > 0) {
			final int level = headingLevel;
			final String anchor = headingAnchor;
			final String caption = pendingTitle;
			// With an anchor, pendingTitle goes in the fourth argument; without one it takes the
			// third.
			if (anchor != null) {
				pendingTitle = null;
				blocks.add(new Heading(level, rich, anchor, caption));
			} else {
				pendingTitle = null;
				blocks.add(new Heading(level, rich, caption, null));
			}
			headingAnchor = null;
			return;
		}
		// Inside a table: hold the text until the table is finished.
		if (tableRows != null) {
			pendingTexts.add(rich);
			return;
		}
		// Inside a list item.
		if (listDepth > 0) {
			final int ordered = orderedIndex;
			// A missing label is passed as an empty string.
			final String label = listLabel != null ? listLabel : "";
			final String pending = pendingTitle;
			pendingTitle = null;
			blocks.add(new KeyValueBlock(ordered, rich, label, pending));
			listLabel = null;
			return;
		}
		final String caption = pendingTitle;
		pendingTitle = null;
		blocks.add(new Paragraph(rich, caption, blockquoteDepth > 0));
	}

	public final void appendNewline() {
		// Strips trailing spaces so a line never ends with a space before the break.
		while (textBuffer.length() > 0 && textBuffer.charAt(textBuffer.length() - 1) == ' ') {
			textBuffer.setLength(textBuffer.length() - 1);
		}
		textBuffer.append('\n');
	}

	/**
	 * Extracts the current text + spans as RichText and resets buffers.
	 */
	public final RichText takeSpannedText() {
		// Close any still-open spans at the current position.
		for (int flushedIndex = 0; flushedIndex < openTags.size(); flushedIndex++) {
			// Still-open tags get a span up to the current end but stay open; their start is reset
			// to 0 below so they carry on into the next block.
			final OpenTag openTag = (OpenTag) openTags.get(flushedIndex);
			if (textBuffer.length() > openTag.start) {
				spans.add(new TextSpan(openTag.start, textBuffer.length(), openTag.type, openTag.href));
			}
		}
		// Leading and trailing spaces and newlines are trimmed, then each span is shifted by
		// trimStart and clamped to the text.
		int trimStart = 0;
		int trimStartLimit = textBuffer.length();
		while (trimStart < trimStartLimit
				&& (textBuffer.charAt(trimStart) == ' ' || textBuffer.charAt(trimStart) == '\n')) {
			trimStart++;
		}
		int trimEnd = textBuffer.length();
		while (trimEnd > trimStart
				&& (textBuffer.charAt(trimEnd - 1) == ' ' || textBuffer.charAt(trimEnd - 1) == '\n')) {
			trimEnd--;
		}
		final String text = textBuffer.substring(trimStart, trimEnd);

		final ArrayList adjusted = new ArrayList();
		for (final Object item : spans) {
			final TextSpan span = (TextSpan) item;
			// Example: buffer "  ab " with a span 2..5 gives text "ab" and span 0..2; a span lying
			// wholly in trimmed space ends up empty and is dropped.
			final int s = RangesKt.coerceIn(span.start - trimStart, 0, text.length());
			final int e = RangesKt.coerceIn(span.end - trimStart, 0, text.length());
			if (e > s) {
				adjusted.add(new TextSpan(s, e, span.type, span.href));
			}
		}
		textBuffer.setLength(0);
		spans.clear();
		for (final Object item : openTags) {
			((OpenTag) item).start = 0;
		}
		// The buffers are reset even when the text is empty and null is returned.
		if (text.isEmpty()) {
			return null;
		}
		return new RichText(text, adjusted);
	}

	public final void appendText(final String text) {
		final int length = text.length();
		for (int whitespaceCharIndex = 0; whitespaceCharIndex < length; whitespaceCharIndex++) {
			final char ch = text.charAt(whitespaceCharIndex);
			// Whitespace runs collapse to one space, and none is added at the start or after a
			// space or newline. Example: "a \t\nb" appends "a b".
			if (ch == ' ' || ch == '\n' || ch == '\t' || ch == '\r' || ch == '\f') {
				if (textBuffer.length() == 0
						|| textBuffer.charAt(textBuffer.length() - 1) == ' '
						|| textBuffer.charAt(textBuffer.length() - 1) == '\n') {
					continue;
				}
				textBuffer.append(' ');
				continue;
			}
			// Other control characters below 32, and DEL, are dropped.
			if (ch >= 32 && ch != 127) {
				textBuffer.append(ch);
			}
		}
	}

}
