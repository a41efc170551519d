package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Pads a string on the right with another string up to a specified total length
 */
public class Pad extends AbstractStringOperator implements Comparable
{

    /**
     * Declared public here, as in most other string operators; a few declare it private.
     */
    public static final long serialVersionUID = 0L;

    private static final String PAD = "Pad";

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality()
    {
        // Checks run in a fixed order: a missing operand array, then the operand count, then each
        // operand in turn. The first problem found is the one reported.
        if (operands == null)
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

        if (operands.length != 3)
        {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        // make sure all operands are of the appropriate type (string, string, number)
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

                // Make sure the operand is of the correct type
                if (i == 2)
                {
                    // The 3rd parameter needs to be some sort of number
                    String returnType = ((Element) operands[i]).getReturnType();
                    // The count must be declared "number" or "integer". "object" passes only when
                    // object conversion is allowed, which leaves the real check to calculateValue.
                    if (!("number".equals(returnType) || "integer".equals(returnType)) && 
                        !(returnType.equals("object") && isAllowObjectConversion()))
                    {
                        return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, i);
                    }
                }
                else
                {
                    String returnType = ((Element) operands[i]).getReturnType();
                    if (!"string".equals(returnType) && 
                        !(returnType.equals("object") && isAllowObjectConversion()))
                    {
                        return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
                    }
                }
            }
            else
            {
                // A literal count only has to be some Number. It is read as an int when the value
                // is calculated.
                if (i == 2)
                {
                    // Make sure the operand is of number type
                    if (!(operands[i] instanceof Number))
                    {
                        return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[i]
                                .getClass().getName(), i);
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
        }
        // Returns null without consulting super.checkLegality, so only the checks above apply.
        return null;
    }

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operands as Java objects
            String orgString = EepUtil.getStringValue(operands[0]);
            String padString = EepUtil.getStringValue(operands[1]);
            // The kept padding length is num minus the source length, and none when the source is
            // already longer than num. An empty padString with num above the source length makes
            // substring throw. The generic catch then reports that as a runtime error.
            int num = EepUtil.getIntegerValue(operands[2]);
            
            // Pad the string with the required padding string
            StringBuffer pad = new StringBuffer();
            // Grows the buffer to at least num characters, one whole copy of padString at a time.
            // An empty padString stops the loop at once, because appending it would never grow the
            // buffer. Example: source "ab", padString "xy", num 5 builds "xyxyxy". The first 5 - 2
            // = 3 characters, "xyx", are kept, giving "abxyx".
            while(pad.length() < num && padString.length() > 0) 
            {
                pad.append(padString);
            }
            
            // Make sure the pad string has the required characters
            String paddingString = pad.toString().substring(0, Math.max(0, num - orgString.length()));
            
            // Set the value
            value = orgString.concat(paddingString);
        }
        catch (EepRetriableException e)
        {
            // Retriable failures pass through unwrapped and keep their type. Any other exception
            // becomes an IncompatibleTypeException carrying its message.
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
        // Always throws, so a Pad can never be ordered against anything, itself included.
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getName()
     */
    public String getName()
    {
        return PAD;
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getReturnType()
     */
    public String getReturnType()
    {
        return "string";
    }
}
