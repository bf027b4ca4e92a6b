/*
 * Fetches one mail folder page with MailClient.get2 and keeps an encrypted copy of first-page
 * results on disk, so it can hand back cached JSON when a later request fails while offline. A
 * successful first-page response outside search mode is encrypted with AES-GCM under
 * Analytics.cacheKey(), written to a temp file and renamed over the cache file, and the cache
 * directory is then trimmed. A failed offline first-page request decrypts that file instead. Both
 * disk blocks hold Analytics.cacheLock, so a write here and a read here never interleave, and the
 * caller receives a Pair2 of the response and the cached string or null.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Unit;

import me.velrator.friendstime.FtMailActivity;

/**
 * Case 5 of TaskRunnable8.invoke(), moved out unchanged (the runnable's fields passed in): written
 * for another version of the mail folder screen (CacheFileFilter, FileComparator, BlockIndex.mode
 * and MailResponse.offline exist nowhere); nothing creates that kind. Left out of the build.
 */
final class TaskRunnable8Kind5 {
    private TaskRunnable8Kind5() {
    }

    /**
     * The arguments are, in order, the activity, the folder name, the request parameters, the
     * block whose mode picks search or not, and the cache name that is mixed into the file name
     * and the AAD.
     */
    static Object invoke(Object target, Object text, Object payload, Object options, Object extra) throws Throwable {
                    {
                        FtMailActivity activity = (FtMailActivity) target;
                        String folder = (String) text;
                        Map params = (Map) payload;
                        BlockIndex block = (BlockIndex) options;
                        String cacheName = (String) extra;
                        // The network call sits outside every try, so its exceptions reach the
                        // caller; failures in the cache steps below are swallowed.
                        MailResponse result = MailClient.get2(activity, folder, params);
                        // Only page 1 of a non-search listing is cached, and only when the
                        // response is ok and carries JSON.
                        if (result.ok && result.json != null && activity.page == 1
                                && !Intrinsics.areEqual((String) block.mode, "search")) {
                            int accountId = activity.accountId;
                            String json = result.json.toString();
                            // An account id of zero or below, or JSON longer than 1,500,000 chars,
                            // skips the write; for a 2,000,000-char response the earlier cache
                            // file is left as it was.
                            if (accountId > 0 && json.length() <= 1500000) {
                                synchronized (Analytics.cacheLock) {
                                    try {
                                        File dir = new File(activity.getApplicationContext().getFilesDir(), "ft_mail_cache");
                                        // If the directory is missing and mkdirs fails, nothing is
                                        // written and no exception is raised.
                                        if (dir.isDirectory() || dir.mkdirs()) {
                                            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                            // Mode 1 is Cipher.ENCRYPT_MODE; no IV is supplied, so
                                            // the provider picks a fresh one, read back through
                                            // getIV below.
                                            cipher.init(1, Analytics.cacheKey());
                                            // The AAD ties the ciphertext to this account and
                                            // cache name, so decrypting with any other pair fails
                                            // the GCM tag check.
                                            cipher.updateAAD(Analytics.aad(accountId, cacheName));
                                            byte[] encrypted = cipher.doFinal(json.getBytes(Charsets.UTF_8));
                                            byte[] iv = cipher.getIV();
                                            // Writing only with a 12-byte IV keeps the file in the
                                            // layout the reader expects when it splits at offset
                                            // 12.
                                            if (iv != null && iv.length == 12) {
                                                File cacheFile = Analytics.cacheFile(activity, accountId, cacheName);
                                                // The data goes to a temp file and is then renamed,
                                                // so a reader holding the lock finds either the old
                                                // file or the complete new one.
                                                File tmp = new File(dir, cacheFile.getName() + ".tmp");
                                                FileOutputStream stream = new FileOutputStream(tmp);
                                                // Cache layout: 12-byte IV followed by the AES-GCM ciphertext.
                                                try {
                                                    stream.write(iv);
                                                    stream.write(encrypted);
                                                } catch (Throwable t) {
                                                    // closeFinally closes the stream and rethrows the
                                                    // original error, which the outer catch then
                                                    // swallows.
                                                    kotlin.io.CloseableKt.closeFinally(stream, t);
                                                    throw t;
                                                }
                                                stream.close();
                                                // File.renameTo may refuse to replace an existing
                                                // file, so the target is deleted and the rename
                                                // retried; if that fails too, the temp file is
                                                // removed and no cache file remains.
                                                if (!tmp.renameTo(cacheFile)) {
                                                    cacheFile.delete();
                                                    if (!tmp.renameTo(cacheFile)) {
                                                        tmp.delete();
                                                    }
                                                }
                                                // Trim the cache down to 120 files.
                                                File[] files = dir.listFiles(new CacheFileFilter(1));
                                                // With more than 120 cache files, the list is sorted
                                                // by FileComparator(24) and the first length minus
                                                // 120 are deleted: 125 files lead to 5 deletions.
                                                if (files != null && files.length > 120) {
                                                    Iterator iterator = CollectionUtils.take(
                                                            ArrayUtils.sortedWith(files, new FileComparator(24)),
                                                            files.length - 120).iterator();
                                                    while (iterator.hasNext()) {
                                                        ((File) iterator.next()).delete();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                        // Stays null unless the offline read below decrypts a file successfully.
                        String cached = null;
                        // Reads only when the request failed and was flagged offline, under the
                        // same page-1 and non-search rules as the write.
                        if (!result.ok && result.offline && activity.page == 1
                                && !Intrinsics.areEqual((String) block.mode, "search")) {
                            int accountId = activity.accountId;
                            if (accountId > 0) {
                                synchronized (Analytics.cacheLock) {
                                    try {
                                        File file = Analytics.cacheFile(activity, accountId, cacheName);
                                        if (file.isFile()) {
                                            byte[] data = FileUtils.readBytes(file);
                                            // Files of 12 bytes or less are skipped; a file too
                                            // short to hold the GCM tag fails in doFinal, and that
                                            // error is swallowed.
                                            if (data.length > 12) {
                                                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                                // Mode 2 is Cipher.DECRYPT_MODE; the IV is taken
                                                // from the first 12 bytes and the tag is 128 bits
                                                // long.
                                                cipher.init(2, Analytics.cacheKey(), new GCMParameterSpec(128, data, 0, 12));
                                                cipher.updateAAD(Analytics.aad(accountId, cacheName));
                                                // doFinal checks the tag, so a changed file, another
                                                // key or another AAD throws here and leaves cached
                                                // null.
                                                byte[] plain = cipher.doFinal(data, 12, data.length - 12);
                                                cached = new String(plain, Charsets.UTF_8);
                                            }
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }
                        // The response is always returned; the second element is null whenever no
                        // cached copy was read.
                        return new Pair2(result, cached);
                    }
    }
}
