package net.jallara.mobile.game;

public final class R {
    public static final class color {

        public static final int TextColorBlack = 0x7f040000;
        public static final int TextColorGray = 0x7f040002;
        public static final int TextColorWhite = 0x7f040001;
        public static final int ToastBgColor = 0x7f040003;
        public static final int bgColor = 0x7f040008;
        public static final int btnColor = 0x7f040004;
        public static final int dialog_tiltle_blue = 0x7f04000e;
        public static final int downLoadBackFocus = 0x7f04000c;
        public static final int downLoadBackNomal = 0x7f04000b;
        public static final int downLoadBackPressed = 0x7f04000d;
        public static final int downLoadTextNomal = 0x7f040009;
        public static final int downLoadTextPressed = 0x7f04000a;
        public static final int secondbtntextColor = 0x7f040006;
        public static final int textColorforCheckBox = 0x7f040007;
        public static final int textColorforItemTitle = 0x7f040005;
        public static final int textColorforListitemHistory = 0x7f04000f;
        public static final int text_black_content = 0x7f040010;
    }

    public static final class dimen {
        public static final int dialog_common_margin = 0x7f050001;
        public static final int dialog_width_min = 0x7f050000;
    }

    public static final class drawable {
        public static final int dialog_bg_click = 0x7f020000;
        public static final int dialog_bg_normal = 0x7f020001;
        public static final int dialog_button_colorlist = 0x7f020002;
        public static final int dialog_button_submit = 0x7f020003;
        public static final int dialog_cut_line = 0x7f020004;
        public static final int dialog_split_h = 0x7f020005;
        public static final int dialog_split_v = 0x7f020006;
        public static final int jallara_btn_mini = 0x7f020008;
        public static final int jallara_button_back = 0x7f020009;
        public static final int jallara_button_mini = 0x7f02000a;
        public static final int jallara_button_mini2 = 0x7f02000b;
        public static final int jallara_caption = 0x7f02000c;
        public static final int jallara_ic_info = 0x7f02000d;
        public static final int jallara_popup_1 = 0x7f02000e;
        public static final int jallara_popup_text = 0x7f02000f;
        public static final int popup_bg = 0x7f020010;
        public static final int refresh = 0x7f020011;
        public static final int refresh_button = 0x7f020012;
        public static final int refresh_push = 0x7f020013;
        public static final int title = 0x7f020015;
        public static final int title_background = 0x7f020016;
    }

    public static final class id {
        public static final int AlipayTitle = 0x7f080002;
        public static final int btn_refresh = 0x7f080003;
        public static final int button1 = 0x7f080004;
        public static final int dialog_button_group = 0x7f080009;
        public static final int dialog_content_view = 0x7f080008;
        public static final int dialog_divider = 0x7f080006;
        public static final int dialog_message = 0x7f080007;
        public static final int dialog_split_v = 0x7f08000b;
        public static final int dialog_title = 0x7f080005;
        public static final int left_button = 0x7f08000a;
        public static final int listitem_chargehistory_order_no = 0x7f08002d;
        public static final int listitem_chargehistory_status = 0x7f080030;
        public static final int listitem_chargehistory_time = 0x7f08002f;
        public static final int listitem_chargehistory_total_fee = 0x7f08002e;
        public static final int mainView = 0x7f080000;
        public static final int jallara_changepwd_back = 0x7f080010;
        public static final int jallara_changepwd_newpassword = 0x7f080014;
        public static final int jallara_changepwd_newwpassword_text = 0x7f080013;
        public static final int jallara_changepwd_oldwpassword = 0x7f080012;
        public static final int jallara_changepwd_oldwpassword_text = 0x7f080011;
        public static final int jallara_changepwd_repassword = 0x7f080016;
        public static final int jallara_changepwd_repassword_text = 0x7f080015;
        public static final int jallara_changepwd_submit = 0x7f080017;
        public static final int jallara_changepwd_title = 0x7f08000f;
        public static final int jallara_charge_back = 0x7f080019;
        public static final int jallara_chargehistory_lastpage = 0x7f08001d;
        public static final int jallara_chargehistory_list = 0x7f08001c;
        public static final int jallara_chargehistory_nextpage = 0x7f08001e;
        public static final int jallara_chargehistory_title = 0x7f080018;
        public static final int jallara_chargehistory_username = 0x7f08001a;
        public static final int jallara_common_confirm = 0x7f08000e;
        public static final int jallara_common_message = 0x7f08000d;
        public static final int jallara_loading_progressbar = 0x7f080031;
        public static final int jallara_loading_text = 0x7f080032;
        public static final int jallara_login_account = 0x7f080022;
        public static final int jallara_login_account_text = 0x7f080021;
        public static final int jallara_login_back = 0x7f080020;
        public static final int jallara_login_password = 0x7f080024;
        public static final int jallara_login_password_text = 0x7f080023;
        public static final int jallara_login_submit = 0x7f080025;
        public static final int jallara_login_title = 0x7f08001f;
        public static final int jallara_tips_text = 0x7f080033;
        public static final int jallara_userinfo_account = 0x7f080028;
        public static final int jallara_userinfo_back = 0x7f080027;
        public static final int jallara_userinfo_changeaccount = 0x7f08002c;
        public static final int jallara_userinfo_changepassword = 0x7f08002a;
        public static final int jallara_userinfo_chargehistory = 0x7f08002b;
        public static final int jallara_userinfo_password = 0x7f080029;
        public static final int jallara_userinfo_title = 0x7f080026;
        public static final int promptView = 0x7f08001b;
        public static final int right_button = 0x7f08000c;
        public static final int webView = 0x7f080001;

    }

    public static final class layout {
        public static final int alipay = 0x7f030000;
        public static final int alipay_h5_main = 0x7f030001;
        public static final int alipay_title = 0x7f030002;
        public static final int button_only = 0x7f030003;
        public static final int dialog_alert = 0x7f030004;
        public static final int jallara_activity_game = 0x7f030005;
        public static final int jallara_dialog_common = 0x7f030006;
        public static final int jallara_layout_changepwd = 0x7f030007;
        public static final int jallara_layout_chargehistory = 0x7f030008;
        public static final int jallara_layout_login = 0x7f030009;
        public static final int jallara_layout_userinfo = 0x7f03000a;
        public static final int jallara_listitem_chargehistory = 0x7f03000b;
        public static final int jallara_view_loading = 0x7f03000c;
        public static final int jallara_view_tips = 0x7f03000d;
    }
    
    public static final class string {
        public static final int cancel = 0x7f06001f;
        public static final int cancel_install_alipay = 0x7f060026;
        public static final int cancel_install_msp = 0x7f060025;
        public static final int confirm_title = 0x7f06001d;
        public static final int content_description_icon = 0x7f060020;
        public static final int download = 0x7f060023;
        public static final int download_fail = 0x7f060024;
        public static final int ensure = 0x7f06001e;
        public static final int install_alipay = 0x7f060029;
        public static final int install_msp = 0x7f060028;
        public static final int jallara_changepwd_success = 0x7f060016;
        public static final int jallara_charge_gold = 0x7f06001a;
        public static final int jallara_charge_no = 0x7f060019;
        public static final int jallara_charge_status = 0x7f06001c;
        public static final int jallara_charge_time = 0x7f06001b;
        public static final int jallara_chargehistory_last = 0x7f060017;
        public static final int jallara_chargehistory_next = 0x7f060018;
        public static final int jallara_confirm = 0x7f06000c;
        public static final int jallara_empty = 0x7f06002d;
        public static final int jallara_error = 0x7f06002f;
        public static final int jallara_loading = 0x7f06002b;
        public static final int jallara_login_error = 0x7f06000d;
        public static final int jallara_nologin = 0x7f06002c;
        public static final int jallara_retry = 0x7f06002e;
        public static final int jallara_user_account = 0x7f060004;
        public static final int jallara_user_changeaccount = 0x7f060003;
        public static final int jallara_user_changepassword = 0x7f060002;
        public static final int jallara_user_chargehistory = 0x7f060000;
        public static final int jallara_user_confirmchange = 0x7f06000a;
        public static final int jallara_user_login = 0x7f06000b;
        public static final int jallara_user_manager = 0x7f060001;
        public static final int jallara_user_newpassword = 0x7f060007;
        public static final int jallara_user_oldpassword = 0x7f060006;
        public static final int jallara_user_password = 0x7f060005;
        public static final int jallara_user_password_empty = 0x7f060009;
        public static final int jallara_user_repassword = 0x7f060008;
        public static final int jallara_validate_null_account = 0x7f06000e;
        public static final int jallara_validate_null_newpassword = 0x7f060011;
        public static final int jallara_validate_null_oldpassword = 0x7f060010;
        public static final int jallara_validate_null_password = 0x7f06000f;
        public static final int jallara_validate_null_repassword = 0x7f060012;
        public static final int jallara_validate_regx_password = 0x7f060015;
        public static final int jallara_validate_same_newpassword = 0x7f060014;
        public static final int jallara_validate_same_oldpassword = 0x7f060013;
        public static final int processing = 0x7f060022;
        public static final int redo = 0x7f060027;
        public static final int refresh = 0x7f060021;
        public static final int remote_call_failed = 0x7f06002a;
    }
    
    public static final class style {
        public static final int AlertDialog = 0x7f070007;
        public static final int Theme_TransparentDialog = 0x7f070000;
        public static final int text_button = 0x7f070003;
        public static final int text_dialog_title = 0x7f070001;
        public static final int text_info = 0x7f070005;
        public static final int text_input = 0x7f070004;
        public static final int text_listitem_history = 0x7f070006;
        public static final int text_navigation = 0x7f070002;
    }
}
