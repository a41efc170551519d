/*
 * Runs an interactive console driver for the parser. It builds an Eep from the first argument and
 * reads expressions from an optional file, then from standard input. Each new expression is stored
 * under a printed index, and typing that index alone reuses it. For each chosen expression it
 * prompts for the types of untyped variables, then for the values of typed variables, and prints
 * legality and the computed value. Errors inside one round are printed and the loop continues;
 * only "quit" or the end of standard input stops it.
 */
package com.ibm.eep;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.ElementNotFoundException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.Operand;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ParserTester
{
    //assuming no more than 256 expressions will be parsed.
    private static final int maxExpressionsNumber = 256;

	public static void main(String [] args)
	{
        try
        {
            BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String input = "";
            // With no arguments args[0] throws, and the outer catch prints the exception and main
            // returns.
            Eep eep = new Eep(args[0]);
            FileInputStream expressionsStream = null;
            boolean fromFile = false;
            // File input is enabled only when there are exactly two arguments.
            if (args.length == 2)
            {
                expressionsStream = new FileInputStream(args[1]);
                fromFile = true;
            }
            // Indices run from 0 to 255. Once id reaches 256, the store below throws before id is
            // incremented, so the inner catch reports it on every later new expression.
            ParsedExpression [] expressions = new ParsedExpression[maxExpressionsNumber];
            int id = 0;
            while(true){
                try
                {
                    ParsedExpression parsed = null;
                    System.out.println("\nEnter the expression to parse:");
                    if (fromFile)
                    {
                        // When the file runs out, fromFile is cleared here, so the same round
                        // falls through to read from standard input.
                        input = readNextLine(expressionsStream);
                        if (input == null)
                        {
                            fromFile = false;
                            expressionsStream.close();
                        }
                    }
                    if (!fromFile)
                    {
                        input = stdin.readLine();
                    }
                    // The end of standard input ends the program as quit does.
                    if (input == null || input.toLowerCase().equals("quit"))
                    {
                        break;
                    }
                    else if(isIndex(input)){
                        // An index that was never filled yields null, so the next call throws and
                        // the inner catch prints it. An empty line also counts as an index, and
                        // parseInt("") throws NumberFormatException.
                        parsed = expressions[Integer.parseInt(input)];
                    }
                    else{
                        parsed = eep.parseExpression(input);
                        expressions[id] = parsed;
                        System.out.println("New expression\'s index is: " + id++);
                    }
                	// This iterator walks a clone of the variable map, so setVarType removing
                	// entries from the live map during the loop does not break iteration.
                	Iterator iter = parsed.getTypelessVarNames();
                    while(iter.hasNext())
                    {
                    	String  varName = (String) iter.next();
                    	String arrayEntryType = null;
                    	System.out.println("Found variable: " + varName);
                    	System.out.print("Give it a type:");
                    	
                        input = stdin.readLine();
                        System.out.println("Is it a global type?");
                        String answer = stdin.readLine();
                        // The array entry type is asked only after the global question has already
                        // been read.
                        if (input.equals(Element.ARRAY))
                        {
                            System.out.println("Give the array entry type?");
                            arrayEntryType = stdin.readLine();
                        }
                        // An empty answer makes charAt(0) throw, which abandons this expression's
                        // round.
                        if(answer.toLowerCase().charAt(0) == 'y')
                        {                       
                            System.out.println("Is it a global value?");
                            answer = stdin.readLine();                            
                            if(answer.toLowerCase().charAt(0) == 'y')
                            {
                                parsed.setGlobalVarType(varName, input, arrayEntryType, true);
                            }
                            else
                            {
                                parsed.setGlobalVarType(varName, input, arrayEntryType, false);
                            }
                    	} else {
                            if(input.equals(Element.ARRAY))
                            {
                                // Local array variables go through setArrayVarType so that the
                                // entry type reaches the ArrayOperand; other local types use
                                // setVarType.
                                parsed.setArrayVarType(varName, input, arrayEntryType);
                            }
                            else
                            {
                                parsed.setVarType(varName, input);
                            }
                        }
                    }
                    
                    iter = parsed.getVarNames();
                    while(iter.hasNext()){
                    	String  varName = (String) iter.next();
                    	System.out.println("Found variable: " + varName);
                    	System.out.print("Give it a value:");
                    	Operand operand = parsed.getVarOperand(varName);
                    	fillOperand(operand, stdin, parsed); 
                    } 
                    
                    // checkLegality also finalizes the expression, and getValue runs even when the
                    // expression is reported illegal.
                    String errorMsg = parsed.checkLegality();
                    System.out.println("The expression is " + (errorMsg == null?  "legal." : "illegal. Error: " + errorMsg));
                    System.out.println("And the answer is: " + printString(parsed.getValue()));
                } catch (Exception e) {
                    System.err.println("Parser Tester caught exception: " + e.toString());
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            System.err.println("Parser Tester caught exception: " + e.toString());
        }
	}

    private static String printString(Object array)
    {
        // Non-array results are printed with String.valueOf, so a null result prints null.
        if (! (array instanceof Object[])) {
            return String.valueOf(array);
        }

        // Only Object[] results are bracketed. For example, {"a", null} prints as "[a, null]". A
        // primitive array such as int[] falls to String.valueOf above.
        StringBuffer string = new StringBuffer("[");

        for (int i=0; i<((Object[])array).length; i++) {
            if (i > 0) {
                string.append(", ");
            }
            string.append(String.valueOf(((Object[])array)[i]));
        }
        string.append("]");

        return string.toString();
    }
    
    /**
     * Reads one byte at a time while available() is positive and casts each byte to a char, so
     * multibyte UTF-8 is not decoded. A '#' hides the rest of its line, and empty lines are
     * skipped. For example, "1+2 # sum\n" returns "1+2 " with its trailing space. Null is returned
     * only when nothing is left.
     */
    private static String readNextLine(FileInputStream fileStream) throws Exception
    {
        boolean commentFlag = false;
        StringBuffer line = new StringBuffer(80);
        while(fileStream.available()> 0)
        {
            char c = (char)fileStream.read();
            if(c == '#')
            {
                commentFlag = true;
            }
             
            if(c == '\n' || c == '\r') {
                commentFlag = false;
            }
            if(c== '\n' || c == '\r' || c== -1){
                if(line.length() > 0) {
                    return line.toString();
                }
                else continue;
            }
            
            if(!commentFlag) {
                line.append(c);
            }
        }
        if(line.length() > 0){ //return the last line
            return line.toString();
        }
        else{
            return null;
        }
    }

    private static void fillOperand(Operand operand, BufferedReader stdin, ParsedExpression parsed)
        throws NumberFormatException, ElementNotFoundException, IncompatibleTypeException, EepRetriableException
    {
        String input = null;
        try
        {
            input = stdin.readLine();
        }
        catch (IOException e)
        {
            System.out.println("Encountered stdin error:\n" + e.toString());
        }

        // Reading "skip" leaves the variable without a value. A null line, from the end of input
        // or the caught IOException, throws NullPointerException here.
        if(input.toLowerCase().equals("skip")){
            return;
        }
        // The text is converted by the operand's name. "number" becomes Double, "integer" becomes
        // Integer, and "boolean" uses Boolean.valueOf, so any text but "true" in any case gives
        // false. Strings and all other types receive the raw text.
        String type = operand.getName();
        if ( Element.NUMBER.equals(type) ){
            parsed.setVarValue(operand.getVariableName(), new Double(input));
        }
        else if( Element.STRING.equals(type)){
            parsed.setVarValue(operand.getVariableName(), input);
        }
        else if( Element.BOOLEAN.equals(type)){
            parsed.setVarValue(operand.getVariableName(), Boolean.valueOf(input));
        }
        else if ( Element.INTEGER.equals(type)){
            parsed.setVarValue(operand.getVariableName(), new Integer(input));
        }       
        else
            parsed.setVarValue(operand.getVariableName(), input);

    }//fillOperand()

    private static boolean isIndex(String string){
        // Digits are the delimiters, so a string has no tokens only if it is all digits or empty.
        // For example, "12" and "" pass, while "1a" fails.
        StringTokenizer numberTokenizer = new StringTokenizer(string, "0123456789");
        return !numberTokenizer.hasMoreTokens(); // the string is an index if no other characters contained.
    }
}
