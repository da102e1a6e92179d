package com.calvelio.oneclick.receiptupload;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.calvelio.oneclick.receiptUpload";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 119;

  public static final String VERSION_NAME = "2.1.27";

  public static final boolean ALLOW_SETTINGS_LOGIN_TYPE = false;

  public static final boolean USE_GENIUSSCAN = false;

  public static final boolean PROFILE_SWITCH_ENABLED = true;
}
