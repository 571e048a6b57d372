/*
 * Procedure language: one command per line; IF and DO take a body of lines closed by END (IF also
 * an ELSE line). Input comes upper-cased through the no-case streams and LineSeparatedCommandsTokenStream,
 * which turns every _COMMAND/_KEYWORD token after the first of a line into COMMON_TOKEN, so words
 * inside a line (TO, BY, WHILE, UNTIL, AND, OR, XOR, REPLACE) are plain words matched by text.
 * Each command comes from the calculator (bean commands.<name>) and is set on its tree node.
 */
grammar Procedure;

options {
    output = AST;
    superClass = IParserImpl;
}

tokens {
    BODY;
    COMMON_TOKEN;
}

@header {
package com.bramemex.ascent.parsing.procedure.parser;

import com.bramemex.ascent.parsing.common.parser.IParserImpl;
import com.bramemex.ascent.parsing.lang.common.ExecutableHelper;
import com.bramemex.ascent.parsing.lang.common.IExecutable;
import com.bramemex.ascent.parsing.lang.common.calculator.CalculatorOperation;
import com.bramemex.ascent.parsing.lang.descriptor.ColumnDescriptor;
import com.bramemex.ascent.parsing.procedure.commands.*;

import java.util.ArrayList;
import java.util.List;

import static com.bramemex.ascent.parsing.lang.common.calculator.CalculatorOperation.*;
}

@lexer::header {
package com.bramemex.ascent.parsing.procedure.parser;
}

@members {
    /** A line that does not parse ends the parse with its error. */
    public void reportError(RecognitionException e) {
        throw new RuntimeException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }

    private IExecutable op(CalculatorOperation operation, Object... operands) {
        return getCalculator().performOperation(operation, operands);
    }

    private IExecutable op(String symbol, IExecutable a, IExecutable b) {
        return op(switch (symbol) {
            case "+" -> ADDITION; case "-" -> SUBTRACTION; case "*" -> MULTIPLICATION; case "/" -> DIVISION;
            case "^" -> EXPONENTIATION; case "==" -> EQUAL; case "!=" -> NOT_EQUAL; case "<" -> LESS;
            case "<=" -> LESS_OR_EQUAL; case "!<" -> NOT_LESS; case ">" -> GREATER; case ">=" -> GREATER_OR_EQUAL;
            default -> NOT_GREATER;
        }, a, b);
    }

    /** The walk skips a conditional body; its command forces it. */
    private IExecutable body(Object tree) {
        ExecutableHelper.markTreeAsConditional(tree);
        return ExecutableHelper.convertToExecutable(tree, true);
    }
}

@lexer::members {
    public void reportError(RecognitionException e) {
        throw new RuntimeException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
    }
}

proc    : line* EOF! ;

line    : command (END_OF_LINE! | EOF!) | END_OF_LINE! ;

body    : line* -> ^(BODY line*) ;

command
@init { IExecutable c = null; }
@after { ExecutableHelper.setExecutable($tree, c); }
    : IN_COMMAND^ { c = getCalculator().getCommand("in"); } table[(IInCommand) c]+
    | OUT_COMMAND^ { c = getCalculator().getCommand("out"); } table[(IOutCommand) c]
      (r=word { ParserUtils.isReplaceOption($r.text) }? { ((IOutCommand) c).setReplaceable(true); })?
    | COPY_COMMAND^ { c = getCalculator().getCommand("copy"); } column[(ICopyCommand) c]*
    | PRINT_COMMAND^ { c = getCalculator().getCommand("print"); }
      (p=list { for (IExecutable item : $p.l) ((IPrintCommand) c).addPrintableItem(item); })?
    | LET_COMMAND^ { c = getCalculator().getCommand("let"); } a=variable[true] '=' v=expr
      { ((ILetCommand) c).setAssignable($a.v); ((ILetCommand) c).setValueToSet($v.v); }
    | DEFINE_COMMAND^ { c = getCalculator().getCommand("define"); } n=word ('[' s=list ']')? t=word
      {
          IDefineCommand d = (IDefineCommand) c;
          d.setVariable(op(CREATE_VARIABLE, $n.text.toUpperCase()));
          d.setDataType(ParserUtils.extractDataType($t.text, null, null, false));
          if ($s.l != null) d.setSubscripts($s.l);
      }
    | IF_COMMAND^ { c = getCalculator().getCommand("if"); } i=cond END_OF_LINE! b=body
      (ELSE_KEYWORD! END_OF_LINE! e=body)? END_KEYWORD!
      {
          IIfCommand f = (IIfCommand) c;
          f.setCondition($i.v);
          f.setCalculator(getCalculator());
          f.setBody(body($b.tree));
          if ($e.tree != null) f.setElseBlock(body($e.tree));
      }
    | DO_COMMAND^ { c = getCalculator().getCommand("do"); }
      (x=word '=' lo=expr ({ ParserUtils.matches(input, "to") }?=> word hi=expr)?
      ({ ParserUtils.matches(input, "by") }?=> word by=expr)?)?
      ({ ParserUtils.matches(input, "while|until") }?=> u=word w=cond)? END_OF_LINE! db=body END_KEYWORD!
      {
          IDoCommand o = (IDoCommand) c;
          o.setCalculator(getCalculator());
          o.setVariableName($x.text == null ? null : $x.text.toUpperCase());
          o.setLowerBound($lo.v);
          o.setUpperBound($hi.v);
          o.setIncrement($by.v);
          o.setCondition($w.v);
          o.setUntilCondition($u.text != null && ParserUtils.matches($u.text, "until"));
          o.setBody(body($db.tree));
      }
    ;

/* [prefix:]name, user/name (read as name/password unless a slash follows), user/app/name[/password],
   then an optional trailing slash and (cycle). */
table[ITableNameContainer c]
    : (p=word ':')? a=word ('/' b=word ('/' d=word ('/' e=word)?)?)? (s='/')? ('(' n=NUMBER ')')?
      {
          ParserUtils.passTableNameInfo($p.text, $b.text == null ? null : $a.text, $d.text == null ? null : $b.text,
                  $b.text == null ? $a.text : $d.text == null ? $b.text : $d.text,
                  $n == null ? null : Integer.valueOf($n.text), $e.text, $s != null, c);
      }
    ;

/* A column name, or a column number or range of numbers such as 3-5. */
column[ICopyCommand c]
    : w=word { ColumnDescriptor d = new ColumnDescriptor(); d.setColumnName($w.text); c.addColumn(d); }
    | f=NUMBER ('-' t=NUMBER)?
      { c.addColumns(ParserUtils.getColumnRange(Integer.valueOf($f.text), Integer.valueOf($t != null ? $t.text : $f.text))); }
    ;

/* A variable or array element: created as the target of LET, resolved in expressions. */
variable[boolean create] returns [IExecutable v]
    : w=word ('[' i=list ']')?
      {
          $v = $i.l == null ? op(create ? CREATE_VARIABLE : RESOLVE_VARIABLE, $w.text.toUpperCase())
                  : op(create ? CREATE_ARRAY_REFERENCE : RESOLVE_ARRAY_REFERENCE, $w.text.toUpperCase(), $i.l);
      }
    ;

list returns [List<IExecutable> l]
@init { $l = new ArrayList<IExecutable>(); }
    : a=expr { $l.add($a.v); } (',' b=expr { $l.add($b.v); })* ;

cond returns [IExecutable v]
    : e=expr { $v = op(IS_TRUE, $e.v); } ;

expr returns [IExecutable v]
    : a=andExpr { $v = $a.v; }
      ({ ParserUtils.matches(input, "x?or") }?=> o=word b=andExpr
       { $v = op(ParserUtils.matches($o.text, "or") ? OR : EXCLUSIVE_OR, $v, $b.v); })* ;

andExpr returns [IExecutable v]
    : a=compare { $v = $a.v; } ({ ParserUtils.matches(input, "and") }?=> word b=compare { $v = op(AND, $v, $b.v); })* ;

compare returns [IExecutable v]
    : a=sum { $v = $a.v; } (o=('=='|'!='|'<'|'<='|'!<'|'>'|'>='|'!>') b=sum { $v = op($o.text, $v, $b.v); })? ;

sum returns [IExecutable v]
    : a=product { $v = $a.v; } (o=('+'|'-') b=product { $v = op($o.text, $v, $b.v); })* ;

product returns [IExecutable v]
    : a=unary { $v = $a.v; } (o=('*'|'/') b=unary { $v = op($o.text, $v, $b.v); })* ;

unary returns [IExecutable v]
    : '-' a=unary { $v = op(NEGATE, $a.v); }
    | b=atom { $v = $b.v; } ('^' c=unary { $v = op("^", $v, $c.v); })? ;

atom returns [IExecutable v]
    : n=NUMBER { $v = ExecutableHelper.convertToExecutable(getCalculator().getValueConverter().convertNumber($n.text)); }
    | s=STRING { $v = ExecutableHelper.convertToExecutable($s.text.substring(1, $s.text.length() - 1)); }
    | f=word '(' a=list? ')'
      {
          List<Object> operands = new ArrayList<Object>();
          operands.add($f.text);
          if ($a.l != null) operands.addAll($a.l);
          $v = op(FUNCTION_CALL, operands.toArray());
      }
    | r=variable[false] { $v = $r.v; }
    | '(' e=expr ')' { $v = $e.v; }
    ;

word    : ID | COMMON_TOKEN ;

IN_COMMAND      : 'IN' ;
OUT_COMMAND     : 'OUT' ;
COPY_COMMAND    : 'COPY' ;
PRINT_COMMAND   : 'PRINT' ;
LET_COMMAND     : 'LET' ;
DEFINE_COMMAND  : 'DEFINE' ;
IF_COMMAND      : 'IF' ;
DO_COMMAND      : 'DO' ;
ELSE_KEYWORD    : 'ELSE' ;
END_KEYWORD     : 'END' ;

ID      : 'A'..'Z' ('A'..'Z' | '0'..'9')* ;
NUMBER  : '0'..'9'+ ('.' '0'..'9'+)? ;
STRING  : '"' ~('"' | '\r' | '\n')* '"' | '\'' ~('\'' | '\r' | '\n')* '\'' ;

END_OF_LINE         : '\r'? '\n' ;
LINE_COMMENT_SLASH  : '//' ~('\r' | '\n')* { $channel = HIDDEN; } ;
WS                  : (' ' | '\t')+ { skip(); } ;
