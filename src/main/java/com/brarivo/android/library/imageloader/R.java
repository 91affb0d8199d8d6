package com.brarivo.android.library.imageloader;

/**
 * 用来获取R文件中的id
 */
public final class R {

    private R() {
    }

    public static final class layout {
        public static final int anl_common_picture_item = 0x7f0b0025;
        public static final int anl_common_picture_viewer = 0x7f0b0026;

        private layout() {
        }
    }


    public static final class id {
        public static final int image = 0x7f0800d2;
        public static final int indicator = 0x7f0800d4;
        public static final int loading = 0x7f0800fe;
        public static final int pager = 0x7f08013a;

        private id() {
        }
    }

    public static final class string {
        public static final int anl_viewpager_indicator = 0x7f0e0028;
        public static final int app_name = 0x7f0e0029;

        private string() {
        }
    }
}
