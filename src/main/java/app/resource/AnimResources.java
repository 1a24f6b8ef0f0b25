/*
 * Holds named int identifiers as public static final fields, so other code can refer to an entry
 * by name instead of by a literal number. Each value has 0x7f02 in its upper 16 bits, and the
 * values rise in declaration order. Most fields are assigned where they are declared. The last
 * four are blank finals assigned in the static initializer, which means callers read them at run
 * time rather than receiving copies at compile time.
 */
package app.resource;

public final class AnimResources
{
	public static final int design_appbar_state_list_animator                    = 0x7f020000;
	public static final int design_fab_hide_motion_spec                          = 0x7f020001;
	public static final int design_fab_show_motion_spec                          = 0x7f020002;
	/**
	 * The values skip from 0x7f020002 to 0x7f020009 here, so a neighbouring identifier cannot be
	 * found by adding one across this gap.
	 */
	public static final int linear_indeterminate_line1_head_interpolator         = 0x7f020009;
	public static final int linear_indeterminate_line1_tail_interpolator         = 0x7f02000a;
	public static final int linear_indeterminate_line2_head_interpolator         = 0x7f02000b;
	public static final int linear_indeterminate_line2_tail_interpolator         = 0x7f02000c;
	public static final int m3_btn_elevated_btn_state_list_anim                  = 0x7f02000d;
	public static final int m3_btn_state_list_anim                               = 0x7f02000e;
	public static final int m3_card_elevated_state_list_anim                     = 0x7f02000f;
	public static final int m3_card_state_list_anim                              = 0x7f020010;
	public static final int m3_chip_state_list_anim                              = 0x7f020011;
	public static final int m3_elevated_chip_state_list_anim                     = 0x7f020012;
	public static final int mtrl_btn_state_list_anim                             = 0x7f020013;
	public static final int mtrl_btn_unelevated_state_list_anim                  = 0x7f020014;
	public static final int mtrl_card_state_list_anim                            = 0x7f020015;
	public static final int mtrl_chip_state_list_anim                            = 0x7f020016;
	public static final int mtrl_extended_fab_change_size_collapse_motion_spec   = 0x7f020017;
	public static final int mtrl_extended_fab_change_size_expand_motion_spec     = 0x7f020018;
	public static final int mtrl_extended_fab_hide_motion_spec                   = 0x7f020019;
	public static final int mtrl_extended_fab_show_motion_spec                   = 0x7f02001a;
	public static final int mtrl_extended_fab_state_list_animator                = 0x7f02001b;
	/**
	 * This field and the next three are blank finals. Java requires each to be assigned exactly
	 * once in the static block below. Because they are not constant variables, they cannot be used
	 * as switch case labels.
	 */
	public static final int mtrl_fab_hide_motion_spec;
	public static final int mtrl_fab_show_motion_spec;
	public static final int mtrl_fab_transformation_sheet_collapse_spec;
	public static final int mtrl_fab_transformation_sheet_expand_spec;

	/**
	 * Runs once, when the class is initialized. It continues the sequence from 0x7f02001b, giving
	 * 0x7f02001c through 0x7f02001f in declaration order.
	 */
	static
	{
		mtrl_fab_hide_motion_spec                   = 0x7f02001c;
		mtrl_fab_show_motion_spec                   = 0x7f02001d;
		mtrl_fab_transformation_sheet_collapse_spec = 0x7f02001e;
		mtrl_fab_transformation_sheet_expand_spec   = 0x7f02001f;
	}
}
