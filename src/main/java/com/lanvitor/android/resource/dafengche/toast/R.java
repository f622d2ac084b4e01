package com.lanvitor.android.resource.dafengche.toast;

public final class R {

	private R() {
	}

	public static final class drawable {

		private drawable() {
		}

		public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_complete = 2131231407;

		public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading = 2131231408;

		public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_circle = 2131231409;

		public static final int dafengche_dafengche_dafengche_dafengche_toast_icon_loading_fengche = 2131231410;

		public static final int dafengche_dafengche_dafengche_toast_icon_complete = 2131231411;

		public static final int dafengche_dafengche_dafengche_toast_icon_loading = 2131231412;

		public static final int dafengche_dafengche_dafengche_toast_icon_loading_circle = 2131231413;

		public static final int dafengche_dafengche_dafengche_toast_icon_loading_fengche = 2131231414;

		public static final int dafengche_dafengche_toast_icon_complete = 2131231415;

		public static final int dafengche_dafengche_toast_icon_loading = 2131231416;

		public static final int dafengche_dafengche_toast_icon_loading_circle = 2131231417;

		public static final int dafengche_dafengche_toast_icon_loading_fengche = 2131231418;

		public static final int dafengche_toast_icon_complete = 2131231419;

		public static final int dafengche_toast_icon_loading = 2131231420;

		public static final int dafengche_toast_icon_loading_circle = 2131231421;

		public static final int dafengche_toast_icon_loading_fengche = 2131231422;
	}
}
