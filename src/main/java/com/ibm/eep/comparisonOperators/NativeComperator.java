package com.ibm.eep.comparisonOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Date;

/**
 * an Operator that compares Element or Java objects
 */
public class NativeComperator extends AbstractOperator {

	/**
	 * for java.io.Serializable
	 */
	public static final long serialVersionUID = 0;

	/**
	 * equals operator
	 */
	private static final int iEQ = 0;
	/**
	 * non-equals operator
	 */
	private static final int iNE = 1;
	/**
	 * greater than operator
	 */
	private static final int iGT = 2;
	/**
	 * greater or equal operator
	 */
	private static final int iGE = 3;
	/**
	 * lower than operator
	 */
	private static final int iLT = 4;
	/**
	 * lower or equal operator
	 */
	private static final int iLE = 5;

	/**
	 * equals comperator
	 */
	public static final Integer EQ = new Integer(iEQ); // Equal

	/**
	 * non-equal comperator
	 */
	public static final Integer NE = new Integer(iNE); // Not Equal

	/**
	 * greater than comperator
	 */
	public static final Integer GT = new Integer(iGT); // Greater Than

	/**
	 * greater or equal comperator
	 */
	public static final Integer GE = new Integer(iGE); // Greater or Equal

	/**
	 * lower than comperator
	 */
	public static final Integer LT = new Integer(iLT); // Less Than

	/**
	 * lower or equal comperator
	 */
	public static final Integer LE = new Integer(iLE); // Less or Equal

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#checkLegality()
	 */
	public String checkLegality() {
		// Operands alternate value, operator, value, and so on, so a chain such as a < b <= c is
		// five operands with operators at the odd indexes.
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		String errorMsg;
		// A legal chain has at least one value-operator-value triple and ends on a value, so its
		// length is odd and at least 3: 3, 5, 7 and so on.
		if (operands.length < 3 || operands.length % 2 != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		String opLeftType;
		String opRightType;
		// i only visits operator positions; the left value is at i - 1 and the right value at i +
		// 1. For five operands, i takes 1 and then 3.
		for (int i = 1; i < operands.length - 1; i += 2) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			if (operands[i - 1] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i - 1);
			// check legality for sub operators and extract their meta-data
			// - legality checks for constants is performed later
			if (operands[i - 1] instanceof Element) {
				// check legality for left operand if it is an Element
				errorMsg = ((Element) operands[i - 1]).checkLegality();
				if (errorMsg != null)
					return errorMsg;
			}
			// check legality for greater than/less than operators
			if (GT.equals(operands[i]) || GE.equals(operands[i])
					|| LT.equals(operands[i]) || LE.equals(operands[i])) {
				// If both sides are already Comparable, the numeric return-type check is skipped;
				// otherwise the left side is checked for a numeric return type, or the right side
				// when the left is a Comparable constant.
				if (!(operands[i - 1] instanceof Comparable && operands[i + 1] instanceof Comparable)) {
					int j = operands[i - 1] instanceof Comparable
							&& !(operands[i - 1] instanceof Element) ? i + 1 : i - 1;
					if (!(operands[j] instanceof Element))
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(
								getName(), operands[j].getClass().getName(),
								j);
					String opType = ((Element) operands[j]).getReturnType();
					if (!opType.equals("integer")
							&& !opType.equals("double")
							&& !opType.equals("number")
							&& !(opType.equals("object") && isAllowObjectConversion()))
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(
								getName(), opType, j);
				}
			} else if (!EQ.equals(operands[i]) && !NE.equals(operands[i]))
				return ErrorMessages.ILLEGAL_OPERAND_ERROR(getName(),
						operands[i]);
			// The type pair is checked for every operator, including EQ and NE, so even equality
			// needs comparable types.
			opLeftType = EepUtil.getTypeOf(operands[i - 1]);
			opRightType = EepUtil.getTypeOf(operands[i + 1]);
			errorMsg = checkTypesLegality(opLeftType, opRightType);
			if (errorMsg != null)
				return errorMsg;
		}
		// The loop null-checks only operators and left values, so the final right value is checked
		// here.
		if (operands[operands.length - 1] == null)
			return ErrorMessages.NULL_OPERAND_ERROR(getName(),
					operands.length - 1);
		// check legality for last operand - legality checks for other operands
		// are performed when we extract the current index operand meta-data
		if (operands[operands.length - 1] instanceof Element) {
			errorMsg = ((Element) operands[operands.length - 1])
					.checkLegality();
			if (errorMsg != null)
				return errorMsg;
		}

		// A null result means the chain is legal.
		return null;

	}

	/**
	 * validates that one operand can be comparable to the other
	 * 
	 * @param opLeftType
	 *            type of the first operand
	 * @param opRightType
	 *            type of the second operand
	 * @return <code>null</code> iff it is legal to compare opLeftType and
	 *         opRightType, else return error message
	 */
	private String checkTypesLegality(String opLeftType, String opRightType) {
		// This covers every identical pair, including date with date and object with object,
		// before any conversion rule applies.
		if (opLeftType.equals(opRightType)) {
			// operands with same type can be compared
			return null;
		} else if ((opLeftType.equals("number")
				|| opLeftType.equals("integer") || opLeftType
				.equals("double"))
				&& (opRightType.equals("number")
						|| opRightType.equals("integer") || opRightType
						.equals("double"))) {
			// big operand can be cast to small operand, so small operand can be
			// compared to big operand
			return null;
		} else if ((opLeftType.equals("date") && (opRightType
				.equals("number")
				|| opRightType.equals("integer") || opRightType
				.equals("double")))
				|| (opRightType.equals("date") && (opLeftType
						.equals("number")
						|| opLeftType.equals("integer") || opLeftType
						.equals("double")))) {
			// date operand can be cast to number and vice versa, so date
			// operand can be compared to number and vice versa
			return null;
		} else if ((opLeftType.equals("native_integer_array") || opLeftType
				.equals("native_double_array"))
				&& (opRightType.equals("native_integer_array") || opRightType
						.equals("native_double_array"))) {
			// Integer and double arrays may be compared with each other in either order.
			return null;
		} else if ((opLeftType.equals("native_date_array") && (opRightType
				.equals("native_integer_array") || opRightType
				.equals("native_double_array")))
				|| (opRightType.equals("native_date_array") && (opLeftType
						.equals("native_integer_array") || opLeftType
						.equals("native_double_array")))) {
			// A date array pairs with a numeric array in either order; two date arrays already
			// matched the same-type rule.
			return null;
		} else if (isAllowObjectConversion()
				&& (opLeftType.equals("object") || opRightType
						.equals("object"))) {
			// object can be cast to anything
			return null;
		} else if (isAllowObjectConversion()
				&& ((opLeftType.equals("native_object_array") && EepUtil
						.isArrayType(opRightType))
				|| (opRightType.equals("native_object_array") && EepUtil
						.isArrayType(opLeftType)))) {
			// object array can be cast to any array
			return null;
		} else {
			// Any pair not matched above cannot be compared, including object pairs when object
			// conversion is off.
			return ErrorMessages.INCOMPARABLE_OPERAND_TYPES_ERROR(opLeftType,
					opRightType);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			boolean result = true;
			Object rightValue = EepUtil.getValue(operands[0]);
			Object leftValue;
			// Evaluation stops at the first pair that is false, so later operands are never
			// evaluated. With three or more operands the loop runs at least once.
			for (int i = 1; result && i < operands.length - 1; i = i + 2) {
				// The previous right value becomes the new left value, so each middle operand in a
				// chain is evaluated only once.
				leftValue = rightValue;
				// after finishing calculation the left value of next iteration
				// (i.e. the previous right one) is needed
				rightValue = EepUtil.getValue(operands[i + 1]);
				// Double.equals matches NaN with NaN, which == would not, so any NaN on either
				// side makes the whole chain false. Only a Double NaN is caught here.
				if ((rightValue != null && rightValue.equals(new Double(
						Double.NaN)))
						|| (leftValue != null && leftValue.equals(new Double(
								Double.NaN)))) {
					// if Nan is one of the operands, then the result is false
					result = false;
				} else {
					// A Date becomes its epoch milliseconds as a Double, so dates compare with
					// numbers and with CurrentDate values on one scale.
					if (leftValue instanceof java.util.Date) {
						/*
						 * Date implements Comparable, but comparing Date to
						 * anything but itself throws ClassCastException
						 */

						// a long can be converted to a Double without precision
						// loss
						leftValue = new Double(((java.util.Date) leftValue)
								.getTime());
					}
					if (rightValue instanceof java.util.Date) {
						rightValue = new Double(((java.util.Date) rightValue)
								.getTime());
					}

					// Operators were already limited to EQ through LE by checkLegality, so the
					// default branch is reached only if checkLegality was skipped.
					switch (((Integer) operands[i]).intValue()) {
					case iEQ:
						result = EepUtil.equalsTwo(leftValue, rightValue);
						break;
					case iNE:

						result = !EepUtil.equalsTwo(leftValue, rightValue);
						break;
					case iGT:
						result = (EepUtil.compareTwo(leftValue, rightValue) > 0);
						break;
					case iGE:
						result = (EepUtil.compareTwo(leftValue, rightValue) >= 0);
						break;
					case iLT:
						result = (EepUtil.compareTwo(leftValue, rightValue) < 0);
						break;
					case iLE:
						result = (EepUtil.compareTwo(leftValue, rightValue) <= 0);
						break;
					default:
						throw new IncompatibleTypeException(
								ErrorMessages.UNKNOWN_COMPARISON_OPERATOR_ERROR());
					}

				}
			}

			// The boolean is boxed into value; the type is "boolean", as getReturnType says.
			value = result;
		}
		catch (EepRetriableException e){
			// Retriable exceptions are rethrown unchanged rather than wrapped.
			throw e;
		}
		catch (Exception e) {
			// Any other failure, such as a ClassCastException from compareTwo, is reported as an
			// IncompatibleTypeException that carries this operator's name.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType() {

		return "boolean";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {

		return "Comperator";
	}

}
