/*
 * Checks whether the running JVM meets the application's needs, using system properties. Each
 * check returns null when the JVM is acceptable, or a two-element array holding the expected value
 * and the actual one.
 */
package com.cynotix.Utils;

public abstract class GuiVersion {
  public static final String GUI_VERSION = "3.1.1";
  public static final String SYNCHRONIZED_KERNEL_VERSION = "9.1.1";
  /*
   * Minimum JRE version number
   */
  private static final int JRE_MAJOR = 1;
  private static final int JRE_MIDDLE = 7;
  private static final int JRE_MINOR = 0;
  private static final int JRE_PATCH = 65;

  private static final String JRE_VENDOR_ID = "hotspot";
  private static final String SAP_JVM_VENDOR = "SAP AG";

  private GuiVersion(){}

  /*
   *  Checking if the local JVM is compatible or not with the application
   */
  public static String[] checkIsHotSpotJvm(){
    String lVmVendor = System.getProperty("java.vm.vendor");
    // A JVM whose vendor equals the vendor constant is accepted without looking at its name; any
    // other JVM must have the identifier in its lowercased name.
    if(!lVmVendor.equals(SAP_JVM_VENDOR)){
      String lVmName = System.getProperty("java.vm.name").toLowerCase();
      if(!lVmName.contains(JRE_VENDOR_ID)) {
        return new String[]{JRE_VENDOR_ID, lVmName};
      }
    }
    return null;
  }

  /*
   * Verify if the JVM is uptodate or not
   */
  public static String[] checkIsAboveRequiredVersionJvm(){
    String lJreVersion = System.getProperty("java.version");
    /*
     * Parsing : From 1.7.0_51 to 1 7 0 51 ...
     */
    String[] lJreVersionSplit = lJreVersion.split("\\.|_|-");

    // For the minimum 1.7.0_65 the sum is 10000 + 7000 + 0 + 65 = 17065; a running 1.7.0_51 gives
    // 17051, so the check fails.
    int lRequiredSum = JRE_MAJOR * 10000 + JRE_MIDDLE * 1000 + JRE_MINOR * 100 + JRE_PATCH;
    // The sum stays at the maximum when the version has three parts or fewer, so such versions
    // always pass.
    int lActualSum = Integer.MAX_VALUE;

    if(lJreVersionSplit != null && lJreVersionSplit.length > 2){
      lActualSum =  Integer.valueOf(lJreVersionSplit[0]) * 10000 + Integer.valueOf(lJreVersionSplit[1]) * 1000 +
          Integer.valueOf(lJreVersionSplit[2]) * 100 ;

    }
    if(lJreVersionSplit.length > 3 && lJreVersionSplit[3].matches("\\d+")) {
      lActualSum += Integer.parseInt(lJreVersionSplit[3]);
    }
    if(lActualSum < lRequiredSum){
      return new String[] {JRE_MAJOR + "." + JRE_MIDDLE + "." + JRE_MINOR + "_" + JRE_PATCH, lJreVersion};
    }

    return null;
  }
}
