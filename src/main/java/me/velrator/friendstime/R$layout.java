/*
 * Holds integer IDs for layout resources as static fields of a final class, one field per layout,
 * read as R$layout.name. Fields are sorted by name in plain character order, and their values rise
 * in the same order, all sharing the high half 0x7f0d. Because the fields are static int but not
 * final, they are not compile-time constants: they cannot serve as switch case labels, and each
 * read takes the current field value at run time.
 */
package me.velrator.friendstime;

/**
 * Final, so the class cannot be subclassed; every member is static, so no instance is needed to
 * read an ID.
 */
public final class R$layout {
    /**
     * The activity_ group holds 136 fields running from 0x7f0d001c to 0x7f0d00a3 with each step
     * adding one. For example, activity_accent_color_picker is 0x7f0d001c and
     * activity_account_data, two fields later, is 0x7f0d001e. Since values strictly rise, no two
     * fields share an ID.
     */
    public static int activity_accent_color_picker = 0x7f0d001c;
    public static int activity_accessibility_settings = 0x7f0d001d;
    public static int activity_account_data = 0x7f0d001e;
    public static int activity_account_settings = 0x7f0d001f;
    public static int activity_achievements = 0x7f0d0020;
    public static int activity_ad_edit = 0x7f0d0021;
    public static int activity_ad_manager = 0x7f0d0022;
    public static int activity_admin_dashboard = 0x7f0d0023;
    public static int activity_admin_expert_queue = 0x7f0d0024;
    public static int activity_admin_guardian = 0x7f0d0025;
    public static int activity_admin_moderation = 0x7f0d0026;
    public static int activity_admin_pages_menu = 0x7f0d0027;
    public static int activity_admin_web = 0x7f0d0028;
    public static int activity_ads_create = 0x7f0d0029;
    public static int activity_ads_list = 0x7f0d002a;
    public static int activity_bio_links_edit = 0x7f0d002b;
    public static int activity_biometric_settings = 0x7f0d002c;
    public static int activity_blocked_list = 0x7f0d002d;
    public static int activity_blog_detail = 0x7f0d002e;
    public static int activity_blog_list = 0x7f0d002f;
    public static int activity_bookmarks = 0x7f0d0030;
    public static int activity_call = 0x7f0d0031;
    public static int activity_call_history = 0x7f0d0032;
    public static int activity_call_invite = 0x7f0d0033;
    public static int activity_chat = 0x7f0d0034;
    public static int activity_chat_appearance = 0x7f0d0035;
    public static int activity_claude_chat = 0x7f0d0036;
    public static int activity_coin_shop = 0x7f0d0037;
    public static int activity_comments = 0x7f0d0038;
    public static int activity_composer = 0x7f0d0039;
    public static int activity_create_form = 0x7f0d003a;
    public static int activity_device_transfer = 0x7f0d003b;
    public static int activity_dnd_settings = 0x7f0d003c;
    public static int activity_e2ee_devices = 0x7f0d003d;
    public static int activity_edit_profile = 0x7f0d003e;
    public static int activity_einladen = 0x7f0d003f;
    public static int activity_event_create = 0x7f0d0040;
    public static int activity_event_detail = 0x7f0d0041;
    public static int activity_followed_hashtags = 0x7f0d0042;
    public static int activity_followers_list = 0x7f0d0043;
    public static int activity_forgot_password = 0x7f0d0044;
    public static int activity_friend_activity = 0x7f0d0045;
    public static int activity_friend_invite = 0x7f0d0046;
    public static int activity_group_chat_create = 0x7f0d0047;
    public static int activity_group_chat_settings = 0x7f0d0048;
    public static int activity_group_detail = 0x7f0d0049;
    public static int activity_group_extras = 0x7f0d004a;
    public static int activity_group_plain_chat = 0x7f0d004b;
    public static int activity_group_post_composer = 0x7f0d004c;
    public static int activity_group_voice_channel = 0x7f0d004d;
    public static int activity_group_voice_list = 0x7f0d004e;
    public static int activity_group_voice_settings = 0x7f0d004f;
    public static int activity_hashtag_detail = 0x7f0d0050;
    public static int activity_help_faq = 0x7f0d0051;
    public static int activity_help_support = 0x7f0d0052;
    public static int activity_highlight_create = 0x7f0d0053;
    public static int activity_highlight_viewer = 0x7f0d0054;
    public static int activity_ideas = 0x7f0d0055;
    public static int activity_imprint_review = 0x7f0d0056;
    public static int activity_imprint_review_case = 0x7f0d0057;
    public static int activity_imprint_service = 0x7f0d0058;
    public static int activity_incoming_call = 0x7f0d0059;
    public static int activity_language_picker = 0x7f0d005a;
    public static int activity_legal_doc = 0x7f0d005b;
    public static int activity_legal_hub = 0x7f0d005c;
    public static int activity_linktree = 0x7f0d005d;
    public static int activity_linktree_design = 0x7f0d005e;
    public static int activity_linktree_imprint = 0x7f0d005f;
    public static int activity_linktree_stats = 0x7f0d0060;
    public static int activity_live_camera = 0x7f0d0061;
    public static int activity_live_location_map = 0x7f0d0062;
    public static int activity_live_player = 0x7f0d0063;
    public static int activity_live_start = 0x7f0d0064;
    public static int activity_login = 0x7f0d0065;
    public static int activity_main = 0x7f0d0066;
    public static int activity_marketplace_create = 0x7f0d0067;
    public static int activity_marketplace_detail = 0x7f0d0068;
    public static int activity_marketplace_list = 0x7f0d0069;
    public static int activity_memories = 0x7f0d006a;
    public static int activity_merk_aufgaben = 0x7f0d006b;
    public static int activity_muted_list = 0x7f0d006c;
    public static int activity_native_call = 0x7f0d006d;
    public static int activity_notification_settings = 0x7f0d006e;
    public static int activity_onboarding = 0x7f0d006f;
    public static int activity_org = 0x7f0d0070;
    public static int activity_page_detail = 0x7f0d0071;
    public static int activity_page_message = 0x7f0d0072;
    public static int activity_page_owner_inbox = 0x7f0d0073;
    public static int activity_page_review_submit = 0x7f0d0074;
    public static int activity_passkey_login = 0x7f0d0075;
    public static int activity_passkey_manager = 0x7f0d0076;
    public static int activity_patchnotes = 0x7f0d0077;
    public static int activity_photo_viewer = 0x7f0d0078;
    public static int activity_post_detail = 0x7f0d0079;
    public static int activity_profil_galerie = 0x7f0d007a;
    public static int activity_profile = 0x7f0d007b;
    public static int activity_profile_cover_crop = 0x7f0d007c;
    public static int activity_profile_setup = 0x7f0d007d;
    public static int activity_qr_scan = 0x7f0d007e;
    public static int activity_reel_composer = 0x7f0d007f;
    public static int activity_reels = 0x7f0d0080;
    public static int activity_register = 0x7f0d0081;
    public static int activity_reset_password = 0x7f0d0082;
    public static int activity_room_create = 0x7f0d0083;
    public static int activity_room_detail = 0x7f0d0084;
    public static int activity_room_voice = 0x7f0d0085;
    public static int activity_security_transparency = 0x7f0d0086;
    public static int activity_send_money = 0x7f0d0087;
    public static int activity_server_zukauf = 0x7f0d0088;
    public static int activity_settings_host = 0x7f0d0089;
    public static int activity_shop_manage = 0x7f0d008a;
    public static int activity_sound_library = 0x7f0d008b;
    public static int activity_start_navigation = 0x7f0d008c;
    public static int activity_steuerzentrale = 0x7f0d008d;
    public static int activity_storage_pool = 0x7f0d008e;
    public static int activity_stories_feed = 0x7f0d008f;
    public static int activity_stories_viewer = 0x7f0d0090;
    public static int activity_story_create = 0x7f0d0091;
    public static int activity_story_highlight_create = 0x7f0d0092;
    public static int activity_story_highlight_detail = 0x7f0d0093;
    public static int activity_story_music_picker = 0x7f0d0094;
    public static int activity_subscriptions = 0x7f0d0095;
    public static int activity_support_ticket = 0x7f0d0096;
    public static int activity_theme_selector = 0x7f0d0097;
    public static int activity_two_factor = 0x7f0d0098;
    public static int activity_vault = 0x7f0d0099;
    public static int activity_video_player = 0x7f0d009a;
    /**
     * Digits sort before letters, which is why the w29t_ and w5160_ entries come before
     * activity_wallet in this list.
     */
    public static int activity_w29t_share = 0x7f0d009b;
    public static int activity_w5160_bibliothek = 0x7f0d009c;
    public static int activity_w5160_klang = 0x7f0d009d;
    public static int activity_wallet = 0x7f0d009e;
    public static int activity_watch_party = 0x7f0d009f;
    public static int activity_welcome_tour = 0x7f0d00a0;
    public static int activity_whiteboard = 0x7f0d00a1;
    public static int activity_wiki_article = 0x7f0d00a2;
    public static int activity_wiki_list = 0x7f0d00a3;
    /**
     * bottom_sheet_ sorts before bottomsheet_ because the underscore (0x5F) comes before the
     * letter s (0x73). The 18 sheet fields run from 0x7f0d00a4 to 0x7f0d00b5, continuing straight
     * on from the last activity value.
     */
    public static int bottom_sheet_gift_picker = 0x7f0d00a4;
    public static int bottom_sheet_stream_end = 0x7f0d00a5;
    public static int bottomsheet_ad_why = 0x7f0d00a6;
    public static int bottomsheet_chat_settings = 0x7f0d00a7;
    public static int bottomsheet_composer_draft = 0x7f0d00a8;
    public static int bottomsheet_gif_picker = 0x7f0d00a9;
    public static int bottomsheet_group_call_participant = 0x7f0d00aa;
    public static int bottomsheet_group_comments = 0x7f0d00ab;
    public static int bottomsheet_group_member = 0x7f0d00ac;
    public static int bottomsheet_location_picker = 0x7f0d00ad;
    public static int bottomsheet_message_menu = 0x7f0d00ae;
    public static int bottomsheet_mood_picker = 0x7f0d00af;
    public static int bottomsheet_profile_more = 0x7f0d00b0;
    public static int bottomsheet_profile_qr = 0x7f0d00b1;
    public static int bottomsheet_reaction_picker = 0x7f0d00b2;
    public static int bottomsheet_sound_picker = 0x7f0d00b3;
    public static int bottomsheet_status_picker = 0x7f0d00b4;
    public static int bottomsheet_voice_recorder = 0x7f0d00b5;
    /**
     * The value jumps from 0x7f0d00b5 to 0x7f0d00b8 here, so neighbouring fields do not always
     * hold neighbouring IDs; an ID must be read from its own field, never worked out by adding an
     * offset to another. The card_ group holds 4 fields, 0x7f0d00b8 to 0x7f0d00bb.
     */
    public static int card_checkin_streak = 0x7f0d00b8;
    public static int card_ftue_profile_progress = 0x7f0d00b9;
    public static int card_ftue_whatsnew = 0x7f0d00ba;
    public static int card_reconnect = 0x7f0d00bb;
    /**
     * Another jump, from 0x7f0d00bb to 0x7f0d00cc. The dialog_ group holds 9 fields, from
     * 0x7f0d00cc to 0x7f0d00d4.
     */
    public static int dialog_attach_options = 0x7f0d00cc;
    public static int dialog_bio_link_edit = 0x7f0d00cd;
    public static int dialog_cookie_consent = 0x7f0d00ce;
    public static int dialog_daily_bonus = 0x7f0d00cf;
    public static int dialog_e2ee_status = 0x7f0d00d0;
    public static int dialog_linktree_edit_link = 0x7f0d00d1;
    public static int dialog_linktree_edit_profile = 0x7f0d00d2;
    public static int dialog_linktree_qr = 0x7f0d00d3;
    public static int dialog_shop_product = 0x7f0d00d4;
    /**
     * After a jump from 0x7f0d00d4, the fragment_ group holds 18 fields running without gaps from
     * 0x7f0d00e0 to 0x7f0d00f1.
     */
    public static int fragment_about = 0x7f0d00e0;
    public static int fragment_browse = 0x7f0d00e1;
    public static int fragment_find_friends = 0x7f0d00e2;
    public static int fragment_friends_tabbed = 0x7f0d00e3;
    public static int fragment_groups_tabs = 0x7f0d00e4;
    public static int fragment_home = 0x7f0d00e5;
    public static int fragment_menu = 0x7f0d00e6;
    public static int fragment_messages = 0x7f0d00e7;
    public static int fragment_notifications = 0x7f0d00e8;
    public static int fragment_onboarding_page = 0x7f0d00e9;
    public static int fragment_pages_tabs = 0x7f0d00ea;
    public static int fragment_reels = 0x7f0d00eb;
    public static int fragment_rooms = 0x7f0d00ec;
    public static int fragment_search = 0x7f0d00ed;
    public static int fragment_settings = 0x7f0d00ee;
    public static int fragment_simple_list = 0x7f0d00ef;
    public static int fragment_wallet = 0x7f0d00f0;
    public static int fragment_webview = 0x7f0d00f1;
    /**
     * Order follows the full name, so gift_banner_overlay sits under g rather than beside the
     * overlay_ fields further down.
     */
    public static int gift_banner_overlay = 0x7f0d00f2;
    /**
     * The hub_ group holds 5 fields, 0x7f0d00f3 to 0x7f0d00f7, directly after gift_banner_overlay
     * at 0x7f0d00f2.
     */
    public static int hub_activity_feature_hub = 0x7f0d00f3;
    public static int hub_item_feature = 0x7f0d00f4;
    public static int hub_item_recent = 0x7f0d00f5;
    public static int hub_item_recent_row = 0x7f0d00f6;
    public static int hub_item_section = 0x7f0d00f7;
    /**
     * The value jumps from 0x7f0d00f7 to 0x7f0d00fa here.
     */
    public static int include_profile_mutual_row = 0x7f0d00fa;
    /**
     * The item_ group is the largest, with 149 fields running without gaps from 0x7f0d00fb to
     * 0x7f0d018f. The arithmetic checks: 0x18f minus 0xfb is 148 steps, which covers 149 values.
     */
    public static int item_achievement_grid = 0x7f0d00fb;
    public static int item_ad_campaign = 0x7f0d00fc;
    public static int item_ad_manager = 0x7f0d00fd;
    public static int item_admin_expert_row = 0x7f0d00fe;
    public static int item_admin_lage_row = 0x7f0d00ff;
    public static int item_admin_mod_row = 0x7f0d0100;
    public static int item_bio_link_edit = 0x7f0d0101;
    public static int item_bio_link_pill = 0x7f0d0102;
    public static int item_blocked_user = 0x7f0d0103;
    public static int item_blog_post = 0x7f0d0104;
    public static int item_bookmark = 0x7f0d0105;
    public static int item_browse_card = 0x7f0d0106;
    public static int item_call_history = 0x7f0d0107;
    public static int item_call_invite_friend = 0x7f0d0108;
    public static int item_category_chip = 0x7f0d0109;
    public static int item_chat_call = 0x7f0d010a;
    public static int item_chat_message_mine = 0x7f0d010b;
    public static int item_chat_message_their = 0x7f0d010c;
    public static int item_claude_chat = 0x7f0d010d;
    public static int item_coin_package = 0x7f0d010e;
    public static int item_comment = 0x7f0d010f;
    public static int item_comment_reactions = 0x7f0d0110;
    public static int item_composer_image = 0x7f0d0111;
    public static int item_e2ee_device = 0x7f0d0112;
    public static int item_event = 0x7f0d0113;
    public static int item_faq_card = 0x7f0d0114;
    public static int item_feed_csd_event = 0x7f0d0115;
    public static int item_feed_event_card = 0x7f0d0116;
    public static int item_feed_friend_card = 0x7f0d0117;
    public static int item_feed_friend_carousel = 0x7f0d0118;
    public static int item_feed_marketplace_card = 0x7f0d0119;
    public static int item_find_friend = 0x7f0d011a;
    public static int item_follow_user = 0x7f0d011b;
    public static int item_followed_hashtag = 0x7f0d011c;
    public static int item_friend = 0x7f0d011d;
    public static int item_friend_activity = 0x7f0d011e;
    public static int item_ftue_welcome_card = 0x7f0d011f;
    public static int item_gallery_thumb = 0x7f0d0120;
    public static int item_gif_grid = 0x7f0d0121;
    public static int item_gift = 0x7f0d0122;
    public static int item_group_comment = 0x7f0d0123;
    public static int item_group_member = 0x7f0d0124;
    public static int item_group_voice_channel = 0x7f0d0125;
    public static int item_guardian_word = 0x7f0d0126;
    public static int item_help_faq = 0x7f0d0127;
    public static int item_help_section_header = 0x7f0d0128;
    public static int item_help_ticket = 0x7f0d0129;
    public static int item_highlight_picker_story = 0x7f0d012a;
    public static int item_idea = 0x7f0d012b;
    public static int item_imprint_review = 0x7f0d012c;
    public static int item_imprint_review_audit = 0x7f0d012d;
    public static int item_imprint_review_check = 0x7f0d012e;
    public static int item_imprint_review_diff = 0x7f0d012f;
    public static int item_imprint_review_file = 0x7f0d0130;
    public static int item_imprint_service_file = 0x7f0d0131;
    public static int item_language = 0x7f0d0132;
    public static int item_legal_doc = 0x7f0d0133;
    public static int item_legal_section_header = 0x7f0d0134;
    public static int item_linktree_link = 0x7f0d0135;
    public static int item_live_chat_message = 0x7f0d0136;
    public static int item_live_dot = 0x7f0d0137;
    public static int item_live_now_card = 0x7f0d0138;
    public static int item_live_stream = 0x7f0d0139;
    public static int item_location_result = 0x7f0d013a;
    public static int item_marketplace = 0x7f0d013b;
    public static int item_marketplace_listing = 0x7f0d013c;
    public static int item_member_picker = 0x7f0d013d;
    public static int item_memories_friend = 0x7f0d013e;
    public static int item_mention_suggestion = 0x7f0d013f;
    public static int item_mention_user = 0x7f0d0140;
    public static int item_menu_tile = 0x7f0d0141;
    public static int item_music_track = 0x7f0d0142;
    public static int item_mutual_friend = 0x7f0d0143;
    public static int item_notification = 0x7f0d0144;
    public static int item_notification_pref = 0x7f0d0145;
    public static int item_online_friend_chip = 0x7f0d0146;
    public static int item_page_empty_state = 0x7f0d0147;
    public static int item_page_info_row = 0x7f0d0148;
    public static int item_page_list_card = 0x7f0d0149;
    public static int item_page_message = 0x7f0d014a;
    public static int item_page_post = 0x7f0d014b;
    public static int item_page_product = 0x7f0d014c;
    public static int item_page_question = 0x7f0d014d;
    public static int item_page_review = 0x7f0d014e;
    public static int item_passkey_row = 0x7f0d014f;
    public static int item_photo_page = 0x7f0d0150;
    public static int item_post = 0x7f0d0151;
    public static int item_post_composer = 0x7f0d0152;
    public static int item_post_composer_generic = 0x7f0d0153;
    public static int item_premium_plan = 0x7f0d0154;
    public static int item_profil_galerie_seite = 0x7f0d0155;
    public static int item_profile_empty = 0x7f0d0156;
    public static int item_profile_header = 0x7f0d0157;
    public static int item_profile_highlight = 0x7f0d0158;
    public static int item_profile_highlight_add = 0x7f0d0159;
    public static int item_rating_dist_row = 0x7f0d015a;
    public static int item_reactor = 0x7f0d015b;
    public static int item_reel = 0x7f0d015c;
    public static int item_referral = 0x7f0d015d;
    public static int item_room = 0x7f0d015e;
    public static int item_room_member = 0x7f0d015f;
    public static int item_room_message = 0x7f0d0160;
    public static int item_search_feature = 0x7f0d0161;
    public static int item_search_group = 0x7f0d0162;
    public static int item_search_hashtag = 0x7f0d0163;
    public static int item_search_history = 0x7f0d0164;
    public static int item_search_history_chip = 0x7f0d0165;
    public static int item_search_page = 0x7f0d0166;
    public static int item_search_post = 0x7f0d0167;
    public static int item_search_skeleton = 0x7f0d0168;
    public static int item_search_suggest = 0x7f0d0169;
    public static int item_search_trending = 0x7f0d016a;
    public static int item_search_trending_chip = 0x7f0d016b;
    public static int item_search_user = 0x7f0d016c;
    public static int item_section_header = 0x7f0d016d;
    public static int item_shop_manage_product = 0x7f0d016e;
    public static int item_skeleton_article_row = 0x7f0d016f;
    public static int item_skeleton_badge_row = 0x7f0d0170;
    public static int item_skeleton_blog_card = 0x7f0d0171;
    public static int item_skeleton_comment = 0x7f0d0172;
    public static int item_skeleton_media_row = 0x7f0d0173;
    public static int item_skeleton_notif = 0x7f0d0174;
    public static int item_skeleton_post = 0x7f0d0175;
    public static int item_sound_choice = 0x7f0d0176;
    public static int item_sound_slot = 0x7f0d0177;
    public static int item_storage_empty = 0x7f0d0178;
    public static int item_storage_file = 0x7f0d0179;
    public static int item_storage_header = 0x7f0d017a;
    public static int item_story_chip = 0x7f0d017b;
    public static int item_story_user_card = 0x7f0d017c;
    public static int item_story_viewer = 0x7f0d017d;
    public static int item_suggestions_card = 0x7f0d017e;
    public static int item_support_reply = 0x7f0d017f;
    public static int item_theme_card = 0x7f0d0180;
    public static int item_thread = 0x7f0d0181;
    public static int item_top_gifter = 0x7f0d0182;
    public static int item_top_gifter_row = 0x7f0d0183;
    public static int item_tour_slide = 0x7f0d0184;
    public static int item_vault_file = 0x7f0d0185;
    public static int item_voice_member = 0x7f0d0186;
    public static int item_voice_message = 0x7f0d0187;
    public static int item_voice_tile = 0x7f0d0188;
    public static int item_w29t_share_target = 0x7f0d0189;
    /**
     * item_w73_notif_channel_row precedes item_wallet_header because the character 7 sorts before
     * a.
     */
    public static int item_w73_notif_channel_row = 0x7f0d018a;
    public static int item_wallet_header = 0x7f0d018b;
    public static int item_wallet_transaction = 0x7f0d018c;
    /**
     * item_wallet_tx follows item_wallet_transaction because, after the shared prefix "t", r sorts
     * before x.
     */
    public static int item_wallet_tx = 0x7f0d018d;
    public static int item_wiki_article = 0x7f0d018e;
    public static int item_wiki_category_header = 0x7f0d018f;
    /**
     * This is the last value before the largest jump in the class, from 0x7f0d0190 to 0x7f0d01e1,
     * which skips 80 values.
     */
    public static int layout_app_header = 0x7f0d0190;
    /**
     * From here, 18 fields run without gaps from 0x7f0d01e1 through row_menu_pin at 0x7f0d01f2.
     * The overlay_ group takes the first 6 of them.
     */
    public static int overlay_friends_watching = 0x7f0d01e1;
    public static int overlay_ftue_spotlight = 0x7f0d01e2;
    public static int overlay_live_product = 0x7f0d01e3;
    public static int overlay_pinned_message = 0x7f0d01e4;
    public static int overlay_stream_goal = 0x7f0d01e5;
    public static int overlay_viewer_join = 0x7f0d01e6;
    public static int part_chat_live_location = 0x7f0d01e7;
    public static int partial_screen_hero = 0x7f0d01e8;
    public static int pill_ftue_tip = 0x7f0d01e9;
    public static int popup_mention_list = 0x7f0d01ea;
    /**
     * The rel_ group holds 7 fields, 0x7f0d01eb to 0x7f0d01f1.
     */
    public static int rel_activity_edit = 0x7f0d01eb;
    public static int rel_chip_choice = 0x7f0d01ec;
    public static int rel_edit_entry = 0x7f0d01ed;
    public static int rel_item_friend = 0x7f0d01ee;
    public static int rel_item_request = 0x7f0d01ef;
    public static int rel_profile_line = 0x7f0d01f0;
    public static int rel_sheet_partner = 0x7f0d01f1;
    public static int row_menu_pin = 0x7f0d01f2;
    /**
     * After a jump from 0x7f0d01f2, the sheet_ group holds 5 fields, 0x7f0d01f6 to 0x7f0d01fa.
     */
    public static int sheet_coin_pay = 0x7f0d01f6;
    public static int sheet_ftue_welcome = 0x7f0d01f7;
    public static int sheet_mutual_friends = 0x7f0d01f8;
    public static int sheet_reactions_list = 0x7f0d01f9;
    public static int sheet_story_viewers = 0x7f0d01fa;
    /**
     * sz1_season_chip sorts after every sheet_ field because z comes after h. Its value jumps from
     * 0x7f0d01fa to 0x7f0d01fd.
     */
    public static int sz1_season_chip = 0x7f0d01fd;
    public static int view_chat_link_card = 0x7f0d01fe;
    public static int view_chat_search = 0x7f0d01ff;
    public static int view_earnings_chart = 0x7f0d0200;
    public static int view_empty_state = 0x7f0d0201;
    public static int view_offline_banner = 0x7f0d0202;
    public static int view_pinned_bar = 0x7f0d0203;
    /**
     * The w29t_, w31p_ and w79_ entries come before widget_ because digits sort before the letter
     * i.
     */
    public static int w29t_link_card = 0x7f0d0204;
    public static int w31p_settings_family_row = 0x7f0d0205;
    public static int w79_reg_newsletter = 0x7f0d0206;
    public static int w79_reg_referral = 0x7f0d0207;
    /**
     * The widget_ group holds 6 fields, 0x7f0d0208 to 0x7f0d020d. Its last field,
     * widget_suggestion_chip, has the highest value in the class.
     */
    public static int widget_capsule = 0x7f0d0208;
    public static int widget_poll = 0x7f0d0209;
    public static int widget_poll_option = 0x7f0d020a;
    public static int widget_repost_original = 0x7f0d020b;
    public static int widget_stories = 0x7f0d020c;
    public static int widget_suggestion_chip = 0x7f0d020d;
}
