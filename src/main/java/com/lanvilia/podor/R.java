package com.lanvilia.podor;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034185;
        public static int purple_200 = 2131034209;
        public static int purple_500 = 2131034210;
        public static int purple_700 = 2131034211;
        public static int teal_200 = 2131034224;
        public static int teal_700 = 2131034225;
        public static int white = 2131034230;

        private color() {
        }
    }

    public static final class drawable {
        public static int add_icon = 2131165264;
        public static int arrow_left = 2131165361;
        public static int check_icon = 2131165274;
        public static int close_icon = 2131165275;
        public static int confetti_2_copy = 2131165296;
        public static int dnd_off_icon = 2131165297;
        public static int dnd_on_icon = 2131165298;
        public static int document_icon = 2131165299;
        public static int edit_icon = 2131165300;
        public static int gift_3d_icon = 2131165301;
        public static int gift_icon = 2131165302;
        public static int history_icon = 2131165305;
        public static int ic_launcher_background = 2131165312;
        public static int ic_launcher_foreground = 2131165313;
        public static int image_icon = 2131165317;
        public static int infinite_icon = 2131165319;
        public static int line = 2131165362;
        public static int lock_icon = 2131165320;
        public static int mail_icon = 2131165321;
        public static int more_icon = 2131165322;
        public static int music_off_icon = 2131165323;
        public static int music_on_icon = 2131165324;
        public static int notification_icon = 2131165332;
        public static int onboarding_arc = 2131165339;
        public static int onboarding_image_four = 2131165340;
        public static int onboarding_image_one = 2131165341;
        public static int onboarding_image_three = 2131165342;
        public static int onboarding_image_two = 2131165343;
        public static int pause_icon = 2131165344;
        public static int paywall_banner = 2131165345;
        public static int play_icon = 2131165346;
        public static int restore_icon = 2131165347;
        public static int right_arrow = 2131165348;
        public static int settings_icon = 2131165350;
        public static int sound_icon = 2131165351;
        public static int star_icon = 2131165352;
        public static int stats_icon = 2131165353;
        public static int stop_icon = 2131165354;
        public static int tag_icon = 2131165355;
        public static int twitter_banner = 2131165359;
        public static int unlock_icon = 2131165360;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int p_birds = 2131558404;
        public static int p_city = 2131558405;
        public static int p_coffee_shop_ambience = 2131558406;
        public static int p_rain_forest = 2131558407;
        public static int p_rainy_streets = 2131558408;
        public static int p_warehouse = 2131558409;
        public static int p_waves = 2131558410;
        public static int p_wind_chimes = 2131558411;
        public static int rain = 2131558412;
        public static int ring1 = 2131558413;
        public static int ring2 = 2131558414;
        public static int splash_loading = 2131558415;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131623966;
        public static int best_value = 2131623967;
        public static int cancel = 2131623975;
        public static int claim_now = 2131623977;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131623980;
        public static int confirm = 2131623999;
        public static int continue_ = 2131624000;
        public static int countdown_info = 2131624002;
        public static int create = 2131624003;
        public static int delete = 2131624006;
        public static int delete_single_item_error = 2131624007;
        public static int duration_hint_text = 2131624009;
        public static int edit = 2131624010;
        public static int feedback_success_message = 2131624024;
        public static int feedback_support_title = 2131624025;
        public static int gcm_defaultSenderId = 2131624026;
        public static int get_pro = 2131624027;
        public static int get_started = 2131624028;
        public static int google_api_key = 2131624029;
        public static int google_app_id = 2131624030;
        public static int google_crash_reporting_api_key = 2131624031;
        public static int google_storage_bucket = 2131624032;
        public static int history = 2131624033;
        public static int history_duration = 2131624034;
        public static int history_duration_singular = 2131624035;
        public static int hurry_up = 2131624036;
        public static int lifetime = 2131624039;
        public static int lifetime_access = 2131624040;
        public static int limited_time_offer = 2131624041;
        public static int monthly = 2131624100;
        public static int monthly_free_trial_text = 2131624101;
        public static int new_feature_dnd_dialog_description = 2131624103;
        public static int new_feature_dnd_dialog_title = 2131624104;
        public static int new_feature_dnd_neutral_button_text = 2131624105;
        public static int new_feature_dnd_positive_button_text = 2131624106;
        public static int no_history_message = 2131624107;
        public static int november_deals_subdescription = 2131624109;
        public static int november_deals_title = 2131624110;
        public static int november_info_text = 2131624111;
        public static int onboarding_subtitle_four = 2131624114;
        public static int onboarding_subtitle_one = 2131624115;
        public static int onboarding_subtitle_three = 2131624116;
        public static int onboarding_subtitle_two = 2131624117;
        public static int onboarding_title_four = 2131624118;
        public static int onboarding_title_one = 2131624119;
        public static int onboarding_title_three = 2131624120;
        public static int onboarding_title_two = 2131624121;
        public static int or = 2131624122;
        public static int payment_subtext_lifetime = 2131624123;
        public static int payment_subtext_monthly = 2131624124;
        public static int payment_subtext_weekly = 2131624125;
        public static int payment_subtext_yearly = 2131624126;
        public static int paywall_feature_option_four = 2131624127;
        public static int paywall_feature_option_one = 2131624128;
        public static int paywall_feature_option_three = 2131624129;
        public static int paywall_feature_option_two = 2131624130;
        public static int paywall_privacy = 2131624131;
        public static int paywall_restore = 2131624132;
        public static int paywall_terms = 2131624133;
        public static int per_month = 2131624134;
        public static int per_week = 2131624135;
        public static int per_year = 2131624136;
        public static int problem_occurred = 2131624137;
        public static int project_id = 2131624138;
        public static int save = 2131624141;
        public static int saved = 2131624142;
        public static int send = 2131624145;
        public static int settings_background = 2131624146;
        public static int settings_dnd_subtitle = 2131624147;
        public static int settings_dnd_title = 2131624148;
        public static int settings_general_title = 2131624149;
        public static int settings_privacy_policy = 2131624150;
        public static int settings_rate_us = 2131624151;
        public static int settings_restore_subscription = 2131624152;
        public static int settings_screen_on_subtitle = 2131624153;
        public static int settings_screen_on_title = 2131624154;
        public static int settings_session_end_sound_subtitle = 2131624155;
        public static int settings_session_end_sound_title = 2131624156;
        public static int settings_support = 2131624157;
        public static int settings_tags = 2131624158;
        public static int settings_terms_conditions = 2131624159;
        public static int settings_timer_title = 2131624160;
        public static int settings_title = 2131624161;
        public static int settings_user_id = 2131624162;
        public static int sounds = 2131624163;
        public static int start_free_trial = 2131624164;
        public static int stats_month = 2131624165;
        public static int stats_sessions_count = 2131624166;
        public static int stats_title = 2131624167;
        public static int stats_today = 2131624168;
        public static int stats_total_time = 2131624169;
        public static int stats_week = 2131624170;
        public static int stats_year = 2131624171;
        public static int tag_delete_multiple_session_message = 2131624175;
        public static int tag_delete_no_session_message = 2131624176;
        public static int tag_focus = 2131624177;
        public static int tag_name_hint = 2131624178;
        public static int tag_study = 2131624179;
        public static int tag_work = 2131624180;
        public static int unlock_all_features = 2131624184;
        public static int unlock_premium = 2131624185;
        public static int warning = 2131624186;
        public static int weekly = 2131624187;
        public static int yearly = 2131624188;
        public static int yearly_free_trial_text = 2131624189;
        public static int yearly_save_badge_text = 2131624190;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Podor = 2131689768;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820546;

        private xml() {
        }
    }
}
