package com.ibm.eep.operator.view;

/**
 * An interface that provides the operator info details.
 *
 */
public interface IOperatorInfo {
	
	/**
	 * @return the operator name
	 */
	public String getOperatorName();
	
	/**
	 * @return the operator description
	 */
	public String getOperatorDescription();
	
	/**
	 * @return the operator categories array.
	 */
	public String[] getOperatorCategories();
	
	/**
	 * @return the operator arguments number
	 */
	public int getOperatorArgsNumber();

	/**
	 * Ellipsis usage state
	 * @return <code>true</code> if ellipsis is used, or
	 * <code>false</code> if elipsis is not used
	 */
	public boolean getOperatorEllipsis();
	
	/**
	 * @return the operator arguments info (args names, types and descriptions).
	 */
	public IOperatorArgumentInfo[] getOperatorArguments();
	
	/**
	 * @return the operator return type
	 */
	public String getReturnType();
	
}
