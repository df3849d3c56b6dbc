package cn.com.talvonia.xinjianginner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.com.talvonia.xinjianginner";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "Product";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "100";
  public static final boolean ISBETA = true;
  public static final String ENVIRONMENT = "product";
}
