/*
 * Reads a text appearance style once, then resolves a Typeface on demand and applies it to a
 * TextPaint together with size, color, shadow, letter spacing and font variations. Font resolution
 * tries, in order, an already final typeface, the ResourcesCompat cache, a system family named
 * inside a font XML resource, and an asynchronous getFont request. Until one of these succeeds, a
 * default built from the family name or android:typeface is used. The fontLoaded and
 * fontLoadRequested flags are shared by these methods: once a font is final, further loading
 * stops, and the XML lookup is attempted only once.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.core.content.res.ResourcesCompat;

import org.xmlpull.v1.XmlPullParser;

public final class TextAppearance {
  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  /**
   * This is set once the typeface is final, whether loaded or given up on, and from then on
   * tryLoadFont returns true immediately.
   */
  public boolean fontLoaded = false;
  public final int fontFamilyResId;
  public boolean fontLoadRequested = false;
  public final String fontFamilyName;
  public final float letterSpacing;
  public final boolean hasLetterSpacing;
  @Nullable
  public ColorStateList textColor;
  public float textSize;
  public final int textStyle;
  public final int typefaceStyle;
  public Typeface typeface;

  @Nullable
  public String fontVariationSettings;

  public TextAppearance(Context context, int textAppearanceResId) {
    TypedArray a =
        context.obtainStyledAttributes(
            textAppearanceResId, R.styleable.TextAppearance);
    this.textSize =
        a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
    this.textColor =
        ContextUtils.resolveColorStateList(
            context, a, R.styleable.TextAppearance_android_textColor);
    ContextUtils.resolveColorStateList(
        context, a, R.styleable.TextAppearance_android_textColorHint);
    ContextUtils.resolveColorStateList(
        context, a, R.styleable.TextAppearance_android_textColorLink);
    this.textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
    this.typefaceStyle = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
    int fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
    // The app fontFamily attribute wins, and android:fontFamily is read only when it is absent.
    if (!a.hasValue(fontFamilyIndex)) {
      fontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
    }
    // This is 0 when the family is given as a plain name, in which case only fontFamilyName
    // carries it.
    this.fontFamilyResId = a.getResourceId(fontFamilyIndex, 0);
    fontFamilyName = a.getString(fontFamilyIndex);
    a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    this.shadowColor =
        ContextUtils.resolveColorStateList(
            context, a, R.styleable.TextAppearance_android_shadowColor);
    this.shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    this.shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    this.shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
    a.recycle();

    TypedArray spareA = context.obtainStyledAttributes(
        textAppearanceResId, StyleableIds.textAppearanceAttrs);
    hasLetterSpacing =
        spareA.hasValue(0);
    letterSpacing = spareA.getFloat(0, 0.0f);
    // Read font variation settings if available; api >= 26 only.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int fontVariationsIndex =
          spareA.hasValue(3) ? 3 : 1;
      fontVariationSettings = spareA.getString(fontVariationsIndex);
    }
    spareA.recycle();
  }

  public final void resolveDefaultTypeface() {
    // A typeface built from the family name is tried first, and the switch below runs only if no
    // typeface exists yet.
    if (this.typeface == null && this.fontFamilyName != null) {
      // Try to create default font style if a font family name was provided.
      this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
    }

    if (this.typeface == null) {
      // android:typeface values: 1 sans, 2 serif, 3 monospace
      switch (this.typefaceStyle) {
        case 1:
          this.typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          this.typeface = Typeface.SERIF;
          break;
        case 3:
          this.typeface = Typeface.MONOSPACE;
          break;
        default: // no preference
          this.typeface = Typeface.DEFAULT;
          break;
      }

      // The generic family is combined with textStyle. Example: typefaceStyle 2 with textStyle
      // BOLD gives a bold serif.
      this.typeface = Typeface.create(this.typeface, this.textStyle);
    }
  }

  /**
   * Delivers a typeface to the callback: synchronously when it is already final, otherwise through
   * an asynchronous getFont whose FontLoadCallback receives this appearance and the callback.
   */
  public final void requestFont(Context context, @NonNull FontRequestCallback callback) {
    if (!tryLoadFont(context)) {
      resolveDefaultTypeface();
    }

    // Without a font resource there is nothing to fetch, so the default typeface becomes final.
    if (this.fontFamilyResId == 0) {
      this.fontLoaded = true;
    }

    if (this.fontLoaded) {
      callback.onFontRetrieved(this.typeface, true);
      return;
    }

    // A failed request also marks the font final, so the default typeface stays and later calls
    // stop requesting. It reports 1 for a missing resource and -3 for any other exception.
    try {
      ResourcesCompat.getFont(context, this.fontFamilyResId,
          new FontLoadCallback(this, callback), null);
    } catch (Resources.NotFoundException e) {
      this.fontLoaded = true;
      callback.onFontRequestFailed(1);
    } catch (Exception e) {
      this.fontLoaded = true;
      callback.onFontRequestFailed(-3);
    }
  }

  /**
   * Returns true only when fontLoaded ends up true, having set the typeface from the cache or from
   * a system family named in the font XML. False tells the caller to fall back or request
   * asynchronously.
   */
  public final boolean tryLoadFont(Context context) {
    if (this.fontLoaded) {
      // Font loaded successfully, no more work to do.
      return true;
    }

    if (this.fontFamilyResId != 0) {
      // Try to load cached font.
      Typeface typeface = ResourcesCompat.getCachedFont(context, this.fontFamilyResId);
      if (typeface != null) {
        this.typeface = typeface;
        this.fontLoaded = true;
        return true;
      }

      if (!this.fontLoadRequested) {
        // Try to load the system font family named by the font resource.
        this.fontLoadRequested = true;

        String loadedFontFamily = null;

        Resources resources = context.getResources();
        // Only resources of type font are parsed.
        if (this.fontFamilyResId != 0 && resources.getResourceTypeName(this.fontFamilyResId).equals("font")) {
          try {
            XmlPullParser parser = resources.getXml(this.fontFamilyResId);
            TypedArray attributes;
            // Scans to the first font-family start tag and reads its system font family attribute,
            // ignoring any later tags.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
              if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tagName = parser.getName();

                if (tagName.equals("font-family")) {
                  attributes = resources.obtainAttributes(Xml.asAttributeSet(parser),
                      androidx.core.R.styleable.FontFamily);
                  loadedFontFamily = attributes.getString(
                      androidx.core.R.styleable.FontFamily_fontProviderSystemFontFamily);

                  attributes.recycle();
                  break;
                }
              }
              parser.next();
            }
          } catch (Throwable t) {
            // Unreadable font resource: no system font family
            loadedFontFamily = null;
          }
        }

        Typeface tf = null;
        if (loadedFontFamily != null) {
          Typeface systemFont = Typeface.create(loadedFontFamily, Typeface.NORMAL);

          // A result equal to Typeface.DEFAULT is taken to mean the named family is not available.
          if (systemFont != Typeface.DEFAULT) {
            tf = Typeface.create(systemFont, this.textStyle);
          }
        }

        if (tf != null) {
          this.typeface = tf;
          this.fontLoaded = true;
          return true;
        }
      }
    }

    // This is reached when there is no resource, the cache missed, and the one-time lookup has
    // already run or found nothing.
    return false;
  }

  public final void applyToPaint(
      @NonNull Context context,
      @NonNull TextPaint textPaint,
      @NonNull FontRequestCallback fontCallback) {
    updateTextPaintMeasureState(context, textPaint, fontCallback);
    ColorStateList textColor = this.textColor;
    // The color follows the paint's drawable state, using the default color for unmatched states
    // and black when no color is set.
    textPaint.setColor(
        textColor != null
            ? textColor.getColorForState(
            textPaint.drawableState, textColor.getDefaultColor())
            : Color.BLACK);
    float shadowRadius = this.shadowRadius;
    float shadowDx = this.shadowDx;
    float shadowDy = this.shadowDy;
    ColorStateList shadowColor = this.shadowColor;
    // Without a shadow color the shadow layer is transparent, so nothing shows even with a radius.
    textPaint.setShadowLayer(
        shadowRadius, shadowDx, shadowDy, shadowColor != null
            ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
            : Color.TRANSPARENT);
  }

  public final void updateTextPaintMeasureState(
      @NonNull Context context,
      @NonNull TextPaint textPaint,
      @NonNull FontRequestCallback fontCallback) {
    if (tryLoadFont(context) && this.fontLoaded) {
      Typeface typeface = this.typeface;
      if (typeface != null) {
        applyTypefaceToPaint(context, textPaint, typeface);
        return;
      }
    }

    // A fallback typeface is applied now so the text can be measured. requestFont then gets a
    // FontCallbackDelegate built from this appearance, context, paint and the caller's callback,
    // and it may invoke that synchronously.
    resolveDefaultTypeface();
    applyTypefaceToPaint(context, textPaint, this.typeface);

    requestFont(context, new FontCallbackDelegate(this, context, textPaint, fontCallback));
  }

  public final void applyTypefaceToPaint(
      @NonNull Context context, @NonNull TextPaint textPaint, @NonNull Typeface font) {
    Configuration configuration = context.getResources().getConfiguration();

    Typeface matchFont = TypefaceMatcher.matchForConfiguration(configuration, font);
    if (matchFont != null) {
      font = matchFont;
    }

    textPaint.setTypeface(font);
    // Style bits that are requested but missing from the font are synthesized. Example: textStyle
    // 3 (bold italic) on a bold font gives 3 & ~1 = 2, so no fake bold and a skew of -0.25.
    int fakeStyle = this.textStyle & ~font.getStyle();
    textPaint.setFakeBoldText((fakeStyle & 1) != 0);
    textPaint.setTextSkewX((fakeStyle & 2) != 0 ? -0.25f : 0);
    textPaint.setTextSize(this.textSize);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Variations are reset first so that earlier settings do not remain when this appearance has
      // none.
      NotificationChannelHelpers.resetFontVariations(textPaint);
      NotificationChannelHelpers.setFontVariations(textPaint, this.fontVariationSettings);
    }

    // Without a letter spacing in the style, the paint keeps whatever spacing it already had.
    if (this.hasLetterSpacing) {
      textPaint.setLetterSpacing(this.letterSpacing);
    }
  }
}
