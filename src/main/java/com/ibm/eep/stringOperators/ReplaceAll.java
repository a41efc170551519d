package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Substitutes a set of character sequences with another character sequence<br>
 * String.ReplaceAll(source, targetRegex, replacementString)
 */
public class ReplaceAll extends AbstractStringOperator
{
    private static final long serialVersionUID = 0L;
    private static final String REPLACE_ALL = "ReplaceAll";

    /**
     * The target is a regular expression, and the replacement gives "$" and "\" special meaning,
     * as String.replaceAll does. Example: source "a1b22", target "[0-9]+", replacement "#" gives
     * "a#b#".
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operands as Java objects
            String source = EepUtil.getStringValue(operands[0]);
            // A malformed pattern throws PatternSyntaxException, and a replacement naming a
            // missing group throws too. Both surface as a runtime error from the catch below.
            String target = EepUtil.getStringValue(operands[1]);
            String replacement = EepUtil.getStringValue(operands[2]);

            // Set the value
            value = new String(source.replaceAll(target, replacement));
        }
        catch (EepRetriableException e)
        {
            // Retriable failures keep their own type. Every other failure is wrapped with its
            // message.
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
        return REPLACE_ALL;
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getReturnType()
     */
    public String getReturnType()
    {
        return "string";
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality()
    {
        if (operands == null)
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

        if (operands.length != 3)
        {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        // make sure all operands are of the appropriate type (string, string, string)
        for (int i = 0; i < 3; i++)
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
        // Reached only when all three operands passed the checks above.
        return super.checkLegality();
    }
}
