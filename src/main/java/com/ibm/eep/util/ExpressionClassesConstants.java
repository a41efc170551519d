/*
 * Holds two fixed tables of fully qualified class names, one for the nine operand classes and one
 * for the operator classes, and hands each out through a static getter. Nothing here loads or
 * checks the named classes. A name only resolves if a class of exactly that name is on the
 * classpath where a caller looks it up. Both arrays are built once, when the class initializes,
 * and every caller shares them.
 */
package com.ibm.eep.util;

/**
 * Only static members are used, so the class keeps no per-instance state.
 */
public class ExpressionClassesConstants {

	/**
	 * Operand class names, all in the com.ibm.eep.operand package, with one entry per value kind
	 * from Object through Structure.
	 */
	private static final String[] Operands = { "com.ibm.eep.operand.ObjectOperand",
        "com.ibm.eep.operand.NumericOperand",
        "com.ibm.eep.operand.BooleanOperand",
        "com.ibm.eep.operand.StringOperand",
        "com.ibm.eep.operand.IntegerOperand",
        "com.ibm.eep.operand.DateOperand",
        "com.ibm.eep.operand.DoubleOperand",
        "com.ibm.eep.operand.ArrayOperand",
        "com.ibm.eep.operand.StructureOperand"};

	/**
	 * Operator class names, grouped by package in a fixed order: numeric, string, boolean, date,
	 * comparison, SQL, array, structured and general operators. A new operator class must be added
	 * here as a full package-qualified name, or anything that reads this table will not see it. A
	 * misspelt name is not detected here.
	 */
	private static final String[] Operators = { "com.ibm.eep.numericOperators.NativeAdd",
        "com.ibm.eep.numericOperators.NativeMul",
        "com.ibm.eep.numericOperators.NativeDiv",
        "com.ibm.eep.numericOperators.NativeSub",
        "com.ibm.eep.numericOperators.NativeAverage",
        "com.ibm.eep.numericOperators.NativeMax",
        "com.ibm.eep.numericOperators.NativeMin",
        "com.ibm.eep.numericOperators.Distance",
        "com.ibm.eep.numericOperators.Crosses",
        "com.ibm.eep.numericOperators.Angle",
        "com.ibm.eep.numericOperators.CenterOfGravity",
        "com.ibm.eep.numericOperators.InsideCircle",
        "com.ibm.eep.numericOperators.InsideRectangle",
        "com.ibm.eep.numericOperators.Modulu",
        "com.ibm.eep.numericOperators.Floor",
        "com.ibm.eep.numericOperators.Ceil",
        "com.ibm.eep.numericOperators.Round",
        "com.ibm.eep.numericOperators.Absolute",
        "com.ibm.eep.stringOperators.NativeSubString",
        "com.ibm.eep.stringOperators.NativeConcat",
        "com.ibm.eep.stringOperators.EqualsIgnoreCase",
        "com.ibm.eep.stringOperators.EqualsShortIgnoreCase",
        "com.ibm.eep.stringOperators.EqualsShort",
        "com.ibm.eep.stringOperators.Trim",
        "com.ibm.eep.stringOperators.Pad",
        "com.ibm.eep.stringOperators.NthToken",
        "com.ibm.eep.stringOperators.ToUpperCase",
        "com.ibm.eep.stringOperators.ToLowerCase",
        "com.ibm.eep.stringOperators.Length",
        "com.ibm.eep.stringOperators.CompareTo",
        "com.ibm.eep.stringOperators.CompareToIgnoreCase",
        "com.ibm.eep.stringOperators.CompareToShort",
        "com.ibm.eep.stringOperators.CompareToShortIgnoreCase",
        "com.ibm.eep.stringOperators.StringToBoolean",
        "com.ibm.eep.stringOperators.StringToDouble",
        "com.ibm.eep.stringOperators.StringToInt",
        "com.ibm.eep.stringOperators.IndexOf",
        "com.ibm.eep.booleanOperators.NativeOr",
        "com.ibm.eep.booleanOperators.NativeAnd",
        "com.ibm.eep.booleanOperators.NativeXor",
        "com.ibm.eep.booleanOperators.NativeNot",
        "com.ibm.eep.dateOperators.CompareDates",
        "com.ibm.eep.dateOperators.CompareDayOfMonth",
        "com.ibm.eep.dateOperators.CurrentDate",
        "com.ibm.eep.dateOperators.CurrentYear",
        "com.ibm.eep.dateOperators.DayDiff",
        "com.ibm.eep.dateOperators.GetYear",
        "com.ibm.eep.dateOperators.MonthDiff",
        "com.ibm.eep.dateOperators.TimeDiff",
        "com.ibm.eep.dateOperators.WorkingDays",
        "com.ibm.eep.dateOperators.YearDiff",
        "com.ibm.eep.dateOperators.YearsSince",
        "com.ibm.eep.comparisonOperators.NativeComperator",
        "com.ibm.eep.sqlOperators.SQLOperator",
        "com.ibm.eep.sqlOperators.SQLArrayOperator",
        "com.ibm.eep.sqlOperators.SQLExistOperator",
        "com.ibm.eep.sqlOperators.PreparedStmtSQLOperator",
        "com.ibm.eep.sqlOperators.PreparedStmtSQLArrayOperator",
        "com.ibm.eep.sqlOperators.PreparedStmtSQLExistOperator",
        "com.ibm.eep.sqlOperators.StoredProcSQLOperator",
        "com.ibm.eep.sqlOperators.StoredProcSQLArrayOperator",
        "com.ibm.eep.sqlOperators.StoredProcSQLExistOperator",
        "com.ibm.eep.arrayOperators.ArrayAppend",
        "com.ibm.eep.arrayOperators.ArrayIntersection",
        "com.ibm.eep.arrayOperators.In",
        "com.ibm.eep.arrayOperators.ArrayGet",
        "com.ibm.eep.arrayOperators.ArraySize",
        "com.ibm.eep.arrayOperators.ArrayContains",
        "com.ibm.eep.arrayOperators.ArrayIndexOf",
        "com.ibm.eep.arrayOperators.ArrayHasGreaterThan",
        "com.ibm.eep.arrayOperators.ArrayHasLessThan",
        "com.ibm.eep.arrayOperators.ArrayMaxValue",
        "com.ibm.eep.arrayOperators.ArrayMinValue",
        "com.ibm.eep.arrayOperators.ArraySum",
        "com.ibm.eep.arrayOperators.ArrayInit",
        "com.ibm.eep.structuredOperators.SizeOf",
        "com.ibm.eep.generalOperators.NativeIf",
        "com.ibm.eep.generalOperators.ToInteger",
        "com.ibm.eep.generalOperators.IsNull",
        "com.ibm.eep.generalOperators.ToDouble"
	};

    /**
     * Returns the static array itself, not a copy, so a caller that writes into it changes the
     * list for every later caller in the same class loader.
     */
    public static String[] getOperators() {
	return Operators;
    }

    /**
     * Works like getOperators: the shared operand array is returned directly, so writing into it
     * changes it for every caller.
     */
    public static String[] getOperands() {
	return Operands;
    }
}
