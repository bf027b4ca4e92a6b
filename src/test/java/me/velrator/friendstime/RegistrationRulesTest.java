/*
 * Drives the registration screen through its register button and reads back the error text it
 * shows, to pin which check fires for which input. openForm launches a fresh RegisterActivity
 * before every test. submit fills every field with a valid value except the ones a test passes in,
 * hides the error view, clicks, and returns the shown message or an empty string. Each assertion
 * compares that text with a string resource resolved by the same activity.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks of the registration form (RegisterClickListener), in their order; the first failing one is shown. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRulesTest {
    private RegisterActivity reg;

    @Before
    public void openForm() {
        // Start.launch hands back a plain Activity; the cast holds because the intent names
        // RegisterActivity.
        reg = (RegisterActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
    }

    /** Fills the form valid except for what the test changes, taps register, returns the error shown ("" for none). */
    private String submit(String username, String email, String password, boolean terms, String birthdate) {
        reg.etName.setText("Anna");
        reg.etSurname.setText("Berg");
        reg.etUsername.setText(username);
        reg.etEmail.setText(email);
        reg.etPassword.setText(password);
        // The confirmation always gets the same password, so a mismatch can never be the first
        // failing check.
        reg.etPasswordConfirm.setText(password);
        reg.cbTerms.setChecked(terms);
        // Set straight on the activity's field, so a test can pass any text, including an empty or
        // unparsable one.
        reg.birthdate = birthdate;
        // Hidden before each click, so a message left from an earlier submit in the same test is
        // not read as this submit's result.
        reg.tvError.setVisibility(View.GONE);
        reg.btnRegister.performClick();
        // Text is returned only while the view is VISIBLE, so a hidden view that still holds old
        // text reads as no error.
        return reg.tvError.getVisibility() == View.VISIBLE ? reg.tvError.getText().toString() : "";
    }

    /**
     * Resolves the id through the activity, so the expected text comes from the same resources the
     * screen uses.
     */
    private String error(int id) {
        return reg.getString(id);
    }

    @Test
    public void usernameEmailAndTermsAreCheckedInOrder() {
        // Thirty years back keeps the age check passing here, so only the field under test can
        // fail.
        String adult = LocalDate.now().minusYears(30).toString();
        // Each call breaks one field: a two-character username, a username with a space, an
        // address whose domain has no dot, unchecked terms, an empty birthdate.
        assertEquals(error(2131965356), submit("an", "a@b.example", "zwölf Zeichen", true, adult));
        assertEquals(error(2131965355), submit("anna berg", "a@b.example", "zwölf Zeichen", true, adult));
        assertEquals(error(2131965351), submit("anna_b", "a@b", "zwölf Zeichen", true, adult));
        assertEquals(error(2131965354), submit("anna_b", "a@b.example", "zwölf Zeichen", false, adult));
        assertEquals(error(2131965350), submit("anna_b", "a@b.example", "zwölf Zeichen", true, ""));
    }

    @Test
    public void passwordNeedsTwelveCodePointsAndKeepsItsSpaces() {
        String adult = LocalDate.now().minusYears(30).toString();
        // The password has eleven code points, one under the twelve the test name requires.
        assertEquals(error(2131962765), submit("anna_b", "a@b.example", "elf Zeichen", true, adult));
        // eleven characters and a trailing space: the space counts
        assertNotEquals(error(2131962765), submit("anna_b", "a@b.example", "elf Zeichen ", true, adult));
        // six emoji are twelve chars but six code points
        assertEquals(error(2131962765), submit("anna_b", "a@b.example", "😀😀😀😀😀😀", true, adult));
        // Twelve emoji are twenty-four chars and twelve code points, so the length check passes.
        assertNotEquals(error(2131962765), submit("anna_b", "a@b.example", "😀😀😀😀😀😀😀😀😀😀😀😀", true, adult));
    }

    @Test
    public void ageCountsWholeYearsUntilTheBirthday() {
        LocalDate thirteen = LocalDate.now().minusYears(13);
        // One day before the thirteenth birthday still counts as twelve whole years and the age
        // error shows; on the birthday itself it does not.
        assertEquals(error(2131965349), submit("anna_b", "a@b.example", "zwölf Zeichen", true, thirteen.plusDays(1).toString()));
        assertNotEquals(error(2131965349), submit("anna_b", "a@b.example", "zwölf Zeichen", true, thirteen.toString()));
        // Text that does not parse as a date gets the same age error as an underage date.
        assertEquals(error(2131965349), submit("anna_b", "a@b.example", "zwölf Zeichen", true, "kein-datum-x"));
    }
}
