package com.ibm.eep.operator.view;

/**
 * An interface that provides the operator arguments details.
 *
 */
public interface IOperatorArgumentInfo {
	/**
	 * @return the argument name
	 */
	public String getArgumentName();
	
	/**
	 * @return the argument description
	 */
	public String getArgumentDescription();
	
	/**
	 * @return the argument type
	 */
	public String getArgumentType();
	
	/**
	 * 
	 * @return the argument dimension
	 * 0 - not array
	 * 1 - 1D array
	 * 2 - 2D array
	 * 3 - 3D array
	 */
	public int getArgumentDimension();
}
