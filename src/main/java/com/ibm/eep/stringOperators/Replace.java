package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Substitutes every occurrence of a character with another character<br>
 * String.Replace(source, oldChar, newChar)
 */
public class Replace extends AbstractStringOperator
{
    private static final long serialVersionUID = 0L;
    private static final String REPLACE = "Replace";

    /**
     * Replaces every occurrence of one character with another. Example: source "a-b-c", target "-"
     * and replacement "_" give "a_b_c".
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operands as Java objects
            String source = EepUtil.getStringValue(operands[0]);
            String targetString = EepUtil.getStringValue(operands[1]);
            String replacementString = EepUtil.getStringValue(operands[2]);
            
            // Verify that the target and replacement strings are only one character
            if (targetString.length() > 1)
            {
                // The error quotes the operand as given, not its evaluated string.
                throw new IncompatibleTypeException(ErrorMessages.ILLEGAL_OPERAND_ERROR(REPLACE, operands[1]));
            }
            if (replacementString.length() > 1)
            {
                throw new IncompatibleTypeException(ErrorMessages.ILLEGAL_OPERAND_ERROR(REPLACE, operands[2]));
            }
            // Only lengths above one are rejected above. An empty target or replacement reaches
            // charAt(0), which throws StringIndexOutOfBoundsException, and the catch below reports
            // it as a runtime error.
            char targetChar = targetString.charAt(0);
            char replacementChar = replacementString.charAt(0);

            // Set the value
            value = new String(source.replace(targetChar, replacementChar));
        }
        catch (EepRetriableException e)
        {
            // Retriable failures pass through with their own type. Anything else is reported as a
            // runtime error with the original message.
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
        return REPLACE;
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
                // An Element operand is checked recursively first and then by its declared return
                // type. "object" is accepted only when object conversion is allowed.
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
        // Only after all three operands pass does the base class get the final say.
        return super.checkLegality();
    }
}
