package com.dornelia.utils;

public final class R {
	
	public final static class style {
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
	}
	
	public final static class string {
		 public static final int app_name =  0x7f060000;
	}
	
	public final static class drawable {
		 public static final int ic_launcher =  0x7f020000;
	}
}
