package air.svran.wdg.passwordlevel;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int PlvTextPadding = 2130968577;
        public static final int PlvTextSize = 2130968578;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] PasswordLevelView = new int[]{2130968577, 2130968578};
        public static final int PasswordLevelView_PlvTextPadding = 0;
        public static final int PasswordLevelView_PlvTextSize = 1;

        private styleable() {
        }
    }
}
