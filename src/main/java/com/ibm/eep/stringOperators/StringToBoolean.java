package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Converts the string to boolean and returns the converted value if conversion was successful<br>
 * String.StringToBoolean(source)
 */
public class StringToBoolean extends AbstractStringOperator
{

    private static final long serialVersionUID = 0L;
    private static final String STRING_TO_BOOLEAN = "StringToBoolean";
    
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
    {
        try
        {
            // Get the operand as a Java string object
            String op = EepUtil.getStringValue(operands[0]);
            // Boolean.valueOf yields true only for "true" in any letter case. Every other string,
            // including "yes", "1", "" and null, yields false, so the conversion itself never
            // throws.
            value = Boolean.valueOf(op).booleanValue();
        }
        catch (EepRetriableException e)
        {
            // Retriable failures keep their own type.
            throw e;
        }
        catch (Exception e)
        {
            // Whatever failed, the same conversion message is reported, and the cause and its
            // message are dropped. Because the conversion cannot throw, only a failure while
            // reading the operand lands here.
            throw new IncompatibleTypeException(ErrorMessages.STRING_CONVERT_OPERAND_TO_BOOLEAN_ERROR());
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getName()
     */
    public String getName()
    {
        return STRING_TO_BOOLEAN;
    }

    /* (non-Javadoc)
     * @see com.ibm.eep.Element#getReturnType()
     */
    public String getReturnType()
    {
        return "boolean";
    }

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
}
