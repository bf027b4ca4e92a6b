package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression (Kotlin's kotlin.text.Regex as the callers use it), over
 * java.util.regex.Pattern. Matches are {@link RegexMatch} objects.
 */
public final class RegexPattern {
    public final Pattern nativePattern;

    public RegexPattern(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }

    /** The int is the Kotlin default-argument mask of the callers; no options are set. */
    public RegexPattern(String pattern, int mask) {
        this(pattern);
    }

    public RegexPattern(Pattern pattern) {
        this.nativePattern = pattern;
    }

    public Matcher matcher(CharSequence input) {
        return nativePattern.matcher(input);
    }

    public boolean matches(CharSequence input) {
        return nativePattern.matcher(input).matches();
    }

    public boolean e(CharSequence input) {
        return matches(input);
    }

    public boolean containsMatchIn(CharSequence input) {
        return nativePattern.matcher(input).find();
    }

    public boolean containsMatch(CharSequence input) {
        return containsMatchIn(input);
    }

    public RegexMatch find(CharSequence input) {
        return findMatch(nativePattern.matcher(input), 0, input);
    }

    public RegexMatch find(CharSequence input, int startIndex) {
        return findMatch(nativePattern.matcher(input), startIndex, input);
    }

    public RegexMatch matchEntire(CharSequence input) {
        Matcher m = nativePattern.matcher(input);
        return m.matches() ? new RegexMatch(m, input) : null;
    }

    public String replace(CharSequence input, String replacement) {
        return nativePattern.matcher(input).replaceAll(replacement);
    }

    public String replaceAll(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    public String g(CharSequence input, String replacement) {
        return replace(input, replacement);
    }

    /** Replaces each match with what the transform makes of its java.util.regex.MatchResult. */
    public String replaceWithFunction(ValueTransform transform, CharSequence input) {
        Matcher m = nativePattern.matcher(input);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            sb.append(input, last, m.start());
            sb.append(String.valueOf(transform.invoke(m.toMatchResult())));
            last = m.end();
        }
        sb.append(input, last, input.length());
        return sb.toString();
    }

    public MultiIterable findAll(CharSequence input) {
        return findAll(this, input);
    }

    @Override
    public String toString() {
        return nativePattern.toString();
    }

    // ---- static forms used by the callers ----

    /** The first match at or after startIndex, or null. */
    public static RegexMatch findMatch(Matcher matcher, int startIndex, CharSequence input) {
        if (!matcher.find(startIndex)) {
            return null;
        }
        return new RegexMatch(matcher, input);
    }

    public static RegexMatch find(RegexPattern pattern, CharSequence input) {
        return pattern.find(input);
    }

    public static RegexMatch match(RegexPattern pattern, CharSequence input) {
        return pattern.find(input);
    }

    /** All matches, lazily: the first, then each one's next(). */
    public static MultiIterable findAll(final RegexPattern pattern, final CharSequence input) {
        return new MultiIterable(new Action() {
            @Override
            public Object invoke() {
                return pattern.find(input);
            }
        }, new ValueTransform() {
            @Override
            public Object invoke(Object match) {
                return ((RegexMatchResult) match).next();
            }
        });
    }

    /** Opens the url in the browser (a Custom Tab where the browser offers one). */
    public static void openInCustomTab(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
