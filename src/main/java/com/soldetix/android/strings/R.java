package com.soldetix.android.strings;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int about_card_terms = 2131886107;

    public static final int about_detail = 2131886108;

    public static final int about_label = 2131886109;

    public static final int about_privacy = 2131886110;

    public static final int about_title = 2131886111;

    public static final int about_tos = 2131886112;

    public static final int about_version = 2131886113;

    public static final int account = 2131886114;

    public static final int account_confirm_email_attention = 2131886115;

    public static final int account_confirm_email_checkbox1 = 2131886116;

    public static final int account_confirm_email_checkbox2 = 2131886117;

    public static final int account_confirm_email_delete_message = 2131886118;

    public static final int account_confirm_email_incorrect_message = 2131886119;

    public static final int account_confirm_email_title = 2131886120;

    public static final int account_confirm_ok_button = 2131886121;

    public static final int account_edit_firstname_hint = 2131886122;

    public static final int account_edit_lastname_hint = 2131886123;

    public static final int account_edit_title = 2131886124;

    public static final int account_logout = 2131886125;

    public static final int account_logout_confirm = 2131886126;

    public static final int actionbar_search_hint = 2131886127;

    public static final int add_credit_button = 2131886132;

    public static final int addcredits_feature_button_confirm_payment_method = 2131886133;

    public static final int addcredits_feature_button_contact_support = 2131886134;

    public static final int addcredits_feature_button_continue = 2131886135;

    public static final int addcredits_feature_button_try_again = 2131886136;

    public static final int addcredits_feature_choose_how_much_to_send_to_your_friend = 2131886137;

    public static final int addcredits_feature_dialog_button_great = 2131886138;

    public static final int addcredits_feature_dialog_text_satisfaction_guaranteed = 2131886139;

    public static final int addcredits_feature_dialog_title_satisfaction_guaranteed = 2131886140;

    public static final int addcredits_feature_order_summary_button_pay = 2131886141;

    public static final int addcredits_feature_order_summary_text_auto_topup = 2131886142;

    public static final int addcredits_feature_order_summary_text_bonus_title_amount = 2131886143;

    public static final int addcredits_feature_order_summary_text_bonus_title_percentage = 2131886144;

    public static final int addcredits_feature_order_summary_text_enable_auto_topup = 2131886145;

    public static final int addcredits_feature_order_summary_text_free = 2131886146;

    public static final int addcredits_feature_order_summary_text_order_summary = 2131886147;

    public static final int addcredits_feature_order_summary_text_product_title = 2131886148;

    public static final int addcredits_feature_order_summary_text_product_title_for_friend = 2131886149;

    public static final int addcredits_feature_order_summary_text_talk_more_stress_less = 2131886150;

    public static final int addcredits_feature_order_summary_text_total = 2131886151;

    public static final int addcredits_feature_order_summary_text_vat = 2131886152;

    public static final int addcredits_feature_text_best_choice = 2131886153;

    public static final int addcredits_feature_text_change = 2131886154;

    public static final int addcredits_feature_text_credentials_saving_agreement = 2131886155;

    public static final int addcredits_feature_text_please_contact_support_to_resolve_the_issue = 2131886156;

    public static final int addcredits_feature_text_retry = 2131886157;

    public static final int addcredits_feature_text_satisfaction_guaranteed = 2131886158;

    public static final int addcredits_feature_text_something_went_wrong = 2131886159;

    public static final int addcredits_feature_text_success = 2131886160;

    public static final int addcredits_feature_text_the_amount_charged_may_vary_from_the_topup_amount = 2131886161;

    public static final int addcredits_feature_text_this_payment_method_does_not_support_auto_topups = 2131886162;

    public static final int addcredits_feature_text_this_payment_method_will_be_saved = 2131886163;

    public static final int addcredits_feature_text_your_payment_has_been_completed_successfully = 2131886164;

    public static final int addcredits_feature_title_addcredits = 2131886165;

    public static final int addcredits_feature_title_choose_amount = 2131886166;

    public static final int addcredits_feature_title_credentials_saving_agreement = 2131886167;

    public static final int addcredits_feature_title_friends_number = 2131886168;

    public static final int addcredits_feature_title_order_summary = 2131886169;

    public static final int addcredits_feature_title_payment = 2131886170;

    public static final int addcredits_feature_title_payment_methods = 2131886171;

    public static final int addcredits_feature_title_your_bonus = 2131886172;

    public static final int addcredits_feature_waiting_screen_button_continue = 2131886173;

    public static final int addcredits_feature_waiting_screen_subtitle_loading = 2131886174;

    public static final int addcredits_feature_waiting_screen_subtitle_payment_process_is_too_long = 2131886175;

    public static final int addcredits_feature_waiting_screen_title_loading = 2131886176;

    public static final int addcredits_feature_waiting_screen_title_payment_process_is_too_long = 2131886177;

    public static final int advanced_options = 2131886179;

    public static final int aliases_add_btn = 2131886180;

    public static final int aliases_add_confirm_message = 2131886181;

    public static final int aliases_add_message = 2131886182;

    public static final int aliases_add_title = 2131886183;

    public static final int aliases_delete_message = 2131886184;

    public static final int aliases_menu_item = 2131886185;

    public static final int aliases_message = 2131886186;

    public static final int aliases_title = 2131886187;

    public static final int att_consent_message = 2131886197;

    public static final int att_consent_negative_button = 2131886198;

    public static final int att_consent_positive_button = 2131886199;

    public static final int att_consent_title = 2131886200;

    public static final int base_compose_components_button_allow_access_to_contacts = 2131886201;

    public static final int base_compose_components_button_go_to_settings = 2131886202;

    public static final int base_compose_components_subtitle_allow_yolla_access_to_you_contacts = 2131886203;

    public static final int base_compose_components_title_allow_yolla_access_to_you_contacts = 2131886204;

    public static final int billing_fail_message = 2131886205;

    public static final int billing_fail_title = 2131886206;

    public static final int billing_fail_try_again_button = 2131886207;

    public static final int billing_ping_error_message = 2131886208;

    public static final int bonus_feature_button_apply_code = 2131886209;

    public static final int bonus_feature_button_cancel = 2131886210;

    public static final int bonus_feature_button_have_a_code_use_it = 2131886211;

    public static final int bonus_feature_button_share_link = 2131886212;

    public static final int bonus_feature_button_text_share_chooser_title = 2131886213;

    public static final int bonus_feature_hint_enter_code = 2131886214;

    public static final int bonus_feature_hint_paste_code = 2131886215;

    public static final int bonus_feature_message_invalid_code = 2131886216;

    public static final int bonus_feature_promo_code_active = 2131886217;

    public static final int bonus_feature_promo_code_success_title = 2131886218;

    public static final int bonus_feature_text_have_a_referral_code = 2131886219;

    public static final int bonus_feature_text_header_follow_us = 2131886220;

    public static final int bonus_feature_text_header_got_link_from = 2131886221;

    public static final int bonus_feature_text_how_it_works = 2131886222;

    public static final int bonus_feature_text_invite_friends_and_earn = 2131886223;

    public static final int bonus_feature_text_invite_friends_and_earn_v2 = 2131886224;

    public static final int bonus_feature_text_link_is_copied = 2131886225;

    public static final int bonus_feature_text_paragraph_just_tap_the_link = 2131886226;

    public static final int bonus_feature_text_paragraph_we_share_promo_codes = 2131886227;

    public static final int bonus_feature_text_paste_action = 2131886228;

    public static final int bonus_feature_text_promo_code_can_be_used_only_once = 2131886229;

    public static final int bonus_feature_text_reward_terms = 2131886230;

    public static final int bonus_feature_text_share_code = 2131886231;

    public static final int bonus_feature_text_share_your_link = 2131886232;

    public static final int bonus_feature_text_share_your_link_explanation = 2131886233;

    public static final int bonus_feature_text_show_qr_to_friends = 2131886234;

    public static final int bonus_feature_text_you_both_will_earn = 2131886235;

    public static final int bonus_feature_text_your_friend_actions = 2131886236;

    public static final int bonus_feature_title_apply_code = 2131886237;

    public static final int bonus_feature_title_bonus = 2131886238;

    public static final int bonus_feature_title_each_code_can_be_used_once = 2131886239;

    public static final int bonus_intent_dialog_message = 2131886240;

    public static final int bonus_intent_dialog_title = 2131886241;

    public static final int bonus_welcome_dialog_message = 2131886242;

    public static final int bonus_welcome_dialog_title = 2131886243;

    public static final int call_bad_connection = 2131886249;

    public static final int call_connecting = 2131886250;

    public static final int call_dialing = 2131886251;

    public static final int call_end = 2131886252;

    public static final int call_feature_button_continue = 2131886253;

    public static final int call_feature_button_not_now = 2131886254;

    public static final int call_feature_button_notification_accept_incoming_call = 2131886255;

    public static final int call_feature_button_notification_decline_incoming_call = 2131886256;

    public static final int call_feature_button_open_settings = 2131886257;

    public static final int call_feature_dialog_text_address_incomplete = 2131886258;

    public static final int call_feature_dialog_text_low_balance = 2131886259;

    public static final int call_feature_dialog_text_no_internet = 2131886260;

    public static final int call_feature_dialog_text_no_sip_registration = 2131886261;

    public static final int call_feature_dialog_title_address_incomplete = 2131886262;

    public static final int call_feature_dialog_title_error = 2131886263;

    public static final int call_feature_dialog_title_low_balance = 2131886264;

    public static final int call_feature_dialog_title_no_internet = 2131886265;

    public static final int call_feature_dialog_title_no_sip_registration = 2131886266;

    public static final int call_feature_notification_call_in_progress_title = 2131886267;

    public static final int call_feature_notification_dialing_title = 2131886268;

    public static final int call_feature_notification_hang_up = 2131886269;

    public static final int call_feature_notification_incoming_call_title = 2131886270;

    public static final int call_feature_notification_preparing_title = 2131886271;

    public static final int call_feature_text_answer = 2131886272;

    public static final int call_feature_text_bluetooth_phones = 2131886273;

    public static final int call_feature_text_call_quality_average = 2131886274;

    public static final int call_feature_text_call_quality_high = 2131886275;

    public static final int call_feature_text_call_quality_poor = 2131886276;

    public static final int call_feature_text_connecting = 2131886277;

    public static final int call_feature_text_decline = 2131886278;

    public static final int call_feature_text_headphones = 2131886279;

    public static final int call_feature_text_incoming_free_call = 2131886280;

    public static final int call_feature_text_local_time = 2131886281;

    public static final int call_feature_text_minutes_left = 2131886282;

    public static final int call_feature_text_minutes_talked = 2131886283;

    public static final int call_feature_text_no_microphone_permission = 2131886284;

    public static final int call_feature_text_phone = 2131886285;

    public static final int call_feature_text_speaker = 2131886286;

    public static final int call_feature_text_unstable_connection = 2131886287;

    public static final int call_feature_title_no_microphone_permission = 2131886288;

    public static final int call_free = 2131886289;

    public static final int call_incoming = 2131886290;

    public static final int call_low_connection = 2131886291;

    public static final int call_poor_dialog_gotit = 2131886299;

    public static final int call_poor_dialog_message = 2131886300;

    public static final int call_poor_dialog_title = 2131886301;

    public static final int call_settings_mic_gain = 2131886302;

    public static final int cancel = 2131886303;

    public static final int cashback_disable = 2131886304;

    public static final int cashback_disable_message = 2131886305;

    public static final int cashback_landing_btn = 2131886306;

    public static final int cashback_landing_message = 2131886307;

    public static final int cashback_landing_title = 2131886308;

    public static final int cashback_menu_item = 2131886309;

    public static final int cashback_state_aim = 2131886310;

    public static final int cashback_state_current_cashback = 2131886311;

    public static final int cashback_state_date = 2131886312;

    public static final int cashback_state_message = 2131886313;

    public static final int cashback_state_privacy = 2131886314;

    public static final int cashback_state_reached = 2131886315;

    public static final int cashback_state_status_goal_reached = 2131886316;

    public static final int cashback_state_status_goal_unreached = 2131886317;

    public static final int cashback_view_history = 2131886318;

    public static final int cellular = 2131886319;

    public static final int clear_contact_history_message = 2131886323;

    public static final int clear_history_title = 2131886324;

    public static final int clevertap_app_inbox_no_new_updates = 2131886327;

    public static final int close_screen_confirm_message = 2131886331;

    public static final int common_dialog_button_cancel = 2131886357;

    public static final int common_dialog_button_confirm = 2131886358;

    public static final int common_dialog_button_ok = 2131886359;

    public static final int common_dialog_button_settings = 2131886360;

    public static final int common_dialog_title_confirmation = 2131886361;

    public static final int common_user_connection_error = 2131886380;

    public static final int confirm = 2131886381;

    public static final int confirmation = 2131886382;

    public static final int connecting = 2131886383;

    public static final int contact_call_btn = 2131886385;

    public static final int contact_free_call_label = 2131886386;

    public static final int contact_invite_button = 2131886387;

    public static final int contact_list_choose = 2131886388;

    public static final int contact_list_choose_contacts = 2131886389;

    public static final int contact_list_invited_label = 2131886390;

    public static final int contact_list_n_numbers = 2131886391;

    public static final int contact_menu_clear_history = 2131886392;

    public static final int contact_menu_edit = 2131886393;

    public static final int contact_night_dialog_message = 2131886394;

    public static final int contact_night_dialog_ok = 2131886395;

    public static final int contact_night_dialog_title = 2131886396;

    public static final int contact_rate_no_found = 2131886397;

    public static final int contact_rates_not_found = 2131886398;

    public static final int contact_recent = 2131886399;

    public static final int contact_sip_number = 2131886400;

    public static final int contact_sms_btn = 2131886401;

    public static final int contact_test_button = 2131886402;

    public static final int contact_test_message = 2131886403;

    public static final int contact_test_name = 2131886404;

    public static final int contact_test_title = 2131886405;

    public static final int contact_top_up_mobile = 2131886406;

    public static final int contact_top_up_yolla = 2131886407;

    public static final int contact_topup_button = 2131886408;

    public static final int contacts_no_contacts_message = 2131886409;

    public static final int contacts_no_perms_button = 2131886410;

    public static final int contacts_no_perms_message = 2131886411;

    public static final int contacts_no_perms_title = 2131886412;

    public static final int contacts_sync_confirm_message = 2131886413;

    public static final int contacts_sync_confirm_no = 2131886414;

    public static final int contacts_sync_confirm_title = 2131886415;

    public static final int contacts_sync_confirm_yes = 2131886416;

    public static final int continue_button = 2131886417;

    public static final int country = 2131886418;

    public static final int debug_menu = 2131886431;

    public static final int delete = 2131886436;

    public static final int delete_account_btn = 2131886437;

    public static final int delete_account_btn2 = 2131886438;

    public static final int delete_account_code_hint = 2131886439;

    public static final int delete_account_phone_hint = 2131886440;

    public static final int delete_account_success = 2131886441;

    public static final int delete_account_tip2 = 2131886442;

    public static final int delete_account_tips = 2131886443;

    public static final int delete_account_title = 2131886444;

    public static final int delete_account_wrong_number = 2131886445;

    public static final int development_tools_and_settings = 2131886446;

    public static final int dialpad_add_to_contacts = 2131886447;

    public static final int dialpad_from_clipboard = 2131886448;

    public static final int error = 2131886450;

    public static final int error_connection = 2131886452;

    public static final int error_connection_timeout = 2131886453;

    public static final int error_connection_title = 2131886454;

    public static final int error_message = 2131886456;

    public static final int favorite = 2131886514;

    public static final int favorite_choose = 2131886515;

    public static final int favorite_confirm_message = 2131886516;

    public static final int favorite_confirm_title = 2131886517;

    public static final int feature_contact_card_contacts_numbers = 2131886521;

    public static final int feature_contact_card_text_min = 2131886522;

    public static final int feature_contact_card_text_rate = 2131886523;

    public static final int feature_contact_card_text_rate_in_local_currency = 2131886524;

    public static final int feature_contact_quick_actions_button_call = 2131886525;

    public static final int feature_contact_quick_actions_button_mobile_topup = 2131886526;

    public static final int feature_contact_quick_actions_button_proceed = 2131886527;

    public static final int feature_contact_quick_actions_button_sms = 2131886528;

    public static final int feature_contact_quick_actions_button_yolla_free_call = 2131886529;

    public static final int feature_contact_quick_actions_days_value = 2131886530;

    public static final int feature_contact_quick_actions_dialog_message_is_the_number_correct = 2131886531;

    public static final int feature_contact_quick_actions_dialog_title_is_the_number_correct = 2131886532;

    public static final int feature_contact_quick_actions_get_minute_bundle = 2131886533;

    public static final int feature_contact_quick_actions_incorrect_number_text = 2131886534;

    public static final int feature_contact_quick_actions_incorrect_number_title = 2131886535;

    public static final int feature_contact_quick_actions_subscription_minutes_left = 2131886536;

    public static final int feature_contact_quick_actions_subscription_minutes_left_value = 2131886537;

    public static final int feature_contact_quick_actions_text_active = 2131886538;

    public static final int feature_contact_quick_actions_text_add_credits = 2131886539;

    public static final int feature_contact_quick_actions_text_balance_is = 2131886540;

    public static final int feature_contact_quick_actions_text_min_left = 2131886541;

    public static final int feature_contact_quick_actions_text_min_value = 2131886542;

    public static final int feature_country_picker_title_your_countries = 2131886543;

    public static final int feature_dialpad_button_call = 2131886544;

    public static final int feature_dialpad_button_proceed = 2131886545;

    public static final int feature_dialpad_dialog_message_is_the_number_correct = 2131886546;

    public static final int feature_dialpad_dialog_title_is_the_number_correct = 2131886547;

    public static final int feature_dialpad_empty_country_subtitle = 2131886548;

    public static final int feature_dialpad_empty_country_title = 2131886549;

    public static final int feature_dialpad_rate_per_min = 2131886550;

    public static final int feature_dialpad_rate_with_conversion = 2131886551;

    public static final int feature_dialpad_text_balance = 2131886552;

    public static final int feature_dialpad_text_bundle_active = 2131886553;

    public static final int feature_dialpad_text_min_left = 2131886554;

    public static final int feature_dialpad_text_top_up = 2131886555;

    public static final int feature_home_bundle_badge = 2131886556;

    public static final int feature_home_bundle_badge_more = 2131886557;

    public static final int feature_home_button_add_credits = 2131886558;

    public static final int feature_home_button_banner_grant_permissions = 2131886559;

    public static final int feature_home_button_get_bundle = 2131886560;

    public static final int feature_home_button_get_esim = 2131886561;

    public static final int feature_home_button_get_local_number = 2131886562;

    public static final int feature_home_button_verify_email_banner = 2131886563;

    public static final int feature_home_card_badge_text_minus_20_percents = 2131886564;

    public static final int feature_home_card_badge_text_new = 2131886565;

    public static final int feature_home_card_badge_travel_e_sim = 2131886566;

    public static final int feature_home_card_subtitle_data_to_stay_connected = 2131886567;

    public static final int feature_home_card_subtitle_earn_as_you_spend = 2131886568;

    public static final int feature_home_card_subtitle_fast_and_easy = 2131886569;

    public static final int feature_home_card_subtitle_get_value = 2131886570;

    public static final int feature_home_card_subtitle_minute_bundles = 2131886571;

    public static final int feature_home_card_subtitle_mobile_topup = 2131886572;

    public static final int feature_home_card_subtitle_rate_us = 2131886573;

    public static final int feature_home_card_subtitle_reach_me_numbers = 2131886574;

    public static final int feature_home_card_subtitle_reach_me_numbers_generic = 2131886575;

    public static final int feature_home_card_subtitle_send_airtime = 2131886576;

    public static final int feature_home_card_subtitle_send_sms = 2131886577;

    public static final int feature_home_card_subtitle_sms = 2131886578;

    public static final int feature_home_card_subtitle_testing_program = 2131886579;

    public static final int feature_home_card_subtitle_travel_e_sim = 2131886580;

    public static final int feature_home_card_title_call_prices = 2131886581;

    public static final int feature_home_card_title_cashback = 2131886582;

    public static final int feature_home_card_title_invite_friend = 2131886583;

    public static final int feature_home_card_title_minute_bundles = 2131886584;

    public static final int feature_home_card_title_mobile_topup = 2131886585;

    public static final int feature_home_card_title_money_transfer = 2131886586;

    public static final int feature_home_card_title_rate_us = 2131886587;

    public static final int feature_home_card_title_reach_me_numbers = 2131886588;

    public static final int feature_home_card_title_referral_program = 2131886589;

    public static final int feature_home_card_title_send_airtime = 2131886590;

    public static final int feature_home_card_title_send_sms = 2131886591;

    public static final int feature_home_card_title_sms = 2131886592;

    public static final int feature_home_card_title_testing_program = 2131886593;

    public static final int feature_home_card_title_topup_a_yolla_friend = 2131886594;

    public static final int feature_home_card_title_travel_e_sim = 2131886595;

    public static final int feature_home_esim_badge = 2131886596;

    public static final int feature_home_esim_badge_gb = 2131886597;

    public static final int feature_home_esim_badge_unlimited = 2131886598;

    public static final int feature_home_reach_me_badge_active = 2131886599;

    public static final int feature_home_reach_me_badge_expired = 2131886600;

    public static final int feature_home_screen_title_travel_e_sim = 2131886601;

    public static final int feature_home_text_banner_grant_permissions = 2131886602;

    public static final int feature_home_text_your_balance = 2131886603;

    public static final int feature_home_text_your_balance_is = 2131886604;

    public static final int feature_home_title_earn_credits = 2131886605;

    public static final int feature_home_title_home = 2131886606;

    public static final int feature_home_title_more = 2131886607;

    public static final int feature_home_title_my_account = 2131886608;

    public static final int feature_home_title_other = 2131886609;

    public static final int feature_home_title_stay_connected = 2131886610;

    public static final int feature_home_title_stay_in_touch = 2131886611;

    public static final int feature_home_verify_email_banner_message = 2131886612;

    public static final int feature_incoming_call_permissions_action_grant = 2131886613;

    public static final int feature_incoming_call_permissions_button_done = 2131886614;

    public static final int feature_incoming_call_permissions_button_not_now = 2131886615;

    public static final int feature_incoming_call_permissions_notifications_title = 2131886616;

    public static final int feature_incoming_call_permissions_samsung_display_over_other_apps = 2131886617;

    public static final int feature_incoming_call_permissions_subtitle = 2131886618;

    public static final int feature_incoming_call_permissions_title = 2131886619;

    public static final int feature_incoming_call_permissions_xiaomi_open_new_windows_while_running_in_the_background = 2131886620;

    public static final int feature_incoming_call_permissions_xiaomi_show_on_lock_screen = 2131886621;

    public static final int feature_main_never_miss_a_call_button_allow = 2131886622;

    public static final int feature_main_never_miss_a_call_button_later = 2131886623;

    public static final int feature_main_never_miss_a_call_subtitle = 2131886624;

    public static final int feature_main_never_miss_a_call_title = 2131886625;

    public static final int feature_main_secure_account_button_verify = 2131886626;

    public static final int feature_main_secure_account_checkbox_link = 2131886627;

    public static final int feature_main_secure_account_checkbox_prefix = 2131886628;

    public static final int feature_main_secure_account_email_hint = 2131886629;

    public static final int feature_main_secure_account_subtitle = 2131886630;

    public static final int feature_main_secure_account_title = 2131886631;

    public static final int feature_main_topup_bonus_message = 2131886632;

    public static final int feature_main_topup_bonus_title = 2131886633;

    public static final int feature_onboarding_button_continue = 2131886634;

    public static final int feature_onboarding_privacy_policy = 2131886635;

    public static final int feature_onboarding_slide1_subtitle = 2131886636;

    public static final int feature_onboarding_slide1_subtitle_alternative_for_switzerland = 2131886637;

    public static final int feature_onboarding_slide1_title_highlight = 2131886638;

    public static final int feature_onboarding_slide1_title_prefix = 2131886639;

    public static final int feature_onboarding_slide2_subtitle = 2131886640;

    public static final int feature_onboarding_slide2_title = 2131886641;

    public static final int feature_onboarding_slide3_subtitle = 2131886642;

    public static final int feature_onboarding_slide3_title = 2131886643;

    public static final int feature_onboarding_slide4_subtitle = 2131886644;

    public static final int feature_onboarding_slide4_title = 2131886645;

    public static final int feature_onboarding_terms_and = 2131886646;

    public static final int feature_onboarding_terms_of_use = 2131886647;

    public static final int feature_onboarding_terms_prefix = 2131886648;

    public static final int feature_prices_button_add_credits = 2131886649;

    public static final int feature_prices_button_subscribe = 2131886650;

    public static final int feature_prices_button_subscribe_now = 2131886651;

    public static final int feature_prices_text_call_mobiles_or_landlines = 2131886652;

    public static final int feature_prices_text_cancel_anytime = 2131886653;

    public static final int feature_prices_text_days_value = 2131886654;

    public static final int feature_prices_text_from_rate = 2131886655;

    public static final int feature_prices_text_landline = 2131886656;

    public static final int feature_prices_text_min_range_value = 2131886657;

    public static final int feature_prices_text_min_value = 2131886658;

    public static final int feature_prices_text_mobile = 2131886659;

    public static final int feature_prices_text_percent_off = 2131886660;

    public static final int feature_prices_text_price_from = 2131886661;

    public static final int feature_prices_text_rate_value = 2131886662;

    public static final int feature_prices_text_rates_may_vary = 2131886663;

    public static final int feature_prices_text_save_up_to_compared_to_pay_as_you_go = 2131886664;

    public static final int feature_prices_text_volume_days = 2131886665;

    public static final int feature_prices_title_call_rates_for_your_contacts = 2131886666;

    public static final int feature_prices_title_credits_for_all_countries = 2131886667;

    public static final int feature_prices_title_minute_bundles = 2131886668;

    public static final int feature_prices_title_pay_as_you_go = 2131886669;

    public static final int feature_prices_title_subscription = 2131886670;

    public static final int feature_prices_title_topbar = 2131886671;

    public static final int feature_recents_button_add_credits = 2131886672;

    public static final int feature_recents_menu_item_copy_number = 2131886673;

    public static final int feature_recents_menu_item_delete_entry = 2131886674;

    public static final int feature_recents_text_delete_this_call_from_call_history = 2131886675;

    public static final int feature_recents_text_duration_in_minutes = 2131886676;

    public static final int feature_recents_text_duration_in_seconds = 2131886677;

    public static final int feature_recents_text_incoming_call = 2131886678;

    public static final int feature_recents_text_label_phone = 2131886679;

    public static final int feature_recents_text_missed_call = 2131886680;

    public static final int feature_recents_text_number_copied = 2131886681;

    public static final int feature_recents_text_outgoing_call = 2131886682;

    public static final int feature_recents_text_recents_calls_are_empty_subtitle_not_zero_balance = 2131886683;

    public static final int feature_recents_text_recents_calls_are_empty_subtitle_zero_balance = 2131886684;

    public static final int feature_recents_text_recents_calls_are_empty_title = 2131886685;

    public static final int feature_recents_text_recents_item_subscription = 2131886686;

    public static final int feature_recents_text_recents_item_yolla_free_call = 2131886687;

    public static final int feature_registration_button_confirm = 2131886688;

    public static final int feature_registration_button_contact_support = 2131886689;

    public static final int feature_registration_button_get_a_call = 2131886690;

    public static final int feature_registration_button_send_sms = 2131886691;

    public static final int feature_registration_dialog_button_continue = 2131886692;

    public static final int feature_registration_dialog_subtitle_allow_to_access_call_log = 2131886693;

    public static final int feature_registration_dialog_subtitle_allow_to_automatically_confirm_number = 2131886694;

    public static final int feature_registration_dialog_subtitle_exit_verification = 2131886695;

    public static final int feature_registration_dialog_subtitle_is_this_number_correct = 2131886696;

    public static final int feature_registration_dialog_title_allow_to_access_call_log = 2131886697;

    public static final int feature_registration_dialog_title_allow_to_automatically_confirm_number = 2131886698;

    public static final int feature_registration_dialog_title_exit_verification = 2131886699;

    public static final int feature_registration_snackbar_text_contact_support = 2131886700;

    public static final int feature_registration_text_call_verification_subtitle = 2131886701;

    public static final int feature_registration_text_call_verification_title = 2131886702;

    public static final int feature_registration_text_didnt_receive_the_call = 2131886703;

    public static final int feature_registration_text_didnt_receive_the_code = 2131886704;

    public static final int feature_registration_text_enter_number_subtitle = 2131886705;

    public static final int feature_registration_text_enter_number_title = 2131886706;

    public static final int feature_registration_text_having_trouble_logging_in = 2131886707;

    public static final int feature_registration_text_ipification_verification_subtitle = 2131886708;

    public static final int feature_registration_text_ipification_verification_title = 2131886709;

    public static final int feature_registration_text_select_country = 2131886710;

    public static final int feature_registration_text_sms_verification_subtitle = 2131886711;

    public static final int feature_registration_text_sms_verification_title = 2131886712;

    public static final int feature_registration_text_verifying_the_code = 2131886713;

    public static final int feature_registration_text_voice_verification_subtitle = 2131886714;

    public static final int feature_registration_text_voice_verification_title = 2131886715;

    public static final int feature_registration_text_waiting_for_the_call = 2131886716;

    public static final int feature_registration_text_waiting_for_the_message = 2131886717;

    public static final int feature_subscriptions_card_expired = 2131886718;

    public static final int feature_subscriptions_card_get = 2131886719;

    public static final int feature_subscriptions_card_min_left = 2131886720;

    public static final int feature_subscriptions_card_next_payment = 2131886721;

    public static final int feature_subscriptions_card_volume_days = 2131886722;

    public static final int feature_subscriptions_checkout_failure = 2131886723;

    public static final int feature_subscriptions_offer_benefit_auto_renews = 2131886724;

    public static final int feature_subscriptions_offer_benefit_calls = 2131886725;

    public static final int feature_subscriptions_offer_benefit_cancel_anytime = 2131886726;

    public static final int feature_subscriptions_offer_benefit_cheaper_payg = 2131886727;

    public static final int feature_subscriptions_offer_benefit_welcome_converts_format = 2131886728;

    public static final int feature_subscriptions_offer_subscribe = 2131886729;

    public static final int feature_subscriptions_order_card_method = 2131886730;

    public static final int feature_subscriptions_order_days = 2131886731;

    public static final int feature_subscriptions_order_legal = 2131886732;

    public static final int feature_subscriptions_order_pay = 2131886733;

    public static final int feature_subscriptions_order_payment = 2131886734;

    public static final int feature_subscriptions_order_payment_method = 2131886735;

    public static final int feature_subscriptions_order_renews = 2131886736;

    public static final int feature_subscriptions_order_second_month = 2131886737;

    public static final int feature_subscriptions_order_title = 2131886738;

    public static final int feature_subscriptions_order_total = 2131886739;

    public static final int feature_subscriptions_order_vat = 2131886740;

    public static final int feature_subscriptions_order_welcome_converts = 2131886741;

    public static final int feature_subscriptions_purchase_success_subtitle = 2131886742;

    public static final int feature_subscriptions_purchase_success_title = 2131886743;

    public static final int feature_subscriptions_search_bundles = 2131886744;

    public static final int feature_subscriptions_search_clear = 2131886745;

    public static final int feature_subscriptions_search_no_results_subtitle = 2131886746;

    public static final int feature_subscriptions_search_no_results_title = 2131886747;

    public static final int feature_subscriptions_section_active_bundles = 2131886748;

    public static final int feature_subscriptions_section_minute_bundles = 2131886749;

    public static final int feature_subscriptions_section_more_destinations = 2131886750;

    public static final int feature_subscriptions_section_special_offer = 2131886751;

    public static final int feature_subscriptions_status_benefit_auto_renewal = 2131886752;

    public static final int feature_subscriptions_status_benefit_calls = 2131886753;

    public static final int feature_subscriptions_status_benefit_cancel_anytime = 2131886754;

    public static final int feature_subscriptions_status_benefit_save = 2131886755;

    public static final int feature_subscriptions_status_billing_cycle = 2131886756;

    public static final int feature_subscriptions_status_cancel_auto_renewal = 2131886757;

    public static final int feature_subscriptions_status_cancel_dialog_text = 2131886758;

    public static final int feature_subscriptions_status_cancel_dialog_title = 2131886759;

    public static final int feature_subscriptions_status_cancelled_info = 2131886760;

    public static final int feature_subscriptions_status_countries_in_bundle = 2131886761;

    public static final int feature_subscriptions_status_min_left = 2131886762;

    public static final int feature_subscriptions_status_more_countries = 2131886763;

    public static final int feature_subscriptions_status_next_payment = 2131886764;

    public static final int feature_subscriptions_status_renew_now = 2131886765;

    public static final int feature_subscriptions_status_renewal_failed_info = 2131886766;

    public static final int feature_subscriptions_status_resume = 2131886767;

    public static final int feature_subscriptions_status_title = 2131886768;

    public static final int feature_subscriptions_success_subtitle = 2131886769;

    public static final int feature_subscriptions_success_title = 2131886770;

    public static final int feature_subscriptions_survey_reason_better_offer = 2131886771;

    public static final int feature_subscriptions_survey_reason_expensive = 2131886772;

    public static final int feature_subscriptions_survey_reason_no_longer_needed = 2131886773;

    public static final int feature_subscriptions_survey_reason_other = 2131886774;

    public static final int feature_subscriptions_survey_reason_other_label = 2131886775;

    public static final int feature_subscriptions_survey_reason_quality = 2131886776;

    public static final int feature_subscriptions_survey_subtitle = 2131886777;

    public static final int feature_subscriptions_survey_title = 2131886778;

    public static final int feature_welcome_offers_banner_days_left = 2131886779;

    public static final int feature_welcome_offers_banner_title = 2131886780;

    public static final int feature_welcome_offers_subtitle_select_country = 2131886781;

    public static final int feature_welcome_offers_text_exclusive_welcome_offers = 2131886782;

    public static final int feature_welcome_offers_text_for_new_users = 2131886783;

    public static final int feature_welcome_offers_text_other = 2131886784;

    public static final int feature_welcome_offers_title_select_country = 2131886785;

    public static final int forward_confirm_did_message = 2131886788;

    public static final int forward_confirm_did_new_number = 2131886789;

    public static final int forward_did_activate_message = 2131886790;

    public static final int forward_did_activate_title = 2131886791;

    public static final int forward_did_deactivate = 2131886792;

    public static final int forward_did_deactivate_message = 2131886793;

    public static final int forward_did_deactivate_title = 2131886794;

    public static final int forward_did_rate_price = 2131886795;

    public static final int forward_incoming_call_price = 2131886796;

    public static final int forward_landing_message = 2131886797;

    public static final int forward_landing_title = 2131886798;

    public static final int forward_menu_item = 2131886799;

    public static final int forward_set_up = 2131886800;

    public static final int forward_subscribers = 2131886801;

    public static final int found_countries = 2131886802;

    public static final int fragment_country_picker_code_template = 2131886803;

    public static final int fragment_country_picker_search_hint = 2131886804;

    public static final int fragment_dial_add_contact = 2131886805;

    public static final int fragment_dial_min = 2131886806;

    public static final int fragment_dial_new_contact = 2131886807;

    public static final int fragment_dial_select_country = 2131886808;

    public static final int get_free_credits_content_message = 2131886810;

    public static final int get_free_credits_content_title = 2131886811;

    public static final int get_free_credits_how_it_works_title = 2131886812;

    public static final int get_free_credits_invite_sms_button = 2131886813;

    public static final int get_free_credits_invite_sms_sent = 2131886814;

    public static final int get_free_credits_link_copied = 2131886815;

    public static final int get_free_credits_menu_info = 2131886816;

    public static final int get_free_credits_share_button = 2131886817;

    public static final int get_free_credits_share_via = 2131886818;

    public static final int get_free_credits_title = 2131886819;

    public static final int intercom_app_id = 2131886849;

    public static final int intercom_key = 2131886991;

    public static final int invite_sms_dialog_title = 2131887291;

    public static final int landline = 2131887293;

    public static final int lang_code = 2131887294;

    public static final int later = 2131887295;

    public static final int legal_card_terms = 2131887296;

    public static final int legal_faq = 2131887297;

    public static final int legal_legal_and_info = 2131887298;

    public static final int legal_legal_and_info_header = 2131887299;

    public static final int legal_privacy = 2131887300;

    public static final int legal_terms_of_use = 2131887301;

    public static final int menu_account_account = 2131887410;

    public static final int menu_account_activity_history = 2131887411;

    public static final int menu_account_app_settings = 2131887412;

    public static final int menu_account_call_preferences = 2131887413;

    public static final int menu_account_information = 2131887414;

    public static final int menu_account_language = 2131887415;

    public static final int menu_account_my_phone_number = 2131887416;

    public static final int menu_account_title = 2131887417;

    public static final int menu_services_features = 2131887418;

    public static final int menu_services_invite_friend = 2131887419;

    public static final int menu_services_offers = 2131887420;

    public static final int menu_services_title = 2131887421;

    public static final int menu_services_vpn = 2131887422;

    public static final int mic_permission_first_message = 2131887424;

    public static final int mic_permission_second_message = 2131887425;

    public static final int min = 2131887426;

    public static final int min_left = 2131887427;

    public static final int mobile = 2131887428;

    public static final int mobile_top_up_ab_test_1_button = 2131887429;

    public static final int mobile_top_up_ab_test_1_delimiter = 2131887430;

    public static final int mobile_top_up_ab_test_1_subtitle = 2131887431;

    public static final int mobile_top_up_ab_test_1_title = 2131887432;

    public static final int mobile_top_up_ab_test_2_title = 2131887433;

    public static final int mobile_top_up_ab_test_2_title_other = 2131887434;

    public static final int mobile_top_up_ab_test_3_title = 2131887435;

    public static final int mobile_top_up_bundles_tab = 2131887436;

    public static final int mobile_top_up_choose_operator = 2131887437;

    public static final int mobile_top_up_contact_support = 2131887438;

    public static final int mobile_top_up_contact_support_screen_subtitle = 2131887439;

    public static final int mobile_top_up_contact_support_screen_title = 2131887440;

    public static final int mobile_top_up_contact_support_screen_view_faq = 2131887441;

    public static final int mobile_top_up_continue = 2131887442;

    public static final int mobile_top_up_credits_tab = 2131887443;

    public static final int mobile_top_up_details_date = 2131887444;

    public static final int mobile_top_up_details_delivery_status = 2131887445;

    public static final int mobile_top_up_details_header = 2131887446;

    public static final int mobile_top_up_details_payment_method = 2131887447;

    public static final int mobile_top_up_details_total = 2131887448;

    public static final int mobile_top_up_details_vat = 2131887449;

    public static final int mobile_top_up_error_checking_eligibility = 2131887450;

    public static final int mobile_top_up_friend_receives = 2131887451;

    public static final int mobile_top_up_label_days = 2131887452;

    public static final int mobile_top_up_number_is_not_eligible = 2131887453;

    public static final int mobile_top_up_operator = 2131887454;

    public static final int mobile_top_up_order_summary = 2131887455;

    public static final int mobile_top_up_pay = 2131887456;

    public static final int mobile_top_up_recent_top_up_new_recipient = 2131887457;

    public static final int mobile_top_up_recent_top_up_status_failed = 2131887458;

    public static final int mobile_top_up_recent_top_up_status_sent = 2131887459;

    public static final int mobile_top_up_recent_top_up_status_success = 2131887460;

    public static final int mobile_top_up_recents_top_up_action = 2131887461;

    public static final int mobile_top_up_recipient = 2131887462;

    public static final int mobile_top_up_send_mobile_top_up = 2131887463;

    public static final int mobile_top_up_send_mobile_top_up_to_your_friends = 2131887464;

    public static final int mobile_top_up_subtitle_fail_result = 2131887465;

    public static final int mobile_top_up_subtitle_success_result = 2131887466;

    public static final int mobile_top_up_title_fail_result = 2131887467;

    public static final int mobile_top_up_title_success_result = 2131887468;

    public static final int mobile_top_up_top_up_again_button = 2131887469;

    public static final int mobile_top_up_top_up_unavailable = 2131887470;

    public static final int mobile_top_up_total = 2131887471;

    public static final int mobile_top_up_try_again = 2131887472;

    public static final int mobile_top_up_unable_to_checkout = 2131887473;

    public static final int mobile_top_up_unable_to_load_payment_methods = 2131887474;

    public static final int mobile_top_up_unable_to_load_products = 2131887475;

    public static final int mobile_top_up_validity_period = 2131887476;

    public static final int mobile_top_up_you_pay = 2131887477;

    public static final int nav_about = 2131887544;

    public static final int nav_bottom_account = 2131887545;

    public static final int nav_bottom_contacts = 2131887546;

    public static final int nav_bottom_get_bonus = 2131887547;

    public static final int nav_bottom_home = 2131887548;

    public static final int nav_bottom_more = 2131887549;

    public static final int nav_bottom_recents = 2131887550;

    public static final int nav_bottom_services = 2131887551;

    public static final int nav_drawer_closed = 2131887552;

    public static final int nav_drawer_my_number = 2131887553;

    public static final int nav_drawer_opened = 2131887554;

    public static final int nav_free_credits = 2131887555;

    public static final int nav_my_balance = 2131887556;

    public static final int nav_my_balance_with_local_currency = 2131887557;

    public static final int nav_news = 2131887558;

    public static final int nav_prices = 2131887559;

    public static final int nav_promo_code = 2131887560;

    public static final int nav_rate_us = 2131887563;

    public static final int nav_support = 2131887564;

    public static final int new_payment_title = 2131887566;

    public static final int not_now = 2131887568;

    public static final int notification_alert_title = 2131887570;

    public static final int notification_callback = 2131887571;

    public static final int notification_incoming_call = 2131887572;

    public static final int notification_ongoing_call = 2131887573;

    public static final int notification_registered = 2131887574;

    public static final int ok = 2131887575;

    public static final int onboarding_another_countries = 2131887596;

    public static final int onboarding_choose_country = 2131887597;

    public static final int onboarding_continue = 2131887598;

    public static final int onboarding_sub_title = 2131887599;

    public static final int payment_amount_selected = 2131887605;

    public static final int payment_balance_below = 2131887606;

    public static final int payment_card_amount_caption = 2131887607;

    public static final int payment_card_delete = 2131887608;

    public static final int payment_card_deleted = 2131887609;

    public static final int payment_card_missing_cvv = 2131887610;

    public static final int payment_card_other = 2131887611;

    public static final int payment_dialog_button_continue = 2131887612;

    public static final int payment_dialog_button_leave = 2131887613;

    public static final int payment_dialog_text_cancel_payment = 2131887614;

    public static final int payment_dialog_title_cancel_payment = 2131887615;

    public static final int payment_fee_included = 2131887616;

    public static final int payment_for_friend = 2131887617;

    public static final int payment_for_friend_checking_number = 2131887618;

    public static final int payment_for_friend_contact_menu = 2131887619;

    public static final int payment_for_friend_contacts = 2131887620;

    public static final int payment_for_friend_input_hint = 2131887621;

    public static final int payment_for_friend_message = 2131887622;

    public static final int payment_for_friend_noname = 2131887623;

    public static final int payment_for_friend_not_supported_message = 2131887624;

    public static final int payment_for_friend_not_supported_title = 2131887625;

    public static final int payment_for_friend_recent = 2131887626;

    public static final int payment_low_balance_alert = 2131887627;

    public static final int payment_make_for_friend_summary = 2131887628;

    public static final int payment_make_payment = 2131887629;

    public static final int payment_make_summary = 2131887630;

    public static final int payment_method_card_title = 2131887631;

    public static final int payment_method_cashu_title = 2131887632;

    public static final int payment_method_google_play_title = 2131887633;

    public static final int payment_method_paypal_title = 2131887634;

    public static final int payment_mobile_amounts_title = 2131887635;

    public static final int payment_mobile_choose_amount = 2131887636;

    public static final int payment_mobile_choose_operator = 2131887637;

    public static final int payment_mobile_contacts = 2131887638;

    public static final int payment_mobile_topup = 2131887639;

    public static final int payment_mobile_topup_contacts_not_found = 2131887640;

    public static final int payment_mobile_topup_landing_message = 2131887641;

    public static final int payment_mobile_topup_message = 2131887642;

    public static final int payment_mobile_topup_not_supported_message = 2131887643;

    public static final int payment_mobile_topup_not_supported_title = 2131887644;

    public static final int payment_mobile_vat_incl = 2131887645;

    public static final int payment_mobile_webview_title = 2131887646;

    public static final int payment_next = 2131887647;

    public static final int payment_settings = 2131887648;

    public static final int payment_settings_are_you_sure_you_want_to_delete = 2131887649;

    public static final int payment_settings_auto_top_up = 2131887650;

    public static final int payment_settings_auto_top_up_amount = 2131887651;

    public static final int payment_settings_auto_top_up_ensures = 2131887652;

    public static final int payment_settings_auto_top_up_ensures_your_balance_never_falls = 2131887653;

    public static final int payment_settings_credentials_saving_agreement = 2131887654;

    public static final int payment_settings_delete = 2131887655;

    public static final int payment_settings_delete_payment_method = 2131887656;

    public static final int payment_settings_delete_saved_payment_method = 2131887657;

    public static final int payment_settings_disable = 2131887658;

    public static final int payment_settings_disable_auto_top_up = 2131887659;

    public static final int payment_settings_empty = 2131887660;

    public static final int payment_settings_error_connection = 2131887661;

    public static final int payment_settings_error_message = 2131887662;

    public static final int payment_settings_no_saved_payment_methods = 2131887663;

    public static final int payment_settings_profile_choose_amount = 2131887664;

    public static final int payment_settings_saved_cards = 2131887665;

    public static final int payment_settings_saved_payment_methods_header = 2131887666;

    public static final int payment_settings_talk_more_stress_less = 2131887667;

    public static final int payment_settings_this_amount_will_be_charged_automatically = 2131887668;

    public static final int payment_settings_to_delete_the_payment_method_please_disable_the_auto_top_up = 2131887669;

    public static final int payment_settings_to_delete_the_payment_method_please_disable_the_auto_top_up_and_subscription = 2131887670;

    public static final int payment_settings_to_remove_the_payment_method_please_disable_the_subscription = 2131887671;

    public static final int payment_settings_to_simplify_future_payments = 2131887672;

    public static final int payment_settings_will_default = 2131887673;

    public static final int payment_title = 2131887674;

    public static final int payment_unique_selling_proposition_message = 2131887675;

    public static final int payment_unique_selling_proposition_title = 2131887676;

    public static final int payment_vat_and_fee_included = 2131887677;

    public static final int payment_vat_included = 2131887678;

    public static final int post_call_feature_add_credits_button = 2131887679;

    public static final int post_call_feature_add_credits_get_more_minutes = 2131887680;

    public static final int post_call_feature_add_credits_min_for = 2131887681;

    public static final int post_call_feature_add_credits_title = 2131887682;

    public static final int post_call_feature_close = 2131887683;

    public static final int post_call_feature_error_copy_hint = 2131887684;

    public static final int post_call_feature_error_default_message = 2131887685;

    public static final int post_call_feature_feedback_description = 2131887686;

    public static final int post_call_feature_feedback_reasons_title = 2131887687;

    public static final int post_call_feature_feedback_subtitle = 2131887688;

    public static final int post_call_feature_feedback_title = 2131887689;

    public static final int post_call_feature_mobile_top_up_bundles_tab = 2131887690;

    public static final int post_call_feature_mobile_top_up_credits_tab = 2131887691;

    public static final int post_call_feature_mobile_top_up_days = 2131887692;

    public static final int post_call_feature_mobile_top_up_more_options = 2131887693;

    public static final int post_call_feature_mobile_top_up_send_airtime = 2131887694;

    public static final int post_call_feature_mobile_top_up_title = 2131887695;

    public static final int post_call_feature_status_bundle = 2131887696;

    public static final int post_call_feature_status_call_ended = 2131887697;

    public static final int post_call_feature_status_free = 2131887698;

    public static final int post_call_feature_status_unavailable = 2131887699;

    public static final int post_call_feature_subscription_active = 2131887700;

    public static final int post_call_feature_subscription_get = 2131887701;

    public static final int post_call_feature_subscription_minutes_left = 2131887702;

    public static final int post_call_feature_subscription_save_title = 2131887703;

    public static final int post_call_feature_subscription_spent = 2131887704;

    public static final int post_call_feature_subscription_title = 2131887705;

    public static final int prices_all_countries = 2131887706;

    public static final int prices_contacts_title = 2131887707;

    public static final int prices_footer_text = 2131887708;

    public static final int prices_from = 2131887709;

    public static final int prices_landline = 2131887710;

    public static final int prices_mobile = 2131887711;

    public static final int prices_not_found = 2131887712;

    public static final int prices_up_to = 2131887713;

    public static final int prices_your_balance = 2131887714;

    public static final int proceed_to_payment_process = 2131887715;

    public static final int profile_add_phone_error_nummber_is_empty = 2131887716;

    public static final int profile_add_phone_error_verification_code_is_empty = 2131887717;

    public static final int profile_button_add_new_phone_number = 2131887718;

    public static final int profile_button_add_new_phone_send_verification_code = 2131887719;

    public static final int profile_button_cancel = 2131887720;

    public static final int profile_button_confirm = 2131887721;

    public static final int profile_button_continue = 2131887722;

    public static final int profile_button_delete_account = 2131887723;

    public static final int profile_button_delete_phone_confirm = 2131887724;

    public static final int profile_button_download_my_data = 2131887725;

    public static final int profile_button_language = 2131887726;

    public static final int profile_button_log_out = 2131887727;

    public static final int profile_button_my_data = 2131887728;

    public static final int profile_button_notifications = 2131887729;

    public static final int profile_button_ok = 2131887730;

    public static final int profile_button_permanently_delete_my_account = 2131887731;

    public static final int profile_button_resend_verification_email = 2131887732;

    public static final int profile_button_restrict_data_processing = 2131887733;

    public static final int profile_button_save = 2131887734;

    public static final int profile_button_upload_logs = 2131887735;

    public static final int profile_button_verify_phone_number = 2131887736;

    public static final int profile_dialog_button_log_out = 2131887737;

    public static final int profile_dialog_button_ok = 2131887738;

    public static final int profile_dialog_button_request = 2131887739;

    public static final int profile_dialog_text_are_you_sure_you_want_to_update_your_email = 2131887740;

    public static final int profile_dialog_text_change_phone_number_confirmation = 2131887741;

    public static final int profile_dialog_text_delete_account_confirmation = 2131887742;

    public static final int profile_dialog_text_delete_phone_number_confirmation = 2131887743;

    public static final int profile_dialog_text_download_data_message = 2131887744;

    public static final int profile_dialog_text_restrict_processing = 2131887745;

    public static final int profile_dialog_text_would_you_like_to_logout = 2131887746;

    public static final int profile_dialog_title_are_you_sure = 2131887747;

    public static final int profile_dialog_title_change_phone_number_confirmation = 2131887748;

    public static final int profile_dialog_title_delete_phone_number_confirmation = 2131887749;

    public static final int profile_dialog_title_download_my_data = 2131887750;

    public static final int profile_dialog_title_email_change_confirmation = 2131887751;

    public static final int profile_dialog_title_log_out = 2131887752;

    public static final int profile_dialog_title_restrict_my_data_processing = 2131887753;

    public static final int profile_email = 2131887754;

    public static final int profile_error_connection_error = 2131887755;

    public static final int profile_first_name_placeholder = 2131887756;

    public static final int profile_hint_add_new_phone = 2131887757;

    public static final int profile_hint_email = 2131887758;

    public static final int profile_hint_enter_pin_code = 2131887759;

    public static final int profile_hint_name = 2131887760;

    public static final int profile_hint_phone = 2131887761;

    public static final int profile_hint_verify_phone_number = 2131887762;

    public static final int profile_label_add_email = 2131887763;

    public static final int profile_label_email_unverified = 2131887764;

    public static final int profile_last_name_placeholder = 2131887765;

    public static final int profile_legal_and_info = 2131887766;

    public static final int profile_legal_and_info_header = 2131887767;

    public static final int profile_legal_card_terms = 2131887768;

    public static final int profile_legal_faq = 2131887769;

    public static final int profile_legal_privacy = 2131887770;

    public static final int profile_legal_terms_of_use = 2131887771;

    public static final int profile_log_out = 2131887772;

    public static final int profile_my_number = 2131887773;

    public static final int profile_name = 2131887774;

    public static final int profile_screen_title_add_new_phone = 2131887775;

    public static final int profile_screen_title_add_new_phone_enter_verification_code = 2131887776;

    public static final int profile_screen_title_delete_account = 2131887777;

    public static final int profile_screen_title_email = 2131887778;

    public static final int profile_screen_title_enter_pin_code = 2131887779;

    public static final int profile_screen_title_language = 2131887780;

    public static final int profile_screen_title_my_data = 2131887781;

    public static final int profile_screen_title_name = 2131887782;

    public static final int profile_screen_title_notifications = 2131887783;

    public static final int profile_screen_title_payment_settings = 2131887784;

    public static final int profile_screen_title_phone = 2131887785;

    public static final int profile_screen_title_profile = 2131887786;

    public static final int profile_snackbar_text_requested = 2131887787;

    public static final int profile_snackbar_text_sent = 2131887788;

    public static final int profile_support = 2131887789;

    public static final int profile_supporting_text_email_unverified = 2131887790;

    public static final int profile_supporting_text_phones_not_matching = 2131887791;

    public static final int profile_switch_title_email = 2131887792;

    public static final int profile_switch_title_push_notifications = 2131887793;

    public static final int profile_switch_title_sms = 2131887794;

    public static final int profile_text_add_new_phone_number_explanation_text = 2131887795;

    public static final int profile_text_delete_account_information_full = 2131887796;

    public static final int profile_text_phone_number_verified = 2131887797;

    public static final int profile_text_phone_number_verified_explanatory_text = 2131887798;

    public static final int profile_text_please_enter_your_email = 2131887799;

    public static final int profile_text_please_read_this_carefully = 2131887800;

    public static final int profile_text_to_complete_verification_please_check_your_inbox = 2131887801;

    public static final int profile_title_available_calling_numbers = 2131887802;

    public static final int profile_title_available_calling_numbers_explanatory_text = 2131887803;

    public static final int profile_title_email_sent_successfully = 2131887804;

    public static final int profile_title_enter_code_explanatory_text = 2131887805;

    public static final int profile_title_enter_your_phone_number = 2131887806;

    public static final int profile_title_main_number = 2131887807;

    public static final int profile_title_main_number_explanatory_text = 2131887808;

    public static final int profile_title_my_data = 2131887809;

    public static final int profile_title_my_email = 2131887810;

    public static final int profile_title_name = 2131887811;

    public static final int profile_title_notifications = 2131887812;

    public static final int profile_title_please_enter_the_received_pin_code = 2131887813;

    public static final int profile_version = 2131887814;

    public static final int progress = 2131887815;

    public static final int promo_code_applied_successfully_dialog_text = 2131887817;

    public static final int promo_code_applied_successfully_dialog_title = 2131887818;

    public static final int promo_code_button = 2131887819;

    public static final int promo_code_hint = 2131887820;

    public static final int promo_code_how_get = 2131887821;

    public static final int promo_code_successfully = 2131887822;

    public static final int promo_code_title = 2131887823;

    public static final int promo_send_failed = 2131887824;

    public static final int rate_call_details_title = 2131887827;

    public static final int rate_call_message = 2131887828;

    public static final int rate_call_rate_button = 2131887829;

    public static final int rate_call_thank_you_message = 2131887830;

    public static final int rate_call_thank_you_title = 2131887831;

    public static final int rate_call_title = 2131887832;

    public static final int rate_price_for_country_from = 2131887833;

    public static final int rate_us_confirm_dialog_title = 2131887834;

    public static final int rate_us_feedback_confirm_dialog_message = 2131887835;

    public static final int rate_us_google_play_confirm_dialog_message = 2131887836;

    public static final int rate_us_google_play_confirm_dialog_title = 2131887837;

    public static final int rate_us_rate_button = 2131887838;

    public static final int rate_us_title = 2131887839;

    public static final int recent_native = 2131887841;

    public static final int recents_empty_message = 2131887842;

    public static final int recents_empty_title = 2131887843;

    public static final int recents_empty_topup_message = 2131887844;

    public static final int recents_topup_btn = 2131887845;

    public static final int reg_call_me = 2131887846;

    public static final int reg_forbidden_limit = 2131887847;

    public static final int reg_unknown_region = 2131887848;

    public static final int reg_verify_bottom_tip_callback = 2131887849;

    public static final int reg_verify_button = 2131887850;

    public static final int reg_verify_by_callback_label = 2131887851;

    public static final int reg_verify_callback_tip = 2131887852;

    public static final int reg_verify_calling = 2131887853;

    public static final int reg_verify_code_label = 2131887854;

    public static final int reg_verify_code_tip = 2131887855;

    public static final int reg_verify_code_wrong = 2131887856;

    public static final int register_confirm_message = 2131887857;

    public static final int register_confirm_title = 2131887858;

    public static final int register_error_already_sent = 2131887859;

    public static final int register_error_invalid_number = 2131887860;

    public static final int register_error_title = 2131887861;

    public static final int register_tip = 2131887862;

    public static final int register_title = 2131887863;

    public static final int register_wrong_number = 2131887864;

    public static final int remitly_landing_btn = 2131887865;

    public static final int remitly_landing_help_center_btn = 2131887866;

    public static final int remitly_landing_message = 2131887867;

    public static final int remitly_landing_title = 2131887868;

    public static final int remitly_menu_item = 2131887869;

    public static final int retry = 2131887870;

    public static final int reward_accept_btn = 2131887871;

    public static final int reward_accept_message = 2131887872;

    public static final int reward_accept_title = 2131887873;

    public static final int rewards_ad_desc = 2131887874;

    public static final int rewards_ad_play_video = 2131887875;

    public static final int rewards_ad_title = 2131887876;

    public static final int rewards_ad_watched = 2131887877;

    public static final int rewards_get = 2131887878;

    public static final int rewards_invite_friends = 2131887879;

    public static final int rewards_more_button = 2131887880;

    public static final int rewards_subtitle = 2131887881;

    public static final int rewards_testing_program = 2131887882;

    public static final int rewards_title = 2131887883;

    public static final int rewards_wait_label = 2131887884;

    public static final int sample = 2131887886;

    public static final int sample_long = 2131887887;

    public static final int search = 2131887888;

    public static final int send = 2131887894;

    public static final int send_email = 2131887895;

    public static final int server_maintenance_error_dialog_text = 2131887896;

    public static final int server_maintenance_error_dialog_title = 2131887897;

    public static final int settings = 2131887898;

    public static final int settings_clear_photo = 2131887899;

    public static final int settings_clear_photo_btn = 2131887900;

    public static final int settings_clear_photo_message = 2131887901;

    public static final int settings_delete_account = 2131887902;

    public static final int settings_download_data = 2131887903;

    public static final int settings_download_data_btn = 2131887904;

    public static final int settings_download_data_message = 2131887905;

    public static final int settings_download_data_success = 2131887906;

    public static final int settings_edit_photo = 2131887907;

    public static final int settings_logout = 2131887908;

    public static final int settings_name = 2131887909;

    public static final int settings_none = 2131887910;

    public static final int settings_number = 2131887911;

    public static final int settings_privacy = 2131887912;

    public static final int settings_profile = 2131887913;

    public static final int settings_restrict_processing = 2131887914;

    public static final int settings_restrict_processing_message = 2131887915;

    public static final int settings_restrict_processing_title = 2131887916;

    public static final int skip = 2131887921;

    public static final int sms_characters = 2131887922;

    public static final int sms_country_not_support = 2131887923;

    public static final int sms_failed = 2131887924;

    public static final int sms_feature_button_allow_access_to_contacts = 2131887925;

    public static final int sms_feature_button_contact_support = 2131887926;

    public static final int sms_feature_button_delete = 2131887927;

    public static final int sms_feature_button_faq = 2131887928;

    public static final int sms_feature_button_try_now = 2131887929;

    public static final int sms_feature_button_view_faq = 2131887930;

    public static final int sms_feature_delete_message_history = 2131887931;

    public static final int sms_feature_hint_name_or_namber = 2131887932;

    public static final int sms_feature_status_not_delivered = 2131887933;

    public static final int sms_feature_status_sent = 2131887934;

    public static final int sms_feature_subtitle_got_a_question = 2131887935;

    public static final int sms_feature_subtitle_no_messages = 2131887936;

    public static final int sms_feature_text_dialog_allow_access_to_contacts = 2131887937;

    public static final int sms_feature_text_dialog_contacts_are_disabled = 2131887938;

    public static final int sms_feature_text_dialog_delete_message_history = 2131887939;

    public static final int sms_feature_text_dialog_message_not_delivered = 2131887940;

    public static final int sms_feature_text_dialog_sms_unavailable = 2131887941;

    public static final int sms_feature_text_no_results_found = 2131887942;

    public static final int sms_feature_title_contacts = 2131887943;

    public static final int sms_feature_title_dialog_allow_access_to_contacts = 2131887944;

    public static final int sms_feature_title_dialog_contacts_are_disabled = 2131887945;

    public static final int sms_feature_title_dialog_delete_message_history = 2131887946;

    public static final int sms_feature_title_dialog_message_not_delivered = 2131887947;

    public static final int sms_feature_title_dialog_sms_unavailable = 2131887948;

    public static final int sms_feature_title_friendly_faq = 2131887949;

    public static final int sms_feature_title_got_a_question = 2131887950;

    public static final int sms_feature_title_message = 2131887951;

    public static final int sms_feature_title_new_message = 2131887952;

    public static final int sms_feature_title_no_messages = 2131887953;

    public static final int sms_feature_title_no_results_found = 2131887954;

    public static final int sms_feature_title_send_to = 2131887955;

    public static final int sms_feature_title_support = 2131887956;

    public static final int sms_left = 2131887957;

    public static final int sms_placeholder = 2131887958;

    public static final int sms_sent = 2131887959;

    public static final int sms_title = 2131887960;

    public static final int subs_activate = 2131887966;

    public static final int subs_activate_confirm = 2131887967;

    public static final int subs_activate_confirm_details = 2131887968;

    public static final int subs_activate_confirm_discount_details = 2131887969;

    public static final int subs_activate_subscription_confirm_details = 2131887970;

    public static final int subs_activate_welcome_offer_confirm_details = 2131887971;

    public static final int subs_active = 2131887972;

    public static final int subs_cancel = 2131887973;

    public static final int subs_cancel_confirm = 2131887974;

    public static final int subs_caption = 2131887975;

    public static final int subs_caption_active = 2131887976;

    public static final int subs_caption_expires = 2131887977;

    public static final int subs_excl_vat = 2131887978;

    public static final int subs_fist_month = 2131887979;

    public static final int subs_for_new_users_only = 2131887980;

    public static final int subs_item_caption = 2131887981;

    public static final int subs_min = 2131887982;

    public static final int subs_monthly = 2131887983;

    public static final int subs_per_month = 2131887984;

    public static final int subs_subscription = 2131887985;

    public static final int subs_title = 2131887986;

    public static final int subs_vat_caption = 2131887987;

    public static final int subs_welcome_offer = 2131887988;

    public static final int support = 2131887989;

    public static final int support_contact = 2131887990;

    public static final int support_detail = 2131887991;

    public static final int support_faq_button = 2131887993;

    public static final int support_logs_sent = 2131887994;

    public static final int support_title = 2131887996;

    public static final int support_upload_logs = 2131887997;

    public static final int tab_contacts = 2131888000;

    public static final int tab_dialpad = 2131888001;

    public static final int tab_recents = 2131888002;

    public static final int testing_call = 2131888008;

    public static final int testing_call_notification_text = 2131888009;

    public static final int testing_call_notification_title = 2131888010;

    public static final int testing_call_summary = 2131888011;

    public static final int testing_sms = 2131888012;

    public static final int testing_sms_notification_text = 2131888013;

    public static final int testing_sms_notification_title = 2131888014;

    public static final int testing_sms_summary = 2131888015;

    public static final int testing_tests_accepted = 2131888016;

    public static final int testing_title = 2131888017;

    public static final int testing_try_now = 2131888018;

    public static final int testing_wait_call = 2131888019;

    public static final int testing_wait_sms = 2131888020;

    public static final int today = 2131888021;

    public static final int unable_payment_method = 2131888025;

    public static final int unknown_error = 2131888026;

    public static final int update_dialog_message = 2131888027;

    public static final int update_dialog_ok_button = 2131888028;

    public static final int update_dialog_title = 2131888029;

    public static final int upload_logs_dialog_message = 2131888030;

    public static final int upload_logs_dialog_title = 2131888031;

    public static final int vpn_card_detach_message = 2131888033;

    public static final int vpn_landing_message_body = 2131888034;

    public static final int vpn_landing_message_title = 2131888035;

    public static final int vpn_landing_title = 2131888036;

    public static final int vpn_payment_info_auto_renew = 2131888037;

    public static final int vpn_payment_info_auto_renew_dialog_cancel = 2131888038;

    public static final int vpn_payment_info_auto_renew_dialog_yes = 2131888039;

    public static final int vpn_payment_info_cancel_auto_renew_message = 2131888040;

    public static final int vpn_payment_info_cancel_auto_renew_title = 2131888041;

    public static final int vpn_payment_info_title = 2131888042;

    public static final int vpn_select_per_month = 2131888043;

    public static final int vpn_select_plan_billed = 2131888044;

    public static final int vpn_select_plan_message = 2131888045;

    public static final int vpn_select_plan_message_detail = 2131888046;

    public static final int vpn_select_plan_save_money = 2131888047;

    public static final int vpn_select_plan_title = 2131888048;

    public static final int vpn_starting_service_message = 2131888049;

    public static final int vpn_starting_service_title = 2131888050;

    public static final int vpn_status_buy = 2131888051;

    public static final int vpn_status_buy_vpn_message = 2131888052;

    public static final int vpn_status_connected = 2131888053;

    public static final int vpn_status_days = 2131888054;

    public static final int vpn_status_days_left = 2131888055;

    public static final int vpn_status_extend = 2131888056;

    public static final int vpn_status_not_connected = 2131888057;

    public static final int vpn_status_renew = 2131888058;

    public static final int vpn_status_selected_country_message = 2131888059;

    public static final int vpn_subscribe_available_locations = 2131888060;

    public static final int vpn_subscribe_change_location_message = 2131888061;

    public static final int vpn_unable_access_to_internet = 2131888062;

    public static final int yes = 2131888063;

    public static final int yesterday = 2131888064;

    private string() {
    }
  }
}
