package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Converts all characters of a string to upper case<br>
 * String.ToUpperCase(source)
 */
public class ToUpperCase extends AbstractStringOperator implements Comparable
{

    public static final long serialVersionUID = 0L;

    /**
     * This value is what getName returns and what error messages quote.
     */
    private static final String TO_UPPER_CASE = "ToUpperCase";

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
        // Returns null without consulting super.checkLegality, so only the checks above apply.
        return null;
    }

    /**
     * toUpperCase uses the default locale, and the result can be longer than the source. For
     * example, "ß" becomes "SS", and in a Turkish locale "i" becomes a dotted capital I.
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operands as Java objects
            String op = EepUtil.getStringValue(operands[0]);

            // Set the value
            value = op.toUpperCase();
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
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o)
    {
        // Always throws, so this operator can never be ordered against anything, itself included.
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getName()
     */
    public String getName()
    {
        return TO_UPPER_CASE;
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getReturnType()
     */
    public String getReturnType()
    {
        return "string";
    }
}
