package com.welterex.metoopay;

public final class R {
	public static final class string {
		public static final int gc_gamepad_name_package = 0x7f040000;
	}
}
