/*
 * Turns HTTP responses and parsed JSON into result objects for imprint review, with the variant
 * chosen by type. Types 0, 2, 3, 4 and any other value pass the response to
 * ApiClient3.parseResponse with a nested mapper. Types 2 to 4 nest this class again with types 5
 * to 7, and those branches cast their input to a JSONObject and build the list, case and staff
 * results. Type 1 reads a PDF or image body with a size limit. Missing JSON fields fall back to
 * empty strings, zeros, false, null or "none" instead of failing.
 */
package app.core

import java.util.Locale
import me.velrator.friendstime.R

/**
 * repository is used both for parsing responses and for looking up error strings; type fixes which
 * branch invoke runs.
 */
class ResponseMapper(val repository: ApiClient3, val type: Int) : ValueTransform {

    override fun invoke(input: Any?): Any? {
        when (type) {
            0 -> {
                return this.repository.parseResponse(input as okhttp3.Response, ResultMapper(9))
            }
            1 -> {
                val resp = input as okhttp3.Response
                // The Content-Type is normalized: parameters after ';' are dropped, then the value
                // is trimmed and lowercased. For example, "Image/PNG; charset=x" becomes
                // "image/png".
                val ct = resp.header("Content-Type").orEmpty().substringBefore(';').trim().lowercase(Locale.ROOT)
                if (resp.isSuccessful && (ct == "application/pdf" || ct.startsWith("image/"))) {
                    // höchstens 15 MiB
                    val holder = ApiClient3.readBodyLimited(resp.body, 15728640L)
                    if (holder == null) return FailResult(resp.code, repository.getString(R.string.network_error))
                    if (holder.isEmpty()) return FailResult(resp.code, repository.getString(R.string.common_error))
                    // Every image subtype is reported as image/jpeg; for example, image/png
                    // becomes image/jpeg. Only PDF keeps its own type.
                    val mime = if (ct == "application/pdf") ct else "image/jpeg"
                    return ApiSuccess(NamedBytes2(mime, holder))
                } else {
                    // For unsuccessful responses or other content types, the parsed result is
                    // returned only if it is a FailResult. Anything else becomes a FailResult with
                    // the not-found message, so this path never returns success.
                    val r = repository.parseResponse(resp, ResultMapper(10))
                    return r as? FailResult ?: FailResult(resp.code, repository.getString(R.string.imprint_qr_not_found))
                }
            }
            2 -> {
                return this.repository.parseResponse(input as okhttp3.Response, ResponseMapper(this.repository, 5))
            }
            3 -> {
                return this.repository.parseResponse(input as okhttp3.Response, ResponseMapper(this.repository, 6))
            }
            4 -> {
                return this.repository.parseResponse(input as okhttp3.Response, ResponseMapper(this.repository, 7))
            }
            5 -> {
                val p = input as org.json.JSONObject
                val out = ArrayList<ReviewCaseItem>()
                // A missing items array gives an empty list, and entries that are not objects are
                // skipped.
                val arr = p.optJSONArray("items")
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        // display_name falls back to username and then to "". submitted_at and
                        // reviewed_at stay null when missing, and mail_consent defaults to "none".
                        out.add(
                            ReviewCaseItem(
                                o.optInt("id"),
                                o.optInt("user_id"),
                                o.optInt("files_count"),
                                o.optNonEmptyString("username") ?: "",
                                o.optNonEmptyString("display_name") ?: o.optNonEmptyString("username") ?: "",
                                o.optNonEmptyString("profile_pic") ?: "",
                                o.optNonEmptyString("status") ?: "",
                                o.optNonEmptyString("legal_name") ?: "",
                                o.optNonEmptyString("submitted_at"),
                                o.optNonEmptyString("reviewed_at"),
                                o.optNonEmptyString("mail_consent") ?: "none",
                            )
                        )
                    }
                }
                val c = p.optJSONObject("counts")
                // A missing counts object gives 0, 0, 0; a single missing count is 0 through
                // optInt.
                return ImprintListResult(out, ImprintCounts(c?.optInt("open") ?: 0, c?.optInt("in_review") ?: 0, c?.optInt("decided") ?: 0))
            }
            6 -> {
                val p = input as org.json.JSONObject
                val c = p.optJSONObject("case")
                // A missing case object logs a warning and returns null instead of a result
                // object.
                if (c == null) { android.util.Log.w("ResponseMapper", "case fehlt"); return null }
                val checklist = HashMap<String, Boolean>()
                val cl = c.optJSONObject("checklist")
                if (cl != null) {
                    val keys = cl.keys()
                    while (keys.hasNext()) {
                        val k = keys.next()
                        // Each checklist key maps to its boolean value; values that cannot be read
                        // as a boolean become false.
                        checklist[k] = cl.optBoolean(k, false)
                    }
                }
                val u = c.optJSONObject("user")
                // The user stays null when the response has no user object.
                val user = if (u == null) null else ImprintUser(
                    u.optInt("id"),
                    u.optNonEmptyString("username") ?: "",
                    u.optNonEmptyString("display_name") ?: u.optNonEmptyString("username") ?: "",
                    u.optNonEmptyString("profile_pic") ?: "",
                    u.optNonEmptyString("member_since"),
                    u.optBoolean("email_confirmed", false),
                )
                // The snapshot and current imprint objects may be absent; their name and address
                // then become "", and enabled becomes false.
                val snap = c.optJSONObject("imprint_snapshot") // {name,address}
                val curP = c.optJSONObject("imprint_current")
                val files = ArrayList<ImprintFileRef>()
                val fl = c.optJSONArray("files")
                if (fl != null) for (i in 0 until fl.length()) {
                    val f = fl.optJSONObject(i) ?: continue
                    files.add(
                        ImprintFileRef(
                            f.optInt("id"),
                            f.optNonEmptyString("kind") ?: "",
                            f.optNonEmptyString("mime") ?: "image/jpeg",
                            f.optNonEmptyString("created_at"),
                            f.optBoolean("deleted", false),
                            f.optInt("size"),
                        )
                    )
                }
                val audit = ArrayList<ImprintAuditEntry>()
                val al = c.optJSONArray("audit")
                if (al != null) for (i in 0 until al.length()) {
                    val a = al.optJSONObject(i) ?: continue
                    audit.add(
                        ImprintAuditEntry(
                            a.optNonEmptyString("action") ?: "",
                            a.optNonEmptyString("at"),
                            a.optNonEmptyString("actor") ?: "",
                        )
                    )
                }
                // Without a mail_consent object, the status is "none" and the masked email is "".
                val mc = c.optJSONObject("mail_consent")
                return ImprintCase(
                    c.optInt("id"),
                    c.optNonEmptyString("status") ?: "",
                    c.optNonEmptyString("method") ?: "",
                    c.optNonEmptyString("submitted_at"),
                    c.optNonEmptyString("reviewed_at"),
                    c.optNonEmptyString("decision_note") ?: "",
                    checklist,
                    c.optNonEmptyString("doc_valid_until"),
                    c.optBoolean("files_deleted", false),
                    c.optNonEmptyString("consent_version") ?: "",
                    c.optNonEmptyString("consent_at"),
                    user,
                    snap?.optNonEmptyString("name") ?: "",
                    snap?.optNonEmptyString("address") ?: "",
                    curP?.optNonEmptyString("name") ?: "",
                    curP?.optNonEmptyString("address") ?: "",
                    curP?.optBoolean("enabled", false) ?: false,
                    files,
                    mc?.optNonEmptyString("status") ?: "none",
                    mc?.optNonEmptyString("email_masked") ?: "",
                    audit,
                    ApiClient3.parseFieldList(
                        c.optJSONArray("checklist_items")
                    ),
                )
            }
            7 -> {
                val p = input as org.json.JSONObject
                // Both staff flags default to false when missing.
                return ImprintStaffInfo(
                    p.optBoolean("can_review", false),
                    p.optBoolean("is_super", false),
                    ApiClient3.parseFieldList(
                        p.optJSONArray("checklist_items")
                    ),
                )
            }
            else -> {
                // Every type without its own branch parses the response with ResultMapper(8).
                return this.repository.parseResponse(input as okhttp3.Response, ResultMapper(8))
            }
        }
    }
}

/** The string at key, or null when it is missing, blank or the text "null". */
private fun org.json.JSONObject.optNonEmptyString(key: String): String? = ft.DialogHelper.optNonEmptyString(this, key)
