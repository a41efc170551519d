/*
 * Accepts only Map values and refuses setContents outright, so a structure operand gets its value
 * through setVarValue, as a variable or as a wrapper, but never from a contents array.
 */
package com.ibm.eep.operand;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

import java.util.Map;

/**
 * This leaf class represents an operand datum that is of standard EPL type STRUCTURE.
 */
public class StructureOperand extends AbstractOperand {

	public static final long serialVersionUID = 0;

	public static final String STRUCTURE_OPERAND = "structure";

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException {
		// Unlike the other operands, an Element passed in is not resolved here; it fails the Map
		// test and is refused.
		if (newValue instanceof Map) {
			this.value = newValue;
		} else {
			throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_MAP_ERROR(newValue.getClass()));
		}
	}


	public void setContents(
		Object[] contents)
	throws IncompatibleTypeException {
		throw new IncompatibleTypeException(ErrorMessages.SET_CONTENTS_FOR_STRUCT_OPERAND_ERROR());
	}


	public String getName() {
		return STRUCTURE_OPERAND;
	}

}
