/*
 * Helpers for bank transfer data. They check an IBAN against a pattern and the mod-97 checksum,
 * parse and format money amounts held as whole cents, and build the newline-separated payload of a
 * SEPA transfer QR code. stripSpaces is the shared normaliser: isValidIban and sepaQrPayload both
 * pass their IBAN through it first, so the input may contain spaces and lowercase letters.
 */
package app.core;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class IbanUtils {
   /** An IBAN with spaces stripped and upper-cased: 2 letters, 2 check digits, then 11–30 letters or digits. */
   public static final RegexPattern IBAN_PATTERN = new RegexPattern("^[A-Z]{2}\\d{2}[A-Z0-9]{11,30}$");
   /**
    * Matches an https event_checkin.php URL whose t= fragment holds two dot-separated digit groups
    * followed by a 32-character hex token.
    */
   public static final RegexPattern EVENT_CHECKIN_PATTERN = new RegexPattern("^https://app\\.example/event_checkin\\.php#t=\\d{1,10}\\.\\d{1,12}\\.[0-9a-fA-F]{32}$");

   /**
    * Replaces each run of carriage returns, newlines and tabs with one space, then trims the ends.
    * For example, "a\n\n\tb " becomes "a b". Ordinary spaces inside the text are kept.
    */
   public static String collapseWhitespace(String s) {
      Pattern pattern = Pattern.compile("[\\r\\n\\t]+");
      pattern.getClass();

      Matcher m = pattern.matcher((CharSequence)s);
      String out = m.replaceAll(" ");
      out.getClass();

      return StringsKt.trim((CharSequence)out).toString();
   }

   /**
    * Joins eleven fields with newlines: four fixed header values, an empty field, the beneficiary
    * name, the cleaned IBAN, EUR followed by the amount, two empty fields, and the purpose.
    */
   public static final String sepaQrPayload(ResultHolder2 beneficiary, String iban, long amountCents, ResultHolder2 purpose) {
      String name = (String)beneficiary.value;
      String cleanIban = stripSpaces(iban);
      StringBuilder amount = new StringBuilder();
      // The amount uses a dot and two decimals. For example, 1234 cents gives 12.34 and 5 cents
      // gives 0.05, so that field reads EUR12.34.
      long euros = amountCents / (long)100;
      amount.append(euros);
      amount.append('.');
      amount.append(StringsKt.padStart(String.valueOf(amountCents % (long)100), 2, '0'));

         String payload = CollectionsKt.joinToString(CollectionsKt.arrayListOf(new String[]{"BCD", "002", "1", "SCT", "", name, cleanIban, "EUR".concat(amount.toString()), "", "", (String)purpose.value}),
                  "\n", "", "", -1, "...", null);

         return payload;
   }

   /**
    * Formats cents with dots between thousands and a comma before two decimals, then appends the
    * currency. For example, -123456789 with EUR gives -1.234.567,89 EUR: 1234567 is reversed to
    * 7654321, chunked into 765.432.1, and reversed back.
    */
   public static String formatAmount(long cents, String currency) {
      currency.getClass();

      boolean neg = cents < 0L;
      long abs = Math.abs(cents);
      String whole = String.valueOf(abs / (long)100);
      whole.getClass();

      // groups of three digits are built on the reversed string, then reversed back
      String grouped = CollectionsKt.joinToString(StringsKt.chunked(new StringBuilder((CharSequence)whole).reverse().toString(), 3), ".", "", "", -1, "...", null);
      return (neg ? "-" : "") + new StringBuilder((CharSequence)grouped).reverse().toString()
            + "," + StringsKt.padStart(String.valueOf(abs % (long)100), 2, '0') + " " + currency;
   }

   public static boolean isValidIban(String raw) {
      String iban = stripSpaces(raw);

         if (ViewUtils.matches("^[A-Z]{2}\\d{2}[A-Z0-9]{11,30}$", iban)) {
            // Moves the country code and check digits to the end before the checksum runs. A valid
            // IBAN leaves remainder 1.
            String rearranged = iban.substring(4).concat(iban.substring(0, 4));
            int remainder = 0;
            int length = rearranged.length();

               // mod-97 check; letters count as two digits (A = 10 ... Z = 35)
               for (int i = 0; i < length; i++) {
                  int digit = rearranged.charAt(i);
                  if (Character.isDigit((char)digit)) {
                     // Subtracting 48 maps '0' to '9' onto 0 to 9, and subtracting 55 maps 'A' to
                     // 'Z' onto 10 to 35. The pattern check guarantees that only these characters
                     // reach the loop.
                     digit -= 48;
                  } else {
                     digit -= 55;
                  }

                  // Keeping only the running remainder means the full number is never built.
                  remainder = ((digit < 10 ? remainder * 10 : remainder * 100) + digit) % 97;
               }

            return remainder == 1;
         } else {
            return false;
         }
   }

   /**
    * Drops every character for which AppUtils5.isWhitespace is true and upper-cases with
    * Locale.ROOT, so the device locale cannot change letters. For example, "de89 3704" becomes
    * "DE893704".
    */
   public static String stripSpaces(String s) {
      StringBuilder sb = new StringBuilder();
      int length = s.length();

         for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (!AppUtils5.isWhitespace(c)) {
               sb.append(c);
            }
         }

      String out = sb.toString().toUpperCase(Locale.ROOT);
      out.getClass();
      return out;
   }

   /**
    * Returns cents after trimming and removing spaces and no-break spaces, for example "12,05"
    * gives 1205 and "12" gives 1200. Empty input, more than seven whole digits, more than two
    * fraction digits, or any other text gives null.
    */
   public static Long parseAmountCents(String raw) {
      raw.getClass();

      String trimmed = StringsKt.trim((CharSequence)raw).toString();
      String normalized = StringsKt.replace(StringsKt.replace(trimmed, " ", "", false), "\u00a0", "", false);
      if (normalized.length() != 0) {
            Pattern pattern = Pattern.compile("^(\\d{1,7})[.,](\\d{1,2})$");
            pattern.getClass();

            Matcher m = pattern.matcher((CharSequence)normalized);
            m.getClass();

            RegexMatchResult match;
            if (!m.matches()) {
               match = null;
            } else {
               match = new RegexMatchResult(m, normalized);
            }

            if (match != null) {
               // Group 1 holds the whole units and group 2 the fraction. For example, "3,99" gives
               // 300 + 99 = 399.
               long euroCents = Long.parseLong((String)((RegexGroupList)match.getGroups()).get(1)) * 100L;
               return Long.parseLong(StringsKt.padStart((String)((RegexGroupList)match.getGroups()).get(2), 2, '0')) + euroCents;
            }

            // A whole number without a separator counts as units, so "7" gives 700.
            if (ViewUtils.matches("^\\d{1,7}$", normalized)) {
               return Long.parseLong(normalized) * (long)100;
            }
      }

      return null;
   }
}
