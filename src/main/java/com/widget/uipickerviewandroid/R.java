package com.widget.uipickerviewandroid;

public final class R {

    public static final class anim {
        public static final int slide_out_down = 2130968607;
        public static final int slide_up_dialog = 2130968611;
    }

    public static final class attr {
        public static final int entries = 2130772072;
        public static final int itemsTextColor = 2130772069;
        public static final int pickerBackgroungColor = 2130772070;
        public static final int pickerType = 2130772064;
        public static final int positiveButtonTextColor = 2130772065;
        public static final int selectedDrawable = 2130772071;
        public static final int selectedItemTextColor = 2130772068;
        public static final int titleBackgroundColor = 2130772067;
        public static final int titleTextColor = 2130772066;
    }

    public static final class color {
        public static final int Acquamarine = 2131427414;
        public static final int actionbar_blue = 2131427374;
        public static final int black = 2131427379;
        public static final int black_text = 2131427384;
        public static final int black_transparent = 2131427378;
        public static final int btn_bg = 2131427403;
        public static final int chart_color1 = 2131427407;
        public static final int chart_color2 = 2131427408;
        public static final int chart_color3 = 2131427409;
        public static final int chart_color4 = 2131427410;
        public static final int chart_color5 = 2131427411;
        public static final int chart_color6 = 2131427412;
        public static final int chart_color7 = 2131427413;
        public static final int darker_gray_bg = 2131427383;
        public static final int divider_dark_gray = 2131427380;
        public static final int divider_light_gray = 2131427381;
        public static final int gray_text = 2131427385;
        public static final int label = 2131427386;
        public static final int main_bg = 2131427371;
        public static final int main_color = 2131427364;
        public static final int main_color_blackish = 2131427370;
        public static final int main_color_disabled = 2131427369;
        public static final int main_color_gray = 2131427367;
        public static final int main_color_light = 2131427366;
        public static final int main_color_text = 2131427368;
        public static final int main_color_transparent = 2131427365;
        public static final int menu_bg = 2131427402;
        public static final int menu_separator = 2131427401;
        public static final int pink = 2131427387;
        public static final int red_text = 2131427382;
        public static final int sliding_menu_bg = 2131427372;
        public static final int sliding_menu_header_bg = 2131427373;
        public static final int tile0_pressed = 2131427396;
        public static final int tile1_pressed = 2131427397;
        public static final int tile2_pressed = 2131427398;
        public static final int tile3_pressed = 2131427399;
        public static final int tile5_pressed = 2131427400;
        public static final int title_color = 2131427375;
        public static final int transparent_black = 2131427363;
        public static final int transparent_pink = 2131427388;
        public static final int wheel_sel_text_color = 2131427405;
        public static final int wheel_unsel_text_color = 2131427406;
        public static final int white = 2131427351;
        public static final int white_transparent = 2131427376;
        public static final int white_transparent_tile = 2131427377;
        public static final int red = 2131427389;
        public static final int tile0 = 2131427390;
        public static final int tile1 = 2131427391;
        public static final int tile2 = 2131427392;
        public static final int tile3 = 2131427393;
        public static final int tile4 = 2131427394;
        public static final int tile5 = 2131427395;
        public static final int transparent = 2131427404;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165222;
        public static final int activity_vertical_margin = 2131165223;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837845;
        public static final int wheel_bg = 2130838201;
        public static final int wheel_text_select_box = 2130838202;
    }

    public static final class id {
        public static final int arrayString = 2131231454;
        public static final int btn_cancel = 2131231450;
        public static final int btn_save = 2131231452;
        public static final int date = 2131230769;
        public static final int datetime = 2131230770;
        public static final int layout1 = 2131231453;
        public static final int layout_titlebar = 2131231449;
        public static final int none = 2131230746;
        public static final int rule01 = 2131231455;
        public static final int string = 2131230771;
        public static final int time = 2131230772;
        public static final int title = 2131231451;
    }

    public static final class layout {
        public static final int dialog_string = 2130903121;
    }

    public static final class string {
        public static final int app_name = 2131296323;
        public static final int cancel = 2131296324;
        public static final int save = 2131296325;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361802;
        public static final int AppTheme = 2131361803;
        public static final int DialogAnimation = 2131361804;
        public static final int DialogSlideAnim = 2131361805;
    }

    public static final class styleable {
        public static final int[] UiPickerView = {R.attr.pickerType, R.attr.positiveButtonTextColor, R.attr.titleTextColor, R.attr.titleBackgroundColor, R.attr.selectedItemTextColor, R.attr.itemsTextColor, R.attr.pickerBackgroungColor, R.attr.selectedDrawable, R.attr.entries};
        public static final int UiPickerView_pickerType = 0;
        public static final int UiPickerView_positiveButtonTextColor = 1;
        public static final int UiPickerView_titleTextColor = 2;
        public static final int UiPickerView_titleBackgroundColor = 3;
        public static final int UiPickerView_selectedItemTextColor = 4;
        public static final int UiPickerView_itemsTextColor = 5;
        public static final int UiPickerView_pickerBackgroungColor = 6;
        public static final int UiPickerView_selectedDrawable = 7;
        public static final int UiPickerView_entries = 8;
    }
}
