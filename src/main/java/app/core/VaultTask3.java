/*
 * Runnable that acts on a vault server response for VaultActivity, picked by kind. Kind 0
 * downloads and decrypts a file and passes a FileProvider URI to the UI, kind 1 builds a share
 * link that carries the unwrapped key, and any other kind reports the result of a delete. Kinds 0
 * and 1 catch every Throwable and post their result or error to the activity's mainHandler, while
 * the delete branch calls the banner and refresh directly.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Pattern;

import me.velrator.friendstime.R;
import me.velrator.friendstime.VaultActivity;

import org.json.JSONObject;

public final class VaultTask3 implements Runnable {

    public final int kind;
    public final JSONObject response;
    public final VaultActivity activity;

    public VaultTask3(JSONObject response, VaultActivity vaultActivity, int kind) {
        this.kind = kind;
        this.response = response;
        this.activity = vaultActivity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        VaultActivity vaultActivity = this.activity;
        JSONObject response = this.response;
        switch (i) {
            case 0: {
                Handler handler = vaultActivity.mainHandler;
                int mode = VaultActivity.DEFAULT_MODE;
                try {
                    byte[] magic = VaultCrypto.MAGIC;
                    String uuid = VaultCrypto.optStringOrEmpty(response, "uuid");
                    File cacheDir = vaultActivity.getCacheDir();
                    HashMap entryCache = vaultActivity.entryCache;
                    File vaultDir = new File(cacheDir, "vault");
                    vaultDir.mkdirs();
                    // The encrypted download is stored in cache/vault as the uuid plus ".dl" and
                    // deleted once decryption has finished.
                    File downloaded = new File(vaultDir, uuid.concat(".dl"));
                    String shareToken = VaultCrypto.optStringOrEmpty(response, "share_token");
                    // A false return becomes Exception("download"), which is caught below and
                    // posted as a VaultErrorTask of kind 3, like any other failure in this branch.
                    if (VaultCrypto.downloadFile(vaultActivity, shareToken, downloaded)) {
                        byte[] key = vaultActivity.unwrapKey(response);
                        // File metadata is parsed from the response's meta object only on a cache
                        // miss and is then kept in entryCache under the uuid; a missing meta
                        // object throws JSONException into the catch.
                        FileMeta filePart = (FileMeta) entryCache.get(uuid);
                        if (filePart == null) {
                            JSONObject meta = response.getJSONObject("meta");
                            meta.getClass();
                            filePart = VaultCrypto.parseFileMeta(uuid, meta, key);
                            entryCache.put(uuid, filePart);
                        }
                        String label = filePart.label;
                        // Replace characters that are unsafe in file names
                        Pattern compile = Pattern.compile("[^A-Za-z0-9._ -]");
                        compile.getClass();
                        // Every character other than letters, digits, dot, underscore, space and
                        // hyphen becomes an underscore, so "a/b:c.pdf" becomes "a_b_c.pdf"; a
                        // blank result falls back to "datei".
                        String fileName = compile.matcher(label).replaceAll("_");
                        fileName.getClass();
                        if (StringUtils.isBlank(fileName)) {
                            fileName = "datei";
                        }
                        // Decrypted copies are written to cache/vault/open under the cleaned
                        // label.
                        File openDir = new File(vaultDir, "open");
                        openDir.mkdirs();
                        File target = new File(openDir, fileName);
                        VaultCrypto.decryptFile(uuid, key, downloaded, target);
                        downloaded.delete();
                        // The authority is the package name plus ".fileprovider"; getUriForFile
                        // throws IllegalArgumentException when no configured provider path covers
                        // target, and that lands in the catch.
                        Uri uriForFile = FileProvider.getUriForFile(vaultActivity, vaultActivity.getPackageName() + ".fileprovider", target);
                        handler.post(new UiTaskRunnable2(vaultActivity, uriForFile, filePart, 17));
                        return;
                    }
                    throw new Exception("download");
                } catch (Throwable th) {
                    handler.post(new VaultErrorTask(vaultActivity, th, 3));
                    return;
                }
            }
            case 1: {
                Handler handler = vaultActivity.mainHandler;
                int mode = VaultActivity.DEFAULT_MODE;
                try {
                    byte[] magic = VaultCrypto.MAGIC;
                    String shareToken = VaultCrypto.optStringOrEmpty(response, "share_token");
                    String base64Url = VaultCrypto.toBase64Url(vaultActivity.unwrapKey(response));
                    base64Url.getClass();
                    // The key goes after '#', in the URL fragment, which browsers do not send to
                    // the server with the request; only the share token travels in the query.
                    String shareLink = "https://portal.example/vault.php?t=" + shareToken + "#k=" + base64Url;
                    handler.post(new VaultTask2(vaultActivity, shareLink, 0));
                    return;
                } catch (Throwable th) {
                    handler.post(new VaultErrorTask(vaultActivity, th, 1));
                    return;
                }
            }
            default: {
                int mode = VaultActivity.DEFAULT_MODE;
                // optBoolean returns false when the field is missing, so such a response takes the
                // error path.
                boolean optBoolean = response.optBoolean("success");
                if (optBoolean) {
                    String string = vaultActivity.getString(R.string.vault_file_deleted);
                    string.getClass();
                    MessageBanner.showSuccess(vaultActivity, string);
                    // The list is refreshed only after a successful delete.
                    vaultActivity.refresh();
                    return;
                }
                byte[] magic = VaultCrypto.MAGIC;
                MessageBanner.showError(vaultActivity, VaultCrypto.optStringOrEmpty(response, "message"));
                return;
            }
        }
    }
}
