package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'todouble' function in EEP documents.
 * The function converts an integer or a string value to a double.
 */
public class ToDouble extends AbstractOperator {

	public static final long serialVersionUID = 0;
		
	public static final String TO_DOUBLE = "ToDouble";
	

	/**
	 * Checks the operator legality. 
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		if (operands==null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		if (operands.length!=1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		return super.checkLegality();
	}

	/**
	 * for ToDouble the value is the operand's value converted to a double.
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		// For an Element, a Number value is widened and anything else is cast to String and
		// parsed, so "3.5" gives 3.5. A null or non-String value ends as
		// IncompatibleTypeException.
		try {
			if (operands[0] instanceof Element)
			{
				this.value = ((Element)operands[0]).getValue(); ///first find the operand's value, it may be a string or number.
				if (value instanceof Number)
				{
					value = new Double(((Number)value).doubleValue());
				}
				else //<- otherwise it is parsed as a string.
					value= new Double((String)value);
			}
			else if (operands[0] instanceof Number)
			{
				value = new Double(((Number)operands[0]).doubleValue());
			}
			else if (operands[0] instanceof String)
				value = new Double((String)operands[0]);
		} catch (EepRetriableException e) {
			// Rethrown unwrapped so the retriable case is not turned into a type error by the
			// catch below.
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.CONVERT_OPERAND_TO_DOUBLE_ERROR());
		}
	}
	
	
	/**
	 * @return the name of the function (TO_DOUBLE).
	 */
	public String getName() {
		return TO_DOUBLE;
	}
	
	
	/**
	 * @return returns "double" - this is the return type of the ToDouble operator.
	 */
	public String getReturnType() {
		return "double";
	}

}
