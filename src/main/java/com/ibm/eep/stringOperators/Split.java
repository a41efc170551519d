package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Splits a string with a given delimiter and returns an array of the substrings<br>
 * String.Split(source, delimiter)
 */
public class Split extends AbstractStringOperator
{
    private static final long serialVersionUID = 0L;
    private static final String SPLIT = "Split";

    /**
     * The delimiter is a regular expression, so "." or "|" must be escaped to split on that
     * literal character. Trailing empty strings are dropped: "a,b,," gives ["a", "b"], while ""
     * gives [""].
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operands as Java objects
            String source = EepUtil.getStringValue(operands[0]);
            // An invalid delimiter pattern throws, and the catch below reports it as a runtime
            // error.
            String delimiter = EepUtil.getStringValue(operands[1]);

            // Set the value
            value = source.split(delimiter);
        }
        catch (EepRetriableException e)
        {
            // Retriable failures keep their own type. Everything else is wrapped with its message.
            throw e;
        }
        catch (Exception e)
        {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getName()
     */
    public String getName()
    {
        return SPLIT;
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getReturnType()
     */
    public String getReturnType()
    {
        // The stored value is a String[], matching the "array" declared here.
        return "array";
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality()
    {
        if (operands == null)
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

        if (operands.length != 2)
        {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        // make sure all operands are of the appropriate type (string, string)
        for (int i = 0; i < 2; i++)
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
        // Reached only when both operands passed the checks above.
        return super.checkLegality();
    }
}
