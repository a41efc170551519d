package com.ibm.eep;

import com.ibm.eep.exceptions.EepEvaluationException;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.UndefinedTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.operator.Operator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ParsedExpression implements Serializable
{
	public static final long serialVersionUID = 0l;

    // this EEP reference is used to retrieve variables that should be added to the main table
    private transient Eep eep;

    //temporary variables that were created during parsing, waiting for a type.
    private HashMap generalVariables;

    //typed variable operands, keyed by variable name
    private HashMap operandVariables;
    
    //operators' and variable operands' operands waiting for assignment upon finalizing the expression
    private HashMap elementsAndOperands;
    // operator and variable operands' order by which contents must be set:
    private Element[] elementsOrder;

    // global values that must be updated upon getValue():
    private HashSet changedGlobalValues;

    // the actual expression can be: an array of Object, a value (such as Double or String), or an API Element 
    private Object expression;

    // constructor
    ParsedExpression(Eep eep)
    {
        // eep is transient, so it is null after deserialization; setVarValue checks for that,
        // while setGlobalVarType, setVarType and setArrayVarType dereference it.
        this.eep = eep;
        generalVariables = new HashMap();
        operandVariables  = new HashMap();
        
        elementsAndOperands = new HashMap();
        changedGlobalValues = new HashSet();
        elementsOrder = null;
    }

    //add a typed variable operand, keyed by its name
    void addVariableOperand(Operand operand){
        // Keyed by variable name; a second operand with the same name replaces the first.
        operandVariables.put(operand.getVariableName(), operand);
    }
    
    // retrieve a typed variable operand using its name
    Operand getVarOperand(String variableName)
    {
        return (Operand) operandVariables.get(variableName);
    }
    
    // the order by which the elements' contents are set when the expression is finalized
    void setElementsOrder(Element[] elementsOrder)
    {
        this.elementsOrder = elementsOrder;
    }
    
    // add a basic GeneralVariable to the temporary structure, waiting for type definition
    void addGeneralVariable(GeneralVariable generalVariable){
        generalVariables.put(generalVariable.getVariableName(), generalVariable);
    }
    
    //add the element to the temporary structure.
    void addElementAndOperands(Element element, Object[] operands)
    {
        // A null element or operands array is dropped without notice.
        if(element == null || operands == null){
            return;
        }
        elementsAndOperands.put(element, operands);
    }

    GeneralVariable findGeneralVariable(String variableName){
        return (GeneralVariable) generalVariables.get(variableName);
    }
    
     /**
     * An iterator on variable names that were not yet associated with a type 
     * @return an iterator on all the variable names
     */
    public Iterator getTypelessVarNames()
    {
        // return a cloned var names collection in order not to let the user have access to the map. 
        return ( (HashMap) generalVariables.clone()).keySet().iterator();
    }
    
    /**
    * An iterator on variable names (that are indistinguishable)
    * @return an iterator on all the variable names
    */
    public Iterator getVarNames() {
        // Unlike getTypelessVarNames, this iterates the live key set; typing a variable during the
        // loop adds to the map and throws ConcurrentModificationException.
        return operandVariables.keySet().iterator();
    }

 
    // this expression is set as the root element of the expression tree 
    void setExpression(Object expression)
    {
        this.expression = expression;
    }

    /**
     * Calculates this expression and retrieves the result.
     * The value of every global variable is used in the calculations
     * 
     * @return the value of this expression:
     *  A constant value, when applicable, (Java Boolean, Double, Integer, String, Date, or their array counterparts)
     *  Or an object reference
     *  Or, there was an evaluation error thrown as an Exception
     *  Or an EepRetriableException was thrown.
     */
    public Object getValue() throws EepEvaluationException, EepRetriableException
    {
        // if one general variable still exists, it means it wasn't given type and private value
        if(! generalVariables.isEmpty()){
            throw new EepEvaluationException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
        }
        
        // perform operator assignment if not yet done
        try
        {
            finalizeExpression();
        }
        catch (IncompatibleTypeException e1)
        {
            throw new EepEvaluationException(e1.getMessage());
        }
        
        if (expression instanceof Element) {
            
            // Marks every operand recorded by globalValueChanged as updated, then clears the
            // record, before evaluation.
            updateChangedValues();
            
            // query the update state of the tree before evaluation
            ((Element)expression).isUpdated();

            // calculate the result
            try {
                return ((Element)expression).getValue();
	        } catch (EepRetriableException e) {
	            // Retriable failures are rethrown as they are; any other exception becomes an
	            // EepEvaluationException carrying only its message.
	            throw e;
	        } catch (Exception e) {
	            throw new EepEvaluationException(e.getMessage());
	        }
        }
        else {
            // A constant root is returned as is, without updating changed values.
            return expression;
        }
    }

    
    /**
     * setGlobalVarType
     * This is the method used by the enduser.
     *  
     * type must be one of these : "integer", "boolean", "string", "double", "date" 
     * any other type will cause unexpected result
     * 
     * globalValue - should the variable also have a global value?

     * @throws ElementNotFoundException
     */
    public void setGlobalVarType(String variableName, String type, String arrayEntryType, boolean globalValue) throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
    {
        if (globalValue) {
            eep.addGlobalValue(variableName, type, arrayEntryType);
        }
    	else {
    	    eep.addGlobalType(variableName, type, arrayEntryType);
    	}
    }

    /**
     * This is the method used by the enduser for basic (non-array) variables
     * sets a type (an operand name such as "integer") to a temporary variable that replaces a group of operands with operands of name type
     * @param variableName - a String with the temporary variable's name.
     * @param type - the actual type - one of the fields in the interface
     * @throws ElementNotFoundException
     */
    public void setVarType(String variableName, String type) throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
    {
        // add a new operand to the ParsedExpression
        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
        // Unknown names are ignored, and so is a name already typed, since setVarOperand removes
        // it from generalVariables; a second call for the same name has no effect.
        if (variable == null) {
            // unknown variable: nothing to replace
            return;
        }
        Operand operand = eep.getNewOperand(type);

        operand.setAsVariable(variableName);
        setVarOperand(variable, operand);
    }

    // This is the method used by the enduser for array variables
    // sets an array type (an operand name such as "array") to a temporary variable that replaces a group of operands with operands of name type
    public void setArrayVarType(String variableName, String type, String entryType) throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
    {
        // add a new operand to the ParsedExpression
        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
        if (variable == null) {
            // unknown variable: nothing to replace
            return;
        }

        Operand operand = eep.getNewOperand(type);
        operand.setAsVariable(variableName);

        // entryType is applied only to array operands; for any other type it is ignored.
        if (operand instanceof ArrayOperand)
        {
            ((ArrayOperand)operand).setEntryType(entryType);
        }
        
        setVarOperand(variable, operand);
    }
    
    void setVarOperand(String variableName, Operand operand) throws IncompatibleTypeException
    {
        GeneralVariable variable = (GeneralVariable) generalVariables.get(variableName);
        if (variable == null) {
            // unknown variable: nothing to replace
            return;
        }

        setVarOperand(variable, operand);
    }

    void setVarOperand(GeneralVariable variable, Operand operand) throws IncompatibleTypeException
    {
        // fill in the operators' oprerands
        Iterator iter = variable.getElements();
        while (iter.hasNext()) {
            Element element = (Element) iter.next();
            // Every element registered with a typeless variable must have an operands array here;
            // a missing entry leaves operands null and the loop throws NullPointerException. The
            // map is only released by finalizeExpression, which runs once no typeless variable
            // remains.
            Object[] operands = (Object[])elementsAndOperands.get(element);

            for (int i = 0; i < operands.length; i++)
            {
                // Slots are matched by equals; GeneralVariable does not override it, so only slots
                // holding this very instance are replaced, and every such slot is.
                if (variable.equals(operands[i])) {
                    operands[i] = operand;   
                }
            }
        }
           
        // replace in the new expression
        // assume type is legal !!! 
        addVariableOperand(operand);
        // Removal comes before the emptiness check, so typing the last variable triggers
        // finalization right here.
        generalVariables.remove(variable.getVariableName());

        if (generalVariables.isEmpty()) {
            finalizeExpression();
        }

        // Checked after finalizing: when the whole expression is just this variable, the root
        // itself is swapped for the typed operand.
        if (variable.equals(expression)) {
            // variable is the single element in the expression. set the new operand as the expression 
            expression = operand;
        }
    }

    /**
     * Updates a given variable with a new value.
     * if an old value existed, it is discarded.
     * @param varName 
     * @param value
     * @throws ElementNotFoundException
     * @throws IncompatibleTypeException
     * @throws EepRetriableException 
     */
    public void setVarValue(String varName, Object value) throws ElementNotFoundException, IncompatibleTypeException, EepRetriableException
    {
        // A null name is ignored, while an unknown one throws.
        if (varName == null) {
            return;
        }

        Operand operand = (Operand) operandVariables.get(varName);
        if (operand == null) {
            throw new ElementNotFoundException(ErrorMessages.OPERAND_NOT_EXIST_ERROR(varName));
        }

        operand.setVarValue(value);
        
        if (eep != null) {
            // Skipped when eep is null after deserialization.
            eep.globalValueChanged(varName);
        }
    }

    void globalValueChanged(Operand globalVariable)
    {
        // A set, so an operand changed several times before evaluation is recorded once.
        changedGlobalValues.add(globalVariable);
    }

    /**
     * Upon finalizing the expressions, update all operand contents and operator operands,
     * going through the elements in the order they were set.
     * 
     * @throws IncompatibleTypeException
     */
    private void finalizeExpression() throws IncompatibleTypeException
    {
    	// Null both before an order is set and after a finished run, so repeated calls from
    	// getValue, getType and checkLegality do no further work.
    	if (elementsOrder == null) {
            return;  // already finalized
        }

    	for(int i = 0; i < elementsOrder.length; i++)
    	{
            // Elements are handled in the recorded order: operators receive their operands,
            // operands receive their contents, and any other element is skipped.
            if (elementsOrder[i] instanceof Operator) {
                ((Operator)elementsOrder[i]).setOperands((Object[]) elementsAndOperands.get(elementsOrder[i]));
            }
            else if (elementsOrder[i] instanceof Operand) {
                try {
                    ((Operand)elementsOrder[i]).setContents((Object[]) elementsAndOperands.get(elementsOrder[i]));
                }
                catch (IncompatibleTypeException e) {
                    // Contents that do not fit the operand propagate; the structures are then
                    // kept, so the next call starts over from the first element.
                    throw e;
                } catch (EepRetriableException e) {
                    e.printStackTrace();
                }
            }
    	}
        //operands initialized. Release the temporary structures from memory.
        elementsAndOperands = null;
        // Released after a full run; later calls return at the null check above.
        elementsOrder = null;
    }

    /**
     *  returns the type of this representation of an expression
     * @return a String with the type name.
     * @throws UndefinedTypeException thrown when one of the variables was not yet assigned a type, and therefore the operator type is undefined.
     */
    public String getType() throws UndefinedTypeException
    {
        // if one or more general variables still exist, it means that one or more of them wasn't given type and private value
        if(! generalVariables.isEmpty()){
            throw new UndefinedTypeException(ErrorMessages.VAR_WITHOUT_TYPE_ERROR());
        }
        
        // perform operator assignment if not yet done
        try
        {
            finalizeExpression();
        }
        catch (IncompatibleTypeException e)
        {
            throw new UndefinedTypeException(e.getMessage());
        }
        return EepUtil.getTypeOf(expression);
    }

    /**
     * Checks the legality of the expression tree.
     * @return true iff checkLegality() reports no error
     * @throws IncompatibleTypeException
     */
    public boolean isLegal() throws IncompatibleTypeException
    {
        if (checkLegality() == null) {
            return true;
        }

        return false;
    }

    public String checkLegality() throws IncompatibleTypeException
    {
        // if one variable still exists, it means it wasn't given type, so we can't return null for "legality" test
        if(! generalVariables.isEmpty()){ 
            return ErrorMessages.VAR_WITHOUT_TYPE_ERROR();
        }

        // perform operator assignment if not yet done
        finalizeExpression();
        
        if (expression instanceof Element) {
            return ((Element)expression).checkLegality();
        }
        else if (expression != null){
            return null;
        }
        else {  // expression is null
            return "Expression is null";
        }
    }
    
    public void setAsUpdated()
    {
        if (expression instanceof Element) {
            ((Element)expression).setAsUpdated();
        }
        
    }

    private void updateChangedValues()
    {
        Iterator iter = changedGlobalValues.iterator();
        
        while (iter.hasNext()) {
            Operand operand = (Operand) iter.next();
            operand.setAsUpdated();
        }
        // Cleared so each change is applied once; later changes must be recorded again.
        changedGlobalValues.clear();
    }
}
// ParsedExpression
