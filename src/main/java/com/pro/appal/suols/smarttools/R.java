package com.pro.appal.suols.smarttools;

public final class R {

	public static final class color {
		public static final int colorAccent = 2131624040;
		public static final int colorPrimary = 2131624041;
		public static final int colorPrimaryDark = 2131624042;
		public static final int orange_f6 = 2131624207;
		public static final int purple_82 = 2131624229;
		public static final int white = 2131624266;
		public static final int white_1a = 2131624267;
	}

	public static final class styleable {
		public static final int NumTipSeekBar_NumTipSeekBar_borderColor = 17;
		public static final int NumTipSeekBar_NumTipSeekBar_borderSize = 16;
		public static final int NumTipSeekBar_NumTipSeekBar_circleApertureColor = 7;
		public static final int NumTipSeekBar_NumTipSeekBar_circleApertureWidth = 6;
		public static final int NumTipSeekBar_NumTipSeekBar_circleButtonColor = 2;
		public static final int NumTipSeekBar_NumTipSeekBar_circleButtonRadius = 5;
		public static final int NumTipSeekBar_NumTipSeekBar_circleButtonTextColor = 3;
		public static final int NumTipSeekBar_NumTipSeekBar_circleButtonTextSize = 4;
		public static final int NumTipSeekBar_NumTipSeekBar_isRound = 15;
		public static final int NumTipSeekBar_NumTipSeekBar_isShowButton = 14;
		public static final int NumTipSeekBar_NumTipSeekBar_isShowButtonText = 13;
		public static final int NumTipSeekBar_NumTipSeekBar_maxProgress = 12;
		public static final int NumTipSeekBar_NumTipSeekBar_progressColor = 9;
		public static final int NumTipSeekBar_NumTipSeekBar_progressHeight = 8;
		public static final int NumTipSeekBar_NumTipSeekBar_selectProgress = 10;
		public static final int NumTipSeekBar_NumTipSeekBar_startProgress = 11;
		public static final int NumTipSeekBar_NumTipSeekBar_tickBarColor = 1;
		public static final int NumTipSeekBar_NumTipSeekBar_tickBarHeight = 0;
		public static final int[] NumTipSeekBar = new int[]{2130772255, 2130772256, 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270, 2130772271, 2130772272};
	}
}
