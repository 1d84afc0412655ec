package tr.lantanor.kpsscepte;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
