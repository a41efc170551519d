/*
 * Holds the name, description, type and dimension of one operator argument, set once in the
 * constructor and only read afterwards through the getters.
 */
package com.ibm.eep.operator.view;

/**
 * A class that provides the operator arguments details.
 *
 */
public class OperatorArgumentInfo implements IOperatorArgumentInfo {
	private String argName;
	private String argDesc;
	private String argType;
	private int argDim;

	/**
	 * Values are stored as given; AbstractOperatorInfo passes empty strings for missing bundle
	 * keys and 0 for a missing or unparsable dimension.
	 */
	public OperatorArgumentInfo(String argumentName, String argumentDesc, String argumentType, int argumentDim) {
		argName = argumentName;
		argDesc = argumentDesc;
		argType = argumentType;
		argDim = argumentDim;
	}
	
	public String getArgumentName() {
		return argName;
	}

	public String getArgumentDescription() {
		return argDesc;
	}

	public String getArgumentType() {
		return argType;
	}

	public int getArgumentDimension() {
		return argDim;
	}	
}
