package com.ralrolix.wheelpicker;

public final class R {
	private R() {
	}

	public final static class array {
		private array() {
		}

		public static final int HourArray = 2130837504;
		public static final int Time60 = 2130837505;
		public static final int WheelArrayWeek = 2130837506;
	}

	public final static class attr {
		private attr() {
		}

		public static final int need_seconds = 2130903310;
		public static final int wheel_atmospheric = 2130903492;
		public static final int wheel_curtain = 2130903493;
		public static final int wheel_curtain_color = 2130903494;
		public static final int wheel_curved = 2130903495;
		public static final int wheel_cyclic = 2130903496;
		public static final int wheel_data = 2130903497;
		public static final int wheel_font_path = 2130903498;
		public static final int wheel_indicator = 2130903499;
		public static final int wheel_indicator_color = 2130903500;
		public static final int wheel_indicator_size = 2130903501;
		public static final int wheel_item_align = 2130903502;
		public static final int wheel_item_space = 2130903503;
		public static final int wheel_item_text_color = 2130903504;
		public static final int wheel_item_text_size = 2130903505;
		public static final int wheel_maximum_width_text = 2130903506;
		public static final int wheel_maximum_width_text_position = 2130903507;
		public static final int wheel_same_width = 2130903508;
		public static final int wheel_selected_item_position = 2130903509;
		public static final int wheel_selected_item_text_color = 2130903510;
		public static final int wheel_visible_item_count = 2130903511;
	}

	public final static class dimen {
		private dimen() {
		}

		public static final int WheelIndicatorSize = 2131099648;
		public static final int WheelItemSpace = 2131099649;
		public static final int WheelItemTextSize = 2131099650;
		public static final int WheelMargins = 2131099651;
	}

	public final static class id {
		private id() {
		}

		public static final int center = 2131230899;
		public static final int day_picker = 2131230986;
		public static final int hour_picker = 2131231065;
		public static final int left = 2131231137;
		public static final int minute_picker = 2131231204;
		public static final int month_picker = 2131231207;
		public static final int right = 2131231373;
		public static final int second_colon = 2131231413;
		public static final int second_picker = 2131231414;
		public static final int year_picker = 2131231632;
	}

	public final static class layout {
		private layout() {
		}

		public static final int view_wheel_date_picker = 2131427665;
		public static final int view_wheel_time_picker = 2131427666;
	}

	public final static class string {
		private string() {
		}

		public static final int day = 2131689511;
		public static final int friday = 2131689513;
		public static final int monday = 2131689519;
		public static final int month = 2131689520;
		public static final int saturday = 2131689672;
		public static final int sunday = 2131689676;
		public static final int thursday = 2131689678;
		public static final int tuesday = 2131689682;
		public static final int wednesday = 2131689689;
		public static final int year = 2131689696;
	}

	public final static class styleable {
		private styleable() {
		}

		public static final int[] WheelPicker = { R.attr.wheel_atmospheric, R.attr.wheel_curtain, R.attr.wheel_curtain_color, R.attr.wheel_curved, R.attr.wheel_cyclic, R.attr.wheel_data, R.attr.wheel_font_path, R.attr.wheel_indicator, R.attr.wheel_indicator_color, R.attr.wheel_indicator_size, R.attr.wheel_item_align, R.attr.wheel_item_space, R.attr.wheel_item_text_color, R.attr.wheel_item_text_size, R.attr.wheel_maximum_width_text, R.attr.wheel_maximum_width_text_position, R.attr.wheel_same_width, R.attr.wheel_selected_item_position, R.attr.wheel_selected_item_text_color, R.attr.wheel_visible_item_count };
		public static final int WheelPicker_wheel_atmospheric = 0;
		public static final int WheelPicker_wheel_curtain = 1;
		public static final int WheelPicker_wheel_curtain_color = 2;
		public static final int WheelPicker_wheel_curved = 3;
		public static final int WheelPicker_wheel_cyclic = 4;
		public static final int WheelPicker_wheel_data = 5;
		public static final int WheelPicker_wheel_font_path = 6;
		public static final int WheelPicker_wheel_indicator = 7;
		public static final int WheelPicker_wheel_indicator_color = 8;
		public static final int WheelPicker_wheel_indicator_size = 9;
		public static final int WheelPicker_wheel_item_align = 10;
		public static final int WheelPicker_wheel_item_space = 11;
		public static final int WheelPicker_wheel_item_text_color = 12;
		public static final int WheelPicker_wheel_item_text_size = 13;
		public static final int WheelPicker_wheel_maximum_width_text = 14;
		public static final int WheelPicker_wheel_maximum_width_text_position = 15;
		public static final int WheelPicker_wheel_same_width = 16;
		public static final int WheelPicker_wheel_selected_item_position = 17;
		public static final int WheelPicker_wheel_selected_item_text_color = 18;
		public static final int WheelPicker_wheel_visible_item_count = 19;
		public static final int[] WheelTimePicker = { R.attr.need_seconds };
		public static final int WheelTimePicker_need_seconds = 0;
	}
}
