/*
 * Maps names to int identifiers, one public static final field per entry. Callers use these fields
 * in place of raw numbers. Every value has 0x7f08 in its upper 16 bits, and the values rise in the
 * order the fields are declared, with gaps between some groups. Most fields are compile-time
 * constants whose values the compiler copies into every class that reads them. Seven fields are
 * blank finals set in the trailing static block. Those seven are read through this class at run
 * time, so a change to them reaches callers without recompiling the callers.
 */
package app.resource;

/**
 * Has only static members, so no instance state is involved. If the value of an initialized field
 * changes, every class that reads it must be recompiled, because Java inlines constant variables
 * at the read site.
 */
public final class DrawableResources
{
	/**
	 * The sequence starts at 0x7f080008 rather than at a zero low half. From here the low 16 bits
	 * grow by one per field until the first gap.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha                              = 0x7f080008;
	public static final int abc_action_bar_item_background_material                   = 0x7f080009;
	public static final int abc_btn_borderless_material                               = 0x7f08000a;
	public static final int abc_btn_check_material                                    = 0x7f08000b;
	public static final int abc_btn_check_material_anim                               = 0x7f08000c;
	public static final int abc_btn_check_to_on_mtrl_000                              = 0x7f08000d;
	public static final int abc_btn_check_to_on_mtrl_015                              = 0x7f08000e;
	public static final int abc_btn_colored_material                                  = 0x7f08000f;
	public static final int abc_btn_default_mtrl_shape                                = 0x7f080010;
	public static final int abc_btn_radio_material                                    = 0x7f080011;
	public static final int abc_btn_radio_material_anim                               = 0x7f080012;
	public static final int abc_btn_radio_to_on_mtrl_000                              = 0x7f080013;
	public static final int abc_btn_radio_to_on_mtrl_015                              = 0x7f080014;
	public static final int abc_btn_switch_to_on_mtrl_00001                           = 0x7f080015;
	public static final int abc_btn_switch_to_on_mtrl_00012                           = 0x7f080016;
	public static final int abc_cab_background_internal_bg                            = 0x7f080017;
	public static final int abc_cab_background_top_material                           = 0x7f080018;
	public static final int abc_cab_background_top_mtrl_alpha                         = 0x7f080019;
	public static final int abc_control_background_material                           = 0x7f08001a;
	public static final int abc_dialog_material_background                            = 0x7f08001b;
	public static final int abc_edit_text_material                                    = 0x7f08001c;
	public static final int abc_ic_ab_back_material                                   = 0x7f08001d;
	public static final int abc_ic_arrow_drop_right_black_24dp                        = 0x7f08001e;
	public static final int abc_ic_clear_material                                     = 0x7f08001f;
	public static final int abc_ic_commit_search_api_mtrl_alpha                       = 0x7f080020;
	public static final int abc_ic_go_search_api_material                             = 0x7f080021;
	public static final int abc_ic_menu_copy_mtrl_am_alpha                            = 0x7f080022;
	public static final int abc_ic_menu_cut_mtrl_alpha                                = 0x7f080023;
	public static final int abc_ic_menu_overflow_material                             = 0x7f080024;
	public static final int abc_ic_menu_paste_mtrl_am_alpha                           = 0x7f080025;
	public static final int abc_ic_menu_selectall_mtrl_alpha                          = 0x7f080026;
	public static final int abc_ic_menu_share_mtrl_alpha                              = 0x7f080027;
	public static final int abc_ic_search_api_material                                = 0x7f080028;
	public static final int abc_ic_voice_search_api_material                          = 0x7f080029;
	public static final int abc_item_background_holo_dark                             = 0x7f08002a;
	public static final int abc_item_background_holo_light                            = 0x7f08002b;
	public static final int abc_list_divider_material                                 = 0x7f08002c;
	public static final int abc_list_divider_mtrl_alpha                               = 0x7f08002d;
	public static final int abc_list_focused_holo                                     = 0x7f08002e;
	public static final int abc_list_longpressed_holo                                 = 0x7f08002f;
	public static final int abc_list_pressed_holo_dark                                = 0x7f080030;
	public static final int abc_list_pressed_holo_light                               = 0x7f080031;
	public static final int abc_list_selector_background_transition_holo_dark         = 0x7f080032;
	public static final int abc_list_selector_background_transition_holo_light        = 0x7f080033;
	public static final int abc_list_selector_disabled_holo_dark                      = 0x7f080034;
	public static final int abc_list_selector_disabled_holo_light                     = 0x7f080035;
	public static final int abc_list_selector_holo_dark                               = 0x7f080036;
	public static final int abc_list_selector_holo_light                               = 0x7f080037;
	public static final int abc_menu_hardkey_panel_mtrl_mult                          = 0x7f080038;
	public static final int abc_popup_background_mtrl_mult                            = 0x7f080039;
	public static final int abc_ratingbar_indicator_material                          = 0x7f08003a;
	public static final int abc_ratingbar_material                                    = 0x7f08003b;
	public static final int abc_ratingbar_small_material                              = 0x7f08003c;
	public static final int abc_scrubber_control_off_mtrl_alpha                       = 0x7f08003d;
	public static final int abc_scrubber_control_to_pressed_mtrl_000                  = 0x7f08003e;
	public static final int abc_scrubber_control_to_pressed_mtrl_005                  = 0x7f08003f;
	public static final int abc_scrubber_primary_mtrl_alpha                           = 0x7f080040;
	public static final int abc_scrubber_track_mtrl_alpha                             = 0x7f080041;
	public static final int abc_seekbar_thumb_material                                = 0x7f080042;
	public static final int abc_seekbar_tick_mark_material                            = 0x7f080043;
	public static final int abc_seekbar_track_material                                = 0x7f080044;
	public static final int abc_spinner_mtrl_am_alpha                                 = 0x7f080045;
	public static final int abc_spinner_textfield_background_material                 = 0x7f080046;
	/**
	 * The value jumps from 0x7f080046 to 0x7f080049, leaving 0x7f080047 and 0x7f080048 unused by
	 * any field here.
	 */
	public static final int abc_switch_thumb_material                                 = 0x7f080049;
	public static final int abc_switch_track_mtrl_alpha                               = 0x7f08004a;
	public static final int abc_tab_indicator_material                                = 0x7f08004b;
	public static final int abc_tab_indicator_mtrl_alpha                              = 0x7f08004c;
	public static final int abc_text_cursor_material                                  = 0x7f08004d;
	/**
	 * The value skips from 0x7f08004d to 0x7f080051. The four abc_textfield fields that follow
	 * then run consecutively up to 0x7f080055.
	 */
	public static final int abc_textfield_activated_mtrl_alpha                        = 0x7f080051;
	public static final int abc_textfield_default_mtrl_alpha                          = 0x7f080052;
	public static final int abc_textfield_search_activated_mtrl_alpha                 = 0x7f080053;
	public static final int abc_textfield_search_default_mtrl_alpha                   = 0x7f080054;
	public static final int abc_textfield_search_material                             = 0x7f080055;
	public static final int abc_vector_test                                           = 0x7f080056;
	/**
	 * The value jumps from 0x7f080056 to 0x7f08005a. The next jump, to 0x7f080062 at the following
	 * group, breaks the run again.
	 */
	public static final int avd_hide_password                                         = 0x7f08005a;
	public static final int avd_show_password                                         = 0x7f08005b;
	public static final int btn_checkbox_checked_mtrl                                 = 0x7f080062;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation          = 0x7f080063;
	public static final int btn_checkbox_unchecked_mtrl                               = 0x7f080064;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation          = 0x7f080065;
	public static final int btn_radio_off_mtrl                                        = 0x7f080066;
	public static final int btn_radio_off_to_on_mtrl_animation                        = 0x7f080067;
	public static final int btn_radio_on_mtrl                                         = 0x7f080068;
	public static final int btn_radio_on_to_off_mtrl_animation                        = 0x7f080069;
	/**
	 * The value jumps from 0x7f080069 to 0x7f08009a, the largest gap among the initialized fields
	 * so far.
	 */
	public static final int design_fab_background                                     = 0x7f08009a;
	public static final int design_ic_visibility                                      = 0x7f08009b;
	public static final int design_ic_visibility_off                                  = 0x7f08009c;
	/**
	 * A blank final placed between 0x7f08009c and 0x7f08009e. The static block gives it
	 * 0x7f08009d, which keeps the values ascending in declaration order. It is not a constant
	 * variable, so it cannot be used as a switch case label or an annotation element value.
	 */
	public static final int design_password_eye;
	public static final int design_snackbar_background                                = 0x7f08009e;
	/**
	 * The value jumps from 0x7f08009e to 0x7f0800af. The next three fields also step by more than
	 * one: to 0x7f0800b3 and then to 0x7f0800b7.
	 */
	public static final int ic_clock_black_24dp                                       = 0x7f0800af;
	public static final int ic_keyboard_black_24dp                                    = 0x7f0800b3;
	public static final int ic_m3_chip_check                                          = 0x7f0800b7;
	public static final int ic_m3_chip_checked_circle                                 = 0x7f0800b8;
	public static final int ic_m3_chip_close                                          = 0x7f0800b9;
	public static final int ic_mtrl_checked_circle                                    = 0x7f0800ba;
	public static final int ic_mtrl_chip_checked_black                                = 0x7f0800bb;
	public static final int ic_mtrl_chip_checked_circle                               = 0x7f0800bc;
	public static final int ic_mtrl_chip_close_circle                                 = 0x7f0800bd;
	/**
	 * The value resumes at 0x7f0800c7 after 0x7f0800bd, then runs consecutively through
	 * 0x7f0800ce.
	 */
	public static final int m3_appbar_background                                      = 0x7f0800c7;
	public static final int m3_popupmenu_background_overlay                           = 0x7f0800c8;
	public static final int m3_radiobutton_ripple                                     = 0x7f0800c9;
	public static final int m3_selection_control_ripple                               = 0x7f0800ca;
	public static final int m3_tabs_background                                        = 0x7f0800cb;
	public static final int m3_tabs_line_indicator                                    = 0x7f0800cc;
	public static final int m3_tabs_rounded_line_indicator                            = 0x7f0800cd;
	public static final int m3_tabs_transparent_background                            = 0x7f0800ce;
	/**
	 * The value jumps from 0x7f0800ce to 0x7f0800d9. The fields that follow fill 0x7f0800da
	 * through 0x7f0800e2 without a gap, counting the two blank finals assigned in the static
	 * block.
	 */
	public static final int material_cursor_drawable                                  = 0x7f0800d9;
	/**
	 * A blank final between 0x7f0800d9 and 0x7f0800db. The static block assigns it 0x7f0800da.
	 */
	public static final int material_ic_calendar_black_24dp;
	public static final int material_ic_clear_black_24dp                              = 0x7f0800db;
	/**
	 * A blank final between 0x7f0800db and 0x7f0800dd. The static block assigns it 0x7f0800dc.
	 */
	public static final int material_ic_edit_black_24dp;
	public static final int material_ic_keyboard_arrow_left_black_24dp                = 0x7f0800dd;
	public static final int material_ic_keyboard_arrow_next_black_24dp                = 0x7f0800de;
	public static final int material_ic_keyboard_arrow_previous_black_24dp            = 0x7f0800df;
	public static final int material_ic_keyboard_arrow_right_black_24dp               = 0x7f0800e0;
	public static final int material_ic_menu_arrow_down_black_24dp                    = 0x7f0800e1;
	public static final int material_ic_menu_arrow_up_black_24dp                      = 0x7f0800e2;
	/**
	 * The value jumps from 0x7f0800e2 to 0x7f0800f0. The next five fields fill 0x7f0800f1 through
	 * 0x7f0800f5, counting the blank finals among them.
	 */
	public static final int mtrl_dialog_background                                    = 0x7f0800f0;
	/**
	 * This field and the next are blank finals. The static block assigns them 0x7f0800f1 and
	 * 0x7f0800f2, so together with the field above they form a consecutive run.
	 */
	public static final int mtrl_dropdown_arrow;
	public static final int mtrl_ic_arrow_drop_down;
	public static final int mtrl_ic_arrow_drop_up                                     = 0x7f0800f3;
	/**
	 * A blank final between 0x7f0800f3 and 0x7f0800f5. The static block assigns it 0x7f0800f4.
	 */
	public static final int mtrl_ic_cancel;
	public static final int mtrl_ic_error                                             = 0x7f0800f5;
	public static final int mtrl_navigation_bar_item_background                       = 0x7f0800f6;
	public static final int mtrl_popupmenu_background                                 = 0x7f0800f7;
	public static final int mtrl_popupmenu_background_overlay                         = 0x7f0800f8;
	public static final int mtrl_tabs_default_indicator                               = 0x7f0800f9;
	/**
	 * A blank final that the static block sets to 0x7f080103. That value lies between 0x7f0800f9
	 * above and 0x7f080125 below, not right after its predecessor.
	 */
	public static final int navigation_empty_icon;
	/**
	 * The value jumps from 0x7f080103 to 0x7f080125. The fields then run consecutively through
	 * 0x7f080130.
	 */
	public static final int notification_action_background                            = 0x7f080125;
	public static final int notification_bg                                           = 0x7f080126;
	public static final int notification_bg_low                                       = 0x7f080127;
	public static final int notification_bg_low_normal                                = 0x7f080128;
	public static final int notification_bg_low_pressed                               = 0x7f080129;
	public static final int notification_bg_normal                                    = 0x7f08012a;
	public static final int notification_bg_normal_pressed                            = 0x7f08012b;
	public static final int notification_icon_background                              = 0x7f08012c;
	public static final int notification_template_icon_bg                             = 0x7f08012d;
	public static final int notification_template_icon_low_bg                         = 0x7f08012e;
	public static final int notification_tile_bg                                      = 0x7f08012f;
	public static final int notify_panel_notification_icon_bg                         = 0x7f080130;
	/**
	 * The value jumps from 0x7f080130 to 0x7f080152. The next field skips 0x7f080153 and takes
	 * 0x7f080154.
	 */
	public static final int test_custom_background                                    = 0x7f080152;
	public static final int tooltip_frame_dark                                        = 0x7f080154;
	public static final int tooltip_frame_light                                       = 0x7f080155;

	/**
	 * Runs once, when the class is initialized, and must assign every blank final declared above
	 * exactly once. If an assignment is left out, or a field is assigned twice, compilation fails.
	 * Any code reading these fields gets their values only after this block has run.
	 */
	static
	{
		// Fills the slot between design_ic_visibility_off at 0x7f08009c and
		// design_snackbar_background at 0x7f08009e.
		design_password_eye             = 0x7f08009d;
		// Fills the slot after material_cursor_drawable, which is 0x7f0800d9.
		material_ic_calendar_black_24dp = 0x7f0800da;
		// Fills the slot between 0x7f0800db and 0x7f0800dd.
		material_ic_edit_black_24dp     = 0x7f0800dc;
		// Follows mtrl_dialog_background, which is 0x7f0800f0.
		mtrl_dropdown_arrow             = 0x7f0800f1;
		// The next value after mtrl_dropdown_arrow. It precedes mtrl_ic_arrow_drop_up at
		// 0x7f0800f3.
		mtrl_ic_arrow_drop_down         = 0x7f0800f2;
		// Sits between mtrl_ic_arrow_drop_up at 0x7f0800f3 and mtrl_ic_error at 0x7f0800f5.
		mtrl_ic_cancel                  = 0x7f0800f4;
		// Ten above mtrl_tabs_default_indicator at 0x7f0800f9. This is the only assignment in the
		// block that does not land next to an initialized neighbour.
		navigation_empty_icon           = 0x7f080103;
	}
}
