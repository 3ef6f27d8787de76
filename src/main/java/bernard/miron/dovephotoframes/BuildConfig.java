package bernard.miron.dovephotoframes;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
