/*
 * Defines integer token kinds for the expression grammar, and in tokenImage the display text for
 * each kind, where a constant's value is its array index: tokenImage[PLUS] is the quoted "+" and
 * tokenImage[AND] is <AND>. Quoted entries are literal text, and angle-bracket entries name a
 * token class.
 */
package com.ibm.eep.util;

public interface ExpressionParserConstants {

  int EOF = 0;
  /**
   * Kinds 1 to 3 have no constant; their tokenImage entries are space, carriage return and tab, so
   * EOL at 4 lines up with the newline entry.
   */
  int EOL = 4;
  int PLUS = 5;
  int MINUS = 6;
  int MULTIPLY = 7;
  int DIVIDE = 8;
  int AND = 9;
  int OR = 10;
  int XOR = 11;
  int NOT = 12;
  // Comparison
  int EQ = 13;
  int NE = 14;
  int GT = 15;
  int GE = 16;
  int LT = 17;
  int LE = 18;

  // CONCAT
  int CONCAT = 19;

  // Program Decisions

  int IF = 20;
  int THEN = 21;
  int ELSEIF = 22;
  int ELSE = 23;
  int ENDIF = 24;

  // QUANTITY
  int MAX = 25;
  int MIN = 26;
  int AVERAGE = 27;

  // STRING
  int SUBSTRING = 28;

  // NUMBER
  int NUMBER = 29;
  int FLOAT = 30;
  int INTEGER = 31;
  int DIGIT = 32;
  int NONZERO = 33;

  // BOOLEAN
  int BOOLEAN = 34;
  int TRUE = 35;
  int FALSE = 36;

  // String
  int STRING = 37;

  // NULL
  int NULL = 38;

  // DATE
  int DATE = 39;
  int DAY = 40;
  int MONTH = 41;
  int YEAR = 42;
  int HOUR = 43;
  int MINUTE = 44;
  int SECOND = 45;

  // VARIABLE
  int VARIABLE = 46;

  // ID
  int ID = 47;
  int LETTER = 48;
  int BASECHAR = 49;
  int IDEOGRAPHIC = 50;

  // IDX
  int IDX = 51;

  // Function
  int FUNCTION = 52;

  //Open Tag
  int OPEN_TAG = 53;
  /**
   * After COMMA at 55, tokenImage goes on with entries 56 to 59 for round and curly brackets,
   * which have no named constant. Any kind added here must keep its value equal to its tokenImage
   * index.
   */
  int CLOSE_TAG = 54;

  // comma
  int COMMA = 55;

  // Lexical state
  int DEFAULT = 0;

  // Literal token values.
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\r\"",
    "\"\\t\"",
    "\"\\n\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "<AND>",
    "<OR>",
    "<XOR>",
    "<NOT>",
    "<EQ>",
    "\"!=\"",
    "\">\"",
    "\">=\"",
    "\"<\"",
    "\"<=\"",
    "\"++\"",
    "<IF>",
    "<THEN>",
    "<ELSEIF>",
    "<ELSE>",
    "<ENDIF>",
    "<MAX>",
    "<MIN>",
    "<AVERAGE>",
    "<SUBSTRING>",
    "<NUMBER>",
    "<FLOAT>",
    "<INTEGER>",
    "<DIGIT>",
    "<NONZERO>",
    "<BOOLEAN>",
    "<TRUE>",
    "<FALSE>",
    "<STRING>",
    "<NULL>",
    "<DATE>",
    "<DAY>",
    "<MONTH>",
    "<YEAR>",
    "<HOUR>",
    "<MINUTE>",
    "<SECOND>",
    "<VARIABLE>",
    "<ID>",
    "<LETTER>",
    "<BASECHAR>",
    "<IDEOGRAPHIC>",
    "<IDX>",
    "<FUNCTION>",
    "<OPEN_TAG>",
    "<CLOSE_TAG>",
    "\",\"",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\""
  };

}
