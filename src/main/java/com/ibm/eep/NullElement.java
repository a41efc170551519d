package com.ibm.eep;

import com.ibm.eep.exceptions.IncompatibleTypeException;

import java.io.Serializable;

/**
 * representing a null element.
 * it is used as an initialization for variables, for temporarily replacing elements that are not yet defined
 * but should be defined as part of the expression resolvation process.
 */
public class NullElement implements Element, Serializable
{
    public static final long serialVersionUID = 0l;

    /**
     * returns a null
     */
    public Object getValue() throws IncompatibleTypeException
    {
        return null;
    }

    public String getName()
    {
        return Element.NATIVE_NULL;  
    }

    public boolean isUpdated()
    {
        // Never reports an update, and setAsUpdated below keeps no state to change.
        return false;
    }

    public void setAsUpdated()
    {
    }

    public String getStringValue() throws IncompatibleTypeException
    {
        return null;
    }

    public String getReturnType()
    {
        return Element.OBJECT;
    }

    public String checkLegality()
    {
        // Null means legal to callers such as ParsedExpression.isLegal, so this element always
        // passes the legality check.
        return null; // we don't return the String "null", but actually a null value
    }

}
