package com.quariro.lib.anagrammer;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int icon = 2131230917;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int main = 2131558461;

        private layout() {
        }
    }

    public static final class raw {
        public static final int common = 2131755010;
        public static final int common_txt = 2131755011;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820581;
        public static final int hello = 2131820665;

        private string() {
        }
    }
}
