package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Implements a function that converts the string to double and returns the converted value if conversion was successful<br>
 * String.StringToDouble(source)
 */
public class StringToDouble extends AbstractStringOperator
{
    private static final long serialVersionUID = 0L;
    private static final String STRING_TO_DOUBLE = "StringToDouble";

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality()
    {
        if (operands == null)
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

        if (operands.length != 1)
        {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        // make sure the operand is of the appropriate type (string)
        for (int i = 0; i < 1; i++)
        {
            if (operands[i] == null)
            {
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            }

            if (operands[i] instanceof Element)
            {
                // See if the operand is legal
                String errorMsg = ((Element) operands[i]).checkLegality();
                if (errorMsg != null)
                {
                    return errorMsg;
                }

                // Make sure the operand is of string type
                String returnType = ((Element) operands[i]).getReturnType();
                // "object" counts as a string only while object conversion is allowed.
                if (!"string".equals(returnType) &&
                	!(returnType.equals("object") && isAllowObjectConversion()))
                {
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
                }
            }
            else
            {
                // Make sure the operand is of string type
                if (!(operands[i] instanceof String))
                {
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i]
                            .getClass().getName(), i);
                }
            }
        }
        // Reached only when the single operand passed the checks above.
        return super.checkLegality();
    }

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operands as Java objects
            String op = EepUtil.getStringValue(operands[0]);
            // parseDouble trims surrounding whitespace and accepts forms such as "NaN",
            // "Infinity", "1e3" and a trailing "d" or "f". An empty string throws
            // NumberFormatException, and null throws NullPointerException.
            double result = Double.parseDouble(op);
            // Set the value
            value = new Double(result);
        }
        catch (EepRetriableException e)
        {
            // Retriable failures keep their own type.
            throw e;
        }
        catch (Exception e)
        {
            // Every other failure, including one while reading the operand, gets the same
            // conversion message with the cause dropped.
            throw new IncompatibleTypeException(ErrorMessages
                    .STRING_CONVERT_OPERAND_TO_DOUBLE_ERROR());
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getName()
     */
    public String getName()
    {
        return STRING_TO_DOUBLE;
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getReturnType()
     */
    public String getReturnType()
    {
        return "double";
    }
}
