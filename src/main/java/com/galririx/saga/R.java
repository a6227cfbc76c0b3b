package com.galririx.saga;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int action_settings=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int btnboom=0x7f040000;
        public static final int btnselect=0x7f040001;
        public static final int click=0x7f040002;
        public static final int gameachieved=0x7f040003;
        public static final int gamebg=0x7f040004;
        public static final int gamecheers=0x7f040005;
        public static final int gamemenubg=0x7f040006;
        public static final int gameover=0x7f040007;
        public static final int gamewin=0x7f040008;
        public static final int getscore=0x7f040009;
        public static final int score=0x7f04000a;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int dialog_message=0x7f060003;
        public static final int dialog_negative=0x7f060005;
        public static final int dialog_positive=0x7f060004;
        public static final int dialog_title=0x7f060002;
        public static final int rate_message=0x7f060007;
        public static final int rate_negative=0x7f060009;
        public static final int rate_positive=0x7f060008;
        public static final int rate_title=0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
