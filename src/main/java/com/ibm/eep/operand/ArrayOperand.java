/*
 * Stores an array value as Object[]: a given array, a single value boxed into a one-entry array,
 * or an array whose entries are partly Elements. In that last case setContents keeps the raw
 * entries in wrappedArray and makes the operand wrap itself. getValue then rebuilds the array by
 * reading each Element entry, while the other entries pass through unchanged. checkLegality,
 * isUpdated and setAsUpdated follow the same split: without wrappedArray they defer to
 * AbstractOperand. getReturnType maps the entry type set by setEntryType to a native array type
 * name.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * This leaf class represents an operand datum that is of standard EPL type ARRAY.
 */
public class ArrayOperand extends AbstractOperand {

	public static final long serialVersionUID = 0;

	public static final String ARRAY_OPERAND = "array";

	/**
	 * Null until setEntryType is called; getReturnType calls equals on it, so it must be set
	 * before that call.
	 */
	private String entryType;
	/**
	 * Holds the raw mixed entries kept by setContents when one of them is an Element; it stays
	 * null otherwise.
	 */
	protected Object[] wrappedArray = null;

	public ArrayOperand() {
		entryType = null;
	}

	public void setEntryType(String type) {
		this.entryType = type;
	}

	public String getEntryType() {
		return entryType;
	}

	public String getReturnType() {

		// Example: entry type "double" yields "native_double_array", and any type not listed here,
		// such as "structure", yields "native_object_array".
		if (entryType.equals("boolean")) {
			return "native_boolean_array";
		} else if (entryType.equals("double")) {
			return "native_double_array";
		} else if (entryType.equals("integer")) {
			return "native_integer_array";
		} else if (entryType.equals("string")) {
			return "native_string_array";
		} else if (entryType.equals("date")) {
			return "native_date_array";
		} else {
			return "native_object_array";
		}
	}

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {

		// An Element is resolved recursively until a plain value arrives.
		if (newValue instanceof Element) {
			this.setValue(((Element)newValue).getValue());

		} else if (newValue instanceof Object[]) {
			this.value = newValue;

		} else {
			// A scalar becomes a one-entry array, so 7 becomes {7}.
			this.value = new Object[1];
			((Object[])this.value)[0] = newValue;
		}
	}


	public Object getValue() throws IncompatibleTypeException, EepRetriableException {
		if (this.updated && this.wrapped != null) {
			if (this.wrappedArray != null) {
				// A fresh array is built on each refresh, so wrappedArray keeps its Element
				// entries and only the copy holds the resolved values.
				Object[] newValue = new Object[this.wrappedArray.length];
				for (int i = 0; i < this.wrappedArray.length; i++) {
					if (this.wrappedArray[i] instanceof Element) {
						newValue[i] = ((Element)this.wrappedArray[i]).getValue();
					} else {
						newValue[i] = this.wrappedArray[i];
					}
				}
				this.value = newValue;
			} else {
				this.setValue(this.wrapped.getValue());
			}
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
		// A single Element is taken to supply the whole array rather than to be one entry of it.
		if (contents.length == 1 && contents[0] instanceof Element) {
			this.setAsWrapper((Element)contents[0]);
			return;
		}
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] instanceof Element) {
				// Any Element among the entries makes the operand wrap itself, so wrapped is
				// non-null and getValue takes the wrappedArray branch. checkLegality, isUpdated
				// and setAsUpdated then walk the Element entries of wrappedArray instead.
				this.wrappedArray = contents;
				this.setAsWrapper(this);
				return;
			}
		}
		// Plain entries with no Element become the value through setVarValue, which applies its
		// checks on variable and wrapper state.
		this.setVarValue(contents);
	}


	public String checkLegality() {
		if (this.wrappedArray == null) {
			return super.checkLegality();
		}
		String errorMsg = null;
		// Stops at the first Element that reports an error; non-Element entries are not checked,
		// so an array with no failing Element yields null.
		for (int i = 0; errorMsg == null && i < this.wrappedArray.length; i++) {
			if (this.wrappedArray[i] instanceof Element) {
				errorMsg = ((Element)this.wrappedArray[i]).checkLegality();
			}
		}
		return errorMsg;
	}


	public boolean isUpdated() {
		if (this.wrappedArray == null) {
			return super.isUpdated();
		}
		// Every entry is visited without an early exit, and the flag is only raised here, never
		// cleared.
		for (int i = 0; i < this.wrappedArray.length; i++) {
			if (this.wrappedArray[i] instanceof Element && ((Element)this.wrappedArray[i]).isUpdated()) {
				this.updated = true;
			}
		}
		return this.updated;
	}


	public void setAsUpdated() {
		if (this.wrappedArray == null) {
			super.setAsUpdated();
			return;
		}
		this.updated = true;
		for (int i = 0; i < this.wrappedArray.length; i++) {
			if (this.wrappedArray[i] instanceof Element) {
				((Element)this.wrappedArray[i]).setAsUpdated();
			}
		}
	}


	public String getName() {
		return ARRAY_OPERAND;
	}


	public String getStringValue()
			throws IncompatibleTypeException, EepRetriableException{

		Object[] array = (Object[])this.getValue();

		if (array == null) {
			return null;
		}

	  // Example: entries {1, "a", null} give "1 a null"; Element entries add their own string
	  // value.
	  StringBuffer arrayString = new StringBuffer("");

	  for (int i=0; i<array.length; i++) {

		//-- Allocate "space" between entries
		if (i != 0){
		  arrayString.append(' ');
		}

		//-- Append element of array

		if (array[i] instanceof Element) {

			arrayString.append(((Element)array[i]).getStringValue());

		} else {

		arrayString.append(String.valueOf(array[i]));
		}

	  }

	  return arrayString.toString();
	}

}
