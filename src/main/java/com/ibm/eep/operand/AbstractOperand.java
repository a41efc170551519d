/*
 * Holds the common state of a leaf operand: a fixed value, a variable name or a wrapped Element,
 * plus an updated flag that marks when the value must be read again. setAsVariable and
 * setAsWrapper exclude each other. setVarValue is refused once the operand wraps an element, or
 * once it holds a value without a variable name. Subclasses convert incoming data in setValue.
 * getValue pulls from the wrapped element only while updated is set and then clears the flag,
 * while isUpdated and setAsUpdated pass the flag between this operand and the element it wraps.
 */
package com.ibm.eep.operand;

import com.ibm.eep.AbstractElement;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * Abstract class from which all leaf operand types extend. It handles
 * all of the dynamic operand semantics like being set to variable names
 * (EPL's), null values, and wrapped elements.
 */
public abstract class AbstractOperand extends AbstractElement
implements Operand {

	public static final long serialVersionUID = 0;

	/**
	 * Set by setAsVariable; while it is non-null, setVarValue may replace an existing value.
	 */
	protected String variableName = null;
	protected Element wrapped = null;


	public AbstractOperand() {
		super();
	}


	public void setAsVariable(
		String variableName)
	throws IncompatibleTypeException {
		if (this.wrapped != null) {
			throw new IncompatibleTypeException(ErrorMessages.OPERAND_WRAPPER_AND_VAR_ERROR());
		}
		this.variableName = variableName;
		this.updated = true;
	}


	public void setAsWrapper(
		Element wrapped)
	throws IncompatibleTypeException {
		if (this.variableName != null) {
			throw new IncompatibleTypeException(ErrorMessages.OPERAND_WRAPPER_AND_VAR_ERROR());
		}
		this.wrapped = wrapped;
		this.updated = true;
	}


   public String getVariableName() {
		return this.variableName;
	}


	public void setVarValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {
		// Example: a constant holding 5 with no variable name is refused here, but an unset
		// constant whose value is still null may take its first value.
		if ((this.variableName == null && this.value != null) || this.wrapped != null) {
			throw new IncompatibleTypeException(ErrorMessages.CHANGE_NON_VAR_VALUE_ERROR());
		}
		if (newValue == null) {
			this.updated = true;
			this.value = null;
			return;
		}
		this.setValue(newValue);
		this.updated = true;
	}


	/**
	 * @throws com.ibm.eep.exceptions.IncompatibleTypeException
	 */
	protected abstract void setValue(Object newValue) throws IncompatibleTypeException, EepRetriableException;


	public Object getValue() throws IncompatibleTypeException, EepRetriableException {
		// Reads through to the wrapped element only after a change was flagged; otherwise the
		// cached value is returned unchanged.
		if (this.updated && this.wrapped != null) {
			this.setValue(this.wrapped.getValue());
		}
		this.updated = false;
		return this.value;
	}


	public void setContents(
		Object[] contents)
	throws IncompatibleTypeException, EepRetriableException {
		if (contents == null) {
			this.setVarValue(null);
			return;
		}
		if (contents.length != 1) {
			throw new IncompatibleTypeException(ErrorMessages.CONTENTS_ARRAY_HAS_MULTIPLE_VAL_ERROR());
		}
		if (contents[0] instanceof Element) {
			this.setAsWrapper((Element)contents[0]);
		} else {
			this.setVarValue(contents[0]);
		}
	}


	public String checkLegality() {
		if (this.variableName == null && this.value == null && this.wrapped == null) {
			return ErrorMessages.EMPTY_OPERAND_ERROR(this.getName());
		}
		if (this.wrapped != null) {
			return this.wrapped.checkLegality();
		}
		return null;
	}


	public boolean isUpdated() {
		// A change in the wrapped element is copied into this operand's flag, which then stays set
		// until getValue clears it.
		if (this.wrapped != null && this.wrapped.isUpdated()) {
			this.updated = true;
		}
		return this.updated;
	}


	public void setAsUpdated() {
		this.updated = true;
		if (this.wrapped != null) {
			this.wrapped.setAsUpdated();
		}
	}


	public String getReturnType() {
		return this.getName();
	}

}
