/*
 * Counts the entries of one structure operand and returns the count as an integer. The operand is
 * either an Element whose declared return type is "structure", whose value is read as a Map, or a
 * Map given directly. checkLegality reports a wrong operand count or type as a message, while
 * calculateValue raises IncompatibleTypeException.
 */
package com.ibm.eep.structuredOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.Map;

public class SizeOf extends AbstractOperator {
	
	public static final long serialVersionUID = 0L;
	
	public static final String SIZE_OF = "SizeOf";
	
	public String checkLegality() {
		
		// Base-class errors are returned before this operator's own checks.
		String errorMsg = super.checkLegality();
		if (errorMsg != null)
			return errorMsg;
		
		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
			
		// An Element passes on its declared return type alone; its value is only cast to Map at
		// calculation.
		if (operands[0] instanceof Element) {
			String returnType = ((Element)operands[0]).getReturnType();
			if (!"structure".equals(returnType)){
				return ErrorMessages.OPERAND_NOT_A_STRUCTURE_ERROR(getName(), returnType,0);
			}
		}
		else if (!(operands[0] instanceof Map))
			return ErrorMessages.OPERAND_NOT_A_STRUCTURE_ERROR(
					getName(),operands[0].getClass().getName(),0);
			
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			// Every branch below either assigns or throws, so -1 is never returned.
			int structureSize = -1;
			if (operands[0] instanceof Element) {
				// A non-Map value throws ClassCastException, which the generic catch wraps as
				// IncompatibleTypeException.
				structureSize = ((Map)((Element) operands[0]).getValue()).size();
			}
			else if (operands[0] instanceof Map) {
				structureSize = ((Map)operands[0]).size();
			}
			else 
				throw new IncompatibleTypeException(ErrorMessages.SIZE_OF_OPERAND_ERROR());
			
			value = new Integer(structureSize);
		}
		catch (EepRetriableException e) {
			throw e;
		}
		catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}

	public String getName() {
		return SIZE_OF;
	}

	public String getReturnType() {
		return "integer";
	}

}
