package com.garteno.xtbd;

public final class R {

	public static final class string {
		public static final int Collection = 2131231401;
		public static final int Login_account_number = 2131230849;
		public static final int Login_forget_password = 2131230852;
		public static final int Login_login = 2131230853;
		public static final int Login_password = 2131230850;
		public static final int Login_register = 2131230854;
		public static final int Login_remember_password = 2131230851;
		public static final int NOCollection = 2131231402;
		public static final int account = 2131231110;
		public static final int accountBankCardNo = 2131231418;
		public static final int account_check_account = 2131231114;
		public static final int account_check_account_not_equal = 2131231118;
		public static final int account_check_name = 2131231115;
		public static final int account_check_re_account = 2131231117;
		public static final int account_check_uname = 2131231116;
		public static final int account_name = 2131231106;
		public static final int account_repeat = 2131231109;
		public static final int account_submit_text = 2131231113;
		public static final int account_tip = 2131231119;
		public static final int account_title_text = 2131231105;
		public static final int account_uname = 2131231107;
		public static final int action_settings = 2131230830;
		public static final int activity_billing_information_textView = 2131231409;
		public static final int activity_billing_money_textView = 2131231421;
		public static final int activity_city_title = 2131231380;
		public static final int activity_confirmation_of_delivery_head = 2131231329;
		public static final int activity_confirmation_of_delivery_label = 2131231330;
		public static final int activity_confirmation_of_delivery_material_science = 2131231331;
		public static final int activity_my_order_head = 2131231367;
		public static final int activity_register_add_remark = 2131230978;
		public static final int activity_settlement_data_head = 2131231408;
		public static final int activity_single_application_head = 2131231363;
		public static final int activity_single_application_label = 2131231364;
		public static final int agency_fee_label = 2131231072;
		public static final int app_name = 2131230828;
		public static final int area_distribution = 2131231439;
		public static final int area_hint = 2131230865;
		public static final int arrival_time_label = 2131231060;
		public static final int back_order = 2131231360;
		public static final int back_order_info = 2131231361;
		public static final int baidutieba = 2131230818;
		public static final int baidutieba_client_inavailable = 2131230772;
		public static final int bidding_Tphone = 2131231275;
		public static final int bidding_agency_fee = 2131230899;
		public static final int bidding_apple = 2131231270;
		public static final int bidding_centre_1 = 2131230888;
		public static final int bidding_centre_2 = 2131230889;
		public static final int bidding_centre_3 = 2131230890;
		public static final int bidding_centre_4 = 2131230891;
		public static final int bidding_centre_Authentication_1 = 2131230892;
		public static final int bidding_centre_Authentication_2 = 2131230893;
		public static final int bidding_centre_Authentication_3 = 2131230894;
		public static final int bidding_centre_Authentication_4 = 2131230895;
		public static final int bidding_centre_Authentication_5 = 2131230896;
		public static final int bidding_dress = 2131231271;
		public static final int bidding_huoyuan = 2131231269;
		public static final int bidding_input_amount = 2131231138;
		public static final int bidding_my_issue_text = 2131231135;
		public static final int bidding_my_participation_text = 2131231136;
		public static final int bidding_name = 2131231272;
		public static final int bidding_name_banana = 2131231277;
		public static final int bidding_name_or = 2131231278;
		public static final int bidding_nickname = 2131231276;
		public static final int bidding_num = 2131231279;
		public static final int bidding_num2 = 2131231280;
		public static final int bidding_num3 = 2131231281;
		public static final int bidding_number = 2131231273;
		public static final int bidding_order_create = 2131231282;
		public static final int bidding_phone = 2131231274;
		public static final int bidding_shebei = 2131231261;
		public static final int bidding_sum_car = 2131230897;
		public static final int bidding_sum_counter_text = 2131230903;
		public static final int bidding_sum_hint_edit_text = 2131230898;
		public static final int bidding_sum_individual_btn_text = 2131230901;
		public static final int bidding_sum_logistics_btn_text = 2131230902;
		public static final int bidding_sum_submit_btn_text = 2131230900;
		public static final int bidding_sure_vehicle = 2131231137;
		public static final int bidding_tab_list = 2131231139;
		public static final int bidding_tab_my_list = 2131231140;
		public static final int bidding_textview = 2131231254;
		public static final int bidding_textview1 = 2131231255;
		public static final int bidding_textview10 = 2131231268;
		public static final int bidding_textview2 = 2131231257;
		public static final int bidding_textview3 = 2131231259;
		public static final int bidding_textview4 = 2131231262;
		public static final int bidding_textview5 = 2131231263;
		public static final int bidding_textview6 = 2131231264;
		public static final int bidding_textview7 = 2131231265;
		public static final int bidding_textview8 = 2131231266;
		public static final int bidding_textview9 = 2131231267;
		public static final int bidding_time = 2131231258;
		public static final int bidding_time1 = 2131231260;
		public static final int bidding_tip = 2131231296;
		public static final int bidding_title_text = 2131231134;
		public static final int bidding_title_text1 = 2131231252;
		public static final int bidding_title_text2 = 2131231253;
		public static final int bluetooth = 2131230808;
		public static final int btn_person_change_logistics_information_text = 2131230919;
		public static final int btn_person_change_oil_card_information_text = 2131230920;
		public static final int business_hint = 2131231177;
		public static final int button_agree = 2131231365;
		public static final int button_launch = 2131231366;
		public static final int by_order_of = 2131231374;
		public static final int c_accept = 2131231003;
		public static final int c_refuse = 2131231004;
		public static final int c_sure = 2131231001;
		public static final int c_verified_mem = 2131230996;
		public static final int c_verified_storage = 2131230999;
		public static final int c_verified_type = 2131231002;
		public static final int c_verified_vip = 2131231000;
		public static final int c_vertified_company = 2131230998;
		public static final int c_vertified_star = 2131230997;
		public static final int calculator_company_title_text = 2131231182;
		public static final int calculator_company_tv_bridge_toll = 2131231193;
		public static final int calculator_company_tv_business = 2131231184;
		public static final int calculator_company_tv_car = 2131231185;
		public static final int calculator_company_tv_change = 2131231188;
		public static final int calculator_company_tv_checkout_toll = 2131231202;
		public static final int calculator_company_tv_communication_toll = 2131231194;
		public static final int calculator_company_tv_gasoline = 2131231189;
		public static final int calculator_company_tv_high_speed = 2131231191;
		public static final int calculator_company_tv_insurance_toll = 2131231199;
		public static final int calculator_company_tv_insurance_toll_hint = 2131231210;
		public static final int calculator_company_tv_maintain_toll = 2131231203;
		public static final int calculator_company_tv_manage_toll = 2131231201;
		public static final int calculator_company_tv_monthly_wages = 2131231208;
		public static final int calculator_company_tv_monthly_wages_hint = 2131231209;
		public static final int calculator_company_tv_oil_price = 2131231190;
		public static final int calculator_company_tv_other1_toll = 2131231205;
		public static final int calculator_company_tv_other2_toll = 2131231206;
		public static final int calculator_company_tv_other3_toll = 2131231207;
		public static final int calculator_company_tv_other_toll = 2131231196;
		public static final int calculator_company_tv_repast_toll = 2131231195;
		public static final int calculator_company_tv_road_toll = 2131231192;
		public static final int calculator_company_tv_salary = 2131231197;
		public static final int calculator_company_tv_scrap = 2131231186;
		public static final int calculator_company_tv_time = 2131231183;
		public static final int calculator_company_tv_transportation_warrant_toll = 2131231204;
		public static final int calculator_company_tv_tyre = 2131231187;
		public static final int calculator_company_tv_validity = 2131231200;
		public static final int calculator_company_tv_welfare = 2131231198;
		public static final int calculator_zooid_title_text = 2131231152;
		public static final int calculator_zooid_tv_bridge_toll = 2131231164;
		public static final int calculator_zooid_tv_business = 2131231154;
		public static final int calculator_zooid_tv_car = 2131231155;
		public static final int calculator_zooid_tv_change = 2131231158;
		public static final int calculator_zooid_tv_communication_toll = 2131231165;
		public static final int calculator_zooid_tv_gasoline = 2131231159;
		public static final int calculator_zooid_tv_high_speed = 2131231161;
		public static final int calculator_zooid_tv_oil_price = 2131231160;
		public static final int calculator_zooid_tv_other_toll = 2131231167;
		public static final int calculator_zooid_tv_repast_toll = 2131231166;
		public static final int calculator_zooid_tv_road_toll = 2131231162;
		public static final int calculator_zooid_tv_scrap = 2131231156;
		public static final int calculator_zooid_tv_tax_rate = 2131231163;
		public static final int calculator_zooid_tv_time = 2131231153;
		public static final int calculator_zooid_tv_tyre = 2131231157;
		public static final int cancel = 2131230721;
		public static final int car_add_car_address = 2131230968;
		public static final int car_add_car_long = 2131230969;
		public static final int car_add_car_meter = 2131230970;
		public static final int car_add_car_plate = 2131230967;
		public static final int car_add_car_state = 2131230974;
		public static final int car_add_car_ton = 2131230972;
		public static final int car_add_car_type = 2131230975;
		public static final int car_add_car_weight = 2131230971;
		public static final int car_add_data_authentication = 2131230980;
		public static final int car_add_driver_message = 2131230976;
		public static final int car_add_driver_name = 2131230977;
		public static final int car_add_driver_telephone = 2131230979;
		public static final int car_add_hint_message = 2131230981;
		public static final int car_add_title_text = 2131230966;
		public static final int car_add_uploading_audit = 2131230983;
		public static final int car_detail_car_address = 2131230960;
		public static final int car_detail_car_driver = 2131230963;
		public static final int car_detail_car_long = 2131230958;
		public static final int car_detail_car_number = 2131230956;
		public static final int car_detail_car_state = 2131230962;
		public static final int car_detail_car_telephone = 2131230964;
		public static final int car_detail_car_type = 2131230961;
		public static final int car_detail_car_weight = 2131230959;
		public static final int car_detail_certificate_text = 2131230965;
		public static final int car_detail_title_text = 2131230954;
		public static final int car_message_car_add = 2131230948;
		public static final int car_message_credit_rating = 2131230951;
		public static final int car_message_pass = 2131230947;
		public static final int car_message_right_btn_text = 2131230949;
		public static final int car_message_right_item_delete = 2131230950;
		public static final int car_message_title_text = 2131230946;
		public static final int car_photos_info = 2131231407;
		public static final int car_select_one_vehicle = 2131230952;
		public static final int car_title_text = 2131231438;
		public static final int carsource = 2131231005;
		public static final int carsource_car_length = 2131231010;
		public static final int carsource_car_license_no = 2131231012;
		public static final int carsource_carsource_type = 2131231009;
		public static final int carsource_info = 2131231006;
		public static final int carsource_release_time = 2131231011;
		public static final int carsource_search_carsource = 2131231007;
		public static final int carsource_search_filter = 2131231014;
		public static final int carsource_search_like = 2131231013;
		public static final int carsource_search_nearby = 2131231008;
		public static final int change_password_new_password = 2131230887;
		public static final int change_password_old_password = 2131230886;
		public static final int city_distribution = 2131231440;
		public static final int comment = 2131231087;
		public static final int comment_label = 2131231381;
		public static final int company_text_talk = 2131231398;
		public static final int cost = 2131231181;
		public static final int countersign = 2131231389;
		public static final int credit_problem = 2131230855;
		public static final int credit_system_title_text = 2131231151;
		public static final int d_order_centre = 2131231332;
		public static final int d_wait_for = 2131231333;
		public static final int del = 2131231388;
		public static final int discount_coupon_title_right_text = 2131231144;
		public static final int discount_coupon_title_text = 2131231143;
		public static final int distribution_time_label = 2131231059;
		public static final int douban = 2131230789;
		public static final int driver_detail = 2131231356;
		public static final int dropbox = 2131230799;
		public static final int ed_contact_person_detailed_address = 2131231426;
		public static final int email = 2131230784;
		public static final int enterprise_real_name = 2131231441;
		public static final int evaluate = 2131231378;
		public static final int evaluate_conent_label = 2131231379;
		public static final int evernote = 2131230791;
		public static final int facebook = 2131230780;
		public static final int facebookmessenger = 2131230817;
		public static final int finish = 2131230722;
		public static final int flickr = 2131230797;
		public static final int forget_password_login = 2131230885;
		public static final int forget_password_notarize_password = 2131230884;
		public static final int forget_password_password = 2131230883;
		public static final int forget_password_phone_number = 2131230880;
		public static final int forget_password_title_text = 2131230879;
		public static final int forget_password_verification_code = 2131230882;
		public static final int forget_password_verification_code_text = 2131230881;
		public static final int foursquare = 2131230794;
		public static final int g_address = 2131231056;
		public static final int g_area_text = 2131231098;
		public static final int g_belonging_to = 2131231079;
		public static final int g_credit = 2131231078;
		public static final int g_filtrate = 2131231096;
		public static final int g_goods_address = 2131231055;
		public static final int g_goods_attention = 2131231067;
		public static final int g_goods_detail = 2131231054;
		public static final int g_goods_detail_end_time = 2131231053;
		public static final int g_goods_detail_info = 2131231051;
		public static final int g_goods_fare = 2131231070;
		public static final int g_goods_fare_text = 2131231099;
		public static final int g_goods_kind = 2131231103;

	}

	public static final class styleable {
		public static final int CustomCheckBox_isCheck = 1;
		public static final int CustomCheckBox_src = 2;
		public static final int CustomCheckBox_text = 0;
		public static final int CustomEditText_android_background = 0;
		public static final int CustomEditText_android_editable = 3;
		public static final int CustomEditText_android_hint = 2;
		public static final int CustomEditText_android_inputType = 4;
		public static final int CustomEditText_android_text = 1;
		public static final int SpinnerText_android_background = 2;
		public static final int SpinnerText_android_editable = 5;
		public static final int SpinnerText_android_hint = 4;
		public static final int SpinnerText_android_text = 3;
		public static final int SpinnerText_android_textColor = 1;
		public static final int SpinnerText_android_textSize = 0;
		public static final int TitleBarElement_RightSecondImage = 3;
		public static final int TitleBarElement_RightText = 4;
		public static final int TitleBarElement_background = 12;
		public static final int TitleBarElement_leftImage = 2;
		public static final int TitleBarElement_lefttext = 6;
		public static final int TitleBarElement_rightBtnImage = 11;
		public static final int TitleBarElement_rightImage = 5;
		public static final int TitleBarElement_rightSecondtext = 7;
		public static final int TitleBarElement_rightbtn = 9;
		public static final int TitleBarElement_righttext = 8;
		public static final int TitleBarElement_righttextTopDraw = 13;
		public static final int TitleBarElement_title = 0;
		public static final int TitleBarElement_titleColor = 10;
		public static final int TitleBarElement_titleLeft = 1;

		public final static int[] CustomCheckBox = {
			0x7f01000e, //text 0
			0x7f01000f, //isCheck 1
			0x7f010010, //src 2
		};
		public final static int[] CustomEditText = {
			0x010100d4, //android:background 0
			0x0101014f, //android:text 1
			0x01010150, //android:hint 2
			0x0101016b, //android:editable 3
			0x01010220, //android:inputType 4
		};
		public final static int[] SpinnerText = {
			0x01010095, //android:textSize 0
			0x01010098, //android:textColor 1
			0x010100d4, //android:background 2
			0x0101014f, //android:text 3
			0x01010150, //android:hint 4
			0x0101016b, //android:editable 5
		};
		public final static int[] TitleBarElement = {
			0x7f010000, //title 0
			0x7f010001, //titleLeft 1
			0x7f010002, //leftImage 2
			0x7f010003, //RightSecondImage 3
			0x7f010004, //RightText 4
			0x7f010005, //rightImage 5
			0x7f010006, //lefttext 6
			0x7f010007, //rightSecondtext 7
			0x7f010008, //righttext 8
			0x7f010009, //rightbtn 9
			0x7f01000a, //titleColor 10
			0x7f01000b, //rightBtnImage 11
			0x7f01000c, //background 12
			0x7f01000d, //righttextTopDraw 13
		};
	}

	public static final class style {
		public static final int AppBaseTheme = 2131296256;
		public static final int AppTheme = 2131296257;
		public static final int CustomCheckboxTheme = 2131296319;
		public static final int Dialog_Fullscreen = 2131296310;
		public static final int editText_style = 2131296285;
        public static final int editText_style_weight = 2131296286;
        
		public static final int line = 2131296291;
        public static final int line_nopadding = 2131296292;
        public static final int line_nomargin = 2131296293;
        public static final int radio_btn_left = 2131296314;
        public static final int radio_btn_centre = 2131296315;
        public static final int radio_btn_right = 2131296316;
        public static final int radio_btn_web = 2131296317;
        public static final int Person_btn = 2131296299;
        public static final int credit_lv3 = 2131296347;
        public static final int credit_lv4 = 2131296348;
        public static final int radio_btn_web_one = 2131296318;
        public static final int rl_weight = 2131296322;
        public static final int text_black_label = 2131296277;
        public static final int text_black_title = 2131296280;
        public static final int text_black_content = 2131296274;
        public static final int text_gray_label = 2131296271;
        public static final int text_blue_btn = 2131296263;
		public static final int MyDialog = 2131296295;
		public static final int VIP_Text_center_vertical_horizontal = 2131296308;
		public static final int ImageloadingDialogStyle = 2131296309;
		public static final int AnimHead = 2131296311;
		public static final int ImageScale = 2131296312;
        public static final int MMListItem = 2131296343;
        public static final int MMListCatalog = 2131296342;
        public static final int MMFontTitleInList = 2131296344;
        public static final int request_cars = 2131296346;
        public static final int verified_tv = 2131296321;
        public static final int Home_iv = 2131296359;
        public static final int Home_tv = 2131296360;
        public static final int account_edit = 2131296298;
        public static final int account_text = 2131296296;
        public static final int car_add_text = 2131296307;
        public static final int car_certdetail = 2131296354;
        public static final int car_certdetail2 = 2131296355;
        public static final int dialog_select_pictures_button = 2131296358;
        public static final int dynamic_new_navigation = 2131296306;
        public static final int enterprise = 2131296349;
        public static final int evaluateRatingBar = 2131296324;
        public static final int forget_assword_text = 2131296297;
        public static final int home_page_tv = 2131296361;
        public static final int line1 = 2131296294;
        public static final int line_nopadding_match_width = 2131296331;
        public static final int ll_guide_line = 2131296335;
        public static final int logistics_helper_btn = 2131296305;
        public static final int message_authentication_text_black = 2131296301;
        public static final int message_authentication_text_blue = 2131296302;
        public static final int message_authentication_text_grey = 2131296300;
        public static final int message_authentication_text_white = 2131296303;
        public static final int pay_ok = 2131296356;
        public static final int pay_ok_right = 2131296357;
        public static final int person_message_text_grey = 2131296304;
        public static final int request_cars_detail = 2131296352;
        public static final int request_cars_dis = 2131296340;
        public static final int request_goods_detail = 2131296353;
        public static final int rl_guide = 2131296332;
        public static final int rl_guide_edit = 2131296336;
        public static final int rl_guide_edit2 = 2131296338;
        public static final int rl_guide_line = 2131296334;
        public static final int rl_guide_right_arrow = 2131296339;
        public static final int rl_guide_tv = 2131296333;
        public static final int rl_send_edit = 2131296337;
        public static final int roomRatingBar = 2131296313;
        public static final int specialline_details = 2131296323;
        public static final int text_black_content_duohang = 2131296275;
        public static final int text_black_content_normal = 2131296276;
        public static final int text_black_content_son = 2131296328;
        public static final int text_black_label_content = 2131296330;
        public static final int text_black_label_son = 2131296282;
        public static final int text_black_label_value = 2131296278;
        public static final int text_black_label_weight = 2131296283;
        public static final int text_black_label_weight_blue = 2131296284;
        public static final int text_black_labeld = 2131296279;
        public static final int text_black_list_item = 2131296326;
        public static final int text_black_list_title = 2131296327;
        public static final int text_black_title_parent = 2131296281;
        public static final int text_blue_content = 2131296265;
        public static final int text_blue_label = 2131296261;
        public static final int text_blue_label_son = 2131296264;
        public static final int text_blue_light_module_title = 2131296262;
        public static final int text_gray_column = 2131296268;
        public static final int text_gray_column_l = 2131296269;
        public static final int text_gray_column_son = 2131296329;
        public static final int text_gray_content = 2131296273;
        public static final int text_gray_deep_label = 2131296272;
        public static final int text_gray_list_item = 2131296325;
        public static final int text_gray_normal = 2131296270;
        public static final int text_member = 2131296266;
        public static final int text_orange_content = 2131296287;
        public static final int text_orange_title = 2131296289;
        public static final int text_orange_title_parent = 2131296288;
        public static final int text_orange_titled = 2131296290;
        public static final int text_red_btn = 2131296267;
        public static final int text_white_area = 2131296260;
        public static final int text_white_normal = 2131296258;
        public static final int text_white_title = 2131296259;
        public static final int time_blue = 2131296350;
        public static final int time_red = 2131296351;
        public static final int topbar_bg = 2131296341;
        public static final int verified_icon = 2131296320;
        public static final int vip = 2131296345;

		
	}
}
