/*
 * Stores E2EE key material received from a device transfer in encrypted preferences and records
 * which users got their keys that way. Entries live in the encrypted file "ft_e2ee_umzug", each
 * under a prefix combined with the user id. A separate plain preferences file holds one boolean
 * marker per user. verifyKeyPair checks that a private key and a public key belong together.
 */
package me.velrator.friendstime;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import app.core.ViewUtils;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * E2EE device transfer key storage and verification helper.
 *
 * Keeps transferred private key material in encrypted preferences and marks users whose keys
 * were stored from a device transfer.
 */
public abstract class TransferKeyStore {
    /**
     * Encrypts 16 random bytes with the public key via RSA-OAEP and decrypts them with the private
     * key; the pair matches only if the bytes come back unchanged. Any exception counts as no
     * match.
     */
    public static boolean verifyKeyPair(PrivateKey priv, PublicKey pub) {
            try {
                byte[] r = new byte[16];
                new SecureRandom().nextBytes(r);
                NativeE2EE ne = NativeE2EE.INSTANCE;
                byte[] back = ne.rsaOaepDecrypt(ne.rsaOaepEncrypt(r, pub), priv);
                return Arrays.equals(back, r);
            } catch (Exception e) {
                return false;
            }
    }

	public static SharedPreferences openSecurePrefs(Context context) {
		Context appContext = context.getApplicationContext();

			// Falls back to the given context when no application context is available.
			Context app = appContext != null ? appContext : context;
		// Returns null when the master key or the encrypted file cannot be created, so each caller
		// has to check for null.
		try {
			MasterKey mk = new MasterKey.Builder(app)
				.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
				.build();
			SharedPreferences prefs = EncryptedSharedPreferences.create(
				app,
				"ft_e2ee_umzug",
				mk,
				EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
				EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			);
			return prefs;
		} catch (Exception e) {
			Log.w("DeviceTransferSpeicher",
				"verschluesselter Speicher nicht verfuegbar: ".concat(e.getClass().getSimpleName()));
			return null;
		}
	}

	/** Saves a received transfer bundle in the encrypted store and sets the transfer marker. */
	public static void saveTransferBundle(Context context, int userId, E2EEManager.Umzugsbuendel bundle) {
		SharedPreferences prefs = openSecurePrefs(context);
		// Without the encrypted store, nothing is saved and the marker is not set either.
		if (prefs == null) return;
		String pemPrefix = "pem_";
		String rsaPrefix = "rsa_";
		String kem768Prefix = "k768_";
		String kem1024Prefix = "k1024_";
		String kem1024PubPrefix = "k1024p_";
		SharedPreferences.Editor editor = prefs.edit()
			.putString(ViewUtils.concat(userId, pemPrefix), bundle.getPubPem())
			.putString(ViewUtils.concat(userId, rsaPrefix), Base64.encodeToString(bundle.getRsaPkcs8(), 2));

		// Each of the three optional KEM values takes the remove branch instead of a put when the
		// bundle lacks it.
		if (bundle.getKem768Priv() != null) {
			editor = editor.putString(ViewUtils.concat(userId, kem768Prefix), Base64.encodeToString(bundle.getKem768Priv(), 2));
		} else {
			editor = editor.remove(kem768Prefix + userId);
		}

		if (bundle.getKem1024Priv() != null) {
			editor = editor.putString(ViewUtils.concat(userId, kem1024Prefix), Base64.encodeToString(bundle.getKem1024Priv(), 2));
		} else {
			editor = editor.remove(kem1024Prefix + userId);
		}

		if (bundle.getKem1024Pub() != null) {
			editor = editor.putString(ViewUtils.concat(userId, kem1024PubPrefix), Base64.encodeToString(bundle.getKem1024Pub(), 2));
		} else {
			editor = editor.remove(kem1024PubPrefix + userId);
		}

		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		editor.apply();

		// Mark that this user's keys came from a device transfer.
			Context ctx = context.getApplicationContext();
			SharedPreferences marker = (ctx != null ? ctx : context)
				.getSharedPreferences("ft_e2ee_umzug_marker", 0);

			// The marker is only ever set to true here; this class never clears it.
			marker.edit().putBoolean("uid_" + userId, true).apply();
	}

	/** Reports whether keys of this user were stored from a device transfer. */
	public static boolean hasTransferMarker(int userId, Context context) {
		// Ids of zero or below return false without reading preferences.
		if (userId <= 0) return false;
			Context appContext = context.getApplicationContext();
			SharedPreferences marker = (appContext != null ? appContext : context)
				.getSharedPreferences("ft_e2ee_umzug_marker", 0);

			return marker.getBoolean("uid_" + userId, false);
	}
}
