package com.ibm.eep;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * Element is a term representing an operand or an operator inside the expression syntactic tree (resulting from parsing the original expression)
 * This interface defines the general static types that can exist in the expression as strings,
 * as well as the supported function names as constants.
 */

public interface Element {

    // types of returnable values
	public static final String OBJECT = "object";
    public static final String NUMBER = "number";
    public static final String DOUBLE = "double";
    public static final String INTEGER = "integer";
    public static final String BOOLEAN = "boolean";
    public static final String STRING = "string";
    public static final String DATE = "date";

    // native (java) types:
    public static final String NATIVE_OBJECT = "object";
    /**
     * Each NATIVE_ type equals the plain type string above it, for example
     * NATIVE_DOUBLE.equals(DOUBLE), so either constant matches the same value.
     */
    public static final String NATIVE_NUMBER = "number";
    public static final String NATIVE_DOUBLE = "double";
    public static final String NATIVE_INTEGER = "integer";
    public static final String NATIVE_BOOLEAN = "boolean";
    public static final String NATIVE_STRING = "string";
    public static final String NATIVE_DATE = "date";
    // key (string) java types:
    public static final String NATIVE_KEY_OBJECT  = "key_native_object";
    public static final String NATIVE_KEY_DOUBLE = "key_native_double";
    public static final String NATIVE_KEY_INTEGER = "key_native_integer";
    public static final String NATIVE_KEY_BOOLEAN = "key_native_boolean";
    public static final String NATIVE_KEY_STRING = "key_native_string";
    public static final String NATIVE_KEY_DATE = "key_native_date";
    public static final String NATIVE_KEY_NUMBER = "key_native_number";

    /**
     * ParserTester asks for an entry type only when the typed-in type equals this value exactly.
     */
    public static final String ARRAY = "array";
    public static final String NATIVE_INT_ARRAY = "native_integer_array";
    public static final String NATIVE_DOUBLE_ARRAY = "native_double_array";
    public static final String NATIVE_STRING_ARRAY = "native_string_array";
    public static final String NATIVE_DATE_ARRAY = "native_date_array";
    public static final String NATIVE_BOOLEAN_ARRAY = "native_boolean_array";
    public static final String NATIVE_OBJECT_ARRAY = "native_object_array";

    // supported functions names:
    // mathematics
    public static final String NATIVE_ADD = "Add";
    public static final String NATIVE_SUB = "Sub";
    public static final String NATIVE_DIV = "Div";
    public static final String NATIVE_MUL = "Mul";
    public static final String NATIVE_AVERAGE = "Average";
    public static final String NATIVE_MAX = "Max";
    public static final String NATIVE_MIN = "Min";
    // logics
    public static final String NATIVE_OR = "or";
    public static final String NATIVE_XOR = "xor";
    public static final String NATIVE_AND = "and";
    public static final String NATIVE_NOT = "not";
    public static final String NATIVE_EQ = "equal";
    public static final String NATIVE_GE = "ge";
    public static final String NATIVE_GT = "gt";
    public static final String NATIVE_LE = "le";
    public static final String NATIVE_LT = "lt";
    public static final String NATIVE_NE = "ne";
    // strings
    public static final String NATIVE_SUBSTRING = "Substring";
    public static final String NATIVE_CONCAT = "Concat";
    public static final String NATIVE_COMPERATOR = "Comperator";
    // other
    public static final String NATIVE_IF = "if";
    /**
     * NullElement.getName returns this value.
     */
    public static final String NATIVE_NULL = "null";

    public static final String GENERAL_VARIABLE = "variable";
	
	// a null element that returns null
	public static final Element NULL_ELEMENT = new NullElement();
    
    /**
     * Element name will suggest what the element is currently.
     */
    String getName();

    /**
     * Implementations may throw EepRetriableException; ParsedExpression.getValue passes it on
     * unchanged and wraps any other exception in EepEvaluationException.
     */
    Object getValue() throws IncompatibleTypeException, EepRetriableException;

    /**
     * Returns null when the element is legal and an error message otherwise;
     * ParsedExpression.isLegal relies on that null.
     */
    String checkLegality();
    
    boolean isUpdated();

    /**
     * ParsedExpression calls this on every global operand whose value changed, before it evaluates
     * the tree.
     */
    void setAsUpdated();

    String getStringValue() throws IncompatibleTypeException, EepRetriableException;

    /**
     * NullElement reports OBJECT.
     */
    String getReturnType();
}
