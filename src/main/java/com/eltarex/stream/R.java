package com.eltarex.stream;

/** Application-specific resources. */
@SuppressWarnings("ALL")
public final class R {
  private R() {}

  public static final class color {
    public static int background = 0x7f05001d;

    public static int border = 0x7f050022;

    public static int error = 0x7f050044;

    public static int errorContainer = 0x7f050045;

    public static int ic_launcher_background = 0x7f05004c;

    public static int eltarex_background = 0x7f050059;

    public static int eltarex_red = 0x7f05005a;

    public static int eltarex_splash_bg = 0x7f05005b;

    public static int onBackground = 0x7f05005e;

    public static int onError = 0x7f05005f;

    public static int onErrorContainer = 0x7f050060;

    public static int onPrimary = 0x7f050061;

    public static int onPrimaryContainer = 0x7f050062;

    public static int onSecondary = 0x7f050063;

    public static int onSecondaryContainer = 0x7f050064;

    public static int onSurface = 0x7f050065;

    public static int onSurfaceVariant = 0x7f050066;

    public static int onTertiary = 0x7f050067;

    public static int onTertiaryContainer = 0x7f050068;

    public static int primary = 0x7f050069;

    public static int primaryContainer = 0x7f05006a;

    public static int secondary = 0x7f050075;

    public static int secondaryContainer = 0x7f050076;

    public static int surface = 0x7f05007b;

    public static int surfaceVariant = 0x7f05007c;

    public static int tertiary = 0x7f050083;

    public static int tertiaryContainer = 0x7f050084;

    private color() {}
  }

  public static final class drawable {
    public static int badge_4k = 0x7f07004f;

    public static int badge_fullhd = 0x7f070050;

    public static int badge_hd = 0x7f070051;

    public static int badge_sd = 0x7f070052;

    public static int brand_abc = 0x7f070053;

    public static int brand_amc = 0x7f070054;

    public static int brand_bbc = 0x7f070055;

    public static int brand_cbs = 0x7f070056;

    public static int brand_discovery = 0x7f070057;

    public static int brand_fox = 0x7f070058;

    public static int brand_nbc = 0x7f070059;

    public static int brand_paramount_plus = 0x7f07005a;

    public static int brand_peacock = 0x7f07005b;

    public static int brand_showtime = 0x7f07005c;

    public static int brand_sky_italia = 0x7f07005d;

    public static int ic_launcher_foreground = 0x7f070083;

    public static int ic_launcher_monochrome = 0x7f070084;

    public static int ic_onesignal_large_icon_default = 0x7f070085;

    public static int ic_play_circle = 0x7f070087;

    public static int ic_stat_onesignal_default = 0x7f070088;

    public static int logo_eltarex_brand = 0x7f07008a;

    public static int logo_eltarex_lockup = 0x7f07008b;

    public static int logo_eltarex_m = 0x7f07008c;

    public static int logo_eltarex_skull = 0x7f07008d;

    public static int splash_image = 0x7f07009b;

    public static int splash_tv = 0x7f07009c;

    private drawable() {}
  }

  public static final class font {
    public static int almarai_bold = 0x7f080000;

    public static int almarai_regular = 0x7f080001;

    public static int bebas_neue = 0x7f080002;

    public static int inter_black = 0x7f080003;

    public static int inter_bold = 0x7f080004;

    public static int inter_extra_bold = 0x7f080005;

    public static int inter_extra_light = 0x7f080006;

    public static int inter_light = 0x7f080007;

    public static int inter_medium = 0x7f080008;

    public static int inter_regular = 0x7f080009;

    public static int inter_semi_bold = 0x7f08000a;

    public static int inter_thin = 0x7f08000b;

    public static int lexend_exa_medium = 0x7f08000c;

    public static int manrope_variable = 0x7f08000d;

    public static int sora_variable = 0x7f08000e;

    private font() {}
  }

  public static final class mipmap {
    public static int app_banner = 0x7f0d0000;

    public static int ic_launcher = 0x7f0d0001;

    public static int ic_launcher_adaptive_back = 0x7f0d0002;

    public static int ic_launcher_adaptive_fore = 0x7f0d0003;

    public static int ic_launcher_foreground = 0x7f0d0004;

    public static int ic_launcher_round = 0x7f0d0005;

    private mipmap() {}
  }

  public static final class raw {
    public static int eltarex_intro = 0x7f0e0002;

    private raw() {}
  }

  public static final class string {
    public static int account_about = 0x7f0f001b;

    public static int account_about_me = 0x7f0f001c;

    public static int account_actions = 0x7f0f001d;

    public static int account_active_line = 0x7f0f001e;

    public static int account_app_settings = 0x7f0f001f;

    public static int account_app_settings_sub = 0x7f0f0020;

    public static int account_avatar_appears_in = 0x7f0f0021;

    public static int account_birthday = 0x7f0f0022;

    public static int account_change = 0x7f0f0023;

    public static int account_choose_character = 0x7f0f0024;

    public static int account_email = 0x7f0f0025;

    public static int account_group = 0x7f0f0026;

    public static int account_info_account = 0x7f0f0027;

    public static int account_interests = 0x7f0f0028;

    public static int account_iptv = 0x7f0f0029;

    public static int account_iptv_code = 0x7f0f002a;

    public static int account_iptv_expiry = 0x7f0f002b;

    public static int account_iptv_my_line = 0x7f0f002c;

    public static int account_iptv_status = 0x7f0f002d;

    public static int account_iptv_username = 0x7f0f002e;

    public static int account_last_activity = 0x7f0f002f;

    public static int account_last_visit = 0x7f0f0030;

    public static int account_loading_user = 0x7f0f0031;

    public static int account_location = 0x7f0f0032;

    public static int account_name = 0x7f0f0033;

    public static int account_occupation = 0x7f0f0034;

    public static int account_open_profile = 0x7f0f0035;

    public static int account_profile_id = 0x7f0f0036;

    public static int account_profile_eltarex = 0x7f0f0037;

    public static int account_profile_visits = 0x7f0f0038;

    public static int account_rank = 0x7f0f0039;

    public static int account_refresh_from_ddl = 0x7f0f003a;

    public static int account_refresh_in_progress = 0x7f0f003b;

    public static int account_refresh_sublabel = 0x7f0f003c;

    public static int account_reputation = 0x7f0f003d;

    public static int ad = 0x7f0f003e;

    public static int app_name = 0x7f0f0042;

    public static int app_update_already_done_recheck = 0x7f0f0043;

    public static int app_update_authorize_steps = 0x7f0f0044;

    public static int app_update_check_btn = 0x7f0f0045;

    public static int app_update_check_subtitle = 0x7f0f0046;

    public static int app_update_checking = 0x7f0f0047;

    public static int app_update_confirm_install_dialog = 0x7f0f0048;

    public static int app_update_contacting = 0x7f0f0049;

    public static int app_update_download_size = 0x7f0f004a;

    public static int app_update_failed = 0x7f0f004b;

    public static int app_update_install_now = 0x7f0f004c;

    public static int app_update_installed = 0x7f0f004d;

    public static int app_update_permission_required = 0x7f0f004e;

    public static int app_update_recheck = 0x7f0f004f;

    public static int app_update_retry = 0x7f0f0050;

    public static int app_update_state_available = 0x7f0f0051;

    public static int app_update_state_checking = 0x7f0f0052;

    public static int app_update_state_downloading = 0x7f0f0053;

    public static int app_update_state_failed = 0x7f0f0054;

    public static int app_update_state_perm_required = 0x7f0f0055;

    public static int app_update_state_ready = 0x7f0f0056;

    public static int app_update_state_uptodate = 0x7f0f0057;

    public static int awaiting_sub_back_hint = 0x7f0f0058;

    public static int awaiting_sub_continue_without = 0x7f0f0059;

    public static int awaiting_sub_eyebrow = 0x7f0f005a;

    public static int awaiting_sub_hint = 0x7f0f005b;

    public static int awaiting_sub_phase_audio = 0x7f0f005c;

    public static int awaiting_sub_phase_finalize = 0x7f0f005d;

    public static int awaiting_sub_phase_queued = 0x7f0f005e;

    public static int awaiting_sub_phase_stt = 0x7f0f005f;

    public static int awaiting_sub_phase_translate = 0x7f0f0060;

    public static int awaiting_sub_stat_elapsed = 0x7f0f0061;

    public static int awaiting_sub_stat_eta = 0x7f0f0062;

    public static int awaiting_sub_stat_server = 0x7f0f0063;

    public static int awaiting_sub_title = 0x7f0f0064;

    public static int brand_logo_text = 0x7f0f0065;

    public static int budget = 0x7f0f0066;

    public static int cast_and_crew = 0x7f0f006e;

    public static int dashboard_notification_default = 0x7f0f0084;

    public static int dashboard_notification_new = 0x7f0f0085;

    public static int dashboard_profile_fallback = 0x7f0f0086;

    public static int delete_account_dialog_text = 0x7f0f0089;

    public static int delete_account_dialog_title = 0x7f0f008a;

    public static int device_limit_body_count = 0x7f0f008b;

    public static int device_limit_body_fair = 0x7f0f008c;

    public static int device_limit_body_generic = 0x7f0f008d;

    public static int device_limit_body_more = 0x7f0f008e;

    public static int device_limit_body_relogin = 0x7f0f008f;

    public static int device_limit_ok = 0x7f0f0090;

    public static int device_limit_signature = 0x7f0f0091;

    public static int device_limit_subtitle = 0x7f0f0092;

    public static int device_limit_title = 0x7f0f0093;

    public static int director = 0x7f0f0094;

    public static int favorites_added_last_week = 0x7f0f00a2;

    public static int favorites_available_in_4k = 0x7f0f00a3;

    public static int favorites_empty_subtitle = 0x7f0f00a4;

    public static int favorites_empty_title = 0x7f0f00a5;

    public static int favorites_movies = 0x7f0f00a6;

    public static int favorites_tv_shows = 0x7f0f00a7;

    public static int favorites_unknown = 0x7f0f00a8;

    public static int gcm_defaultSenderId = 0x7f0f00aa;

    public static int generic_error_msg = 0x7f0f00ab;

    public static int google_api_key = 0x7f0f00ac;

    public static int google_app_id = 0x7f0f00ad;

    public static int google_crash_reporting_api_key = 0x7f0f00ae;

    public static int google_storage_bucket = 0x7f0f00af;

    public static int history_clear_all = 0x7f0f00b0;

    public static int history_clear_confirm_sub = 0x7f0f00b1;

    public static int history_clear_confirm_title = 0x7f0f00b2;

    public static int history_confirm_cancel = 0x7f0f00b3;

    public static int history_confirm_clear = 0x7f0f00b4;

    public static int history_empty_sub = 0x7f0f00b5;

    public static int history_empty_title = 0x7f0f00b6;

    public static int history_explain = 0x7f0f00b7;

    public static int history_remove_cd = 0x7f0f00b8;

    public static int history_title = 0x7f0f00b9;

    public static int history_unavailable = 0x7f0f00ba;

    public static int home_platforms_error = 0x7f0f00bb;

    public static int home_platforms_title = 0x7f0f00bc;

    public static int home_row_continue_watching = 0x7f0f00bd;

    public static int home_row_for_you = 0x7f0f00be;

    public static int home_row_hot = 0x7f0f00bf;

    public static int home_row_liked = 0x7f0f00c0;

    public static int home_row_live_tv = 0x7f0f00c1;

    public static int home_row_my_list = 0x7f0f00c2;

    public static int home_row_new = 0x7f0f00c3;

    public static int home_row_recent_episodes = 0x7f0f00c4;

    public static int home_top10_global = 0x7f0f00c5;

    public static int lang_ar = 0x7f0f00c8;

    public static int lang_da = 0x7f0f00c9;

    public static int lang_de = 0x7f0f00ca;

    public static int lang_en = 0x7f0f00cb;

    public static int lang_es = 0x7f0f00cc;

    public static int lang_fi = 0x7f0f00cd;

    public static int lang_fr = 0x7f0f00ce;

    public static int lang_hi = 0x7f0f00cf;

    public static int lang_it = 0x7f0f00d0;

    public static int lang_ja = 0x7f0f00d1;

    public static int lang_ko = 0x7f0f00d2;

    public static int lang_nl = 0x7f0f00d3;

    public static int lang_no = 0x7f0f00d4;

    public static int lang_pl = 0x7f0f00d5;

    public static int lang_pt = 0x7f0f00d6;

    public static int lang_ru = 0x7f0f00d7;

    public static int lang_sv = 0x7f0f00d8;

    public static int lang_tr = 0x7f0f00d9;

    public static int lang_zh = 0x7f0f00da;

    public static int language_section_listItem_icon_content_description = 0x7f0f00db;

    public static int live = 0x7f0f00dc;

    public static int login_badge_anime = 0x7f0f00e1;

    public static int login_badge_movies = 0x7f0f00e2;

    public static int login_badge_series = 0x7f0f00e3;

    public static int login_btn_credentials_close = 0x7f0f00e4;

    public static int login_btn_credentials_label = 0x7f0f00e5;

    public static int login_btn_iptv_code_label = 0x7f0f00e6;

    public static int login_btn_iptv_code_sublabel = 0x7f0f00e7;

    public static int login_btn_login = 0x7f0f00e8;

    public static int login_btn_pin_label = 0x7f0f00e9;

    public static int login_btn_pin_sublabel = 0x7f0f00ea;

    public static int login_btn_qr_label = 0x7f0f00eb;

    public static int login_btn_qr_sublabel = 0x7f0f00ec;

    public static int login_choose_method = 0x7f0f00ed;

    public static int login_device_check_now = 0x7f0f00ee;

    public static int login_device_code_label = 0x7f0f00ef;

    public static int login_device_enter_password = 0x7f0f00f0;

    public static int login_device_or_visit = 0x7f0f00f1;

    public static int login_device_polling = 0x7f0f00f2;

    public static int login_device_qr_cd = 0x7f0f00f3;

    public static int login_device_retry = 0x7f0f00f4;

    public static int login_device_step_1 = 0x7f0f00f5;

    public static int login_device_step_2 = 0x7f0f00f6;

    public static int login_device_step_3 = 0x7f0f00f7;

    public static int login_device_step_4 = 0x7f0f00f8;

    public static int login_device_title = 0x7f0f00f9;

    public static int login_field_password = 0x7f0f00fa;

    public static int login_field_username_email = 0x7f0f00fb;

    public static int login_logo_cd = 0x7f0f00fc;

    public static int login_pin_dialog_subtitle = 0x7f0f00fd;

    public static int login_pin_dialog_title = 0x7f0f00fe;

    public static int login_pin_dialog_verifying = 0x7f0f00ff;

    public static int login_pin_instructions = 0x7f0f0100;

    public static int login_pin_prefer_credentials = 0x7f0f0101;

    public static int login_pin_title = 0x7f0f0102;

    public static int login_pin_verifying = 0x7f0f0103;

    public static int login_register_hint = 0x7f0f0104;

    public static int login_subtitle = 0x7f0f0105;

    public static int message_error = 0x7f0f013f;

    public static int message_loading = 0x7f0f0140;

    public static int movie_actor_filmography_coming_soon = 0x7f0f0141;

    public static int movie_add_to_favorites = 0x7f0f0142;

    public static int movie_back_cd = 0x7f0f0143;

    public static int movie_badge_hd = 0x7f0f0144;

    public static int movie_cast_label = 0x7f0f0145;

    public static int movie_category_desc = 0x7f0f0146;

    public static int movie_continue = 0x7f0f0147;

    public static int movie_director_label = 0x7f0f0148;

    public static int movie_dislike_added = 0x7f0f0149;

    public static int movie_dislike_cd = 0x7f0f014a;

    public static int movie_dislike_removed = 0x7f0f014b;

    public static int movie_episode_default = 0x7f0f014c;

    public static int movie_episodes = 0x7f0f014d;

    public static int movie_favourite_added = 0x7f0f014e;

    public static int movie_favourite_removed = 0x7f0f014f;

    public static int movie_hot_added = 0x7f0f0150;

    public static int movie_hot_cd = 0x7f0f0151;

    public static int movie_hot_removed = 0x7f0f0152;

    public static int movie_kind_film = 0x7f0f0153;

    public static int movie_kind_series = 0x7f0f0154;

    public static int movie_like_added = 0x7f0f0155;

    public static int movie_like_cd = 0x7f0f0156;

    public static int movie_like_removed = 0x7f0f0157;

    public static int movie_mark_unwatched = 0x7f0f0158;

    public static int movie_mark_watched = 0x7f0f0159;

    public static int movie_meta_budget = 0x7f0f015a;

    public static int movie_meta_cast = 0x7f0f015b;

    public static int movie_meta_classification = 0x7f0f015c;

    public static int movie_meta_director = 0x7f0f015d;

    public static int movie_meta_duration = 0x7f0f015e;

    public static int movie_meta_duration_avg = 0x7f0f015f;

    public static int movie_meta_genres = 0x7f0f0160;

    public static int movie_meta_lang_original = 0x7f0f0161;

    public static int movie_meta_language = 0x7f0f0162;

    public static int movie_meta_release_date = 0x7f0f0163;

    public static int movie_meta_revenue = 0x7f0f0164;

    public static int movie_meta_screenplay = 0x7f0f0165;

    public static int movie_meta_status = 0x7f0f0166;

    public static int movie_meta_vote_tmdb = 0x7f0f0167;

    public static int movie_meta_year = 0x7f0f0168;

    public static int movie_more_info = 0x7f0f0169;

    public static int movie_no_trailer = 0x7f0f016a;

    public static int movie_play = 0x7f0f016b;

    public static int movie_remove_from_favorites = 0x7f0f016c;

    public static int movie_replay = 0x7f0f016d;

    public static int movie_resume = 0x7f0f016e;

    public static int movie_review_anonymous = 0x7f0f016f;

    public static int movie_season_label = 0x7f0f0170;

    public static int movie_season_n_label = 0x7f0f0171;

    public static int movie_season_with_episodes = 0x7f0f0172;

    public static int movie_section_cast_main = 0x7f0f0173;

    public static int movie_section_episodes = 0x7f0f0174;

    public static int movie_section_extras = 0x7f0f0175;

    public static int movie_section_info = 0x7f0f0176;

    public static int movie_section_related = 0x7f0f0177;

    public static int movie_section_reviews = 0x7f0f0178;

    public static int movie_section_seasons = 0x7f0f0179;

    public static int movie_section_similar = 0x7f0f017a;

    public static int movie_status_canceled = 0x7f0f017b;

    public static int movie_status_ended = 0x7f0f017c;

    public static int movie_status_in_production = 0x7f0f017d;

    public static int movie_status_pilot = 0x7f0f017e;

    public static int movie_status_planned = 0x7f0f017f;

    public static int movie_status_post_production = 0x7f0f0180;

    public static int movie_status_released = 0x7f0f0181;

    public static int movie_status_returning = 0x7f0f0182;

    public static int movie_status_rumored = 0x7f0f0183;

    public static int movie_trailer = 0x7f0f0184;

    public static int movie_watch_now = 0x7f0f0185;

    public static int movie_watched_already_cd = 0x7f0f0186;

    public static int movie_watched_mark_cd = 0x7f0f0187;

    public static int movie_watched_marked = 0x7f0f0188;

    public static int movie_watched_unmarked = 0x7f0f0189;

    public static int music = 0x7f0f018a;

    public static int nav_anime = 0x7f0f018b;

    public static int nav_browse = 0x7f0f018c;

    public static int nav_dazn = 0x7f0f018d;

    public static int nav_favourites = 0x7f0f018e;

    public static int nav_home = 0x7f0f018f;

    public static int nav_kids = 0x7f0f0190;

    public static int nav_livetv = 0x7f0f0191;

    public static int nav_mood = 0x7f0f0192;

    public static int nav_movies = 0x7f0f0193;

    public static int nav_my_list = 0x7f0f0194;

    public static int nav_platforms = 0x7f0f0195;

    public static int nav_search = 0x7f0f0196;

    public static int nav_shows = 0x7f0f0197;

    public static int no_keep_it = 0x7f0f0199;

    public static int original_language = 0x7f0f019d;

    public static int player_aspect_auto = 0x7f0f01a1;

    public static int player_aspect_cd = 0x7f0f01a2;

    public static int player_aspect_label = 0x7f0f01a3;

    public static int player_aspect_wide = 0x7f0f01a4;

    public static int player_audio_mono = 0x7f0f01a5;

    public static int player_audio_stereo = 0x7f0f01a6;

    public static int player_audio_track = 0x7f0f01a7;

    public static int player_back_10s_cd = 0x7f0f01a8;

    public static int player_cancel = 0x7f0f01a9;

    public static int player_cancel_label = 0x7f0f01aa;

    public static int player_chip_audio = 0x7f0f01ab;

    public static int player_chip_episodes = 0x7f0f01ac;

    public static int player_chip_next = 0x7f0f01ad;

    public static int player_chip_quality = 0x7f0f01ae;

    public static int player_chip_speed = 0x7f0f01af;

    public static int player_chip_subtitles = 0x7f0f01b0;

    public static int player_chip_zoom = 0x7f0f01b1;

    public static int player_close = 0x7f0f01b2;

    public static int player_ep_short = 0x7f0f01b3;

    public static int player_episodes_film_msg = 0x7f0f01b4;

    public static int player_fwd_10s_cd = 0x7f0f01b5;

    public static int player_loader_loading_content = 0x7f0f01b6;

    public static int player_loader_loading_sub = 0x7f0f01b7;

    public static int player_loading = 0x7f0f01b8;

    public static int player_next_episode = 0x7f0f01b9;

    public static int player_next_episode_label = 0x7f0f01ba;

    public static int player_next_episode_starting_in = 0x7f0f01bb;

    public static int player_overlay_audio_title = 0x7f0f01bc;

    public static int player_overlay_episodes_title = 0x7f0f01bd;

    public static int player_overlay_no_extra_audio = 0x7f0f01be;

    public static int player_overlay_quality_title = 0x7f0f01bf;

    public static int player_overlay_speed_title = 0x7f0f01c0;

    public static int player_play_now = 0x7f0f01c1;

    public static int player_playback_default_msg = 0x7f0f01c2;

    public static int player_playback_interrupted = 0x7f0f01c3;

    public static int player_quality_auto = 0x7f0f01c4;

    public static int player_quality_auto_hint = 0x7f0f01c5;

    public static int player_resize_fill = 0x7f0f01c6;

    public static int player_resize_fit = 0x7f0f01c7;

    public static int player_resize_zoom = 0x7f0f01c8;

    public static int player_retry = 0x7f0f01c9;

    public static int player_skip_intro = 0x7f0f01ca;

    public static int player_skip_intro_back_to_cancel = 0x7f0f01cb;

    public static int player_skip_intro_label = 0x7f0f01cc;

    public static int player_speed = 0x7f0f01cd;

    public static int player_speed_with_label = 0x7f0f01ce;

    public static int player_stream_default_error = 0x7f0f01cf;

    public static int player_stream_unavailable_body = 0x7f0f01d0;

    public static int player_stream_unavailable_title = 0x7f0f01d1;

    public static int player_subtitles_btn = 0x7f0f01d2;

    public static int player_watch_now_btn = 0x7f0f01d3;

    public static int player_watch_now_label = 0x7f0f01d4;

    public static int player_zoom_with_label = 0x7f0f01d5;

    public static int profile_create_new_cd = 0x7f0f01d6;

    public static int profile_create_profile = 0x7f0f01d7;

    public static int profile_family = 0x7f0f01d8;

    public static int profile_name_plus_genres = 0x7f0f01d9;

    public static int profile_screen_listItem_icon_content_description = 0x7f0f01da;

    public static int profile_section_about_app = 0x7f0f01db;

    public static int profile_section_accounts = 0x7f0f01dc;

    public static int profile_section_help = 0x7f0f01dd;

    public static int profile_section_history = 0x7f0f01de;

    public static int profile_section_home_layout = 0x7f0f01df;

    public static int profile_section_language = 0x7f0f01e0;

    public static int profile_section_my_lines = 0x7f0f01e1;

    public static int profile_section_my_requests = 0x7f0f01e2;

    public static int profile_section_search_history = 0x7f0f01e3;

    public static int profile_section_settings = 0x7f0f01e4;

    public static int profile_section_subtitles = 0x7f0f01e5;

    public static int profile_section_switch_profile = 0x7f0f01e6;

    public static int profile_section_updates = 0x7f0f01e7;

    public static int profile_section_watched = 0x7f0f01e8;

    public static int profile_who_is_watching = 0x7f0f01e9;

    public static int profile_wizard_back = 0x7f0f01ea;

    public static int profile_wizard_cancel = 0x7f0f01eb;

    public static int profile_wizard_name_label = 0x7f0f01ec;

    public static int profile_wizard_name_placeholder = 0x7f0f01ed;

    public static int profile_wizard_next = 0x7f0f01ee;

    public static int profile_wizard_selected_genres = 0x7f0f01ef;

    public static int profile_wizard_step1_sub = 0x7f0f01f0;

    public static int profile_wizard_step1_title = 0x7f0f01f1;

    public static int profile_wizard_step2_sub = 0x7f0f01f2;

    public static int profile_wizard_step2_title = 0x7f0f01f3;

    public static int profile_wizard_step3_sub = 0x7f0f01f4;

    public static int profile_wizard_step3_title = 0x7f0f01f5;

    public static int project_id = 0x7f0f01f6;

    public static int revenue = 0x7f0f01f9;

    public static int reviews = 0x7f0f01fa;

    public static int screenplay = 0x7f0f01fb;

    public static int search_clear_history = 0x7f0f01fc;

    public static int search_history_clear_all = 0x7f0f01fd;

    public static int search_history_empty_sub = 0x7f0f01fe;

    public static int search_history_empty_title = 0x7f0f01ff;

    public static int search_history_remove_cd = 0x7f0f0200;

    public static int search_history_title = 0x7f0f0201;

    public static int search_recent_searches = 0x7f0f0203;

    public static int search_screen_et_placeholder = 0x7f0f0204;

    public static int search_voice_back_to_cancel = 0x7f0f0205;

    public static int search_voice_button_cd = 0x7f0f0206;

    public static int search_voice_listening = 0x7f0f0207;

    public static int search_voice_permission_denied = 0x7f0f0208;

    public static int settings_account_logout = 0x7f0f020a;

    public static int settings_account_subtitle = 0x7f0f020b;

    public static int settings_account_title = 0x7f0f020c;

    public static int settings_device_android = 0x7f0f020d;

    public static int settings_device_app_version = 0x7f0f020e;

    public static int settings_device_manufacturer = 0x7f0f020f;

    public static int settings_device_model = 0x7f0f0210;

    public static int settings_device_platform = 0x7f0f0211;

    public static int settings_device_subtitle = 0x7f0f0212;

    public static int settings_device_title = 0x7f0f0213;

    public static int settings_dns_result_fallback_label = 0x7f0f0214;

    public static int settings_dns_result_hostname = 0x7f0f0215;

    public static int settings_dns_result_latency = 0x7f0f0216;

    public static int settings_dns_result_provider_act = 0x7f0f0217;

    public static int settings_dns_result_provider_req = 0x7f0f0218;

    public static int settings_dns_status_failed = 0x7f0f0219;

    public static int settings_dns_status_fallback = 0x7f0f021a;

    public static int settings_dns_status_ok = 0x7f0f021b;

    public static int settings_dns_subtitle = 0x7f0f021c;

    public static int settings_dns_test_btn = 0x7f0f021d;

    public static int settings_dns_test_subtitle = 0x7f0f021e;

    public static int settings_dns_test_title = 0x7f0f021f;

    public static int settings_dns_title = 0x7f0f0220;

    public static int settings_language_arabic = 0x7f0f0221;

    public static int settings_language_english = 0x7f0f0222;

    public static int settings_language_french = 0x7f0f0223;

    public static int settings_language_italian = 0x7f0f0224;

    public static int settings_language_subtitle = 0x7f0f0225;

    public static int settings_language_system = 0x7f0f0226;

    public static int settings_language_title = 0x7f0f0227;

    public static int settings_logout_confirm = 0x7f0f0228;

    public static int settings_logout_exit = 0x7f0f0229;

    public static int settings_logout_sub = 0x7f0f022a;

    public static int settings_logout_token_revoked = 0x7f0f022b;

    public static int settings_selected_cd = 0x7f0f022c;

    public static int settings_speed_btn_running = 0x7f0f022d;

    public static int settings_speed_btn_start = 0x7f0f022e;

    public static int settings_speed_card_btn = 0x7f0f022f;

    public static int settings_speed_card_subtitle = 0x7f0f0230;

    public static int settings_speed_card_title = 0x7f0f0231;

    public static int settings_speed_failed = 0x7f0f0232;

    public static int settings_speed_quality_good = 0x7f0f0233;

    public static int settings_speed_quality_great = 0x7f0f0234;

    public static int settings_speed_quality_ok = 0x7f0f0235;

    public static int settings_speed_quality_slow = 0x7f0f0236;

    public static int settings_speed_result_downloaded = 0x7f0f0237;

    public static int settings_speed_result_speed = 0x7f0f0238;

    public static int settings_speed_result_time = 0x7f0f0239;

    public static int settings_speed_subtitle = 0x7f0f023a;

    public static int settings_speed_testing = 0x7f0f023b;

    public static int settings_speed_title = 0x7f0f023c;

    public static int settings_unknown_error = 0x7f0f023d;

    public static int status = 0x7f0f0242;

    public static int subs_candidates_dismiss_hint = 0x7f0f0244;

    public static int subs_candidates_empty = 0x7f0f0245;

    public static int subs_candidates_eta = 0x7f0f0246;

    public static int subs_candidates_loading = 0x7f0f0247;

    public static int subs_candidates_pick = 0x7f0f0248;

    public static int subs_label_by = 0x7f0f0249;

    public static int subs_label_from = 0x7f0f024a;

    public static int subs_loading = 0x7f0f024b;

    public static int subs_section_ai = 0x7f0f024c;

    public static int subs_section_ai_sub = 0x7f0f024d;

    public static int subs_section_available = 0x7f0f024e;

    public static int subs_section_import = 0x7f0f024f;

    public static int subs_section_import_sub = 0x7f0f0250;

    public static int subs_section_queue = 0x7f0f0251;

    public static int subs_section_sync = 0x7f0f0252;

    public static int subs_state_already_have = 0x7f0f0253;

    public static int subs_state_generate = 0x7f0f0254;

    public static int subs_state_import = 0x7f0f0255;

    public static int subs_state_importing = 0x7f0f0256;

    public static int subs_state_queued = 0x7f0f0257;

    public static int subs_state_ready = 0x7f0f0258;

    public static int subs_state_running = 0x7f0f0259;

    public static int subs_state_running_pending = 0x7f0f025a;

    public static int subs_sync_auto = 0x7f0f025b;

    public static int subs_sync_early = 0x7f0f025c;

    public static int subs_sync_late = 0x7f0f025d;

    public static int subs_sync_reset = 0x7f0f025e;

    public static int subs_sync_synced = 0x7f0f025f;

    public static int subs_sync_syncing = 0x7f0f0260;

    public static int subs_title = 0x7f0f0261;

    public static int tab_categories = 0x7f0f0264;

    public static int tab_favourites = 0x7f0f0265;

    public static int tab_home = 0x7f0f0266;

    public static int tab_movies = 0x7f0f0267;

    public static int tab_search = 0x7f0f0268;

    public static int tab_shows = 0x7f0f0269;

    public static int top_10_movies_title = 0x7f0f026d;

    public static int update_already_done = 0x7f0f026e;

    public static int update_android_will_ask = 0x7f0f026f;

    public static int update_authorize_install = 0x7f0f0270;

    public static int update_available = 0x7f0f0271;

    public static int update_complete_title = 0x7f0f0272;

    public static int update_confirm_install = 0x7f0f0273;

    public static int update_confirm_pending_body = 0x7f0f0274;

    public static int update_confirm_pending_title = 0x7f0f0275;

    public static int update_current_installed = 0x7f0f0276;

    public static int update_dismiss = 0x7f0f0277;

    public static int update_downloading = 0x7f0f0278;

    public static int update_exit = 0x7f0f0279;

    public static int update_failed_retry = 0x7f0f027a;

    public static int update_install_now = 0x7f0f027b;

    public static int update_keep_app_open = 0x7f0f027c;

    public static int update_kuro_signoff = 0x7f0f027d;

    public static int update_later = 0x7f0f027e;

    public static int update_mandatory_body = 0x7f0f027f;

    public static int update_mandatory_title = 0x7f0f0280;

    public static int update_new_version_available = 0x7f0f0281;

    public static int update_now = 0x7f0f0282;

    public static int update_ok = 0x7f0f0283;

    public static int update_one_time = 0x7f0f0284;

    public static int update_open_settings = 0x7f0f0285;

    public static int update_permission_explanation = 0x7f0f0286;

    public static int update_permission_required = 0x7f0f0287;

    public static int update_retry = 0x7f0f0288;

    public static int update_updated = 0x7f0f0289;

    public static int update_whats_new = 0x7f0f028a;

    public static int update_whats_new_upper = 0x7f0f028b;

    public static int voice_err_audio = 0x7f0f028c;

    public static int voice_err_client = 0x7f0f028d;

    public static int voice_err_generic = 0x7f0f028e;

    public static int voice_err_mic_missing = 0x7f0f028f;

    public static int voice_err_network = 0x7f0f0290;

    public static int voice_err_network_timeout = 0x7f0f0291;

    public static int voice_err_no_match = 0x7f0f0292;

    public static int voice_err_no_match_dot = 0x7f0f0293;

    public static int voice_err_no_speech = 0x7f0f0294;

    public static int voice_err_recognizer_busy = 0x7f0f0295;

    public static int voice_err_server = 0x7f0f0296;

    public static int voice_err_start_mic = 0x7f0f0297;

    public static int voice_permission_needed = 0x7f0f0298;

    public static int voice_unavailable = 0x7f0f0299;

    public static int watch_history_empty_sub = 0x7f0f029a;

    public static int watch_history_empty_title = 0x7f0f029b;

    public static int watch_history_explain = 0x7f0f029c;

    public static int watch_history_seen = 0x7f0f029d;

    public static int watch_now = 0x7f0f029e;

    public static int watch_trailer = 0x7f0f029f;

    public static int yes_delete_account = 0x7f0f02a0;

    public static int app_update_open_settings = 0x7f0f02a1;

    public static int cancel = 0x7f0f02a2;

    public static int history_clear_confirm_action = 0x7f0f02a3;

    public static int login_device_btn_new_qr = 0x7f0f02a4;

    public static int login_device_btn_retry = 0x7f0f02a5;

    public static int login_device_btn_use_password = 0x7f0f02a6;

    public static int login_email_or_username = 0x7f0f02a7;

    public static int login_identifier_label = 0x7f0f02a8;

    public static int login_password = 0x7f0f02a9;

    public static int login_password_label = 0x7f0f02aa;

    private string() {}
  }

  public static final class style {
    public static int Theme_App_Starting = 0x7f100104;

    public static int Theme_EltarexStream = 0x7f10011b;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120001;

    public static int file_provider_paths = 0x7f120002;

    public static int network_security_config = 0x7f120004;

    private xml() {}
  }
}
