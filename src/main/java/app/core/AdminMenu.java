/*
 * Holds the web admin menu as one static list of titled categories. Each category lists pages that
 * are either native views addressed by a "native:" key or web scripts addressed by a relative .php
 * path. The list is built once, during class initialisation, by mergeSections. It folds two
 * literal category lists into one, joins categories of equal title and keeps each page string only
 * where it first appears. isAdminPage looks a request path up among the web entries of that merged
 * list and among the web addresses of AdminAccess.adminItems. isAccessible checks a key against
 * RESTRICTED_KEYS on its own, without consulting the menu.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Das Web-Admin-Menue: native Ansichten ("native:<key>") und Web-Seiten,
 * nach Kategorien gruppiert. Kategorien gleichen Titels werden
 * zusammengefuehrt, jede Seite erscheint nur einmal.
 */
public abstract class AdminMenu {

    /** Native Seiten, die nur mit Freigabe erreichbar sind (siehe isAccessible). */
    public static final Set<String> RESTRICTED_KEYS = SetsKt.setOf(
            "native:firma_antraege",
            "native:firma_uebersicht",
            "native:modul_wartung",
            "native:schutz_status"
    );

    /**
     * Holds the single key native:schulungen, which is the key of the "Schulungen (Team-Stand)"
     * entry under "Team & Personal". Neither isAdminPage nor isAccessible reads this set, so
     * adding or removing a key here changes neither of their results. The key is stored in
     * lowercase like every other native key in this class, which matters to any caller that
     * compares it with the trimmed and lowercased keys used by isAccessible.
     */
    public static final Set<String> FEATURE_GATED_KEYS = java.util.Collections.singleton("native:schulungen");

    /**
     * Evaluated once when the class is initialised, so mergeSections runs during static
     * initialisation and every later read sees this one list object. The first literal list mixes
     * native keys and .php scripts. The second holds mostly .php scripts plus a few native keys
     * such as native:mod_desk, native:firma_antraege and native:schulungen. Every native entry in
     * both lists is built with the extra true argument. Moving an entry from one list to the other
     * can change the category it ends up in, because a page string that occurs twice is kept only
     * at its first appearance.
     */
    public static final ArrayList<MenuCategory> CATEGORIES = mergeSections(
        CollectionsKt.listOf(
            new MenuCategory("📊", "Übersicht", CollectionsKt.listOf(
                new AdminPage("🏠", "Admin-Dashboard", "index.php"),
                new AdminPage("📈", "Stats / Analytics", "native:stats", true),
                new AdminPage("📊", "Statistik", "native:statistik", true),
                new AdminPage("🩺", "Health-Check", "native:health", true),
                new AdminPage("🚩", "Meldungen", "native:reports", true),
                new AdminPage("🌐", "Meldungen (Web)", "moderation_queue.php"),
                new AdminPage("🩺", "Server-Health", "native:server_health", true),
                new AdminPage("⏱", "Cron-Verlauf", "native:cron_hist", true),
                new AdminPage("🔍", "Admin-Suche", "admin_search.php"),
                new AdminPage("📋", "Admin-Tracker", "admin_tracker.php"),
                new AdminPage("📊", "Frontend-Tracker", "frontend_tracker.php"),
                new AdminPage("🐛", "JS Errors", "js_errors_dashboard.php"),
                new AdminPage("🛡️", "Security-Monitor", "security_dashboard.php")
            )),
            new MenuCategory("👤", "Benutzer", CollectionsKt.listOf(
                new AdminPage("👥", "Benutzer-Liste", "native:users", true),
                new AdminPage("➕", "Benutzer hinzufügen", "add_user.php"),
                new AdminPage("⚠", "Verwarnung erteilen", "add_user_strike.php"),
                new AdminPage("✓", "Verifizierungs-Anträge", "native:verifications", true),
                new AdminPage("🌐", "Verifizierungs-Anträge (Web)", "manage_user_verification_requests.php"),
                new AdminPage("🎓", "Experten-Verifizierung", "expert_verify.php"),
                new AdminPage("🛂", "Alters-Verifikation", "native:age_verification", true),
                new AdminPage("🪪", "Impressum-Prüfungen", "native:imprint_review", true),
                new AdminPage("🌐", "Alters-Verifikation (Web)", "manage_age_verification.php"),
                new AdminPage("🚫", "Gesperrte Nutzer", "native:banned", true),
                new AdminPage("🗑", "Löschungs-Anträge", "native:deletion_requests", true),
                new AdminPage("🛡", "Trust-Events", "native:trust_events", true),
                new AdminPage("🏆", "Badges vergeben", "assign_user_badges.php"),
                new AdminPage("🔗", "Linktree bearbeiten", "edit_user_linktree.php"),
                new AdminPage("🎭", "Rollen verwalten", "native:roles", true),
                new AdminPage("🌐", "Rollen verwalten (Web)", "manage_roles.php"),
                new AdminPage("🏅", "Badges verwalten", "native:badges", true),
                new AdminPage("⚠", "Verwarnungen", "native:user_strikes", true),
                new AdminPage("🌐", "Verwarnungen (Web)", "manage_user_strikes.php"),
                new AdminPage("📱", "Geräte-Sessions", "native:device_sessions", true),
                new AdminPage("🚷", "User-Blocks", "native:blocked_users", true),
                new AdminPage("📋", "Audit-Log Dashboard", "audit_log_dashboard.php"),
                new AdminPage("📜", "Audit-Logs", "native:audit_logs", true)
            )),
            new MenuCategory("📝", "Inhalte", CollectionsKt.listOf(
                new AdminPage("📰", "Beiträge", "native:posts", true),
                new AdminPage("🛡️", "Bild-Sicherheit", "native:image_moderation", true),
                new AdminPage("🌐", "Bild-Sicherheit (Web)", "image_moderation.php"),
                new AdminPage("💬", "Kommentare", "native:comments", true),
                new AdminPage("⏰", "Geplante Beiträge", "native:scheduled_posts", true),
                new AdminPage("🔖", "Lesezeichen", "native:bookmarks", true),
                new AdminPage("✏", "Kommentar bearbeiten", "edit_comment.php"),
                new AdminPage("📝", "Post bearbeiten", "edit_post.php"),
                new AdminPage("🧹", "Wort-Filter", "clean_comments_wordfilter.php"),
                new AdminPage("🚫", "Zensierte Wörter", "native:censored_words", true),
                new AdminPage("#", "Hashtags", "native:hashtags", true),
                new AdminPage("📚", "Inhalts-Kategorien", "native:content_categories", true),
                new AdminPage("📖", "Blog", "native:blog_posts", true),
                new AdminPage("➕", "Blog-Post", "add_blog_post.php"),
                new AdminPage("📄", "Seiten", "native:pages", true),
                new AdminPage("➕", "Seite", "add_page.php"),
                new AdminPage("📚", "Wiki bearbeiten", "edit_wiki.php"),
                new AdminPage("❓", "FAQ", "native:faq", true),
                new AdminPage("📢", "Ankündigungen", "native:announcements", true),
                new AdminPage("🌐", "Ankündigung (Web)", "add_announcement.php")
            )),
            new MenuCategory("📸", "Media", CollectionsKt.listOf(
                new AdminPage("📷", "Alben", "native:albums", true),
                new AdminPage("➕", "Album", "add_album.php"),
                new AdminPage("📖", "Stories", "native:stories", true),
                new AdminPage("📹", "Live-Kontrolle", "native:streams", true),
                new AdminPage("🎞", "Stream-Verlauf (alle)", "native:streams_list", true),
                new AdminPage("🌐", "Live-Streams (Web)", "manage_live_streams.php"),
                new AdminPage("📁", "Datei-Uploads", "native:file_uploads", true),
                new AdminPage("💾", "Storage-Server", "native:storage_servers", true),
                new AdminPage("🎁", "Gifts", "native:gifts", true)
            )),
            new MenuCategory("👥", "Community", CollectionsKt.listOf(
                new AdminPage("👨‍👩‍👧", "Gruppen", "native:groups", true),
                new AdminPage("➕", "Gruppe", "add_group.php"),
                new AdminPage("📋", "Umfragen", "native:polls", true),
                new AdminPage("➕", "Umfrage", "add_poll.php"),
                new AdminPage("📅", "Events", "native:events", true),
                new AdminPage("➕", "Event", "add_event.php"),
                new AdminPage("⭐", "Reviews", "native:reviews", true),
                new AdminPage("💌", "Empfehlungen", "native:referrals", true),
                new AdminPage("📍", "Check-ins", "native:checkins", true),
                new AdminPage("🎯", "Interessen", "native:interests", true),
                new AdminPage("📖", "Directory (Featured)", "native:directory_featured", true),
                new AdminPage("💸", "Tips", "native:tips", true),
                new AdminPage("🛠", "Moderations-Log", "native:moderation_logs", true),
                new AdminPage("🎮", "Gamification", "native:gamification", true)
            )),
            new MenuCategory("🛒", "Marketplace & Store", CollectionsKt.listOf(
                new AdminPage("🛒", "Marktplatz-Angebote", "native:mp_posts", true),
                new AdminPage("🚩", "Marktplatz-Meldungen", "native:mp_reports", true),
                new AdminPage("🗂", "Marktplatz-Kategorien", "native:mp_categories", true),
                new AdminPage("📋", "Marketplace Posts (Web)", "manage_marketplace_posts.php"),
                new AdminPage("➕", "Marketplace Post", "add_marketplace_post.php"),
                new AdminPage("🛍", "Store-Produkte", "native:store_products", true),
                new AdminPage("🏷", "Store-Kategorien", "native:store_categories", true),
                new AdminPage("➕", "Store-Produkt", "add_store_product.php"),
                new AdminPage("➕", "Store-Kategorie", "add_store_category.php")
            )),
            new MenuCategory("💰", "Finanzen", CollectionsKt.listOf(
                new AdminPage("🎟", "Gutscheine verwalten", "native:coupons", true),
                new AdminPage("🎟", "Gutschein einlösen", "native:coupon_redeem", true),
                new AdminPage("💳", "Zahlungen", "native:payments", true),
                new AdminPage("💰", "Wallet-Transaktionen", "native:wallet_tx", true),
                new AdminPage("↩", "Erstattungen", "manage_payment_refunds.php"),
                new AdminPage("💸", "Auszahlungen", "native:payouts", true),
                new AdminPage("📋", "Subscriptions", "native:subscriptions", true),
                new AdminPage("⚙", "Stripe-Einstellungen", "manage_stripe_settings.php"),
                new AdminPage("🏛", "Coin-Treasury", "manage_coin_treasury.php"),
                new AdminPage("📋", "Billing-Adressen", "native:billing_addresses", true),
                new AdminPage("📋", "Rechnungen", "accounting/invoices/invoice_manager.php"),
                new AdminPage("📄", "Verträge", "native:contracts", true),
                new AdminPage("➕", "Vertrag", "create_contract.php"),
                new AdminPage("📋", "Vertrags-Klauseln", "native:contract_clauses", true)
            )),
            new MenuCategory("📞", "Kommunikation", CollectionsKt.listOf(
                new AdminPage("📢", "Broadcast-Push", "send_broadcast.php"),
                new AdminPage("📡", "Call-Telemetrie (Live)", "call_telemetry_live.php"),
                new AdminPage("🔬", "Call-Diagnose", "call_diagnose.php"),
                new AdminPage("🔌", "RTC-Setup", "rtc_setup.php"),
                new AdminPage("📊", "RTC-Dashboard", "rtc_dashboard.php"),
                new AdminPage("✉", "Kontakt-Nachrichten", "native:contact_messages", true),
                new AdminPage("🔔", "Push-Abos", "native:push_subscriptions", true),
                new AdminPage("📨", "Mail-Templates", "native:email_templates", true),
                new AdminPage("🩺", "System-Prüfung", "native:syscheck", true),
                new AdminPage("🌐", "System-Prüfung (Web)", "syscheck.php"),
                new AdminPage("📸", "Instagram-Automatik (Web)", "instagram.php"),
                new AdminPage("📥", "Mail-Warteschlange", "native:email_queue", true),
                new AdminPage("🌐", "Mail-Warteschlange (Web)", "manage_email_queue.php"),
                new AdminPage("📜", "Mail-Logs", "native:email_logs", true),
                new AdminPage("📊", "Mail-Reputation", "manage_mail_reputation.php"),
                new AdminPage("🏷", "BIMI", "manage_bimi.php"),
                new AdminPage("🤖", "Bots", "native:bots", true),
                new AdminPage("🎫", "Support-Tickets", "native:tickets", true),
                new AdminPage("🌐", "Support-Tickets (Web)", "manage_tickets.php"),
                new AdminPage("📬", "IDES-Inbox", "native:ides_inbox", true),
                new AdminPage("📋", "IDES-Imprint", "manage_ides_imprint.php")
            )),
            new MenuCategory("📅", "Termine & Tasks", CollectionsKt.listOf(
                new AdminPage("📅", "Termine", "native:appointments", true),
                new AdminPage("📆", "Termin-Kalender", "appointment_calendar.php"),
                new AdminPage("📋", "Termin-Booking", "appointment_booking.php"),
                new AdminPage("📤", "iCal Export", "export_task_ical.php"),
                new AdminPage("📥", "Tasks importieren", "import_tasks.php"),
                new AdminPage("✓", "Tasks", "native:admin_tasks", true),
                new AdminPage("➕", "Task", "add_task.php")
            )),
            new MenuCategory("🏢", "Business", CollectionsKt.listOf(
                new AdminPage("👤", "Kunden", "native:customers", true),
                new AdminPage("👨‍💼", "Mitarbeiter", "native:employees", true),
                new AdminPage("📄", "Mitarbeiter-Dokumente", "manage_employee_documents.php"),
                new AdminPage("💶", "Steuer-Logs", "native:tax_logs", true),
                new AdminPage("📋", "Firmen-Details", "manage_company_details.php"),
                new AdminPage("📃", "Rechtsdokumente", "native:legal_documents", true),
                new AdminPage("✏", "Rechtsdokument bearbeiten", "edit_legal_document.php"),
                new AdminPage("⭐", "Erscheinungsbild", "manage_appearance.php")
            )),
            new MenuCategory("📢", "Werbung", CollectionsKt.listOf(
                new AdminPage("📋", "Werbeanzeigen", "native:ads", true),
                new AdminPage("➕", "Werbeanzeige", "add_ad.php"),
                new AdminPage("✏", "Anzeige bearbeiten", "edit_ad.php"),
                new AdminPage("📋", "Kampagnen", "native:ad_campaigns", true),
                new AdminPage("➕", "Kampagne", "add_ad_campaign.php"),
                new AdminPage("✏", "Kampagne bearbeiten", "edit_ad_campaign.php"),
                new AdminPage("🔑", "Ad-Keywords", "manage_ad_keywords.php")
            )),
            new MenuCategory("🔒", "Sicherheit & E2EE", CollectionsKt.listOf(
                new AdminPage("🧯", "Sicherheitsmeldungen", "native:security_disclosures", true),
                new AdminPage("🛡️", "Schutz-Status", "native:schutz_status", true),
                new AdminPage("🙏", "Danke-Liste (Sicherheit)", "native:sicherheit_danke", true),
                new AdminPage("🛡", "Firewall", "native:firewall", true),
                new AdminPage("📋", "IP-Logs", "native:ip_logs", true),
                new AdminPage("📋", "API-Logs", "native:api_logs", true),
                new AdminPage("🔑", "API-Keys", "manage_api_keys.php"),
                new AdminPage("🔑", "API-Keys (Status)", "native:api_keys", true),
                new AdminPage("🔐", "E2EE-Status", "e2ee_status.php"),
                new AdminPage("📱", "E2EE-Geräte", "native:e2ee_devices", true),
                new AdminPage("⛔", "Permaban-Blockliste", "native:permaban", true),
                new AdminPage("🧪", "E2EE Edge-Test", "e2ee_edge_test_dashboard.php"),
                new AdminPage("⚠", "E2EE Failure-Detail", "e2ee_failure_detail.php"),
                new AdminPage("🔄", "E2EE Force-Migrate", "e2ee_force_migrate.php"),
                new AdminPage("⚛", "E2EE Post-Quantum", "e2ee_pq_status.php"),
                new AdminPage("🔒", "Privacy-Settings", "manage_privacy_settings.php"),
                new AdminPage("📥", "Daten-Export", "manage_data_export.php")
            )),
            new MenuCategory("⚙", "System", CollectionsKt.listOf(
                new AdminPage("📋", "System-Einstellungen", "native:settings", true),
                new AdminPage("🌐", "System-Einstellungen (Web)", "system_settings.php"),
                new AdminPage("⚙", "Cron-Setup", "cron_setup.php"),
                new AdminPage("☁", "Server-Provider", "native:server_providers", true),
                new AdminPage("🌐", "DNS-Status (MinIO)", "dns_status_minio.php"),
                new AdminPage("📋", "DB-Cluster", "manage_db_cluster.php"),
                new AdminPage("➕", "DB-Knoten", "add_db_node.php"),
                new AdminPage("💾", "Backup & Restore", "backup_restore.php"),
                new AdminPage("🔍", "Code-Analyzer", "code_analyzer.php"),
                new AdminPage("📋", "DB-Migration prüfen", "check_database_migration.php"),
                new AdminPage("📋", "SEO", "manage_seo.php"),
                new AdminPage("📋", "Dashboard-Widgets", "dashboard_widgets.php")
            )),
            new MenuCategory("🩺", "Diagnose & Betrieb", CollectionsKt.listOf(
                new AdminPage("🛡", "Wache und Verfügbarkeit", "native:wache_status", true),
                new AdminPage("🧭", "Ausbau-Übersicht", "native:ausbau", true),
                new AdminPage("🧠", "KI-Kapazität und Kosten", "native:ki_kapazitaet", true),
                new AdminPage("🛠", "Modul-Wartung", "native:modul_wartung", true),
                new AdminPage("🐞", "App-Fehler", "native:app_errors", true),
                new AdminPage("🐞", "JS-Fehler", "native:js_errors", true),
                new AdminPage("🛡", "Sicherheits-Log", "native:security_log", true),
                new AdminPage("📋", "User-Audit", "native:user_audit_log", true),
                new AdminPage("🚨", "Admin-Warnungen", "native:admin_alerts", true),
                new AdminPage("🔑", "Aktive Sessions", "native:active_sessions", true),
                new AdminPage("📞", "Video-Anrufe", "native:video_calls", true),
                new AdminPage("📝", "Patchnotes", "native:app_patchnotes", true),
                new AdminPage("📚", "Wiki-Artikel", "native:wiki_articles", true),
                new AdminPage("🏆", "Achievements", "native:achievement_master", true)
            )),
            new MenuCategory("📈", "Logs & Werbung", CollectionsKt.listOf(
                new AdminPage("✅", "Einwilligungen", "native:user_consents", true),
                new AdminPage("📊", "Werbe-Analytics", "native:ad_analytics", true),
                new AdminPage("🖱", "Ad-Klicks", "native:ad_click_log", true),
                new AdminPage("💬", "Live-Chat", "native:live_chat_messages", true),
                new AdminPage("❤", "Live-Reaktionen", "native:live_reactions", true),
                new AdminPage("📞", "Anruf-Logs", "native:video_call_logs", true),
                new AdminPage("🛡", "Guardian-Log", "native:guardian_logs", true),
                new AdminPage("🤖", "Claude-Inbox", "native:claude_chat_inbox", true),
                new AdminPage("🔔", "FCM-Token-Log", "native:fcm_token_log", true),
                new AdminPage("📝", "Post-Erstell-Log", "native:post_create_log", true)
            )),
            new MenuCategory("📡", "Engagement & Technik", CollectionsKt.listOf(
                new AdminPage("❤", "Stream-Likes", "native:live_stream_likes", true),
                new AdminPage("📢", "Update-Broadcasts", "native:update_broadcast_log", true),
                new AdminPage("🔬", "RTC-Diagnose", "native:rtc_diagnostics", true),
                new AdminPage("📅", "Tägliche Check-ins", "native:daily_checkins", true),
                new AdminPage("🤖", "AI-Call-Log", "native:ai_call_log", true),
                new AdminPage("🔐", "E2EE-Setup-Fehler", "native:e2ee_setup_failures", true),
                new AdminPage("☁", "Provider-Audit", "native:provider_audit_log", true),
                new AdminPage("😀", "Chat-Reaktionen", "native:chat_message_reactions", true),
                new AdminPage("🔗", "Linktree-Links", "native:linktree_links", true),
                new AdminPage("👥", "Gruppen-Mitglieder", "native:group_members", true)
            ))
        ),
        CollectionsKt.listOf(
            new MenuCategory("👤", "Benutzer", CollectionsKt.listOf(
                new AdminPage("👥", "Alle Benutzer (Web)", "manage_users.php"),
                new AdminPage("🪪", "Benutzer-Profile", "manage_user_profiles.php"),
                new AdminPage("🚫", "Gesperrte Benutzer", "manage_blocked_users.php"),
                new AdminPage("📇", "Benutzer-Verzeichnis", "manage_directory.php"),
                new AdminPage("🤝", "Freundschaften", "manage_friendships.php"),
                new AdminPage("👪", "Eltern-Kind-Verknüpfungen", "manage_parental_links.php"),
                new AdminPage("🔗", "Benutzer-Linktrees", "manage_user_linktrees.php"),
                new AdminPage("🎟", "Benutzer-Tokens", "manage_user_tokens.php"),
                new AdminPage("📱", "Geräte-Sitzungen", "view_device_sessions.php"),
                new AdminPage("🕘", "Benutzer-Aktivität", "view_user_activity.php"),
                new AdminPage("✅", "Einwilligungen", "view_user_consent.php"),
                new AdminPage("📊", "Benutzer-Analytics", "user_analytics.php"),
                new AdminPage("🧾", "Benutzer-Audit-Log", "user_audit.php"),
                new AdminPage("🔢", "Nutzerzahlen", "nutzerzahlen.php"),
                new AdminPage("⭐", "Trust-Score", "manage_trust_score.php"),
                new AdminPage("⭐", "Trust-Score (einfach)", "manage_trust_score_simple.php"),
                new AdminPage("⭐", "Trust-Score-Verwaltung", "trust_score_standalone.php"),
                new AdminPage("🏅", "Badges", "manage_badges.php"),
                new AdminPage("➕", "Badge erstellen", "add_badge.php"),
                new AdminPage("🏆", "Achievement vergeben", "manage_achievements_grant.php"),
                new AdminPage("🎮", "Gamification", "manage_gamification.php"),
                new AdminPage("🪪", "Identitätsprüfungen", "identity_checks.php"),
                new AdminPage("🔞", "Länder-Mindestalter", "age_country.php"),
                new AdminPage("💡", "Interessen", "manage_interests.php"),
                new AdminPage("🧪", "Live-Test-Konten", "live_test_accounts.php")
            )),
            new MenuCategory("⚖", "Moderation & Recht", CollectionsKt.listOf(
                new AdminPage("🧭", "Moderations-Schreibtisch", "native:mod_desk", true),
                new AdminPage("🌐", "Moderations-Schreibtisch (Web)", "mod_desk.php"),
                new AdminPage("📥", "Mod-Queue (zentral)", "mod_queue.php"),
                new AdminPage("📊", "Moderations-Analytics", "moderation_analytics.php"),
                new AdminPage("📜", "Moderations-Logs", "view_moderation_logs.php"),
                new AdminPage("🚩", "Alle Meldungen", "view_reports.php"),
                new AdminPage("🚩", "Benutzer-Meldungen", "user_reports.php"),
                new AdminPage("🚩", "Meldungen: Gruppen & Seiten", "content_reports.php"),
                new AdminPage("🗑", "Löschanträge", "manage_deletion_requests.php"),
                new AdminPage("🤬", "Wortfilter", "manage_censored_words.php"),
                new AdminPage("🔄", "Wortfilter-Sync", "sync_word_filters.php"),
                new AdminPage("🧠", "Wortfilter-Lernsystem", "wordfilter_learning.php"),
                new AdminPage("🔬", "Wortfilter-Probe", "wortfilter_probe.php"),
                new AdminPage("⛔", "Link-Sperrliste", "link_blocklist.php"),
                new AdminPage("✅", "Verifizierte Link-Domains", "manage_trusted_links.php"),
                new AdminPage("🎞", "GIF-Prüfung", "gif_moderation.php"),
                new AdminPage("💬", "Kommentare", "manage_comments.php"),
                new AdminPage("💬", "Blog-Kommentare", "manage_blog_comments.php"),
                new AdminPage("👥", "Gruppen-Inhalte moderieren", "manage_group_content.php"),
                new AdminPage("👍", "Reaktions-Missbrauch", "manage_reaction_abuse.php"),
                new AdminPage("🎬", "Reels / VideoTime", "manage_reels.php"),
                new AdminPage("🎙", "Voice & Watch-Party", "manage_voice_channels.php"),
                new AdminPage("🌱", "Ideen & Wohlbefinden", "manage_wellbeing.php"),
                new AdminPage("🔐", "E2EE-Beiträge: Moderations-Rolle", "post_e2ee_mod.php"),
                new AdminPage("🔴", "Live-Kontrolle", "live_control.php"),
                new AdminPage("🎥", "Live-Gast-Monitor", "live_guests_monitor.php"),
                new AdminPage("🤖", "KI-Falschinfo-Warteschlange", "ai_misinformation_queue.php"),
                new AdminPage("🔎", "Faktencheck (manuell)", "manual_fact_check.php"),
                new AdminPage("🏛", "Behördenanfragen", "behoerdenanfragen.php"),
                new AdminPage("📜", "Rechtstexte", "manage_legal_documents.php"),
                new AdminPage("🌍", "Rechtstexte: Länder-Angaben", "legal_countries.php"),
                new AdminPage("🗂", "Verarbeitungsverzeichnis", "verarbeitung.php"),
                new AdminPage("🪪", "Impressum-Prüfungen", "manage_imprint_verifications.php"),
                new AdminPage("📮", "Impressum-Posteingang", "manage_ides_inbox.php"),
                new AdminPage("♿", "Barrierefreiheit (BFSG)", "accessibility_audit.php"),
                new AdminPage("♿", "Barrierefreiheit – Prüfung", "a11y_audit.php")
            )),
            new MenuCategory("🏬", "Firmen-Modus", CollectionsKt.listOf(
                new AdminPage("📨", "Firmen-Anträge", "native:firma_antraege", true),
                new AdminPage("🏢", "Firmen-Übersicht", "native:firma_uebersicht", true),
                new AdminPage("📝", "Firmen-Anträge (Web)", "firma_antraege.php"),
                new AdminPage("🔌", "Firmen – API", "firma_api.php"),
                new AdminPage("🛡", "Organisationen: Sicherheits-Wächter", "org_guard.php"),
                new AdminPage("🤝", "Kunden (CRM)", "customers.php")
            )),
            new MenuCategory("💼", "Team & Personal", CollectionsKt.listOf(
                new AdminPage("👔", "Mitarbeiter-Verwaltung", "manage_employees.php"),
                new AdminPage("📋", "Mitarbeiter: Stammdaten & Pflichten", "mitarbeiter_pflichten.php"),
                new AdminPage("🗄", "Personalakte", "personalakte.php"),
                new AdminPage("📄", "Arbeitsverträge", "manage_contracts.php"),
                new AdminPage("📑", "Vertragsklauseln", "manage_contract_clauses.php"),
                new AdminPage("⚖", "Arbeitsverträge – Rechtsstand", "contract_legal_status.php"),
                new AdminPage("✍", "Zu unterschreiben (Betreiber)", "betreiber_unterschriften.php"),
                new AdminPage("🤫", "Verschwiegenheitserklärung", "nda_tool.php"),
                new AdminPage("🏖", "Urlaubsverwaltung", "manage_vacation.php"),
                new AdminPage("⏱", "Stempeluhr", "view_time_tracking.php"),
                new AdminPage("⏱", "Zeiterfassung", "accounting/invoices/time_tracking.php"),
                new AdminPage("🎓", "Meine Schulungen", "schulung.php"),
                new AdminPage("✏", "Schulungs-Editor", "schulung_editor.php"),
                new AdminPage("📈", "Schulungs-Übersicht", "schulung_uebersicht.php"),
                new AdminPage("🎓", "Schulungen (Team-Stand)", "native:schulungen", true),
                // Team-Wissen abrufen: Handbuecher, Wiki, Moderations-Team
                new AdminPage("📕", "Interne Handbücher", "intern_handbuch.php"),
                new AdminPage("📚", "Team-Wiki", "manage_wiki.php"),
                new AdminPage("🛡", "Mods & Rechte", "manage_mods.php"),
                new AdminPage("📧", "FriendsTime Mail – Rollen", "ft_mail_rollen.php")
            )),
            new MenuCategory("📅", "Termine & Tasks", CollectionsKt.listOf(
                new AdminPage("✅", "Aufgaben", "manage_tasks.php"),
                new AdminPage("🗓", "Aufgaben-Kalender", "task_calendar.php"),
                new AdminPage("📅", "Termine", "manage_appointments.php")
            )),
            new MenuCategory("💰", "Finanzen", CollectionsKt.listOf(
                new AdminPage("💹", "Finanzen & Gewinn", "finance_transactions.php"),
                new AdminPage("🧾", "Finanz-Gesamtauszug", "finanz_gesamtauszug.php"),
                new AdminPage("🏛", "Steuer-Stammdaten", "steuer.php"),
                new AdminPage("📄", "Steuer-Auszug", "steuer_auszug.php"),
                new AdminPage("🧮", "Netto-Rechner", "netto_rechner.php"),
                new AdminPage("🧮", "Steuer-Manager", "tax_manager.php"),
                new AdminPage("🧮", "Steuer-Manager Pro", "accounting/tax/tax_manager_pro.php"),
                new AdminPage("📉", "AfA-Manager", "accounting/tax/afa_manager.php"),
                new AdminPage("💡", "Smart-Tax", "tax_smart.php"),
                new AdminPage("📜", "Steuer-Logs", "view_tax_logs.php"),
                new AdminPage("💳", "Zahlungen", "view_payments.php"),
                new AdminPage("🔁", "Transaktionen", "view_transactions.php"),
                new AdminPage("👛", "Wallet-Transaktionen", "view_wallet_transactions.php"),
                new AdminPage("👛", "Wallet-Korrekturen", "manage_wallet.php"),
                new AdminPage("💱", "Wechselkurse (EZB)", "wallet_fx_rates.php"),
                new AdminPage("🏦", "Auszahlungen", "manage_payouts.php"),
                new AdminPage("⚙", "Zahlungs-Anbieter", "manage_payment.php"),
                new AdminPage("💳", "PAYONE-Zahlungen", "payone_orders.php"),
                new AdminPage("🔗", "Stripe-Connect-Status", "stripe_connect_status.php"),
                new AdminPage("📜", "Zahlungsversuche", "view_payment_attempt_logs.php"),
                new AdminPage("📜", "Zahlungs-Gateway-Logs", "view_payment_gateway_logs.php"),
                new AdminPage("↩", "Erstattungen", "view_payment_refunds.php"),
                new AdminPage("🔂", "Abos", "manage_subscriptions.php"),
                new AdminPage("💎", "Premium-Käufe & Umsatz", "manage_premium_revenue.php"),
                new AdminPage("🪙", "Trinkgelder", "manage_tips.php"),
                new AdminPage("🎁", "Geschenke", "manage_gifts.php"),
                new AdminPage("🎫", "Gutscheine", "manage_coupons.php"),
                new AdminPage("🏠", "Rechnungsadressen", "manage_billing_addresses.php"),
                new AdminPage("💸", "Monetarisierung", "manage_user_monetization.php"),
                new AdminPage("🎉", "Empfehlungs-Bonus", "manage_referrals.php"),
                new AdminPage("🎉", "Empfehlungs-Belohnungen", "view_referral_rewards.php"),
                new AdminPage("🚨", "Kostenwächter", "kostenwaechter.php")
            )),
            new MenuCategory("📝", "Inhalte", CollectionsKt.listOf(
                new AdminPage("📝", "Beiträge", "manage_posts.php"),
                new AdminPage("🖼", "Beitrags-Medien", "manage_post_media.php"),
                new AdminPage("🕓", "Geplante Beiträge", "manage_scheduled_posts.php"),
                new AdminPage("📖", "Stories", "manage_stories.php"),
                new AdminPage("🖼", "Alben", "manage_albums.php"),
                new AdminPage("🏷", "Hashtags", "manage_hashtags.php"),
                new AdminPage("🗂", "Inhalts-Kategorien", "manage_content_categories.php"),
                new AdminPage("📊", "Umfragen", "manage_polls.php"),
                new AdminPage("📰", "Blog & Neuigkeiten", "manage_blog.php"),
                new AdminPage("❓", "Hilfe / FAQ", "manage_faq.php"),
                new AdminPage("📄", "Seiten", "manage_pages.php"),
                new AdminPage("🛍", "Seiten-Shop-Produkte", "manage_page_products.php"),
                new AdminPage("🆕", "Patchnotes", "manage_patchnotes.php"),
                new AdminPage("📣", "Ankündigungen", "admin_announcements.php"),
                new AdminPage("⏳", "Zeitkapseln", "manage_time_capsules.php"),
                new AdminPage("🙏", "Dankbarkeit & Momente", "manage_friend_moments.php"),
                new AdminPage("📍", "Check-ins", "manage_checkins.php"),
                new AdminPage("🎵", "Musik-Bibliothek", "music_library.php"),
                new AdminPage("📈", "Inhalts-Analytics", "content_analytics.php"),
                new AdminPage("📤", "Uploads", "manage_file_uploads.php"),
                new AdminPage("🎞", "Video-Vorschaubilder nachziehen", "generate_missing_thumbnails.php"),
                new AdminPage("🌐", "Wikipedia-Entwurf", "wikipedia_entwurf.php"),
                new AdminPage("🌍", "Übersetzungen", "manage_languages.php")
            )),
            new MenuCategory("👥", "Community", CollectionsKt.listOf(
                new AdminPage("👥", "Gruppen", "manage_groups.php"),
                new AdminPage("📝", "Gruppen-Beiträge", "manage_group_posts.php"),
                new AdminPage("🎉", "Events", "manage_events.php"),
                new AdminPage("🗂", "Event-Kategorien", "manage_event_categories.php"),
                new AdminPage("🚪", "Räume", "manage_rooms.php"),
                new AdminPage("⭐", "Bewertungen", "manage_reviews.php")
            )),
            new MenuCategory("🛒", "Marketplace & Store", CollectionsKt.listOf(
                new AdminPage("🛒", "Shop-Verwaltung", "shop_management.php"),
                new AdminPage("📦", "Shop-Produkte", "manage_store_products.php"),
                new AdminPage("🗂", "Shop-Kategorien", "manage_store_categories.php"),
                new AdminPage("🧾", "Bestellungen", "view_store_orders.php"),
                new AdminPage("✅", "Marktplatz-Freigabe", "manage_marketplace_listings.php"),
                new AdminPage("🗂", "Marktplatz-Kategorien", "manage_marketplace_categories.php"),
                new AdminPage("➕", "Marktplatz-Kategorie erstellen", "add_marketplace_category.php"),
                new AdminPage("🔁", "Marktplatz-Transaktionen", "view_marketplace_transactions.php")
            )),
            new MenuCategory("📞", "Kommunikation", CollectionsKt.listOf(
                new AdminPage("📬", "E-Mail-Center", "email_center.php"),
                new AdminPage("📜", "E-Mail-Logs", "manage_email_logs.php"),
                new AdminPage("📄", "E-Mail-Vorlagen (Datenbank)", "manage_email_templates.php"),
                new AdminPage("📄", "Mail-Vorlagen", "mail_vorlagen.php"),
                new AdminPage("👁", "E-Mail-Vorlagen: Vorschau", "mail_preview.php"),
                new AdminPage("🌍", "E-Mail-Vorschau (alle Sprachen)", "mail_vorschau.php"),
                new AdminPage("🧪", "Mail-Tester", "send_mail_tester.php"),
                new AdminPage("🩺", "E-Mail-DNS-Prüfung", "email_dns_health.php"),
                new AdminPage("📨", "Massen-E-Mail", "send_mass_email.php"),
                new AdminPage("📰", "Newsletter", "send_newsletter.php"),
                new AdminPage("✉", "Kontakt-Nachrichten", "manage_contact_messages.php"),
                new AdminPage("🎫", "Tickets (alt)", "view_support_tickets.php"),
                new AdminPage("💭", "Feedback", "view_user_feedback.php"),
                new AdminPage("🔔", "Benachrichtigungs-Logs", "view_notification_logs.php")
            )),
            new MenuCategory("📢", "Werbung", CollectionsKt.listOf(
                new AdminPage("📢", "Werbeanzeigen", "manage_ads.php"),
                new AdminPage("🎯", "Werbe-Kampagnen", "manage_ad_campaigns.php"),
                new AdminPage("📊", "Werbe-Statistiken", "view_ad_stats.php"),
                new AdminPage("🔍", "Google Ads", "google_ads_manager.php")
            )),
            new MenuCategory("📣", "Marketing", CollectionsKt.listOf(
                new AdminPage("🚀", "Growth-Hub", "growth_hub.php"),
                new AdminPage("🧰", "Social-Kit: fertige Beiträge",
                    "social_kit.php"),
                new AdminPage("🔳", "QR-Promo / Werbebild", "promo_qr.php"),
                new AdminPage("🔎", "SEO-Scan", "seo_scan.php"),
                new AdminPage("👣", "Besucher-Statistik", "visitor_stats.php"),
                new AdminPage("📈", "Netzwerk-Wachstum", "net_stats.php"),
                new AdminPage("📲", "App-Veröffentlichung", "app_publishing.php")
            )),
            new MenuCategory("🤖", "KI", CollectionsKt.listOf(
                new AdminPage("🤖", "FriendsBot-Betrieb", "betrieb_friendsbot.php"),
                new AdminPage("🏗", "FriendsBot-Ausbau", "ki_ausbau.php"),
                new AdminPage("🌟", "FriendsBot-Gründerplätze", "ki_founder.php"),
                new AdminPage("⏳", "FriendsBot-Warteliste", "ki_warteliste.php"),
                new AdminPage("🧪", "Teimi-Prüfung", "teimi_pruefung.php"),
                new AdminPage("💬", "Claude-Chat", "claude_chat.php"),
                new AdminPage("🤖", "Bot-Verwaltung", "manage_bots.php")
            )),
            new MenuCategory("🔒", "Sicherheit & E2EE", CollectionsKt.listOf(
                new AdminPage("🧱", "Firewall / IP-Sperren", "manage_firewall.php"),
                new AdminPage("🌐", "IP-Logs", "manage_ip_logs.php"),
                new AdminPage("🔍", "Sicherheits-Selbstscan", "security_scan.php"),
                new AdminPage("📋", "Schwachstellen-Register (CRA)", "security_cra.php"),
                new AdminPage("📨", "Sicherheitsmeldungen (Web)", "security_disclosures.php"),
                new AdminPage("⛓", "Audit-Kette", "audit.php"),
                new AdminPage("📜", "Audit-Logs", "audit_logs.php"),
                new AdminPage("🧅", "Tor-Status", "tor_status.php"),
                new AdminPage("🔐", "PQ-/E2EE-Krypto-Status", "pq_crypto_status.php"),
                new AdminPage("🚦", "PQ-Hybrid (Ampel)", "pq_hybrid_status.php"),
                new AdminPage("🧬", "Hybrid-Bereitschaft", "hybrid_bereitschaft.php"),
                new AdminPage("🧹", "PQ-Bereinigung", "pq_bereinigung.php"),
                new AdminPage("📞", "Anruf-Verschlüsselung", "call_e2ee_status.php"),
                new AdminPage("🖼", "Medien-E2EE-Zustand", "media_e2ee_health.php"),
                new AdminPage("👥", "Gruppen-PQ einrichten", "group_pq_setup.php"),
                new AdminPage("🔑", "Externe Workspaces", "external_workspaces.php")
            )),
            new MenuCategory("🩺", "Diagnose & Betrieb", CollectionsKt.listOf(
                new AdminPage("🖥", "Server-Monitoring", "server_monitoring.php"),
                new AdminPage("🛒", "Server-Zukauf", "server_zukauf.php"),
                new AdminPage("🕸", "Cluster", "cluster.php"),
                new AdminPage("🚦", "Ressourcen-Ampel", "ressourcen_ampel.php"),
                new AdminPage("⚙", "Kapazitäts-Automatik", "kapazitaet_automatik.php"),
                new AdminPage("🗄", "Datenbank-Kapazität", "db_kapazitaet.php"),
                new AdminPage("🗺", "Daten-Landkarte", "db_data_map.php"),
                new AdminPage("🚚", "Datenbank-Umzug", "db_migration.php"),
                new AdminPage("🧮", "Skalierungs-Rechner", "scale_calculator.php"),
                new AdminPage("🏢", "Server-Anbieter", "manage_server_providers.php"),
                new AdminPage("💾", "Speicher-Pool", "manage_storage.php"),
                new AdminPage("📦", "Uploads → MinIO", "migrate_uploads_to_minio.php"),
                new AdminPage("📡", "TURN-Server", "manage_turn_servers.php"),
                new AdminPage("💚", "Systemstatus", "system_health.php"),
                new AdminPage("🩺", "System-Healthcheck", "system_healthcheck.php"),
                new AdminPage("🔧", "Wartung", "system_maintenance.php"),
                new AdminPage("🧩", "Modul-Wartung (Web)", "modul_wartung.php"),
                new AdminPage("👮", "Wache", "wache.php"),
                new AdminPage("🚨", "Betreiber-Alarme", "betreiber_alarm.php"),
                new AdminPage("🏗", "Ausbau & Kontrolle", "ausbau.php"),
                new AdminPage("📡", "Ausbau-Radar", "ausbau_radar.php"),
                new AdminPage("🐞", "App-Fehler", "app_errors_dashboard.php"),
                new AdminPage("🛟", "Fehler-Report", "error_report.php"),
                new AdminPage("📱", "App-Versionen", "version_distribution.php"),
                new AdminPage("📜", "System-Logs", "view_system_logs.php"),
                new AdminPage("📜", "API-Logs", "view_api_logs.php"),
                new AdminPage("🎙", "Voice-Diagnose", "voice_diagnosis.php")
            )),
            new MenuCategory("⚙", "System", CollectionsKt.listOf(
                new AdminPage("🎄", "Saison-Steuerung", "season_control.php"),
                new AdminPage("📱", "Admin-Bildschirme", "admin_schirm.php"),
                new AdminPage("🗺", "Alle Admin-Seiten (Web)", "admin_all_pages.php")
            )),
            new MenuCategory("🧰", "Werkzeuge", CollectionsKt.listOf(
                new AdminPage("🩹", "Schema-Autoheal", "schema_autoheal.php"),
                new AdminPage("🔎", "DB-Schema-Abgleich", "schema_verify.php"),
                new AdminPage("🗃", "Migrationen einspielen", "migrationen.php"),
                new AdminPage("🔀", "Folge-Tabellen vereinheitlichen", "migrate_follow_unify.php"),
                new AdminPage("🔤", "utf8mb4-Migration", "utf8mb4_migrator.php"),
                new AdminPage("🎨", "FT Icons & ft-ui", "ft_icons_preview.php")
            ))
        )
    );

    /** Ob der Pfad (ohne Query, ggf. mit ergaenztem ".php") eine Web-Admin-Seite ist. */
    public static boolean isAdminPage(String page) {
        // Normalises the request path. The part from the '?' on is dropped, surrounding whitespace
        // is trimmed, and the rest is lowercased with the root locale so that matching does not
        // depend on the default locale's case rules. For example, " Manage_Users.PHP?id=5" becomes
        // "manage_users.php". The trim runs after the query is cut off, so whitespace just before
        // the '?' is removed as well.
        String base = StringsKt.trim(StringsKt.substringBefore(page, '?', page)).toString().toLowerCase(Locale.ROOT);
        // Paths given without the extension get ".php" appended, so "manage_users" and
        // "manage_users.php" normalise to the same key, and "index" becomes "index.php" and
        // matches the Admin-Dashboard entry. A path with another extension, such as "report.html",
        // turns into "report.html.php" and matches only an entry spelled that way. Directories are
        // kept, so the Rechnungen entry matches only when the caller passes
        // "accounting/invoices/invoice_manager" with its directory.
        if (!StringsKt.endsWith(base, ".php", false)) base = base.concat(".php");
        // An empty path, a whitespace-only path or a bare query such as "?tab=2" leaves an empty
        // base, which the previous step turned into ".php". Rejecting it here means such input is
        // never compared against the menu or the screen addresses, and the method returns false at
        // once.
        if (base.equals(".php")) return false;
        // Reads the merged list, not the two literal lists. A page therefore counts as an admin
        // page no matter which of the two lists it came from or which category title it ended up
        // under after merging.
        List<MenuCategory> menu = CATEGORIES;
        if (!menu.isEmpty()) {
            for (MenuCategory category : menu) {
                // Every page of every category is tried in menu order, and the first match returns
                // true at once. The order has no effect on the boolean result.
                for (AdminPage entry : category.pages) {
                    // Only web entries are compared. An entry is skipped when its isNative flag is
                    // set or when its page string starts with "native:", so a native key can never
                    // make a path count as an admin page, even if the flag and the prefix disagree
                    // for some entry. The entry is lowercased before the test, so its casing in
                    // the menu does not matter. Otherwise the comparison is exact: "/index.php"
                    // with a leading slash is not equal to "index.php", so callers pass paths in
                    // the same relative form the menu uses.
                    if (!entry.isNative && !StringsKt.startsWith(entry.page, "native:", false)
                            && entry.page.toLowerCase(Locale.ROOT).equals(base)) return true;
                }
            }
        }
        // Auch die eigenen Admin-Screens mit Web-Adresse zaehlen als Admin-Seite.
        for (ScreenEntry item : (List<ScreenEntry>) AdminAccess.adminItems) {
            // Screens registered in AdminAccess.adminItems also count as admin pages through their
            // web address. An item whose webUrl is null has no web form, and the next line skips
            // it rather than comparing it.
            String url = item.webUrl;
            // The stored address is only lowercased. It is not trimmed, stripped of a query or
            // given an extension, and base ends in ".php" at this point. An address stored without
            // that extension, with a query string or with surrounding spaces therefore does not
            // equal base, and the item does not match.
            if (url != null && url.toLowerCase(Locale.ROOT).equals(base)) return true;
        }
        // Reached when neither the menu's web entries nor the screen addresses matched. This
        // includes any native key passed in: "native:stats" normalises to "native:stats.php", and
        // the entries compared in the menu loop never start with "native:".
        return false;
    }

    /** Ob eine Seite erreichbar ist; gesperrte Schluessel nur mit Freigabe. */
    public static boolean isAccessible(Boolean unlocked, String page) {
        // Normalises the key by trimming it and lowercasing it with the root locale, as
        // isAdminPage does with paths, but without cutting a query or appending ".php". The four
        // restricted keys are stored in lowercase, so " NATIVE:Modul_Wartung " is treated as
        // native:modul_wartung and is restricted.
        String key = StringsKt.trim(page).toString().toLowerCase(Locale.ROOT);
        // Any key outside RESTRICTED_KEYS is accessible whatever unlocked holds, even a key that
        // appears nowhere in the menu. A restricted key is accessible only when unlocked equals
        // Boolean.TRUE, and Boolean.FALSE denies it. Examples: isAccessible(false,
        // "native:schutz_status") is false, isAccessible(true, "native:schutz_status") is true,
        // and isAccessible(false, "native:users") is true.
        return !RESTRICTED_KEYS.contains(key) || Intrinsics.areEqual(unlocked, Boolean.TRUE);
    }

    /**
     * Fuehrt Kategorien gleichen Titels zusammen (Reihenfolge des ersten
     * Auftretens); jede Seite nur einmal, leere Kategorien entfallen.
     */
    public static ArrayList<MenuCategory> mergeSections(List<MenuCategory> first, List<MenuCategory> second) {
        // Lowercased page strings that have already been placed. The set is shared across all
        // categories, so a page stays in the first category where it appears and is dropped from
        // every later one, even from a category with a different title.
        Set<String> seen = new HashSet<>();
        // Titles in the order they first appear. Only this list fixes the order of the result,
        // because the two HashMaps below have no defined iteration order and are only used for
        // lookups by title.
        List<String> order = new ArrayList<>();
        // The first category seen for each title. Its emoji and title are used for the merged
        // category, and later categories with the same title only contribute their pages, even if
        // their emoji differs.
        Map<String, MenuCategory> byTitle = new HashMap<>();
        // Pages collected per title, in arrival order across all input categories that share that
        // title, after duplicates have been filtered out.
        Map<String, List<AdminPage>> byPage = new HashMap<>();
        // Walks the categories of both lists in the sequence CollectionsKt.plus yields. That
        // sequence decides which emoji wins for each title, where each title appears in the result
        // and which copy of a repeated page is kept.
        for (MenuCategory s : CollectionsKt.plus(first, second)) {
            // putIfAbsent returns null only the first time a title is seen, because the stored
            // values are the categories themselves and never null. Only then is the title appended
            // to order and given an empty page list. Titles are compared exactly, so "Finanzen"
            // and "finanzen", or a title with a trailing space, would become separate categories.
            if (byTitle.putIfAbsent(s.title, s) == null) {
                order.add(s.title);
                // Created before the page loop, so the current title always has a list registered
                // by the time its first page is added below.
                byPage.put(s.title, new ArrayList<>());
            }
            // Pages within one category are visited in their listed order, so a page repeated
            // inside a single category also collapses to its first occurrence there.
            for (AdminPage entry : s.pages) {
                // seen.add returns false when the lowercased page is already present, so
                // "Manage_Users.php" and "manage_users.php" count as the same page. Native keys
                // and .php paths share this set but cannot collide, because no .php path in the
                // menu starts with "native:". Display labels play no part: "Einwilligungen" and
                // "Kommentare" each appear twice with different page strings, and both copies are
                // kept.
                if (seen.add(entry.page.toLowerCase(Locale.ROOT))) {
                    // Appends to the list registered for this title, not to the page list of the
                    // category being read, so the input categories' own page lists are never
                    // modified here. Pages of a second "Benutzer" category therefore land after
                    // all pages of the first.
                    byPage.get(s.title).add(entry);
                }
            }
        }
        // Collects one merged category per distinct title before empty ones are filtered out; its
        // contents come only from the loop below.
        List<MenuCategory> merged = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(order, 10));
        // If the first list's categories are yielded before the second's, the result starts with
        // the sixteen titles of the first list in their given order, from "Übersicht" to
        // "Engagement & Technik". These are followed by the six titles only the second list has:
        // "Moderation & Recht", "Firmen-Modus", "Team & Personal", "Marketing", "KI" and
        // "Werkzeuge". Repeated titles such as "Finanzen" keep their earlier slot and gain the
        // second list's pages at the end.
        for (String title : order) {
            // Looked up in byTitle so that the first category with this title supplies the emoji
            // of the merged category.
            MenuCategory s = byTitle.get(title);
            // Builds a new category around the collected list instead of reusing the stored one,
            // whose own page list holds only the pages of that single input category.
            merged.add(new MenuCategory(s.emoji, s.title, byPage.get(title)));
        }
        // Filters in a second pass so the merged categories keep the order recorded above while
        // empty ones are left out.
        ArrayList<MenuCategory> out = new ArrayList<>();
        // A category comes out empty when all of its pages were already placed under an earlier
        // title, or when it had no pages at all. Its title is then dropped even though it was
        // recorded in order. Example: a category "Extra" listing only "index.php" would be
        // dropped, because that page already sits in "Übersicht".
        for (MenuCategory s : merged) if (!s.pages.isEmpty()) out.add(s);
        // Returns a new ArrayList built by this call, separate from the input lists and their
        // categories. When neither input holds any page, every category is filtered out and the
        // result is empty.
        return out;
    }
}
