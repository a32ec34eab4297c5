/*
 * Declares two nested holder classes of public static final int constants, one for the first table
 * and one for the second, with no methods or instances involved. Callers read a field by name and
 * get back a fixed integer. Most fields are set by a constant initializer on the same line, so the
 * compiler copies their values into the callers' class files. A few fields are blank finals set in
 * a static block, and those are read from the field at run time. Within each table the values rise
 * by one along the field order, except at a few marked jumps.
 */
package android.support.v7.e;

/**
 * Serves only as a namespace for the two nested classes a_3 and b_2; it declares no fields,
 * methods or state of its own, so nothing in it needs to run before the constants are read.
 */
public final class a_2 {

  /**
   * First table of identifiers. Every value lies between 2131230726 and 2131231575, which is below
   * and apart from every value in b_2 (2131689482 to 2131689706), so no integer appears in both
   * tables. The fields are listed in name order and their values ascend strictly in that same
   * order, so each value within this class is unique.
   */
  public static final class a_3 {
      /**
       * Opens the first consecutive run, which goes from 2131230726 here to 2131230809 at
       * abc_vector_test. That is 84 fields, one per step, with no gaps.
       */
      public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
      public static final int abc_action_bar_item_background_material = 2131230727;
      public static final int abc_btn_borderless_material = 2131230728;
      public static final int abc_btn_check_material = 2131230729;
      public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
      public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
      public static final int abc_btn_colored_material = 2131230732;
      public static final int abc_btn_default_mtrl_shape = 2131230733;
      public static final int abc_btn_radio_material = 2131230734;
      public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
      public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
      public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
      public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
      public static final int abc_cab_background_internal_bg = 2131230739;
      public static final int abc_cab_background_top_material = 2131230740;
      public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
      public static final int abc_control_background_material = 2131230742;
      public static final int abc_dialog_material_background = 2131230743;
      public static final int abc_edit_text_material = 2131230744;
      public static final int abc_ic_ab_back_material = 2131230745;
      public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
      public static final int abc_ic_clear_material = 2131230747;
      public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
      public static final int abc_ic_go_search_api_material = 2131230749;
      public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
      public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
      public static final int abc_ic_menu_overflow_material = 2131230752;
      public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
      public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
      public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
      public static final int abc_ic_search_api_material = 2131230756;
      public static final int abc_ic_star_black_16dp = 2131230757;
      public static final int abc_ic_star_black_36dp = 2131230758;
      public static final int abc_ic_star_black_48dp = 2131230759;
      public static final int abc_ic_star_half_black_16dp = 2131230760;
      public static final int abc_ic_star_half_black_36dp = 2131230761;
      public static final int abc_ic_star_half_black_48dp = 2131230762;
      public static final int abc_ic_voice_search_api_material = 2131230763;
      public static final int abc_item_background_holo_dark = 2131230764;
      public static final int abc_item_background_holo_light = 2131230765;
      public static final int abc_list_divider_material = 2131230766;
      public static final int abc_list_divider_mtrl_alpha = 2131230767;
      public static final int abc_list_focused_holo = 2131230768;
      public static final int abc_list_longpressed_holo = 2131230769;
      public static final int abc_list_pressed_holo_dark = 2131230770;
      public static final int abc_list_pressed_holo_light = 2131230771;
      public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
      public static final int abc_list_selector_background_transition_holo_light = 2131230773;
      public static final int abc_list_selector_disabled_holo_dark = 2131230774;
      public static final int abc_list_selector_disabled_holo_light = 2131230775;
      public static final int abc_list_selector_holo_dark = 2131230776;
      public static final int abc_list_selector_holo_light = 2131230777;
      public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
      public static final int abc_popup_background_mtrl_mult = 2131230779;
      public static final int abc_ratingbar_indicator_material = 2131230780;
      public static final int abc_ratingbar_material = 2131230781;
      public static final int abc_ratingbar_small_material = 2131230782;
      public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
      public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
      public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
      public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
      public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
      public static final int abc_seekbar_thumb_material = 2131230788;
      public static final int abc_seekbar_tick_mark_material = 2131230789;
      public static final int abc_seekbar_track_material = 2131230790;
      public static final int abc_spinner_mtrl_am_alpha = 2131230791;
      public static final int abc_spinner_textfield_background_material = 2131230792;
      public static final int abc_switch_thumb_material = 2131230793;
      public static final int abc_switch_track_mtrl_alpha = 2131230794;
      public static final int abc_tab_indicator_material = 2131230795;
      public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
      public static final int abc_text_cursor_material = 2131230797;
      public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
      public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
      public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
      public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
      public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
      public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
      public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
      public static final int abc_textfield_default_mtrl_alpha = 2131230805;
      public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
      public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
      public static final int abc_textfield_search_material = 2131230808;
      /**
       * Last value of the opening run. The next field jumps from 2131230809 to 2131231126, a gap
       * of 317, so one ID can be derived from another by adding an offset only when both lie
       * inside the same run.
       */
      public static final int abc_vector_test = 2131230809;
      /**
       * Starts a second consecutive run, from 2131231126 to 2131231161, covering the audiotrack,
       * dialog_close and both sixteen-frame group sequences.
       */
      public static final int ic_audiotrack_dark = 2131231126;
      public static final int ic_audiotrack_light = 2131231127;
      public static final int ic_dialog_close_dark = 2131231128;
      public static final int ic_dialog_close_light = 2131231129;
      /**
       * Sixteen frames numbered 00 to 15 hold consecutive values, so each two-digit suffix equals
       * the value minus 2131231130. For example, frame 07 is 2131231130 + 7 = 2131231137, which
       * matches the declared value.
       */
      public static final int ic_group_collapse_00 = 2131231130;
      public static final int ic_group_collapse_01 = 2131231131;
      public static final int ic_group_collapse_02 = 2131231132;
      public static final int ic_group_collapse_03 = 2131231133;
      public static final int ic_group_collapse_04 = 2131231134;
      public static final int ic_group_collapse_05 = 2131231135;
      public static final int ic_group_collapse_06 = 2131231136;
      public static final int ic_group_collapse_07 = 2131231137;
      public static final int ic_group_collapse_08 = 2131231138;
      public static final int ic_group_collapse_09 = 2131231139;
      public static final int ic_group_collapse_10 = 2131231140;
      public static final int ic_group_collapse_11 = 2131231141;
      public static final int ic_group_collapse_12 = 2131231142;
      public static final int ic_group_collapse_13 = 2131231143;
      public static final int ic_group_collapse_14 = 2131231144;
      public static final int ic_group_collapse_15 = 2131231145;
      /**
       * Follows directly after collapse_15 (2131231145), and each suffix equals the value minus
       * 2131231146. For example, frame 15 is 2131231146 + 15 = 2131231161, the last value of this
       * run.
       */
      public static final int ic_group_expand_00 = 2131231146;
      public static final int ic_group_expand_01 = 2131231147;
      public static final int ic_group_expand_02 = 2131231148;
      public static final int ic_group_expand_03 = 2131231149;
      public static final int ic_group_expand_04 = 2131231150;
      public static final int ic_group_expand_05 = 2131231151;
      public static final int ic_group_expand_06 = 2131231152;
      public static final int ic_group_expand_07 = 2131231153;
      public static final int ic_group_expand_08 = 2131231154;
      public static final int ic_group_expand_09 = 2131231155;
      public static final int ic_group_expand_10 = 2131231156;
      public static final int ic_group_expand_11 = 2131231157;
      public static final int ic_group_expand_12 = 2131231158;
      public static final int ic_group_expand_13 = 2131231159;
      public static final int ic_group_expand_14 = 2131231160;
      public static final int ic_group_expand_15 = 2131231161;
      /**
       * The value 2131231162 is skipped here: the previous field ends at 2131231161 and this one
       * starts at 2131231163. A new consecutive run begins here and continues down through
       * ic_mr_button_grey at 2131231297.
       */
      public static final int ic_media_pause_dark = 2131231163;
      public static final int ic_media_pause_light = 2131231164;
      public static final int ic_media_play_dark = 2131231165;
      public static final int ic_media_play_light = 2131231166;
      public static final int ic_media_stop_dark = 2131231167;
      public static final int ic_media_stop_light = 2131231168;
      /**
       * Dark and light entries alternate in this 31-frame sequence. For frame n, the dark value is
       * 2131231169 + 2n and the light value is one more. For example, n = 30 gives 2131231229 for
       * dark and 2131231230 for light, both matching the declarations below.
       */
      public static final int ic_mr_button_connected_00_dark = 2131231169;
      public static final int ic_mr_button_connected_00_light = 2131231170;
      public static final int ic_mr_button_connected_01_dark = 2131231171;
      public static final int ic_mr_button_connected_01_light = 2131231172;
      public static final int ic_mr_button_connected_02_dark = 2131231173;
      public static final int ic_mr_button_connected_02_light = 2131231174;
      public static final int ic_mr_button_connected_03_dark = 2131231175;
      public static final int ic_mr_button_connected_03_light = 2131231176;
      public static final int ic_mr_button_connected_04_dark = 2131231177;
      public static final int ic_mr_button_connected_04_light = 2131231178;
      public static final int ic_mr_button_connected_05_dark = 2131231179;
      public static final int ic_mr_button_connected_05_light = 2131231180;
      public static final int ic_mr_button_connected_06_dark = 2131231181;
      public static final int ic_mr_button_connected_06_light = 2131231182;
      public static final int ic_mr_button_connected_07_dark = 2131231183;
      public static final int ic_mr_button_connected_07_light = 2131231184;
      public static final int ic_mr_button_connected_08_dark = 2131231185;
      public static final int ic_mr_button_connected_08_light = 2131231186;
      public static final int ic_mr_button_connected_09_dark = 2131231187;
      public static final int ic_mr_button_connected_09_light = 2131231188;
      public static final int ic_mr_button_connected_10_dark = 2131231189;
      public static final int ic_mr_button_connected_10_light = 2131231190;
      public static final int ic_mr_button_connected_11_dark = 2131231191;
      public static final int ic_mr_button_connected_11_light = 2131231192;
      public static final int ic_mr_button_connected_12_dark = 2131231193;
      public static final int ic_mr_button_connected_12_light = 2131231194;
      public static final int ic_mr_button_connected_13_dark = 2131231195;
      public static final int ic_mr_button_connected_13_light = 2131231196;
      public static final int ic_mr_button_connected_14_dark = 2131231197;
      public static final int ic_mr_button_connected_14_light = 2131231198;
      public static final int ic_mr_button_connected_15_dark = 2131231199;
      public static final int ic_mr_button_connected_15_light = 2131231200;
      public static final int ic_mr_button_connected_16_dark = 2131231201;
      public static final int ic_mr_button_connected_16_light = 2131231202;
      public static final int ic_mr_button_connected_17_dark = 2131231203;
      public static final int ic_mr_button_connected_17_light = 2131231204;
      public static final int ic_mr_button_connected_18_dark = 2131231205;
      public static final int ic_mr_button_connected_18_light = 2131231206;
      public static final int ic_mr_button_connected_19_dark = 2131231207;
      public static final int ic_mr_button_connected_19_light = 2131231208;
      public static final int ic_mr_button_connected_20_dark = 2131231209;
      public static final int ic_mr_button_connected_20_light = 2131231210;
      public static final int ic_mr_button_connected_21_dark = 2131231211;
      public static final int ic_mr_button_connected_21_light = 2131231212;
      public static final int ic_mr_button_connected_22_dark = 2131231213;
      public static final int ic_mr_button_connected_22_light = 2131231214;
      public static final int ic_mr_button_connected_23_dark = 2131231215;
      public static final int ic_mr_button_connected_23_light = 2131231216;
      public static final int ic_mr_button_connected_24_dark = 2131231217;
      public static final int ic_mr_button_connected_24_light = 2131231218;
      public static final int ic_mr_button_connected_25_dark = 2131231219;
      public static final int ic_mr_button_connected_25_light = 2131231220;
      public static final int ic_mr_button_connected_26_dark = 2131231221;
      public static final int ic_mr_button_connected_26_light = 2131231222;
      public static final int ic_mr_button_connected_27_dark = 2131231223;
      public static final int ic_mr_button_connected_27_light = 2131231224;
      public static final int ic_mr_button_connected_28_dark = 2131231225;
      public static final int ic_mr_button_connected_28_light = 2131231226;
      public static final int ic_mr_button_connected_29_dark = 2131231227;
      public static final int ic_mr_button_connected_29_light = 2131231228;
      public static final int ic_mr_button_connected_30_dark = 2131231229;
      public static final int ic_mr_button_connected_30_light = 2131231230;
      /**
       * Repeats the connected sequence's pattern with a new base. The dark value for frame n is
       * 2131231231 + 2n and the light value is one above it. For example, n = 12 gives 2131231255
       * and 2131231256, and n = 30 gives 2131231291 and 2131231292.
       */
      public static final int ic_mr_button_connecting_00_dark = 2131231231;
      public static final int ic_mr_button_connecting_00_light = 2131231232;
      public static final int ic_mr_button_connecting_01_dark = 2131231233;
      public static final int ic_mr_button_connecting_01_light = 2131231234;
      public static final int ic_mr_button_connecting_02_dark = 2131231235;
      public static final int ic_mr_button_connecting_02_light = 2131231236;
      public static final int ic_mr_button_connecting_03_dark = 2131231237;
      public static final int ic_mr_button_connecting_03_light = 2131231238;
      public static final int ic_mr_button_connecting_04_dark = 2131231239;
      public static final int ic_mr_button_connecting_04_light = 2131231240;
      public static final int ic_mr_button_connecting_05_dark = 2131231241;
      public static final int ic_mr_button_connecting_05_light = 2131231242;
      public static final int ic_mr_button_connecting_06_dark = 2131231243;
      public static final int ic_mr_button_connecting_06_light = 2131231244;
      public static final int ic_mr_button_connecting_07_dark = 2131231245;
      public static final int ic_mr_button_connecting_07_light = 2131231246;
      public static final int ic_mr_button_connecting_08_dark = 2131231247;
      public static final int ic_mr_button_connecting_08_light = 2131231248;
      public static final int ic_mr_button_connecting_09_dark = 2131231249;
      public static final int ic_mr_button_connecting_09_light = 2131231250;
      public static final int ic_mr_button_connecting_10_dark = 2131231251;
      public static final int ic_mr_button_connecting_10_light = 2131231252;
      public static final int ic_mr_button_connecting_11_dark = 2131231253;
      public static final int ic_mr_button_connecting_11_light = 2131231254;
      public static final int ic_mr_button_connecting_12_dark = 2131231255;
      public static final int ic_mr_button_connecting_12_light = 2131231256;
      public static final int ic_mr_button_connecting_13_dark = 2131231257;
      public static final int ic_mr_button_connecting_13_light = 2131231258;
      public static final int ic_mr_button_connecting_14_dark = 2131231259;
      public static final int ic_mr_button_connecting_14_light = 2131231260;
      public static final int ic_mr_button_connecting_15_dark = 2131231261;
      public static final int ic_mr_button_connecting_15_light = 2131231262;
      public static final int ic_mr_button_connecting_16_dark = 2131231263;
      public static final int ic_mr_button_connecting_16_light = 2131231264;
      public static final int ic_mr_button_connecting_17_dark = 2131231265;
      public static final int ic_mr_button_connecting_17_light = 2131231266;
      public static final int ic_mr_button_connecting_18_dark = 2131231267;
      public static final int ic_mr_button_connecting_18_light = 2131231268;
      public static final int ic_mr_button_connecting_19_dark = 2131231269;
      public static final int ic_mr_button_connecting_19_light = 2131231270;
      public static final int ic_mr_button_connecting_20_dark = 2131231271;
      public static final int ic_mr_button_connecting_20_light = 2131231272;
      public static final int ic_mr_button_connecting_21_dark = 2131231273;
      public static final int ic_mr_button_connecting_21_light = 2131231274;
      public static final int ic_mr_button_connecting_22_dark = 2131231275;
      public static final int ic_mr_button_connecting_22_light = 2131231276;
      public static final int ic_mr_button_connecting_23_dark = 2131231277;
      public static final int ic_mr_button_connecting_23_light = 2131231278;
      public static final int ic_mr_button_connecting_24_dark = 2131231279;
      public static final int ic_mr_button_connecting_24_light = 2131231280;
      public static final int ic_mr_button_connecting_25_dark = 2131231281;
      public static final int ic_mr_button_connecting_25_light = 2131231282;
      public static final int ic_mr_button_connecting_26_dark = 2131231283;
      public static final int ic_mr_button_connecting_26_light = 2131231284;
      public static final int ic_mr_button_connecting_27_dark = 2131231285;
      public static final int ic_mr_button_connecting_27_light = 2131231286;
      public static final int ic_mr_button_connecting_28_dark = 2131231287;
      public static final int ic_mr_button_connecting_28_light = 2131231288;
      public static final int ic_mr_button_connecting_29_dark = 2131231289;
      public static final int ic_mr_button_connecting_29_light = 2131231290;
      public static final int ic_mr_button_connecting_30_dark = 2131231291;
      public static final int ic_mr_button_connecting_30_light = 2131231292;
      /**
       * Follows connecting_30_light (2131231292) without a gap, so the disabled and disconnected
       * pairs take 2131231293 to 2131231296.
       */
      public static final int ic_mr_button_disabled_dark = 2131231293;
      public static final int ic_mr_button_disabled_light = 2131231294;
      public static final int ic_mr_button_disconnected_dark = 2131231295;
      public static final int ic_mr_button_disconnected_light = 2131231296;
      /**
       * Stands alone with no dark or light partner, so the two-per-name pattern above does not
       * extend past 2131231296. This field closes the run that began at 2131231163.
       */
      public static final int ic_mr_button_grey = 2131231297;
      /**
       * Jumps from 2131231297 to 2131231305. The four speaker fields follow pure name order, not
       * dark-then-light pairing: "speaker_dark" sorts before "speaker_group_dark", and
       * "speaker_group_light" sorts before "speaker_light". Their values 2131231305 to 2131231308
       * track that order exactly.
       */
      public static final int ic_vol_type_speaker_dark = 2131231305;
      public static final int ic_vol_type_speaker_group_dark = 2131231306;
      public static final int ic_vol_type_speaker_group_light = 2131231307;
      public static final int ic_vol_type_speaker_light = 2131231308;
      public static final int ic_vol_type_tv_dark = 2131231309;
      public static final int ic_vol_type_tv_light = 2131231310;
      /**
       * Jumps from 2131231310 to 2131231401 and begins a run that stays consecutive through
       * 2131231420. The run stays unbroken even though two fields in its middle are assigned in
       * the static block instead of inline.
       */
      public static final int mr_button_connected_dark = 2131231401;
      public static final int mr_button_connected_light = 2131231402;
      public static final int mr_button_connecting_dark = 2131231403;
      public static final int mr_button_connecting_light = 2131231404;
      public static final int mr_button_dark = 2131231405;
      public static final int mr_button_light = 2131231406;
      public static final int mr_dialog_close_dark = 2131231407;
      public static final int mr_dialog_close_light = 2131231408;
      public static final int mr_dialog_material_background_dark = 2131231409;
      public static final int mr_dialog_material_background_light = 2131231410;
      /**
       * Declared final without an initializer, so the Java rules for blank finals require exactly
       * one assignment in a static initializer; the one in the static block below supplies it.
       * Because the value is not a constant expression, callers cannot inline it, cannot use it as
       * a switch case label, and reading it first runs this class's initializer.
       */
      public static final int mr_group_collapse;
      /**
       * Also a blank static final. Its value, 2131231412, comes from the static block below and
       * sits directly after mr_group_collapse's 2131231411. That keeps the run from 2131231401 to
       * 2131231420 unbroken.
       */
      public static final int mr_group_expand;
      /**
       * Resumes the inline initializers at 2131231413, one above mr_group_expand. A value assigned
       * in the static block therefore has to keep its slot, or the ascending order around it
       * breaks.
       */
      public static final int mr_media_pause_dark = 2131231413;
      public static final int mr_media_pause_light = 2131231414;
      public static final int mr_media_play_dark = 2131231415;
      public static final int mr_media_play_light = 2131231416;
      public static final int mr_media_stop_dark = 2131231417;
      public static final int mr_media_stop_light = 2131231418;
      public static final int mr_vol_type_audiotrack_dark = 2131231419;
      public static final int mr_vol_type_audiotrack_light = 2131231420;
      /**
       * Jumps from 2131231420 to 2131231424. A run of eight consecutive values follows, ending at
       * notification_icon_background (2131231431).
       */
      public static final int notification_action_background = 2131231424;
      public static final int notification_bg = 2131231425;
      public static final int notification_bg_low = 2131231426;
      public static final int notification_bg_low_normal = 2131231427;
      public static final int notification_bg_low_pressed = 2131231428;
      public static final int notification_bg_normal = 2131231429;
      public static final int notification_bg_normal_pressed = 2131231430;
      public static final int notification_icon_background = 2131231431;
      /**
       * Skips 2131231432 and 2131231433 and then runs from 2131231434 to 2131231436 over three
       * fields.
       */
      public static final int notification_template_icon_bg = 2131231434;
      public static final int notification_template_icon_low_bg = 2131231435;
      public static final int notification_tile_bg = 2131231436;
      /**
       * Skips 2131231437 to take 2131231438, so this field stands alone between two gaps.
       */
      public static final int notify_panel_notification_icon_bg = 2131231438;
      /**
       * The largest jump in the table, from 2131231438 to 2131231574. The two tooltip fields close
       * a_3 with its highest values, 2131231574 and 2131231575.
       */
      public static final int tooltip_frame_dark = 2131231574;
      public static final int tooltip_frame_light = 2131231575;

      static {
          // Runs once, when a_3 is initialized. Each blank final must be assigned exactly once
          // here, so dropping or duplicating either line is a compile error. The value 2131231411
          // fills the slot between 2131231410 and 2131231412.
          mr_group_collapse = 2131231411;
          // Takes 2131231412, one above mr_group_collapse, so inline and static-block values
          // together still cover 2131231401 to 2131231420 without a hole.
          mr_group_expand = 2131231412;
      }
  }

  /**
   * Second table of identifiers, with values from 2131689482 to 2131689706. Like a_3, it lists
   * fields in name order with strictly ascending values and mixes inline constants with four blank
   * finals set in its static block. It keeps no state beyond these fields.
   */
  public static final class b_2 {
      /**
       * Starts b_2's first consecutive run: 39 fields from 2131689482 to 2131689520 (520 − 482 + 1
       * = 39), with no gaps.
       */
      public static final int abc_action_bar_home_description = 2131689482;
      public static final int abc_action_bar_up_description = 2131689483;
      public static final int abc_action_menu_overflow_description = 2131689484;
      public static final int abc_action_mode_done = 2131689485;
      public static final int abc_activity_chooser_view_see_all = 2131689486;
      public static final int abc_activitychooserview_choose_application = 2131689487;
      public static final int abc_capital_off = 2131689488;
      public static final int abc_capital_on = 2131689489;
      public static final int abc_font_family_body_1_material = 2131689490;
      public static final int abc_font_family_body_2_material = 2131689491;
      public static final int abc_font_family_button_material = 2131689492;
      public static final int abc_font_family_caption_material = 2131689493;
      public static final int abc_font_family_display_1_material = 2131689494;
      public static final int abc_font_family_display_2_material = 2131689495;
      public static final int abc_font_family_display_3_material = 2131689496;
      public static final int abc_font_family_display_4_material = 2131689497;
      public static final int abc_font_family_headline_material = 2131689498;
      public static final int abc_font_family_menu_material = 2131689499;
      public static final int abc_font_family_subhead_material = 2131689500;
      public static final int abc_font_family_title_material = 2131689501;
      public static final int abc_menu_alt_shortcut_label = 2131689502;
      public static final int abc_menu_ctrl_shortcut_label = 2131689503;
      public static final int abc_menu_delete_shortcut_label = 2131689504;
      public static final int abc_menu_enter_shortcut_label = 2131689505;
      public static final int abc_menu_function_shortcut_label = 2131689506;
      public static final int abc_menu_meta_shortcut_label = 2131689507;
      public static final int abc_menu_shift_shortcut_label = 2131689508;
      public static final int abc_menu_space_shortcut_label = 2131689509;
      public static final int abc_menu_sym_shortcut_label = 2131689510;
      public static final int abc_prepend_shortcut_label = 2131689511;
      public static final int abc_search_hint = 2131689512;
      public static final int abc_searchview_description_clear = 2131689513;
      public static final int abc_searchview_description_query = 2131689514;
      public static final int abc_searchview_description_search = 2131689515;
      public static final int abc_searchview_description_submit = 2131689516;
      public static final int abc_searchview_description_voice = 2131689517;
      public static final int abc_shareactionprovider_share_with = 2131689518;
      public static final int abc_shareactionprovider_share_with_application = 2131689519;
      public static final int abc_toolbar_collapse_description = 2131689520;
      /**
       * Jumps from 2131689520 to 2131689649 and begins a run that stays consecutive through
       * 2131689672, including the four fields assigned in the static block.
       */
      public static final int mr_button_content_description = 2131689649;
      public static final int mr_cast_button_connected = 2131689650;
      public static final int mr_cast_button_connecting = 2131689651;
      public static final int mr_cast_button_disconnected = 2131689652;
      public static final int mr_cast_dialog_title_view_placeholder = 2131689653;
      public static final int mr_chooser_searching = 2131689654;
      public static final int mr_chooser_title = 2131689655;
      public static final int mr_controller_album_art = 2131689656;
      public static final int mr_controller_casting_screen = 2131689657;
      public static final int mr_controller_close_description = 2131689658;
      /**
       * Blank final whose value, 2131689659, is set in the static block. It sits between
       * close_description (2131689658) and disconnect (2131689660), so the run has no hole. Since
       * it is not a compile-time constant, callers read it at run time, and reading it first runs
       * b_2's initializer.
       */
      public static final int mr_controller_collapse_group;
      public static final int mr_controller_disconnect = 2131689660;
      /**
       * Blank final set to 2131689661 in the static block, which fills the slot between disconnect
       * (2131689660) and no_info_available (2131689662).
       */
      public static final int mr_controller_expand_group;
      /**
       * The inline values from here up to mr_dialog_route_header keep counting up one at a time,
       * ending at 2131689670. The two blank finals that follow take the next two slots.
       */
      public static final int mr_controller_no_info_available = 2131689662;
      public static final int mr_controller_no_media_selected = 2131689663;
      public static final int mr_controller_pause = 2131689664;
      public static final int mr_controller_play = 2131689665;
      public static final int mr_controller_stop = 2131689666;
      public static final int mr_controller_stop_casting = 2131689667;
      public static final int mr_controller_volume_slider = 2131689668;
      public static final int mr_dialog_device_header = 2131689669;
      public static final int mr_dialog_route_header = 2131689670;
      /**
       * Both of these blank finals get their values in the static block: 2131689671 for
       * mr_system_route_name and 2131689672 for mr_user_route_category_name. They continue the run
       * directly after 2131689670.
       */
      public static final int mr_system_route_name;
      public static final int mr_user_route_category_name;
      /**
       * Jumps from 2131689672 to 2131689704. The last two fields stand alone, with 2131689705
       * skipped between them.
       */
      public static final int search_menu_title = 2131689704;
      /**
       * Holds the largest value in either table, 2131689706. That is 15,793,941 below
       * Integer.MAX_VALUE (2147483647), so every constant here fits in an int without overflow.
       */
      public static final int status_bar_notification_info_overflow = 2131689706;

      static {
          // Assigns b_2's four blank finals when the class is initialized. Each needs exactly one
          // assignment here. Together with the inline values, these two keep 2131689649 to
          // 2131689672 consecutive.
          mr_controller_collapse_group = 2131689659;
          mr_controller_expand_group = 2131689661;
          // The last two assignments take 2131689671 and 2131689672, the slots right after
          // mr_dialog_route_header's 2131689670, which closes that run.
          mr_system_route_name = 2131689671;
          mr_user_route_category_name = 2131689672;
      }
  }

}
