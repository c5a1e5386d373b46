package ru.noties.jlatexmath.android;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int jlmv_alignHorizontal = 2130969234;

        public static final int jlmv_alignVertical = 2130969235;

        public static final int jlmv_background = 2130969236;

        public static final int jlmv_latex = 2130969237;

        public static final int jlmv_textColor = 2130969238;

        public static final int jlmv_textSize = 2130969239;
    }

    public static final class id {

        private id() {}

        public static final int center = 2131296953;

        public static final int end = 2131297065;

        public static final int start = 2131297838;
    }

    public static final class styleable {

        private styleable() {}

        public static final int JLatexMathView_jlmv_alignHorizontal;

        public static final int JLatexMathView_jlmv_alignVertical;

        public static final int[] JLatexMathView;

        public static final int JLatexMathView_jlmv_background;

        public static final int JLatexMathView_jlmv_latex = 3;

        public static final int JLatexMathView_jlmv_textColor;

        public static final int JLatexMathView_jlmv_textSize;

        static {
            JLatexMathView_jlmv_alignHorizontal = 0;
            JLatexMathView_jlmv_alignVertical = 1;
            JLatexMathView_jlmv_background = 2;
            JLatexMathView_jlmv_textColor = 4;
            JLatexMathView_jlmv_textSize = 5;
            JLatexMathView = new int[] { 
                2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239
            };
        }
    }

}
