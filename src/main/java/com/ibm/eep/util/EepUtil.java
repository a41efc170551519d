package com.ibm.eep.util;

import com.ibm.eep.Element;
import com.ibm.eep.ExpressionParser;
import com.ibm.eep.GeneralVariable;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * Class EepUtil provides various utility functions commonly used in EEP implementation.
 * 
 */
public class EepUtil implements Serializable {
	
    /**
     * Serialization version is fixed at 0; it has to change if the serialized form of this class
     * changes.
     */
    public static final long serialVersionUID = 0;

	/**
	 * Avoid unnecessary constructor creation
	 */
	private EepUtil() {
	}

	/**
	 * The method allows to compare two comparable objects. Two dates can be compared as well as two numeric values,
	 * including combination of the integer and double values. In case of the strings they can be compared when at least one operand is a String,
	 * you can compare a date and an object and so on.
	 */
	public static int compareTwo(Object object1, Object object2) throws IncompatibleTypeException {
		// Two nulls compare as equal. A single null cannot be ordered, so it raises
		// IncompatibleTypeException naming the class of the other value.
		if (object1 == null && object2 == null) {
			return 0;
		} else if (object1 == null) {
			throw new IncompatibleTypeException(ErrorMessages.COMPARE_WITH_NULL_ERROR(object2.getClass().toString()));
		} else if (object2 == null) {
			throw new IncompatibleTypeException(ErrorMessages.COMPARE_WITH_NULL_ERROR(object1.getClass().toString()));
		}
		// Any two Numbers are compared as doubles. Integer 3 and Double 3.0 give 0, and Long 2
		// against Float 2.5 gives -1.
		if (object1 instanceof Number && object2 instanceof Number) {
			double value1 = ((Number) object1).doubleValue();
			double value2 = ((Number) object2).doubleValue();
			return (value1 == value2) ? 0 : value1 > value2 ? 1 : -1;
		} else if (!(object1 instanceof String) && !(object2 instanceof String)) {
			// The left operand's compareTo is tried first. A RuntimeException from it, such as a
			// ClassCastException for a mismatched type, falls through to the right operand instead
			// of failing.
			try {
				if (object1 instanceof Comparable) {
					return ((Comparable) object1).compareTo(object2);
				}
			} catch (RuntimeException ex) {
			}
			try {
				if (object2 instanceof Comparable) {
					// The result is negated so that it still reads from object1's side.
					return -((Comparable) object2).compareTo(object1);
				}
			} catch (RuntimeException ex) {
			}
			// Reached when neither side is Comparable or when both compareTo calls threw.
			throw new IncompatibleTypeException(ErrorMessages.COMPARE_VALUES_ERROR(object1.getClass().toString(), object2.getClass().toString()));
		} else {
			// When at least one side is a String, the comparison is on toString text and is
			// lexicographic. "10" against Integer 9 is negative because '1' sorts before '9'.
			try {
				return object1.toString().compareTo(object2.toString());
			} catch (RuntimeException ex) {
				throw new IncompatibleTypeException(ErrorMessages.COMPARE_VALUES_ERROR(object1.getClass().toString(), object2.getClass().toString()));
			}
		}
	}

	/**
	 * The method allows to test two comparable objects for equivalence.
	 * Two dates can be compared as well as two numeric values,
	 * including combination of the integer and double values. In case of the strings they can be compared when at least one operand is a String,
	 * you can compare a date and an object and so on.
	 */
	public static boolean equalsTwo(Object object1, Object object2) {
		// With exactly one null, the non-null side's equals(null) decides. When either side is a
		// String, equality is on toString text, so "5" equals Integer 5 but not Double 5.0, whose
		// text is "5.0".
		if (object1 == null && object2 == null)
			return true;
		else if (object1 == null)
			return object2.equals(null);
		else if (object2 == null)
			return object1.equals(null);
		else if (object1 instanceof Number && object2 instanceof Number) {
			// Numbers match by double value, so Integer 1 equals Double 1.0.
			if (((Number) object1).doubleValue() == ((Number) object2).doubleValue())
				return true;
			else
				return false;
		} else if (!(object1 instanceof String) && !(object2 instanceof String)) {
			// Object arrays match element by element through this method, so Integer[]{1} equals
			// Double[]{1.0}, and arrays of different length never match. Other values match if
			// either side's equals accepts the other.
			if (object1 instanceof Object[] && object2 instanceof Object[]) {
				Object[] array1 = (Object[]) object1;
				Object[] array2 = (Object[]) object2;
				if (array1.length != array2.length)
					return false;
				for (int i = 0; i < array1.length; i++) {
					if (!EepUtil.equalsTwo(array1[i], array2[i]))
						return false;
				}
				return true;
			} else if (!object1.equals(object2) && !object2.equals(object1))
				return false;
			else
				return true;
		} else
			return object1.toString().equals(object2.toString());
	}

	/**
	 * 
	 * Gets value of an element or operand
	 * 
	 * @param operand
	 *            the object to get value of
	 * @return value of the object
	 * @throws IncompatibleTypeException
	 *             - if the object value can not be represented as required class.
	 * @throws EepRetriableException
	 */
	public static Object getValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		// Null is rejected up front with NullPointerException rather than returned. The getters
		// below do the same.
		if (operand == null) {
			throw new NullPointerException();
		}
		if (operand instanceof Element) {
			// Only one level is unwrapped, and the Element's value is returned as the Element
			// provides it.
			return ((Element) operand).getValue();
		}
		return operand;
	}

	/**
	 * 
	 * Gets boolean value of an element or operand
	 * 
	 * @param operand
	 *            the object to get boolean of
	 * @return boolean value of the object
	 * @throws IncompatibleTypeException
	 *             - if the object is not of boolean type.
	 * @throws EepRetriableException 
	 */
	public static boolean getBooleanValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		if (operand == null) {
			throw new NullPointerException();
		}
		// EepRetriableException from getValue is rethrown unchanged so callers can retry. Any
		// other failure, such as a ClassCastException from a non-Boolean value, becomes
		// IncompatibleTypeException.
		try {
			if (operand instanceof Element) {
				return ((Boolean) ((Element) operand).getValue()).booleanValue();
			} else if (operand instanceof Boolean) {
				return ((Boolean) operand).booleanValue();
			}
		} catch (EepRetriableException retry) {
			throw retry;
		} catch (Exception ex) {
			throw new IncompatibleTypeException(ex.getMessage());
		}
		// Reached by operands that are neither Element nor Boolean. Strings such as "true" are not
		// parsed.
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_BOOLEAN_ERROR(operand.getClass()));
	}

	/**
	 * 
	 * Gets integer value of an element or operand
	 * 
	 * @param operand
	 *            the object to get integer of
	 * @return integer value of the object
	 * @throws IncompatibleTypeException
	 *             - if the object is not of integer type.
	 * @throws EepRetriableException 
	 */
	public static int getIntegerValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		if (operand == null) {
			throw new NullPointerException();
		}
		try {
			if (operand instanceof Element) {
				Object value = ((Element) operand).getValue();
				// Numeric values are truncated toward zero, so 3.9 gives 3. Any other value must
				// be a String holding an integer, so "3.9" or "abc" ends as
				// IncompatibleTypeException.
				if (value instanceof Number) {
					return ((Number) value).intValue();
				}
				return new Integer((String) value).intValue();
			} else if (operand instanceof Integer) {
				// A bare operand must itself be an Integer. Long or String operands fall through
				// to the error below.
				return ((Integer) operand).intValue();
			}
		} catch (EepRetriableException retry) {
			throw retry;
		} catch (Exception ex) {
			throw new IncompatibleTypeException(ex.getMessage());
		}
		// The operand itself, not its class, is handed to the message.
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_AN_INTEGER_ERROR(operand));
	}

	/**
	 * 
	 * Gets double value of an element or operand
	 * 
	 * @param operand
	 *            the object to get double of
	 * @return double value of the object
	 * @throws IncompatibleTypeException
	 *             - if the object is not of double type.
	 * @throws EepRetriableException 
	 */
	public static double getDoubleValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		if (operand == null) {
			throw new NullPointerException();
		}
		try {
			if (operand instanceof Element) {
				Object value = ((Element) operand).getValue();
				// This works like getIntegerValue, except that any Number keeps its fractional
				// part and a bare operand may be any Number.
				if (value instanceof Number) {
					return ((Number) value).doubleValue();
				}
				return new Double((String) value).doubleValue();
			} else if (operand instanceof Number) {
				return ((Number) operand).doubleValue();
			}
		} catch (EepRetriableException retry) {
			throw retry;
		} catch (Exception ex) {
			throw new IncompatibleTypeException(ex.getMessage());
		}
		throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_NUMBER_ERROR(operand.getClass()));
	}

	/**
	 * 
	 * Gets string value of an element or operand
	 * 
	 * @param operand
	 *            the object to get string of
	 * @return string value of the object
	 * @throws IncompatibleTypeException
	 *             - if the object is not castable to a String value.
	 * @throws EepRetriableException 
	 */
	public static String getStringValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		if (operand == null) {
			throw new NullPointerException();
		}

		if (operand instanceof Element) {
			// Element text comes from the Element's own getStringValue, and anything else falls
			// back to toString. This getter therefore never raises IncompatibleTypeException
			// itself.
			return ((Element) operand).getStringValue();
		} else if (operand instanceof String) {
			return (String) operand;
		} else {
			return operand.toString();
		}
	}

	/**
	 * 
	 * Gets date value of an element or operand
	 * 
	 * @param operand
	 *            the object to get date of
	 * @return date value of the object
	 * @throws IncompatibleTypeException
	 *             - if the object is not castable to a date value.
	 * @throws EepRetriableException 
	 */
	public static Date getDateValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		if (operand == null) {
			throw new NullPointerException();
		}

		if (operand instanceof Element) {
			Object val = ((Element) operand).getValue();
			// An Element's value is read as a Double holding milliseconds since the epoch, with
			// the fraction dropped, so 1500.9 becomes 1500 ms.
			long longVal = ((Double) val).longValue();
			return new Date(longVal);
		} else if (operand instanceof Date) {
			return (Date) operand;
		} else if (operand instanceof String) {
			try {
				// Strings go through ExpressionParser.parseDate, and a parse failure is reported
				// as IncompatibleTypeException.
				return ExpressionParser.parseDate((String) operand);
			} catch (ParseException ex) {
				throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_DATE_ERROR(operand.getClass().toString()));
			}
		} else {
			throw new IncompatibleTypeException("Value of " + operand.getClass().toString() + " is not a date.");
		}
	}

	/**
	 * 
	 * Gets the EEP type name of the object passed as a parameter.
	 *  
	 * @param object
	 *            the object to get the type of
	 * @return the EEP type name of the object
	 */
	public static String getTypeOf(Object object) {
		// This check comes before Element, so an object that is both reports "variable".
		if (object instanceof GeneralVariable) {
			return "variable";
		}
		if (object instanceof Element) {
			return ((Element) object).getReturnType();
		}
		if (object instanceof String) {
			return "string";
		}
		// Integer is tested before Number, so Integer maps to "integer" while Long, Float, Double
		// and other Numbers all map to "double".
		if (object instanceof Integer) {
			return "integer";
		}
		if (object instanceof Number) {
			return "double";
		}
		if (object instanceof Boolean) {
			return "boolean";
		}
		if (object instanceof Date) {
			return "date";
		}
		if (object instanceof ArrayList) {
			// Determine the ArrayList's type from the first entry
			Object firstEntry = ((ArrayList) object).isEmpty() ? null : ((ArrayList) object).get(0);
			// Only the first entry decides the type. A list starting with a String is
			// "native_string_array" even if later entries are numbers; an empty list is
			// "native_object_array".
			if (firstEntry instanceof String) {
				return "native_string_array";
			}
			if (firstEntry instanceof Integer) {
				return "native_integer_array";
			}
			if (firstEntry instanceof Number) {
				return "native_double_array";
			}
			if (firstEntry instanceof Boolean) {
				return "native_boolean_array";
			}
			if (firstEntry instanceof Date) {
				return "native_date_array";
			}

			// If we can't find a better common type, assume it's an array of
			// different types, thus an array of objects.
			return "native_object_array";
		}
		// Null and every unmatched type end here, since instanceof is false for null.
		return "object";
	}

	/**
	 * Generic database connection manager for EEP elements.
	 */
	private static IEEPDBConnectionPool userDBSConnectionPool = null;

	public static IEEPDBConnectionPool getUserDBSConnectionPool() {
		// The default pool is created on first use. Passing null to the setter makes the next call
		// create a fresh pool.
		if (userDBSConnectionPool == null) {
			userDBSConnectionPool = new EEPDBConnectionPool();
		}

		return userDBSConnectionPool;
	}

	public static void setUserDBSConnectionPool(IEEPDBConnectionPool connectionPool) {
		userDBSConnectionPool = connectionPool;
	}
	
	public static boolean isArrayType(String type){
		// These are the names that getTypeOf gives ArrayList values. A null type throws
		// NullPointerException.
		if (type.equals("native_integer_array") ||
				  type.equals("native_double_array") ||
				  type.equals("native_object_array") ||
				  type.equals("native_string_array") ||
				  type.equals("native_boolean_array") ||
				  type.equals("native_date_array")){
			return true;
		}
		return false;
	}
}
