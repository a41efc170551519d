package com.ibm.eep.util;

public class ParseTypesNames {

  /**
   * Convert the name that the system use for native types into class name
   * by removing the "native_" and "java.lang." prefixes and capitalizing
   * the first letter, e.g. native_int --> Int
   * @param native_name
   * @return Class Name
   */
  public static String getTypeName(String native_name) {
    native_name = native_name.replaceFirst("native_", "");
    // replaceFirst takes a regex and removes the first match wherever it occurs. For example,
    // java.lang.Integer becomes Integer.
    native_name = native_name.replaceFirst("java.lang.", "");
    // If nothing is left after stripping, as with "native_", charAt(0) throws
    // StringIndexOutOfBoundsException.
    native_name =
      native_name.toUpperCase().charAt(0) + native_name.substring(1);
    return native_name;
  }

}
