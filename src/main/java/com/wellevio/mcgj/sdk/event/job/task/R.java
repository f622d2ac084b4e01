package com.wellevio.mcgj.sdk.event.job.task;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886208;
    }

    public static final class style {
        private style() {
        }

        public static final int ActivityTranslucent = 2131951616;
    }

    public static final class xml {
        private xml() {
        }

        public static final int util_code_provider_paths = 2132082700;
    }
}
