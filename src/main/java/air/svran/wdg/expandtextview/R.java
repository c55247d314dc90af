package air.svran.wdg.expandtextview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int etv_animDuration = 2130969067;
        public static final int etv_collapseDrawable = 2130969068;
        public static final int etv_collapseText = 2130969069;
        public static final int etv_contentLineSpacingMultiplier = 2130969070;
        public static final int etv_contentTextColor = 2130969071;
        public static final int etv_contentTextSize = 2130969072;
        public static final int etv_drawableAndTextGravity = 2130969073;
        public static final int etv_drawableGravity = 2130969074;
        public static final int etv_expContentPadding = 2130969075;
        public static final int etv_expIconPadding = 2130969076;
        public static final int etv_expandCollapseTextColor = 2130969077;
        public static final int etv_expandCollapseTextSize = 2130969078;
        public static final int etv_expandDrawable = 2130969079;
        public static final int etv_expandText = 2130969080;
        public static final int etv_maxCollapsedLines = 2130969081;
        public static final int etv_orientation = 2130969082;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_expand_less_black_12dp = 2131231291;
        public static final int ic_expand_more_black_12dp = 2131231292;

        private drawable() {
        }
    }

    public static final class id {
        public static final int center = 2131296794;
        public static final int expand_collapse = 2131297176;
        public static final int expandable_text = 2131297179;
        public static final int horizontal = 2131297383;
        public static final int left = 2131298102;
        public static final int right = 2131298746;
        public static final int vertical = 2131299371;

        private id() {
        }
    }

    public static final class layout {
        public static final int expandabletextview_h = 2131493200;
        public static final int expandabletextview_v = 2131493201;

        private layout() {
        }
    }

    public static final class string {
        public static final int collapsed_string = 2131820908;
        public static final int expand_string = 2131821064;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ExpandableTextView = new int[]{2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082};
        public static final int ExpandableTextView_etv_animDuration = 0;
        public static final int ExpandableTextView_etv_collapseDrawable = 1;
        public static final int ExpandableTextView_etv_collapseText = 2;
        public static final int ExpandableTextView_etv_contentLineSpacingMultiplier = 3;
        public static final int ExpandableTextView_etv_contentTextColor = 4;
        public static final int ExpandableTextView_etv_contentTextSize = 5;
        public static final int ExpandableTextView_etv_drawableAndTextGravity = 6;
        public static final int ExpandableTextView_etv_drawableGravity = 7;
        public static final int ExpandableTextView_etv_expContentPadding = 8;
        public static final int ExpandableTextView_etv_expIconPadding = 9;
        public static final int ExpandableTextView_etv_expandCollapseTextColor = 10;
        public static final int ExpandableTextView_etv_expandCollapseTextSize = 11;
        public static final int ExpandableTextView_etv_expandDrawable = 12;
        public static final int ExpandableTextView_etv_expandText = 13;
        public static final int ExpandableTextView_etv_maxCollapsedLines = 14;
        public static final int ExpandableTextView_etv_orientation = 15;

        private styleable() {
        }
    }
}
