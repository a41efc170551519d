package com.ibm.eep.operator.view;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An abstract class for the standard operator view implementation.
 *
 */
public abstract class AbstractOperatorInfo implements IOperatorInfo {
	
	/**
	 * Resource Bundle file name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.eep.library.OperatorsInfo"; //$NON-NLS-1$

	/**
	 * Resource Bundle
	 */
	private static final ResourceBundle R_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Retrieve a string out of the Resource Bundle.
	 * @param key
	 * 		key
	 * @return a string, empty if not found
	 */
	public static String getString(String key) {
		try {
			// The bundle is loaded once when the class is initialised; a missing bundle makes
			// class loading fail.
			return R_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields an empty string, never null, so callers can concatenate or
			// split without a null check.
			return "";
		}
	}
	
	/**
	 * Retrieve an integer value out of the Resource Bundle.
	 * @param key
	 * 		key
	 * @return an integer, 0 if not parsable
	 */
	public static int getInt(String key) {
		try {
			String stringValue = getString(key);
			// Both a missing key (empty string) and non-numeric text give 0. With an ArgNumber of
			// 0, no argument entries are read.
			return new Integer(stringValue).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Retrieve a Boolean value out of the Resource Bundle.
	 * @param key
	 * 		key
	 * @return a boolean
	 */
	public static boolean getBoolean(String key) {
		String stringValue = getString(key);
		// True only for the text "true" in any letter case; a missing key gives false.
		return Boolean.valueOf(stringValue).booleanValue();
	}
	
	/**
	 * Retrieve a String array out of the Resource Bundle.
	 * Delimiter ';' is used between the array elements.
	 * @param key
	 * 		key
	 * @return a string array. A single empty string if not found
	 */
	public static String[] getStringArray(String key) {
		String stringValue = getString(key);
		// A missing key gives one empty string. "a;b" gives {"a", "b"}, and trailing empty parts
		// are dropped.
		return stringValue.split(";");
	}
	
	/**
	 * The name of the operator.
	 */
	protected String operatorName;
	
	/**
	 * The only constructor.
	 * @param opName
	 * 		operator name that will be used for accessing Resource Bundle
	 */
	public AbstractOperatorInfo(String opName) {
		// The name is used only as a key prefix, for example name + ".Arg0.Type".
		operatorName = opName;
	}
	
	/**
	 * Retrieves the operator name. Could be called only after creating of an instance of a derived class.
	 * @return
	 * 		operator name string
	 */
	public String getOperatorName() {
		return getString(operatorName + ".Name");
	}
	
	/**
	 * Retrieves the operator description. Could be called only after creating of an instance of a derived class.
	 * @return
	 * 		operator description string
	 */
	public String getOperatorDescription() {
		return getString(operatorName + ".Description");
	}
	
	/**
	 * Retrieves the operator categories. Could be called only after creating of an instance of a derived class.
	 */
	public String[] getOperatorCategories() {
		return getStringArray(operatorName + ".Categories");
	}
	
	/**
	 * Retrieves the amount of operator's arguments. Could be called only after creating of an instance of a derived class.
	 * @return
	 * 		amount of operator's arguments.
	 */
	public int getOperatorArgsNumber() {
		return getInt(operatorName + ".ArgNumber");
	}
	
	/**
	 * Retrieves the operator ellipsis usage state from the Resource Bundle.
	 * @return
	 * 		true if ellipsis is used, otherwise false
	 */
	public boolean getOperatorEllipsis() {
		// The key is looked up with this exact spelling.
		return getBoolean(operatorName + ".Elipsis");
	}
	
	/**
	 * Retrieves an array of the operator arguments' description. 
	 * Could be called only after creating of an instance of a derived class.
	 * @return
	 * 		argumants array
	 */
	public IOperatorArgumentInfo[] getOperatorArguments() {
		// The array length follows ArgNumber, and each index i reads the keys ".Arg" + i +
		// ".Name", ".Description", ".Type" and ".Dimension".
		int argNum = getOperatorArgsNumber();
		OperatorArgumentInfo[] opInfoArray = new OperatorArgumentInfo[argNum];
		for (int i = 0; i < argNum; i++) {
			String argName = getString(operatorName + ".Arg" + i + ".Name");
			String argDesc = getString(operatorName + ".Arg" + i + ".Description");
			String argType = getString(operatorName + ".Arg" + i + ".Type");
			// A missing or non-numeric dimension gives 0.
			int argDim = getInt(operatorName + ".Arg" + i + ".Dimension");
			opInfoArray[i] = new OperatorArgumentInfo(argName, argDesc, argType, argDim);
		}
		return opInfoArray;
	}
	
	/**
	 * Retrieves the operator return type. 
	 * Could be called only after creating of an instance of a derived class.
	 * @return
	 * 		the operator return type string
	 */
	public String getReturnType() {
		return getString(operatorName + ".ReturnType");
	}
}
