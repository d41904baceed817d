package kr.co.callalin.npaccount.setting;

/**
 * The options a game sets for the SDK, kept while the app runs.
 */
public class NPOptionManager {
    private static final NPOptionManager instance = new NPOptionManager();
    private final NPOptions options = new NPOptions();

    public static NPOptionManager getInstance() {
        return instance;
    }

    public NPOptions getOptions() {
        return options;
    }

    public static class NPOptions {
        private boolean useNexonCI;

        public boolean useNexonCI() {
            return useNexonCI;
        }

        public void setUseNexonCI(boolean useNexonCI) {
            this.useNexonCI = useNexonCI;
        }
    }
}
