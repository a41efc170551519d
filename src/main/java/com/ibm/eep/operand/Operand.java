package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * This interface is the primary means by which any leaf operand class can access
 * the dynamic capabilities of the Operand implementation.
 */
public interface Operand extends Element {

	/**
	 * This function is used to set the scalar operand datum to
	 * a free variable with a variable name of variableName.
	 * The effect of this is that getValue will get its value
	 * from the corresponding Flow Event of variableName.
	 * This function should only be called with this because
	 * the parser depends on setting variable names as proper
	 * (non-wrapped) Operands.
	 *
	 * @param variableName The variable name (if null, it is deassigned as a free variable).
	 */
	void setAsVariable(String variableName) throws IncompatibleTypeException;


	/**
	 * This function is used to consolidate Operands together. The effect of this is that
	 * getValue will get its value from wrapped. In addition, isUpdated will consult wrapped
	 * to determine whether this Operand is updated.
	 */
	void setAsWrapper(Element wrapped) throws IncompatibleTypeException;


	/**
	 * Gets the variable name of this Operand. Essentially a way to get a free variable
	 * Operand's string value without actually resolving the operand's value.
	 */
	String getVariableName();


	/**
	 * This function is used to directly set the Operand's value. This should only be called
	 * for variable Operands (or an unwrapped one that holds no value yet) or else an exception gets thrown.
	 */
	void setVarValue(Object newValue) throws IncompatibleTypeException, EepRetriableException;


	/**
	 * This function is used if this Operand's actual represntation is as an Array Operand.
	 * The effect of which is like setVarValue but the contents are set as an array.
	 * The only catch is that upon getting the Operand value, the Array contents are
	 * either wrapped or not, and their datum type is ambiguous.
	 */
	void setContents(Object[] newValue) throws IncompatibleTypeException, EepRetriableException;

}
