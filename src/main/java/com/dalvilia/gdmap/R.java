package com.dalvilia.gdmap;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int sc_border_width = 2130969467;
        public static final int sc_checked_text_color = 2130969468;
        public static final int sc_corner_radius = 2130969469;
        public static final int sc_tint_color = 2130969470;

        private attr() {
        }
    }

    public static final class color {
        public static final int bgColor = 2131099733;
        public static final int radio_button_selected_color = 2131099985;
        public static final int radio_button_unselected_color = 2131099986;
        public static final int selector_white_green = 2131100011;

        private color() {
        }
    }

    public static final class dimen {
        public static final int radio_button_conner_radius = 2131165512;
        public static final int radio_button_stroke_border = 2131165513;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_dropdown_spinner_normal = 2131230871;
        public static final int button_text_color = 2131230907;
        public static final int ic_back_20 = 2131231275;
        public static final int ic_check_black_24dp = 2131231281;
        public static final int ic_search_20 = 2131231364;
        public static final int icon_affirm_selected = 2131231381;
        public static final int icon_save_ok = 2131231386;
        public static final int location_marka = 2131231429;
        public static final int poi_marker_pressed = 2131231573;
        public static final int purple_pin = 2131231580;
        public static final int radio_checked = 2131231582;
        public static final int radio_unchecked = 2131231583;
        public static final int selector_green_button = 2131231622;
        public static final int text_search = 2131231893;
        public static final int text_search_default = 2131231894;
        public static final int text_search_pressed = 2131231895;
        public static final int text_search_selected = 2131231896;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_bar_container = 2131296461;
        public static final int activity_main = 2131296495;
        public static final int image_check = 2131297496;
        public static final int immersion_fits_layout_overlap = 2131297509;
        public static final int immersion_navigation_bar_view = 2131297510;
        public static final int immersion_status_bar_view = 2131297511;
        public static final int inc_titleRlt = 2131297514;
        public static final int item_ln_check = 2131297994;
        public static final int keyWord = 2131298058;
        public static final int listPoi = 2131298142;
        public static final int listview = 2131298153;
        public static final int map = 2131298217;
        public static final int online_user_list_item_textview = 2131298405;
        public static final int radio0 = 2131298685;
        public static final int radio1 = 2131298686;
        public static final int radio2 = 2131298687;
        public static final int radio3 = 2131298688;
        public static final int segmented_group = 2131298854;
        public static final int text_title = 2131299154;
        public static final int text_title_sub = 2131299155;
        public static final int title = 2131299177;
        public static final int title_left = 2131299195;
        public static final int title_left_text = 2131299196;
        public static final int title_right = 2131299199;
        public static final int title_right_text = 2131299202;
        public static final int tv_location = 2131299296;
        public static final int tv_location2 = 2131299297;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_choose_location = 2131492930;
        public static final int activity_choose_location2 = 2131492931;
        public static final int activity_map_select = 2131492979;
        public static final int activity_search = 2131493026;
        public static final int gd_title = 2131493219;
        public static final int item_location_nearby = 2131493326;
        public static final int route_inputs = 2131493463;
        public static final int view_holder_result = 2131493492;

        private layout() {
        }
    }

    public static final class style {
        public static final int RadioButton = 2131886322;

        private style() {
        }
    }

    public static final class styleable {
        public static final int SegmentedGroup_sc_border_width = 0;
        public static final int SegmentedGroup_sc_checked_text_color = 1;
        public static final int SegmentedGroup_sc_corner_radius = 2;
        public static final int SegmentedGroup_sc_tint_color = 3;
        public static final int[] SegmentedGroup = new int[]{R.attr.sc_border_width, R.attr.sc_checked_text_color, R.attr.sc_corner_radius, R.attr.sc_tint_color};

        private styleable() {
        }
    }
}
