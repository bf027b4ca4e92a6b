/*
 * Builds a shape appearance that varies with view state, read from an XML selector resource.
 * inflate parses each item of the selector into a state spec and a shape, collecting them in a
 * ProgressBar2 builder whose snapshot becomes the factory. selectShape returns the shape of the
 * first item whose spec matches the given states, and four optional StateLists may then replace
 * single corner sizes. resolveDefaultColor applies the same lists' default values to defaultColor,
 * and forScale, resolveShape and getDefaultShape all start from that result. toBuilder copies the
 * data back into a builder.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListFactory implements ShapeProvider {
    /**
     * colors and stateSpecs are parallel: colors[i] is used when stateSpecs[i] matches, and only
     * the first size entries are read.
     */
    public final ShapeAppearanceModel[] colors;
    public final ShapeAppearanceModel defaultColor;
    /**
     * Each of these lists may be null. When set, hueStates gives the top-left corner,
     * saturationStates top-right, lightnessStates bottom-left and alphaStates bottom-right, both
     * in selectShape and in resolveDefaultColor.
     */
    public final StateList hueStates;
    public final StateList lightnessStates;
    public final StateList saturationStates;
    public final int size;
    public final int[][] stateSpecs;
    public final StateList alphaStates;

    /**
     * Keeps the builder's arrays and lists by reference without copying them, casting each untyped
     * builder field to its type.
     */
    public ColorStateListFactory(ProgressBar2 builder) {
        this.size = builder.count;
        this.defaultColor = (ShapeAppearanceModel) builder.context;
        this.stateSpecs = (int[][]) builder.input;
        this.colors = (ShapeAppearanceModel[]) builder.callback;
        this.hueStates = (StateList) builder.listener;
        this.saturationStates = (StateList) builder.popup;
        this.lightnessStates = (StateList) builder.headerText;
        this.alphaStates = (StateList) builder.panel;
    }

    public static void parseStateItems(ProgressBar2 builder, Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Items count only one level below the start tag the parser is on when called, which is
        // the selector root in inflate.
        int depth = parser.getDepth() + 1;
        while (true) {
            int next = parser.next();
            // 1 is XmlPullParser.END_DOCUMENT, so input that ends early simply stops the loop.
            if (next == 1) {
                return;
            }
            int depth2 = parser.getDepth();
            // 3 is END_TAG; an end tag above item depth is the selector closing, which ends
            // parsing.
            if (depth2 < depth && next == 3) {
                return;
            }
            // 2 is START_TAG; start tags nested deeper than item level, or with another name, are
            // passed over.
            if (next == 2 && depth2 <= depth && parser.getName().equals("item")) {
                Resources res = context.getResources();
                TypedArray a;
                if (theme == null) {
                    a = res.obtainAttributes(attrs, StyleableIds.shapeItemAttrs);
                } else {
                    a = theme.obtainStyledAttributes(attrs, StyleableIds.shapeItemAttrs, 0, 0);
                }
                // Indexes 0 and 1 follow the order of StyleableIds.shapeItemAttrs; an absent value
                // reads as 0.
                int shapeAppearanceResId = a.getResourceId(0, 0);
                int overlayResId = a.getResourceId(1, 0);
                ShapeAppearanceModel shapeAppearance =
                        ShapeAppearanceModel.fromStyleResource(context, shapeAppearanceResId, overlayResId).build();
                a.recycle();
                int attrCount = attrs.getAttributeCount();
                int[] states = new int[attrCount];
                int index = 0;
                for (int i = 0; i < attrCount; i++) {
                    final int stateResId = attrs.getAttributeNameResource(i);
                    // every other attribute of the item is a state, negated when false
                    if (stateResId != 2130969753 && stateResId != 2130969764) {
                        boolean set = attrs.getAttributeBooleanValue(i, false);
                        // For example, an item whose pressed state is set to true and checked
                        // state to false gives {pressedId, -checkedId}.
                        states[index++] = set ? stateResId : -stateResId;
                    }
                }
                // Trimmed to the index entries actually written. An item with no state attributes
                // gets an empty spec, which matches every state set.
                int[] trimmedStates = StateSet.trimStateSet(states, index);
                // Records keep document order, which is the order selectShape tests them in.
                builder.addRecord(trimmedStates, shapeAppearance);
            }
        }
    }

    /**
     * Returns null unless the attribute refers to a resource of type xml. A root other than
     * selector, or a parse or lookup failure, gives a factory built from an empty builder instead.
     */
    public static ColorStateListFactory inflate(Context context, TypedArray a, int shapeAppearanceResourceId) {
        int colorResId = a.getResourceId(shapeAppearanceResourceId, 0);
        if (colorResId != 0 && Objects.equals(context.getResources().getResourceTypeName(colorResId), "xml")) {
            ProgressBar2 builder = new ProgressBar2();
            builder.reset();
            try {
                XmlResourceParser parser = context.getResources().getXml(colorResId);
                try {
                    AttributeSet attributeSet = Xml.asAttributeSet(parser);
                    int type;
                    while (true) {
                        type = parser.next();
                        // Skips events before the root element, such as the prolog, until it
                        // reaches a start tag or the end of the document.
                        if (type == 2 || type == 1) {
                            break;
                        }
                    }
                    if (type != 2) {
                        throw new XmlPullParserException("No start tag found");
                    }
                    if (parser.getName().equals("selector")) {
                        parseStateItems(builder, context, parser, attributeSet, context.getTheme());
                    }
                } catch (Throwable th) {
                    if (parser != null) {
                        try {
                            parser.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                parser.close();
            } catch (XmlPullParserException | IOException | Resources.NotFoundException e) {
                // Drops items recorded before the failure, so a half-read selector never yields a
                // partial factory.
                builder.reset();
            }
            return builder.snapshot();
        }
        return null;
    }

    @Override
    public ShapeAppearanceModel forScale(float scale) {
        ShapeAppearanceModel defaultShape = resolveDefaultColor();
        return defaultShape.withCornerSize(scale);
    }

    @Override
    public ShapeAppearanceModel selectShape(int[] stateSet) {
        // The first spec in document order that matches wins. With specs {pressedId} and {}, a
        // pressed state picks index 0 and any other state picks index 1.
        int matchIndex = -1;
        for (int i = 0; i < this.size; i++) {
            int[] states = this.stateSpecs[i];
            if (StateSet.stateSetMatches(states, stateSet)) {
                matchIndex = i;
                break;
            }
        }
        if (matchIndex < 0) {
            // If nothing matched, the first spec that matches the wildcard set is used instead.
            int[] wildSpec = StateSet.WILD_CARD;
            for (int i3 = 0; i3 < this.size; i3++) {
                int[] states2 = this.stateSpecs[i3];
                if (StateSet.stateSetMatches(states2, wildSpec)) {
                    matchIndex = i3;
                    break;
                }
            }
        }
        // The local names differ from the fields: hueStates here holds alphaStates and valueStates
        // holds lightnessStates.
        StateList hueStates = this.alphaStates;
        StateList valueStates = this.lightnessStates;
        StateList saturationStates = this.saturationStates;
        StateList hueStates1 = this.hueStates;
        // Any non-null list produces a copy of the matched shape with those corners set from the
        // list for stateSet; otherwise the stored shape itself is returned.
        if (hueStates1 != null || saturationStates != null || valueStates != null || hueStates != null) {
            ShapeBuilder builder = this.colors[matchIndex].toBuilder();
            if (hueStates1 != null) {
                builder.topLeftCornerSize = hueStates1.selectDrawable(stateSet);
            }
            if (saturationStates != null) {
                builder.topRightCornerSize = saturationStates.selectDrawable(stateSet);
            }
            if (valueStates != null) {
                builder.bottomLeftCornerSize = valueStates.selectDrawable(stateSet);
            }
            if (hueStates != null) {
                builder.bottomRightCornerSize = hueStates.selectDrawable(stateSet);
            }
            return builder.build();
        } else {
            return this.colors[matchIndex];
        }
    }

    @Override
    public ShapeAppearanceModel resolveShape(PercentSize size) {
        ShapeAppearanceModel defaultShape = resolveDefaultColor();
        return defaultShape.withPercentSize(size);
    }

    @Override
    public ShapeAppearanceModel[] getShapes() {
        return this.colors;
    }

    @Override
    public ShapeAppearanceModel getDefaultShape() {
        return resolveDefaultColor();
    }

    @Override
    public boolean isStateful() {
        // More than one item, or any corner list with more than one entry, lets the chosen shape
        // change with state.
        if (this.size > 1) {
            return true;
        }
        StateList stateList = this.hueStates;
        if (stateList != null && stateList.size > 1) {
            return true;
        }
        StateList stateList2 = this.saturationStates;
        if (stateList2 != null && stateList2.size > 1) {
            return true;
        }
        StateList stateList3 = this.lightnessStates;
        if (stateList3 != null && stateList3.size > 1) {
            return true;
        }
        StateList stateList4 = this.alphaStates;
        return stateList4 != null && stateList4.size > 1;
    }

    public ShapeAppearanceModel resolveDefaultColor() {
        ShapeAppearanceModel shapeAppearance = this.defaultColor;
        StateList hueStates = this.hueStates;
        StateList saturationStates = this.saturationStates;
        StateList valueStates = this.lightnessStates;
        StateList alphaStates = this.alphaStates;
        if (hueStates == null && saturationStates == null && valueStates == null && alphaStates == null) {
            return shapeAppearance;
        }
        ShapeBuilder builder = shapeAppearance.toBuilder();
        if (hueStates != null) {
            builder.topLeftCornerSize = hueStates.defaultValue;
        }
        if (saturationStates != null) {
            builder.topRightCornerSize = saturationStates.defaultValue;
        }
        if (valueStates != null) {
            builder.bottomLeftCornerSize = valueStates.defaultValue;
        }
        if (alphaStates != null) {
            builder.bottomRightCornerSize = alphaStates.defaultValue;
        }
        return builder.build();
    }

    /**
     * The first count entries go into new arrays of the old lengths, so changes to the builder's
     * arrays leave this factory's arrays alone. The shapes and StateList objects themselves are
     * shared.
     */
    public ProgressBar2 toBuilder() {
        ProgressBar2 builder = new ProgressBar2();
        builder.count = this.size;
        builder.context = this.defaultColor;
        builder.input = new int[this.stateSpecs.length][];
        builder.callback = new ShapeAppearanceModel[this.colors.length];
        System.arraycopy(this.stateSpecs, 0, builder.input, 0, builder.count);
        System.arraycopy(this.colors, 0, builder.callback, 0, builder.count);
        builder.listener = this.hueStates;
        builder.popup = this.saturationStates;
        builder.headerText = this.lightnessStates;
        builder.panel = this.alphaStates;
        return builder;
    }
}
