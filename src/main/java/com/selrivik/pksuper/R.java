package com.selrivik.pksuper;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int qhtest_activity_main = 2130907207;

        private layout() {
        }
    }

    public static final class id {
        public static int exit_btn = 2130841783;
        public static int init_btn = 2130841796;
        public static int login_btn = 2130841804;
        public static int logout_btn = 2130841805;
        public static int pay_btn = 2130841806;
        public static int report_role_btn = 2130841868;
        public static int tv_message = 2130841879;

        private id() {
        }
    }
}
