package tv.newtv.ottsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tv.newtv.ottsdk";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final String VERSION_NAME = "v4.0.3";
  // Field from product flavor: appLite
  public static final String FLAVOR = "appLite";
  public static final String FLAVOR_loginType = "app";
  public static final String FLAVOR_versionType = "lite";
}
