package com.ixnotec.common.resources;

public final class R {
   public static final class styleable {
     public static final int[] AnimationView = {
         0x7f010000
     };
     public static final int AnimationView_frameRate = 0;
     public static final int[] AudioVolumeView = {
         0x7f010001,
         0x7f010002
     };
     public static final int AudioVolumeView_minVolume = 0;
     public static final int AudioVolumeView_maxVolume = 1;
     public static final int[] EqualizerBarView = {
         0x7f010004, 0x7f010005, 0x7f010008, 0x7f010009, 
         0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
         0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 
         0x7f010012
     };
     public static final int EqualizerBarView_rowCount = 0;
     public static final int EqualizerBarView_columnCount = 1;
     public static final int EqualizerBarView_segmentWidth = 2;
     public static final int EqualizerBarView_segmentHeight = 3;
     public static final int EqualizerBarView_horizontalSegmentSpacing = 4;
     public static final int EqualizerBarView_verticalSegmentSpacing = 5;
     public static final int EqualizerBarView_maxDepth = 6;
     public static final int EqualizerBarView_lowColor = 7;
     public static final int EqualizerBarView_highColor = 8;
     public static final int EqualizerBarView_lowDbLevel = 9;
     public static final int EqualizerBarView_highDbLevel = 10;
     public static final int EqualizerBarView_idleFrameRateDivider = 11;
     public static final int EqualizerBarView_idleSegmentOutlineWidth = 12;
     public static final int[] HorizontalScrollView = {
         0x7f010006, 0x7f010007
     };
     public static final int HorizontalScrollView_scrollbarimage = 0;
     public static final int HorizontalScrollView_indicateimage = 1;
     public static final int[] SlidingDoorsAudioVolumeView = {
         0x7f010003, 0x7f010004, 0x7f010005
     };
     public static final int SlidingDoorsAudioVolumeView_cellDrawable = 0;
     public static final int SlidingDoorsAudioVolumeView_rowCount = 1;
     public static final int SlidingDoorsAudioVolumeView_columnCount = 2;
   }
   public static final class attr {
     public static final int cellDrawable = 0x7f010003;
     public static final int columnCount = 0x7f010005;
     public static final int frameRate = 0x7f010000;
     public static final int highColor = 0x7f01000e;
     public static final int highDbLevel = 0x7f010010;
     public static final int horizontalSegmentSpacing = 0x7f01000a;
     public static final int idleFrameRateDivider = 0x7f010011;
     public static final int idleSegmentOutlineWidth = 0x7f010012;
     public static final int indicateimage = 0x7f010007;
     public static final int lowColor = 0x7f01000d;
     public static final int lowDbLevel = 0x7f01000f;
     public static final int maxDepth = 0x7f01000c;
     public static final int maxVolume = 0x7f010002;
     public static final int minVolume = 0x7f010001;
     public static final int rowCount = 0x7f010004;
     public static final int scrollbarimage = 0x7f010006;
     public static final int segmentHeight = 0x7f010009;
     public static final int segmentWidth = 0x7f010008;
     public static final int verticalSegmentSpacing = 0x7f01000b;
   }
   public static final class raw {
     public static final int silence = 0x7f060000;
   }
   public static final class drawable {
     public static final int arrow_left = 0x7f020000;
     public static final int arrow_left_n = 0x7f020001;
     public static final int arrow_left_p = 0x7f020002;
     public static final int arrow_right = 0x7f020003;
     public static final int arrow_right_n = 0x7f020004;
     public static final int arrow_right_p = 0x7f020005;
     public static final int bar = 0x7f020006;
     public static final int bluetooth = 0x7f020007;
     public static final int bluetooth_off_cmd_icon = 0x7f020008;
     public static final int bluetooth_on_cmd_icon = 0x7f020009;
     public static final int book_icon = 0x7f02000a;
     public static final int btn_backing_down_off = 0x7f02000b;
     public static final int btn_backing_down_on = 0x7f02000c;
     public static final int btn_backing_up_off = 0x7f02000d;
     public static final int btn_backing_up_on = 0x7f02000e;
     public static final int button = 0x7f02000f;
     public static final int button_np = 0x7f020010;
     public static final int button_off = 0x7f020011;
     public static final int button_on = 0x7f020012;
     public static final int button_p = 0x7f020013;
     public static final int call_cmd_icon = 0x7f020014;
     public static final int car_home_bg = 0x7f020015;
     public static final int car_icon = 0x7f020016;
     public static final int carousel = 0x7f020017;
     public static final int carousel_highlight = 0x7f020018;
     public static final int color_icon_bluetooth = 0x7f020019;
     public static final int color_icon_carmode = 0x7f02001a;
     public static final int color_icon_checkmessages = 0x7f02001b;
     public static final int color_icon_globe = 0x7f02001c;
     public static final int color_icon_handsfree = 0x7f02001d;
     public static final int color_icon_lookup_name = 0x7f02001e;
     public static final int color_icon_playmedia = 0x7f02001f;
     public static final int color_icon_send_email = 0x7f020020;
     public static final int color_icon_showme = 0x7f020021;
     public static final int color_icon_whatcanisay = 0x7f020022;
     public static final int color_icon_wifi = 0x7f020023;
     public static final int directions_cmd_icon = 0x7f020024;
     public static final int dm_status_alm_on = 0x7f020025;
     public static final int dm_status_driver_mode = 0x7f020026;
     public static final int email_icon = 0x7f020027;
     public static final int find_cmd_icon = 0x7f020028;
     public static final int globe_icon = 0x7f020029;
     public static final int gps_off_cmd_icon = 0x7f02002a;
     public static final int gps_on_cmd_icon = 0x7f02002b;
     public static final int gridui_listening_animation = 0x7f02002c;
     public static final int grill_background = 0x7f02002d;
     public static final int help = 0x7f02002e;
     public static final int help_n = 0x7f02002f;
     public static final int help_p = 0x7f020030;
     public static final int hf_toggle_button = 0x7f020031;
     public static final int hf_toggle_button_on = 0x7f020032;
     public static final int ic_listen = 0x7f020033;
     public static final int icon = 0x7f020034;
     public static final int info_button = 0x7f020035;
     public static final int listening = 0x7f020036;
     public static final int location_cmd_icon = 0x7f020037;
     public static final int location_icon = 0x7f020038;
     public static final int look_up = 0x7f020039;
     public static final int mic = 0x7f02003a;
     public static final int microphone_background = 0x7f02003b;
     public static final int mot_button = 0x7f02003c;
     public static final int mot_call_cmb_icon = 0x7f02003d;
     public static final int mot_call_cmd_icon = 0x7f02003e;
     public static final int mot_goto_icon = 0x7f02003f;
     public static final int mot_icon_bluetooth = 0x7f020040;
     public static final int mot_icon_check = 0x7f020041;
     public static final int mot_icon_lookup_name = 0x7f020042;
     public static final int mot_icon_playmedia = 0x7f020043;
     public static final int mot_icon_send_email = 0x7f020044;
     public static final int mot_icon_wifi = 0x7f020045;
     public static final int mot_microphone_background = 0x7f020046;
     public static final int mot_redial_cmd_icon = 0x7f020047;
     public static final int mot_text_cmd_icon = 0x7f020048;
     public static final int mot_voicecommands_logo = 0x7f020049;
     public static final int music_icon = 0x7f02004a;
     public static final int my_account = 0x7f02004b;
     public static final int navi_cmd_icon = 0x7f02004c;
     public static final int phone_icon = 0x7f02004d;
     public static final int redial_cmd_icon = 0x7f02004e;
     public static final int search_icon = 0x7f02004f;
     public static final int send_text = 0x7f020050;
     public static final int show_me = 0x7f020051;
     public static final int splash = 0x7f020052;
     public static final int text_cmd_icon = 0x7f020053;
     public static final int toggle_button_down = 0x7f020054;
     public static final int toggle_button_up = 0x7f020055;
     public static final int toggle_down_off = 0x7f020056;
     public static final int toggle_down_on = 0x7f020057;
     public static final int toggle_up_off = 0x7f020058;
     public static final int toggle_up_on = 0x7f020059;
     public static final int tutorial = 0x7f02005a;
     public static final int video = 0x7f02005b;
     public static final int voice_cmd_listening_ani_01 = 0x7f02005c;
     public static final int voice_cmd_listening_ani_02 = 0x7f02005d;
     public static final int voice_cmd_listening_ani_03 = 0x7f02005e;
     public static final int voice_cmd_listening_ani_04 = 0x7f02005f;
     public static final int voice_cmd_navi_info_bg = 0x7f020060;
     public static final int voicemail = 0x7f020061;
     public static final int wifi = 0x7f020062;
   }
   public static final class anim {
     public static final int back_slide_in = 0x7f040000;
     public static final int back_slide_out = 0x7f040001;
     public static final int slide_in = 0x7f040002;
     public static final int slide_out = 0x7f040003;
   }
   public static final class xml {
     public static final int settings = 0x7f050000;
   }
   public static final class string {
     public static final int about = 0x7f08003f;
     public static final int always_listening_mode = 0x7f080027;
     public static final int always_listening_mode_help = 0x7f08004e;
     public static final int always_listening_mode_summary = 0x7f080028;
     public static final int always_show = 0x7f08003c;
     public static final int always_show_tutorial = 0x7f08003a;
     public static final int app_name = 0x7f080001;
     public static final int audio_modes = 0x7f08002f;
     public static final int automatic = 0x7f080034;
     public static final int back_sk_text = 0x7f080020;
     public static final int btn_ok_CarHome = 0x7f080042;
     public static final int call_command_text = 0x7f08000d;
     public static final int check_msg_command_text = 0x7f08001a;
     public static final int confirmation = 0x7f080030;
     public static final int crlib_test_string = 0x7f080000;
     public static final int custom_check_messages = 0x7f080007;
     public static final int custom_my_location = 0x7f080004;
     public static final int custom_redial = 0x7f080006;
     public static final int custom_where_am_i = 0x7f080005;
     public static final int directions_command_text = 0x7f080011;
     public static final int disable_hfm = 0x7f08000b;
     public static final int donot_show_me_again = 0x7f08003b;
     public static final int enable_hfm = 0x7f08000a;
     public static final int enter_car_mode = 0x7f080009;
     public static final int error_low_memory = 0x7f080008;
     public static final int find_command_text = 0x7f080012;
     public static final int goto_command_text = 0x7f080013;
     public static final int hands_free_mode = 0x7f080029;
     public static final int hands_free_mode_help = 0x7f08004f;
     public static final int hands_free_mode_summay = 0x7f08002a;
     public static final int help_sk_text = 0x7f08001f;
     public static final int helplist_always_available_commands = 0x7f080061;
     public static final int helplist_back = 0x7f080062;
     public static final int helplist_bt = 0x7f080059;
     public static final int helplist_call = 0x7f080051;
     public static final int helplist_call_num = 0x7f080060;
     public static final int helplist_cancel = 0x7f080064;
     public static final int helplist_car = 0x7f080058;
     public static final int helplist_check_msg = 0x7f08005b;
     public static final int helplist_direction = 0x7f080057;
     public static final int helplist_exit = 0x7f080066;
     public static final int helplist_find = 0x7f080056;
     public static final int helplist_help = 0x7f080068;
     public static final int helplist_info = 0x7f080069;
     public static final int helplist_lookup = 0x7f08005d;
     public static final int helplist_pic = 0x7f080054;
     public static final int helplist_play = 0x7f08005a;
     public static final int helplist_read_out = 0x7f080067;
     public static final int helplist_redial = 0x7f08005f;
     public static final int helplist_repeat = 0x7f080063;
     public static final int helplist_restart = 0x7f080065;
     public static final int helplist_search = 0x7f080055;
     public static final int helplist_sendemail = 0x7f080053;
     public static final int helplist_sendtext = 0x7f080052;
     public static final int helplist_showme = 0x7f08005e;
     public static final int helplist_title = 0x7f080050;
     public static final int helplist_wifi = 0x7f08005c;
     public static final int hfm_command_text = 0x7f080016;
     public static final int is_bt_command_text = 0x7f08001c;
     public static final int is_gps_command_text = 0x7f08001d;
     public static final int language = 0x7f080038;
     public static final int lookup_command_text = 0x7f080014;
     public static final int manual = 0x7f080035;
     public static final int my_location_command_text = 0x7f08001b;
     public static final int network_is_not_available = 0x7f080040;
     public static final int next = 0x7f08003e;
     public static final int next_sk_previous = 0x7f08006a;
     public static final int next_sk_text = 0x7f080021;
     public static final int no_recent_calls_text = 0x7f08001e;
     public static final int off = 0x7F08002C;
     public static final int on = 0x7F08002B;
     public static final int phonebook_updates = 0x7F080031;
     public static final int phonebook_updates_description = 0x7F080033;
     public static final int phonebook_updates_summary = 0x7F080032;
     public static final int play_command_text = 0x7f080015;
     public static final int please_wait_title = 0x7f080003;
     public static final int previous = 0x7f08003d;
     public static final int proximity_sensor_enabled = 0x7f08000c;
     public static final int receiving_message = 0x7F08002E;
     public static final int receiving_voice_call = 0x7F08002D;
     public static final int redial_command_text = 0x7f080018;
     public static final int reset_profile = 0x7F080037;
     public static final int select_language = 0x7f080039;
     public static final int send_email_command_text = 0x7f08000f;
     public static final int send_text_command_text = 0x7f08000e;
     public static final int settings = 0x7F080026;
     public static final int settings_CarHome = 0x7f080043;
     public static final int sp_ALM_off_noti_NORMAL = 0x7f080044;
     public static final int sp_battery_warning_NORMAL = 0x7f08004a;
     public static final int sp_hfm_guide_NORMAL = 0x7f08004b;
     public static final int sp_lang_not_supported_main_MLINE = 0x7f080047;
     public static final int sp_lang_not_supported_setting_MLINE = 0x7f080048;
     public static final int sp_language_not_support_MLINE = 0x7f080045;
     public static final int sp_vc_start_guide_NORMAL = 0x7f080049;
     public static final int sp_voice_com_adaptation_NORMAL = 0x7f080023;
     public static final int sp_voice_com_help_NORMAL = 0x7f08004d;
     public static final int sp_voice_com_setting_NORMAL = 0x7f080022;
     public static final int sp_wakeup_command_mode_NORMAL = 0x7f08004c;
     public static final int system_language = 0x7f080041;
     public static final int update_contacts_now = 0x7f080036;
     public static final int voice_command = 0x7F080025;
     public static final int voice_control = 0x7F080024;
     public static final int warn_not_during_call = 0x7f080002;
     public static final int web_search_command_text = 0x7f080010;
     public static final int what_can_i_say_command_text = 0x7f080019;
     public static final int wifi_command_text = 0x7f080017;
     public static final int working = 0x7f080046;
     
   }
   public static final class style {
		public static final int ListeningBarText                               = 0x7f0a0000;
		public static final int TitleText                                      = 0x7f0a0001;
		public static final int BodyText                                       = 0x7f0a0002;
		public static final int Menu1Text                                      = 0x7f0a0003;
		public static final int Menu2Text                                      = 0x7f0a0004;
		public static final int Menu3Text                                      = 0x7f0a0005;
		public static final int ButtonBar                                      = 0x7f0a0006;
		public static final int SoftkeyText                                    = 0x7f0a0007;
		public static final int PartialText                                    = 0x7f0a0008;
		public static final int HelpMeText                                    = 0x7f0a0009;
   }
   
   public static final class array {
		public static final int VST_OEM_PBOOK_LOCTYPE_MOBILE                   = 0x7f070000;
		public static final int VST_OEM_PBOOK_LOCTYPE_HOME                     = 0x7f070001;
		public static final int VST_OEM_PBOOK_LOCTYPE_WORK                     = 0x7f070002;
		public static final int VST_OEM_PBOOK_LOCTYPE_SIM                      = 0x7f070003;
		public static final int VST_OEM_PBOOK_LOCTYPE_EMAIL                    = 0x7f070004;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM1                     = 0x7f070005;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM2                     = 0x7f070006;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM3                     = 0x7f070007;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM4                     = 0x7f070008;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM5                     = 0x7f070009;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM6                     = 0x7f07000a;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM7                     = 0x7f07000b;
		public static final int VST_OEM_PBOOK_LOCTYPE_OEM8                     = 0x7f07000c;
		public static final int settings_modes_entries                         = 0x7f07000d;
		public static final int settings_modes_values                          = 0x7f07000e;
		public static final int settings_confirmation_entries                  = 0x7f07000f;
		public static final int settings_confirmation_values                   = 0x7f070010;
   }
   
   public static final class id {
		public static final int click_area = 0x7f090000;
		public static final int bodyContainer = 0x7f090003;
		public static final int bodyFrameContainer = 0x7f090002;
		public static final int panelBarViewContainer = 0x7f090004;
		public static final int footerViewContainer = 0x7f090005;
		public static final int softkeyBar = 0x7f090006;
		public static final int btn_left = 0x7f090007;
		public static final int btn_center = 0x7f090008;
		public static final int btn_right = 0x7f090009;
		public static final int checkbox1 = 0x7f09000a;
		public static final int hfm_button = 0x7f09000b;
		public static final int hfm_button_text = 0x7f09000c;
		public static final int button1 = 0x7f09000d;
		public static final int button1_icon = 0x7f09000e;
		public static final int button1_text = 0x7f09000f;
		public static final int button2 = 0x7f090010;
		public static final int button2_icon = 0x7f090012;
		public static final int button2_text = 0x7f090011;
		public static final int title = 0x7f090013;
		public static final int body_image = 0x7f090014;
		public static final int LogoLayout = 0x7f090016;
		public static final int listening_bar = 0x7f090017;
		public static final int softkey_area = 0x7f090015;
		public static final int basescreen_layout = 0x7f090001;
		public static final int page_container = 0x7f090019;
		public static final int scrollbar_area = 0x7f09001a;
		public static final int listening_text = 0x7f09001b;
		public static final int listening_icon_view = 0x7f09001c;
		public static final int body_text = 0x7f09001d;
		public static final int mot_button1 = 0x7f09001e;
		public static final int mot_button2 = 0x7f09001f;
		public static final int icon = 0x7f090020;
		public static final int text = 0x7f090021;
		public static final int linearLayout1 = 0x7f090022;
		public static final int linearLayout2 = 0x7f090023;
		public static final int linearLayout3 = 0x7f090024;
		public static final int text2 = 0x7f090025;
		public static final int title_icon = 0x7f090026;
		public static final int button = 0x7f090027;
		public static final int title2 = 0x7f090028;
		public static final int ok_button = 0x7f090029;
		public static final int audio_feedback = 0x7f090018;
		public static final int helpmelist_item_icon = 0x7f09002a;
		public static final int helpmelist_item_text = 0x7f09002b;
		public static final int helpmelist_title = 0x7f09002c;
		public static final int helpmelist_listview = 0x7f09002d;
		public static final int layout_root = 0x7f09002e;
		public static final int dialog_audio_feedback = 0x7f090030;
		public static final int listening_dialog_title = 0x7f09002f;
		public static final int listening_dialog_text = 0x7f090033;
		public static final int scrollview1 = 0x7f090032;
		public static final int bar_image = 0x7f090031;
		public static final int btn_bar = 0x7f090034;
		public static final int text1 = 0x7f090035;
		public static final int message = 0x7f090036;
		public static final int progress_circle = 0x7f090037;
		public static final int progress_dialog_title = 0x7f090038;
		public static final int progress_dialog_text = 0x7f090039;
		public static final int response_dialog_title = 0x7f09003a;
		public static final int responsedialog_audio_feedback = 0x7f09003b;
		public static final int listview1 = 0x7f09003c;
		public static final int item_title = 0x7f09003d;
		public static final int item_text = 0x7f09003e;
		public static final int spc_left = 0x7f09003f;
		public static final int spc_right = 0x7f090040;
		public static final int menu_info = 0x7f090041;
		public static final int menu_settings = 0x7f090042;
	}
   public static final class layout {
     public static final int base_screen = 0x7f030000;
     public static final int checkbox_item = 0x7f030001;
     public static final int gridui_button_bar = 0x7f030002;
     public static final int gridui_image = 0x7f030003;
     public static final int gridui_listening = 0x7f030004;
     public static final int gridui_listening_body = 0x7f030005;
     public static final int gridui_listening_item = 0x7f030006;
     public static final int gridui_listening_item_button = 0x7f030007;
     public static final int gridui_listening_page = 0x7f030008;
     public static final int gridui_menu = 0x7f030009;
     public static final int gridui_menu_item = 0x7f03000a;
     public static final int gridui_partial_text = 0x7f03000b;
     public static final int gridui_text = 0x7f03000c;
     public static final int gridui_tutorial = 0x7f03000d;
     public static final int help_screen = 0x7f03000e;
     public static final int helpme_list_item = 0x7f03000f;
     public static final int helpmelist_screen = 0x7f030010;
     public static final int listening_dialog = 0x7f030011;
     public static final int main = 0x7f030012;
     public static final int menu_item = 0x7f030013;
     public static final int popup = 0x7f030014;
     public static final int progress_dialog = 0x7f030015;
     public static final int response_dialog = 0x7f030016;
     public static final int simple_list_item = 0x7f030017;
     public static final int softkey_bar = 0x7f030018;
   }
   public static final class menu {
     public static final int action_menu = 0x7f0b0000;
   }
   
}
