package com.ibm.eep;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

import java.io.Serializable;

/**
 * An utility abstract class for implementing Operators and Operands. 
 * @see com.ibm.eep.operand.AbstractOperand
 * @see com.ibm.eep.operator.AbstractOperator
 * @see com.ibm.eep.operator.AbstractNumericOperator
 */
public abstract class AbstractElement implements Element, Serializable
{
    /**
     * a serialVersionUID.
     */
	public static final long serialVersionUID = 0;
	
	/**
	 * the value of the element.
	 */
	protected Object value = null;

	/**
	 * weather the operand is updated or not.
	 */
	protected boolean updated = true;

	/**
	 * returns the value of the element. Sets this element's state to 'not updated'.
	 * @return the value of the element.
	 * @exception IncompatibleTypeException in case the value cannot be retrieved as the implemented type.
	 * @exception EepRetriableException if expression's execution can be retried later (since not all components are ready yet).
	 */
	public Object getValue() throws IncompatibleTypeException, EepRetriableException
	{
		// Reading clears the updated flag, and isUpdated then stays false until setAsUpdated is
		// called.
		updated = false;
		return value;
	}
 
	/**
	 * returns the String representation of the value of the element.
	 * Equivelant to getValue().toString();
	 * @return the String value of the element.
	 * @exception IncompatibleTypeException in case the value cannot be retrieved as String.
	 * @exception EepRetriableException if expression's execution can be retried later (since not all components are ready yet).
	 */
	public String getStringValue() throws IncompatibleTypeException,
			EepRetriableException
	{
		// This goes through getValue, so it also clears the updated flag and picks up any subclass
		// override. A null value yields null.
		Object currentValue = this.getValue();
		if (currentValue != null)
		{
			return currentValue.toString();
		}
		return null;
	}
	
	/**
	 * returns the name of the element. by default the method returns the class name.
	 * @return the name of the element.
	 */
	public String getName()
	{
		// Class.toString gives "class " followed by the fully qualified name, and Eep lower-cases
		// this name for its lookup keys.
		return this.getClass().toString();
	}

	/**
	 * reports weather the operand has been updated since last retrieve.
	 * @return true if the operand has been updated since last retrieve, else false.
	 */
	public boolean isUpdated()
	{
		return updated;
	}

	/**
	 * sets this element's state to 'updated'.
	 */
	public void setAsUpdated()
	{
		updated = true;
	}
}
