package com.ibm.eep;

import com.ibm.eep.exceptions.ElementCreationFailureException;
import com.ibm.eep.exceptions.ElementNameAlreadyExistsException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.exceptions.UnloadableElementException;
import com.ibm.eep.exceptions.UnreadableFileException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operand.Operand;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.operator.Operator;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.calendar.EepCalendar;
import com.ibm.eep.util.calendar.Vacation;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * The main EEP object. Each user of the Expression Evaluation Parser would create an Eep instance in order to parse expressions.
 */
public class Eep implements Serializable
{	
    /**
     * a serialVersionUID.
     */
	public static final long serialVersionUID = 0;

/*=============================================*/
	private class ElementOperation implements Serializable
	{
	    /**
	     * a serialVersionUID.
	     */
		public static final long serialVersionUID = 0;
		
		/**
		 * the operation type.
		 */
		private String operationType;
		
		/**
		 * the class name.
		 */
		private String className;
		
		/**
		 * returns a new ElementOperation object with the given operation type and class name.
		 * @param operationType the operation type (addElement, replaceElement, removeElement).
		 * @param className the class name of the operator/operand to add/replace/remove.
		 */
		ElementOperation(String operationType, String className)
		{
			// The recorded name is kept exactly as given: a class name for add and replace, an
			// element name for remove.
			this.operationType = operationType;
			this.className = className;
		}
		
		/**
		 * returns the operation type.
		 * @return the operation type (addElement, replaceElement, removeElement).
		*/
		public String getOperationType()
		{
			return operationType;
		}
		
		/**
		 * returns the class name of the operator/operand to add/replace/remove.
		 * @return the element's class name.
		 */
		public String getClassName()
		{
			return className;
		}
	}
	
	/**
	 * the provider for built in eep operators and operands.
	 */
	private EepLibraryProvider eepProvider = null;
	
	/**
	 * turn on when Eep is being recovered from serialized state.
	 */
	private transient boolean recoveryOn = false;

	/**
	 * operator constructors by lower-case operator name.
	 */
	private transient HashMap operators;

	/**
	 * operand constructors by lower-case operand name.
	 */
	private transient HashMap operands;
	
	/**
	 * global variables types.
	 */
	private HashMap globalTypes;

	/**
	 * entry types of the global array variables types.
	 */
	private HashMap globalEntryTypes = new HashMap();

	/**
	 * global variables objects.
	 */
	private HashMap globalValues;

	/**
	 * expressions that were parsed using this Eep object.
	 */
	private HashSet parsedExpressions;
	
	/**
	 * Eep calendar.
	 */
	private static EepCalendar calendar;
	
	/**
	 * keeps order of operators/operands added, replaced and removed.
	 */
	private LinkedList elementsOperations;
	
	/**
	 * a PrintWriter to print messages to.
	 */
	private PrintWriter writer = null;
	
	/**
	 * indicates weather string-numeric conversions are allowed.
	 */
	private boolean allowStringConversions = false;
	
	/**
	 * indicates weather object conversions are allowed.
	 */
	private boolean allowObjectConversion = false;

	/**
	 * returns a new Eep object with the internal eep elements.
	 */
	public Eep()
	{
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		// The calendar is static and shared by all instances and by the static calendar methods,
		// so only the first Eep creates it and later ones keep its configuration.
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
	}

    public Eep(boolean allowStrConversions)
    {
    	     		
		allowStringConversions = allowStrConversions;
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
    }
    
    public Eep(boolean allowStrConversions, boolean allowObjConversion)
    {
    	     		
		allowStringConversions = allowStrConversions;
		allowObjectConversion = allowObjConversion;
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
    }
    /**
     * returns a new Eep object with the internal eep elements.
     * 
     * @param elementsFileName the name of the file from which to read available operators and operands.
     * @exception UnreadableFileException in case there is a problem reading the file.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public Eep(String elementsFileName) throws UnreadableFileException, UnloadableElementException
    {
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		// Built-ins are added before the file, so the file can remove them with '-' but cannot
		// register a different class under a built-in name.
		addInternalElements();
		addElementsFromFile(elementsFileName);
    }

	public Eep(String elementsFileName, boolean allowStrConversions, boolean allowObjConversion) throws UnreadableFileException, UnloadableElementException
	{
		allowStringConversions = allowStrConversions;		     		
		allowObjectConversion = allowObjConversion;
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
		addElementsFromFile(elementsFileName);
	}    
    /**
     * returns a new Eep object with the internal eep elements.
     * 
     * @param elementsStream an InputStream object from which to read available operators and operands.
     * @exception UnreadableFileException in case there is a problem reading the file.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public Eep(InputStream elementsStream) throws UnreadableFileException, UnloadableElementException
    {
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
		addElementsFromStream(elementsStream);
    }
    
    /**
     * The EEP will understand the internal eep elements
     * as well as all the element in the IOperatorLibraryProvider[] given.
     * 
     * @param operatorProvidersList - an array of IOperatorLibraryProvider objects from which
     * to retrieve available operators and operands.
     * @exception UnloadableElementException in case a non valid element class name was specified.
     */
    public Eep(IOperatorLibraryProvider[] operatorProvidersList) throws UnloadableElementException
    {
    	operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
		addProvidersElements(operatorProvidersList);
    }

	public Eep(IOperatorLibraryProvider[] operatorProvidersList, boolean allowStrConversions)
		throws UnloadableElementException
	{
		allowStringConversions = allowStrConversions;		     		
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
		addProvidersElements(operatorProvidersList);
	}

	public Eep(IOperatorLibraryProvider[] operatorProvidersList, boolean allowStrConversions, boolean allowObjConversion)
		throws UnloadableElementException
	{
		allowStringConversions = allowStrConversions;		     		
		allowObjectConversion = allowObjConversion;
		operators = new HashMap();
		operands = new HashMap();
		globalTypes = new HashMap();
		globalValues = new HashMap();
		parsedExpressions = new HashSet();
		elementsOperations = new LinkedList();
		if (calendar == null) { calendar = new EepCalendar(); }
		this.eepProvider = new EepLibraryProvider();
		addInternalElements();
		addProvidersElements(operatorProvidersList);
	}
	 
	/**
	 * adds the internal eep operators and operands of the EepLibraryProvider to the Eep object.
	 */
    public void addInternalElements()
    {
    	// Add internal operands:
    	String[] operandClassNames = this.eepProvider.getOperandsMap();
        int len = operandClassNames.length;
        for(int i=0; i<len; i++)
        {
            // Null slots are skipped, and a class that fails to load is only printed, so one bad
            // built-in does not stop the rest.
            if(operandClassNames[i] != null)
            {
            	try
				{
                	// These additions are recorded as element operations, so built-ins are
                	// replayed on deserialization too.
                	addElement(operandClassNames[i], eepProvider);
				}
				catch(UnloadableElementException e)
				{
					System.out.println("i= "+i);
            		e.printStackTrace();
				}				
            }
        }

        // Add internal operators:
        String[] operatorClassNames = this.eepProvider.getOperatorsMap();
        len = operatorClassNames.length;
        for(int i=0; i<len; i++)
        {
            if(operatorClassNames[i] != null)
            {
            	try
				{
                	addElement(operatorClassNames[i], eepProvider);
				}
				catch(UnloadableElementException e)
				{
					System.out.println("i= "+i);
            		e.printStackTrace();
				}				
            }
        }
    }
    
    /**
     * adds all the operators and operands given in the file to the Eep object.
     * 
     * @param stream an InputStream object with a list of operator and operand class names, each in a different line, 
     * to be added to the Eep object.
     * @exception UnreadableFileException in case there is a problem reading the file.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void addElementsFromStream(InputStream stream) throws UnreadableFileException, UnloadableElementException
    {
		String className;
        // Processing stops at the first failing entry, and entries before it stay applied.
        while((className = readNextClass(stream)) != null)
        {
	        // A leading '-' removes the named element instead of adding it, so an elements file
	        // can drop built-in elements added by the constructor.
	        if(className.startsWith("-"))
	        {
		        removeElement(className.substring(1));
	        }
	        else
	        {
		        addElement(className, this.eepProvider);
	        }
        }
    }
    
    /**
     * adds all the operators and operands given in the file to the Eep object.
     * 
     * @param filename file containing a list of operator and operand class names, each in a different line, 
     * to be added to the Eep object.
     * @exception UnreadableFileException in case there is a problem reading the file.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void addElementsFromFile(String filename) throws UnreadableFileException, UnloadableElementException
    {
		try (FileInputStream stream = new FileInputStream(filename))
		{
			addElementsFromStream(stream);
		}
		catch(FileNotFoundException e)
		{
			throw new UnreadableFileException(ErrorMessages.FILE_NOT_FOUND_ERROR(filename));
		}
		catch(IOException e)
		{
			throw new UnreadableFileException(e.getMessage());
		}
    }

    /**
     * adds all the operators and operands given in the IOperatorLibraryProvider object to the Eep object.
     * 
     * @param provider the IOperatorLibraryProvider object containing a list of operators and operands.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void addElementsFromProvider(IOperatorLibraryProvider provider) throws UnloadableElementException
    {
    	String className;
    	// Only getOperatorsMap is read, and addElement files each class as an operator or an
    	// operand by its type. The first failure aborts the remaining names.
    	String[] operatorsNames = provider.getOperatorsMap();
    	
        for (int i=0; i < operatorsNames.length; i++)
        {
        	className = operatorsNames[i];
        	this.addElement(className ,provider);
        }
    }
    
    /**
     * adds all the operators and operands given in the IOperatorLibraryProvider array to the Eep object.
     * 
     * @param operatorProvidersList array of IOperatorLibraryProviders, containing a list of operators and operands.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void addProvidersElements(IOperatorLibraryProvider[] operatorProvidersList) throws UnloadableElementException
    {
    	int i;
    	
    	// A null array adds nothing. The first failing provider stops the loop, and elements from
    	// earlier providers stay added.
    	if (operatorProvidersList == null)
    	{
    		 return;
    	}
    	for (i = 0; i < operatorProvidersList.length; i++)
    	{
    		this.addElementsFromProvider( operatorProvidersList[i]);
    	}
    }
    
    /**
     * replaces all the operators and operands given in the file to the Eep object.
     * 
     * @param stream a file containing a list of operator and operand class names, each in a different line, 
     * to replace existing operators or operands in the Eep object.
     * @exception UnreadableFileException in case there is a problem reading the file.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void replaceElementsFromStream(InputStream stream) throws UnreadableFileException, UnloadableElementException
    {
		String className;
        while((className = readNextClass(stream)) != null)
        {
	        if(className.startsWith("-"))
	        {
		        removeElement(className.substring(1));
	        }
	        else
	        {
		        replaceElement(className);
	        }
        }
    }
    
    /**
     * replaces all the operators and operands given in the file to the Eep object.
     * 
     * @param filename file containing a list of operator and operand class names, each in a different line, 
     * to replace existing operators or operands in the Eep object.
     * @exception UnreadableFileException in case there is a problem reading the file.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void replaceElementsFromFile(String filename) throws UnreadableFileException, UnloadableElementException
    {
		try (FileInputStream stream = new FileInputStream(filename))
		{
			replaceElementsFromStream(stream);
		}
		catch(FileNotFoundException e)
		{
			throw new UnreadableFileException(ErrorMessages.FILE_NOT_FOUND_ERROR(filename));
		}
		catch(IOException e)
		{
			throw new UnreadableFileException(e.getMessage());
		}
	}

    /**
     * Adds the given element (operator or operand) class to the Eep object.
     * 
     * @param className the operator or operand class name.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void addElement(String className, IOperatorLibraryProvider provider) throws UnloadableElementException
    {
		try
		{
			Class elementClass = provider.getOperatorClass(className);
			// This instance exists only to read the element's name. The class needs a public
			// no-argument constructor, which is also the constructor stored for creating every
			// later instance.
			Element element = (Element) elementClass.newInstance();
			Constructor elementConstructor = elementClass.getConstructor(null);

			if(element instanceof Operator)
			{
				addOperator(element.getName(), elementConstructor);
			}
			else if(element instanceof Operand)
			{
				addOperand(element.getName(), elementConstructor);
			}
			else
			{
				throw new UnloadableElementException(ErrorMessages.NOT_OPERATOR_OR_OPERAND_ERROR(className));
			}
			// The operation is recorded only after a successful registration, so failed additions
			// are never replayed on deserialization.
			registerElementOperation("addElement",className);
		}
		catch(Exception e)
		{
			// Every failure, including a name clash or a class that is neither operator nor
			// operand, is rethrown carrying only its message.
			throw new UnloadableElementException(e.getMessage());
		}
	}

    /**
     * replaces the existing Element with the same name as this new one if exists,
     * else adds the new element.
     * 
     * @param className the operator or operand class name.
     * @exception UnloadableElementException in case a non valid element class name was specified in the elements file.
     */
    public void replaceElement(String className) throws UnloadableElementException
    {
		try
		{
			// Unlike addElement, the class is resolved with Class.forName rather than through a
			// library provider, so it must be visible to this class's loader.
			Class elementClass = Class.forName(className);
			Element element = (Element) elementClass.newInstance();
			Constructor elementConstructor = elementClass.getConstructor(null);

			if(element instanceof Operator)
			{
				String operatorName = element.getName();
				
				// Replacing an operator requires an operator of that name to exist already. A
				// missing one yields a null constructor, and the resulting exception surfaces as
				// UnloadableElementException with nothing changed. Operands have no such
				// requirement.
				Constructor oldConstructor = (Constructor) operators.get(operatorName.toLowerCase());
				oldConstructor.newInstance(null);
				
				replaceOperator(operatorName, elementConstructor);
			}
			else if(element instanceof Operand)
			{
				replaceOperand(element.getName(), elementConstructor);
			}
			else
			{
				throw new Exception(ErrorMessages.NOT_OPERATOR_OR_OPERAND_ERROR(className));
			}
			registerElementOperation("replaceElement", className);
		}
		catch(Exception e)
		{
			throw new UnloadableElementException(e.getMessage());
		}
	}

	/**
	 * adds an operator with given name and creator Constructor to operators hash map.
	 * 
	 * @param operatorName the operator name.
	 * @param operatorConstructor constructor of operator to add.
	 */	
	private void addOperator(String operatorName, Constructor operatorConstructor)
		throws ElementNameAlreadyExistsException
	{
		String operatorNameLC = operatorName.toLowerCase();
		
		// Keys are lower-cased, so names are case-insensitive. Adding the same class again is a
		// no-op because Constructor.equals matches on declaring class and parameter types. A
		// different class under an existing name is rejected.
		if(operators.containsKey(operatorNameLC))
		{
			// In case a different class already uses this operator name.
			if(!operatorConstructor.equals(operators.get(operatorNameLC)))
			{
				throw new ElementNameAlreadyExistsException(ErrorMessages.OPERATOR_EXISTS_ERROR(operatorName));
			}
		}
		else
		{
			operators.put(operatorNameLC, operatorConstructor);
			// An operator and an operand may share a name. This only produces a warning, and
			// elementExists reports true for either.
			if(operands.containsKey(operatorNameLC))
			{
				System.out.println("eep: WARNING an operand with the same name (" + operatorNameLC + ") exists!");
			}
		}
	}

	/**
	 * replaces an operator with given name and creator Constructor to operators hash map.
	 * 
	 * @param operatorName the operator name.
	 * @param operatorConstructor constructor of operator to add.
	 */	
	private void replaceOperator(String operatorName, Constructor operatorConstructor)
	{
		String operatorNameLC = operatorName.toLowerCase();
		// Unlike addOperator, an existing mapping is overwritten without any check.
		operators.put(operatorNameLC, operatorConstructor);
		System.out.println("eep: operator " + operatorNameLC + " replaced successfully");
		if(operands.containsKey(operatorNameLC))
		{
			System.out.println("eep: WARNING an operand with the same name (" + operatorNameLC + ") exists!");
		}
	}
	
	/**
	 * adds an operand with given name and creator Constructor to operands hash map.
	 * 
	 * @param operandName the operand name.
	 * @param operandConstructor constructor of operand to add.
	 */	
	private void addOperand(String operandName, Constructor operandConstructor)
		throws ElementNameAlreadyExistsException
	{
		String operandNameLC = operandName.toLowerCase();

		if(operands.containsKey(operandNameLC))
		{
			// In case a different class already uses this operand name.
			if(!operandConstructor.equals(operands.get(operandNameLC)))
			{
				throw new ElementNameAlreadyExistsException(ErrorMessages.OPERAND_EXISTS_ERROR(operandName));
			}
		}
		else
		{
			// The same rules as addOperator apply, with the roles of the two maps swapped.
			operands.put(operandNameLC, operandConstructor);
			if(operators.containsKey(operandNameLC))
			{
				System.out.println("eep: WARNING an operator with the same name (" + operandNameLC + ") exists!");
			}
		}
	}

	/**
	 * replaces an operand with given name and creator Constructor to operands hash map.
	 * 
	 * @param operandName the operand name.
	 * @param operandConstructor constructor of operand to add.
	 */	
	private void replaceOperand(String operandName, Constructor operandConstructor)
	{
		String operandNameLC = operandName.toLowerCase();
		operands.put(operandNameLC, operandConstructor);
		System.out.println("eep: operand " + operandNameLC + " replaced successfully");
		if(operators.containsKey(operandNameLC))
		{
			System.out.println("eep: WARNING an operator with the same name (" + operandNameLC + ") exists!");
		}
	}
	
    /**
     * returns a new Operator (with default values) that has this name.
     * 
     * @param operatorName - the operator name.
     * @return a new Operator object with this operator's code.
     * @exception ElementNotFoundException in case there is no such operator in Eep.
     * @exception ElementCreationFailureException in case operator object could not have been created.
     */
	Operator getNewOperator(String operatorName) throws ElementNotFoundException, ElementCreationFailureException
	{
		Constructor operatorConstructor = (Constructor) operators.get(operatorName.toLowerCase());

		if (operatorConstructor == null)
		{
			throw new ElementNotFoundException(ErrorMessages.OPERATOR_NOT_FOUND_ERROR(operatorName));
		}
		try
		{
			Operator operator = (Operator)operatorConstructor.newInstance(null);
			((AbstractOperator)operator).setAllowObjectConversion(allowObjectConversion);
			if(operator instanceof AbstractNumericOperator){
				((AbstractNumericOperator)operator).setAllowStringConversions(allowStringConversions);
			}
			
			return operator;
		}
		catch (Exception e)
		{
			throw new ElementCreationFailureException(ErrorMessages.CREATE_OPERATOR_ERROR(operatorName));
		}
	}
	
	/**
	 * returns a new Operand (with default values) that has this operand name.
	 * 
	 * @param operandName the operatnd's name.
	 * @return a new Operand object with the wanted operand code.
	 * @exception ElementNotFoundException in case there is no such operand in Eep.
	 * @exception ElementCreationFailureException in case operand object could not have been created.
	 */
	Operand getNewOperand(String operandName) throws ElementNotFoundException, ElementCreationFailureException
	{
		Constructor operandConstructor = (Constructor) operands.get(operandName.toLowerCase());
		if (operandConstructor == null)
		{
			throw new ElementNotFoundException(ErrorMessages.OPERAND_NOT_FOUND_ERROR(operandName));
		}

		try
		{
			// Operands receive no conversion flags.
			return (Operand)operandConstructor.newInstance(null);
		}
		catch (Exception e)
		{
      	    throw new ElementCreationFailureException(ErrorMessages.CREATE_OPERAND_ERROR(operandName));
		}

	}
	
	/**
	 * parses the given expression and returns it's ParsedExpression object.
	 * 
	 * @param expression the expression to parse.
	 * @return the ParsedExpression object that represents the given expression.
	 * @exception ParseException in case expression was not properly formed.
	 */
	public ParsedExpression parseExpression(String expression) throws ParseException
	{
		ParsedExpression parsedExpression = ExpressionParser.parseExpression(this,expression);
		// Every parsed expression is kept for the lifetime of this Eep so that later global type
		// and value registrations, and change notifications, reach it. The set only grows.
		parsedExpressions.add(parsedExpression);
		return parsedExpression;
	}

    /**
	 * checks if an operator with the given name exists.
	 * 
	 * @param operatorName the operator's name.
	 * @return true in case operator with this name exists in Eep, else false.
	 */
	public boolean operatorExists(String operatorName)
	{
		return operators.containsKey(operatorName.toLowerCase());
	}
	
    /**
	 * checks if an operand with the given name exists.
	 * 
	 * @param operandName the operand's name.
	 * @return true in case operand with this name exists in Eep, else false.
	 */
	public boolean operandExists(String operandName)
	{
		return operands.containsKey(operandName.toLowerCase());
	}

	/**
	 * checks if a element (operator or operand) with the given name exists.
	 *  
	 * @param elementName the operator or operand's name.
	 * @return true if there is a operator or operand in Eep with this name, else false.
	 */
	public boolean elementExists(String elementName)
	{
		if (operandExists(elementName) ||
			operatorExists(elementName))
		{
			return true;
		}
		return false;
	}


    /**
     * removes the element (operator or operand) that has this name.
     * 
     * @param elementName the name of the operator or operand to remove.
     */     	
	public void removeElement(String elementName)
	{
		// The removal is recorded before the lookup, so a name that matches nothing is recorded
		// too. Replaying it after deserialization changes nothing.
		registerElementOperation("removeElement", elementName);
		
		// Operators are checked first. If an operator and an operand share this name, only the
		// operator is removed and the operand stays.
		if (operators.containsKey(elementName.toLowerCase()))
		{
			Constructor oldConstructor = (Constructor)operators.remove(elementName.toLowerCase());
			// The operator entry is already gone when this instance is built, so a failure here
			// only ends the method early.
			try {
				oldConstructor.newInstance(null);
			}
			catch (IllegalArgumentException e)
			{
				return;
			}
			catch (InstantiationException e)
			{
				return;
			}
			catch (IllegalAccessException e)
			{
				return;
			}
			catch (InvocationTargetException e)
			{
				return;
			}
		}
		else
		{
			operands.remove(elementName.toLowerCase());
		}
	}
	
    /**
     * adds a new global variable type, if such a variable does not yet exist.
     * 
     * @param variableName - the variable name.
     * @param variableType - the variable's type.
     * @param arrayEntryType - in case variable is an array, holds the type of it's inner entries,
     * otherwise null.
     * @exception ElementNotFoundException in case operand object was not found.
     * @exception ElementCreationFailureException in case operand object could not have been created.
     */
    void addGlobalType(String variableName, String variableType, String arrayEntryType) throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
    {
		// The first registration of a name wins, and a later call with a different type is ignored
		// silently.
		if(globalTypes.containsKey(variableName))
		{
			return;
		}
    	
    	globalTypes.put(variableName, variableType);
    	globalEntryTypes.put(variableName, arrayEntryType);
    	
    	// Set the new type into all parsedExpressions.
    	Iterator iter = parsedExpressions.iterator();
    	while(iter.hasNext())
    	{
    		ParsedExpression expression = ((ParsedExpression)iter.next()); 
			// For "array" the entry type is passed along as well. For any other type,
			// arrayEntryType is not used.
			if (variableType.equals("array"))
			{
				expression.setArrayVarType(variableName, variableType, arrayEntryType);
			}
			else{
				expression.setVarType(variableName, variableType);
			}
    	}
    }
    
    /**
     * adds a new global variable operand, if such a variable does not yet exist.
     * 
     * @param variableName - the variable name.
     * @param variableType - the variable's type.
     * @param arrayEntryType - in case variable is an array, holds the type of it's inner entries,
     * otherwise null.
     * @exception ElementNotFoundException in case operand object was not found.
     * @exception ElementCreationFailureException in case operand object could not have been created.
     */
    void addGlobalValue(String variableName, String variableType, String arrayEntryType) throws ElementNotFoundException, ElementCreationFailureException, IncompatibleTypeException
    {
		if(globalValues.containsKey(variableName))
		{
			return;
        }
        
                
        // Get a new operand of the given type.
        Operand operand = getNewOperand(variableType);
        // getNewOperand above treats the variable type as an operand name. If it throws, nothing
        // has been stored yet.
        operand.setAsVariable(variableName);
        
        if (operand instanceof ArrayOperand)
        {
        	((ArrayOperand)operand).setEntryType(arrayEntryType);
        }

    	// One operand instance is stored here and handed to every expression, so all of them share
    	// the same variable.
    	globalValues.put(variableName, operand);
        
    	// Set the new operand into all parsedExpressions.
    	Iterator iter = parsedExpressions.iterator();
    	while(iter.hasNext())
    	{
    		ParsedExpression expression = ((ParsedExpression)iter.next()); 
    		expression.setVarOperand(variableName, operand);
    	}
    }
    
	/**
	 * returns the type of the global variable.
     * 
     * @param variableName the name of the global variable to get it's type.
     * @return the variable's type or null in case there is no global variable with the given name.
     */
	String getGlobalType(String variableName)
	{
		return (String) globalTypes.get(variableName);
	}

	/**
	 * returns the entry type of the global array variable type, null if there is none.
	 */
	String getGlobalEntryType(String variableName)
	{
		return (String) globalEntryTypes.get(variableName);
	}

    /**
     * returns a global varibale operand (original - not a copy) that has this name, 
     * null if there is no such variable.
     * 
     * @param variableName the name of the global variable.
     * @return an Operand object with the wanted variable's code or null.
     */
    Operand getGlobalValue(String variableName)
    {
    	return (Operand) globalValues.get(variableName);
    }
    
    /**
	 * reads the next class name from the given stream.
	 * 
	 * @param stream the InputStream to read from.
	 * @return the class name of the next class (operator or operand) in the file.
	 * @exception UnreadableFileException in case there is a problem reading the file.
	 */
	private static String readNextClass(InputStream stream) throws UnreadableFileException
	{
		boolean commentFlag = false;
		StringBuffer className = new StringBuffer(80);
		char c;
		try
		{
			// Class names are separated by any whitespace, and several may share a line. '#'
			// starts a remark that runs to the next line break, also straight after a name, and a
			// blank inside a remark ends nothing. For example, the line "a.B c.D#a note" yields
			// "a.B" on one call and "c.D" on the next. Reading ends once available() reports no
			// more bytes.
			while(stream.available() > 0)
			{
				c = (char)stream.read();
				if(c == '#')
				{
					commentFlag = true;
				}
				if(c == '\n' || c == '\r') // a new line ends a comment.
				{
					commentFlag = false;
				}
				if (c == '\n' || c == '\r' || c == -1 || c == ' ' || c == '\t') 
				{
					if (className.length() > 0 && !commentFlag) {
						return className.toString();
					}
				}
				else 
				{
					if(!commentFlag)
					{
						className.append(c);
					}
				}
			}	
			// A name at the end of the stream without trailing whitespace is still returned. Null
			// means no names are left.
			if (className.length() > 0) {
				return className.toString();
			}	
			return null;
		}
		catch (Exception e)
		{
			throw new UnreadableFileException(e.getMessage());
		}
    }
    
    /**
     * Updates all Expressions that use this global variable that their value may need to be updated.
     */
    void globalValueChanged(String varName)
    {
          	Operand operand = (Operand) globalValues.get(varName);	
          	
          	// A name that was never added as a global value is ignored.
          	if( operand == null)
          	{
          		return;
          	}
            
            Iterator iter = parsedExpressions.iterator();
            while (iter.hasNext())
            {
            	((ParsedExpression)iter.next()).globalValueChanged(operand);
            }
    }
    
    /**
     * registers an element operation.
     * @param operationType the operation type (addElement, replaceElement, removeElement).
     * @param className the class name.
     */
    private void registerElementOperation(String operationType, String className)
    {
    	// Make sure we do not register operations performed during recover from stream.
    	if (recoveryOn)
    	{
    		return;
    	}
    	elementsOperations.add(new ElementOperation(operationType,className));
    }
    
    /**
     * recover element operations after de-serialization of Eep object.
     * @throws UnloadableElementException
     */
	private void recoverElementOperations() throws UnloadableElementException
	{
		// The transient maps come back null after deserialization, so they start empty here.
		// Replay order matters because a removal only undoes what was added before it. The
		// built-in elements recorded by the constructor are replayed first, since they were
		// recorded first.
		operators = new HashMap();
		operands = new HashMap();
		
		ListIterator listItr = elementsOperations.listIterator();
		while (listItr.hasNext())
		{
			ElementOperation currentOperation = (ElementOperation)listItr.next();
			String operationType = currentOperation.getOperationType();
			String className = currentOperation.getClassName();
			if (operationType.equals("addElement"))
			{
				// Additions replay through the library provider and replacements through
				// Class.forName, just as addElement and replaceElement resolve them. Any failing
				// operation aborts deserialization with UnloadableElementException.
				addElement(className, eepProvider);
			}
			else if (operationType.equals("replaceElement"))
			{
				replaceElement(className);
			}
			else if (operationType.equals("removeElement"))
			{
				removeElement(className);
			}
			else
			{
				// An unknown operation type is reported and skipped, and the rest of the list
				// still replays.
				System.err.println("Error recovering " + operationType + ": No such operation"); 
			}
		}
	}
	
	/**
	 * Write the object to a stream.
	 * @param out the output stream to write into.
	 * @throws IOException in case of any writing error.
	 */
	private void writeObject(ObjectOutputStream out)
	  throws IOException
	{
		// Only non-transient instance fields are written, so the static calendar is not part of
		// the serialized state.
		out.defaultWriteObject();		
	}

	/**
	 * Reads the object's state from the given ObjectInputStream.
	 * @param in the ObjectInputStream to read from.
	 * @throws IOException in case of any reading error.
     * @throws ClassNotFoundException in case one of an element classname hasn't found.
     * @throws UnloadableElementException in case a non valid element class name was specified in the elements stream.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException, UnloadableElementException
	{
		// Constructor objects cannot be serialized, so the operators and operands maps are
		// transient. After the default fields are read, both maps are rebuilt by replaying the
		// recorded element operations. recoveryOn keeps that replay from appending the same
		// operations to the list a second time.
		in.defaultReadObject();     
		this.recoveryOn = true;
		recoverElementOperations();
		this.recoveryOn = false;
	}
	
	/**
	* Returns weather or not String to Number conversions are allowed for
	* AbstractNumericOperators or not.
	* @return true in case string-number conversions are allowed, else false.
	* @see com.ibm.eep.operator.AbstractNumericOperator#isAllowStringConversions()
	*/
	public boolean isAllowStringConversions() {
		return allowStringConversions;
	}
	
	/**
	* Sets weather or not String to Number conversions are allowed for
	* AbstractNumericOperators or not.
	* @param b a parameter indicating weather to allow or not String to Number conversions.
	* @see com.ibm.eep.operator.AbstractNumericOperator#setAllowStringConversions(boolean)
	*/
	public void setAllowStringConversions(boolean b) {
		// The flag is read only when an operator is created, so operators created earlier keep the
		// old setting.
		allowStringConversions = b;
	}


	/**
	 * Returns weather or not object conversions to Number are allowed for
	 * AbstractOperators.
	 * @return true in case object to Number conversions are allowed, else false.
	 * @see com.ibm.eep.operator.AbstractOperator#isAllowObjectConversion()
	 */
	public boolean isAllowObjectConversion() {
		return allowObjectConversion;
	}
	
	/**
	 * Sets weather or not object conversions are allowed for AbstractOperators.
	 * @param allowObjectConversion a parameter indicating weather to allow or not Object conversions.
	 * @see com.ibm.eep.operator.AbstractOperator#setAllowObjectConversion(boolean)
	 */
	public void setAllowObjectConversion(boolean allowObjectConversion) {
		// The flag is read only when an operator is created, so operators created earlier keep the
		// old setting.
		this.allowObjectConversion = allowObjectConversion;
	}
	/**
	 * Returns the EepLibraryProvider.
	 * @return the EepLibraryProvider.
	 */
	public IOperatorLibraryProvider getEepLibraryProvider() {
		return eepProvider;
	}
	
	/**
	 * @return Calendar The calendar used in case time/date calculations are done.
	 */
	public static EepCalendar getCalendar()
	{
		return calendar;
	}
	
	public static void configCalendar()
	{
	}
	
	/**
	 * @param generalVacationsFile The vacations file - each line holds a start date and an optional end date,
	 * separated by spaces; text after '#' is a remark.
	 * Sets Vacation days that are added to general weekends and holidays.
	 */
	public static void setGeneralVacationDays(String generalVacationsFile)
	{
        // Setting General Vacation Days:
       
	        	// The static methods use the static calendar, which is only assigned in an Eep
	        	// constructor, so an Eep must have been built first. The reset runs before the
	        	// file is opened, so it happens even when the file is missing.
	        	calendar.resetDefaultHolidays();
	        	
            try (FileInputStream stream = new FileInputStream(generalVacationsFile))
            {
            	BufferedReader in = new BufferedReader(new InputStreamReader(stream));
            	for(String line = in.readLine();line != null; line = in.readLine())
            	{
                	int indexOfRemark = line.indexOf('#');
                	if(indexOfRemark != -1){
                		line = line.substring(0, indexOfRemark);
                	}
                	line = line.trim();
                	// Tokens split on spaces only. A line "A B C" gives a vacation from A to B and
                	// C is ignored, while a single token gives a vacation starting and ending on
                	// the same date.
                	StringTokenizer st = new StringTokenizer(line, "\n ");
                	// Skip empty and remark-only lines.
                	if(!st.hasMoreTokens()){
                		continue;
                	}
                    String startDate = st.nextToken();
                    String endDate;
                    if(st.hasMoreTokens()){
                        endDate = st.nextToken();
                    }
                    else{
                        endDate = startDate;
                    }
                    calendar.getGeneralVacationDays().addVacation(new Vacation(startDate,endDate));
            	}
            }
            catch (FileNotFoundException e)
            {
                // Errors are printed, not thrown, and lines read before the error stay added.
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
	}

	/**
	 * @param personalVacationFile The vacations file - each line holds a start date and an optional end date,
	 * separated by spaces; text after '#' is a remark.
	 * Sets personal Vacation days.
	 */
	public static void setPersonalVacationFile(String personalVacationFile)
	{
        // Setting Personal Vacation Days:
       
	        	// This uses the same line format, reset and error handling as
	        	// setGeneralVacationDays, but entries go to the private vacation days.
	        	calendar.resetDefaultHolidays();
	        	
            try (FileInputStream stream = new FileInputStream(personalVacationFile))
            {
            	BufferedReader in = new BufferedReader(new InputStreamReader(stream));
            	for(String line = in.readLine();line != null; line = in.readLine())
            	{
                	int indexOfRemark = line.indexOf('#');
                	if(indexOfRemark != -1){
                		line = line.substring(0, indexOfRemark);
                	}
                	line = line.trim();
                	StringTokenizer st = new StringTokenizer(line, "\n ");
                	// Skip empty and remark-only lines.
                	if(!st.hasMoreTokens()){
                		continue;
                	}
                    String startDate = st.nextToken();
                    String endDate;
                    if(st.hasMoreTokens()){
                        endDate = st.nextToken();
                    }
                    else{
                        endDate = startDate;
                    }
                    calendar.getPrivateVacationDays().addVacation(new Vacation(startDate,endDate));
            	}
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
	}
	
	/**
	 * @param weekend The weekend days string separated by ',' character. For example: "Isr=sun,mon,tue,wed,thu;US=sat,sun" 
	 * Sets weekend days by country.
	 */
	public static void setWeekend(String weekend)
	{
		calendar.setWeekend(weekend);
	}
}
