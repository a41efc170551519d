package com.ibm.eep.arrayOperators;

import com.ibm.eep.ExpressionParser;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.exceptions.ParseException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Creates an array and populated it with the specified values, and of the specified type.
 */
public class ArrayInit extends AbstractArrayOperator
{
	public static final long serialVersionUID = 0L;
	public static final String ARRAY_INIT = "arrayInit";
    private static final int VAL_INDEX  = 0;
    private static final int TYPE_INDEX = 1;
    
	protected void calculateValue() throws IncompatibleTypeException
	{
		try {
			// Both operands are cast to String; isLegal is where that is checked.
			value = buildArray((String)operands[VAL_INDEX], (String)operands[TYPE_INDEX]);
		} catch (ParseException | NumberFormatException e) {
			throw new IncompatibleTypeException(e.getMessage());
		}
	}

	/**
	 * This is legal only with exactly two String operands: the data text and the array type name.
	 */
	public boolean isLegal()
	{
		if(operands.length != getNumOfArgs())
			return false;

		if (!((operands[VAL_INDEX] instanceof String) && (operands[TYPE_INDEX] instanceof String)))
			return false;
		return true;
	}

	/**
	 * The inherited array check would reject the two String operands, so isLegal decides.
	 */
	public String checkLegality()
	{
		return isLegal() ? null : ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	}

	public int getNumOfArgs()
	{
		return 2;
	}

	public boolean isNumOfArgsFixed()
	{
		return false;
	}

	public String getName() 
	{
		return ARRAY_INIT;
	}	
	
	// this would need to be changed whenever we add another type
	private Object getElementValue(String str, String type) throws ParseException
	{
		// Each token is converted according to the array type. A token that is not a number can
		// make valueOf throw NumberFormatException, which calculateValue reports as an
		// IncompatibleTypeException. Object arrays are not supported and raise ParseException.
		if (type.equals("native_boolean_array"))
				return Boolean.valueOf(str);
		else if (type.equals("native_integer_array")) 
			return Integer.valueOf(str);
		else if (type.equals("native_double_array"))
			return Double.valueOf(str);
        else if (type.equals("native_date_array"))
                return ExpressionParser.parseDate(str);
		else if (type.equals("native_string_array"))
			return str;
		else
			throw new ParseException("Illegal array type: "+type);
	}
		
	// This method assumes the strings has the following format:
	// <com_seq>::=  <array> | <atom_seq>
	// <array>::= [<com_seq>]*
	// <atom_seq>::= <atom><white_space><atom_seq> | <atom>
	// <atom>::=<identifier>
	private ArrayList buildArray(String data, String type) throws ParseException
	{
		data = data.trim();
		ArrayList array = new ArrayList();
		// Brackets must come as a pair, so "[1 2" or "1 2]" is rejected.
		if(data.startsWith("[") != data.endsWith("]")) {
			throw new ParseException("bad formatted array string");
		}
		if(!data.startsWith("[") || !data.endsWith("]")) {
			// atom_seq type
			StringTokenizer tok = new StringTokenizer(data);
			int numOfTokens = tok.countTokens();
			for(int i=0; i<numOfTokens; i++) {						
				array.add(i, getElementValue(tok.nextToken(), type));
			}
			return array;
		} else {
			int beginIndex = data.indexOf("[");
			// strip surrounding brackets and update data
			int endIndex = data.lastIndexOf("]");
			// Only the outermost pair is stripped. Commas inside it then split sub-arrays, so "[1
			// 2,3 4]" gives [[1, 2], [3, 4]]; a comma inside inner brackets stays in its part.
			data = data.substring(beginIndex+1, endIndex);	
			// organize the data in array
			ArrayList tok = new ArrayList();
			int depth = 0, start = 0;
			for (int i = 0; i < data.length(); i++) {
				if (data.charAt(i) == '[') depth++;
				else if (data.charAt(i) == ']') depth--;
				else if (data.charAt(i) == ',' && depth <= 0) {
					// Empty parts are dropped, as the tokenizer on commas did.
					if (i > start) tok.add(data.substring(start, i));
					start = i + 1;
				}
			}
			if (start < data.length()) tok.add(data.substring(start));
			int numOfTokens = tok.size();
			// A single part adds no nesting level: "[1 2 3]" gives the same flat list
			// as "1 2 3".
			if(numOfTokens == 1) {
				// Since the white_space is used as element separator, 
				// to differentiate array from atom_seq type array[1]=[12a 34b 45c]
				// can be an array with one element or an element array of this type.
				array = buildArray(data, type);
				return array;
			}
			else {
				for(int i=0; i<numOfTokens; i++) {						
					array.add(i, buildArray((String)tok.get(i), type));
				}
				return array;
			}
		}	
	}
}
