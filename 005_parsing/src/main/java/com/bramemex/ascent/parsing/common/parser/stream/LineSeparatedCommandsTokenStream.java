/*
 * Retypes keyword tokens, meaning types whose name ends in _COMMAND or _KEYWORD, so that only the
 * first keyword on a line keeps its type. Any later keyword on the same line becomes the
 * COMMON_TOKEN type. LT and get both route through transformToken, which finds the token's buffer
 * index and scans backward to an END_OF_LINE or LINE_COMMENT_ token or to the buffer start. Type
 * names come from the ITokenNamesProvider; while it is null, tokens pass through unchanged.
 */
package com.bramemex.ascent.parsing.common.parser.stream;

import com.bramemex.ascent.parsing.common.parser.ITokenNamesProvider;
import com.bramemex.ascent.parsing.lang.common.IConvertedObject;

import org.antlr.runtime.Token;
import org.antlr.runtime.TokenSource;

public class LineSeparatedCommandsTokenStream extends ExecutableCommonTokenStream {
    private ITokenNamesProvider tokenNamesProvider;

    public LineSeparatedCommandsTokenStream() {}
    public LineSeparatedCommandsTokenStream(TokenSource tokenSource) {
        super(tokenSource);
    }

    public LineSeparatedCommandsTokenStream(TokenSource tokenSource, int channel) {
        super(tokenSource, channel);
    }

    @Override
    public Token LT(int k) {
        // For positive k, p + k - 1 is the buffer index of the k-th lookahead token; for example,
        // p=5 and k=1 give index 5.
        return transformToken(super.LT(k), super.p + k - 1);
    }

    @Override
    public Token get(int i) {
        return transformToken(super.get(i), i);
    }

    /**
     * Example: with the buffer [END_OF_LINE, PRINT_COMMAND, TO_KEYWORD], index 2 finds
     * PRINT_COMMAND at 1 and is retyped. Index 1 finds END_OF_LINE at 0 and keeps its type. A
     * first keyword with nothing before it also keeps its type. setType changes the returned token
     * object, and COMMON_TOKEN is not a keyword name.
     */
    private Token transformToken(Token token, int index) {
        if (token != null && getTokenNamesProvider() != null && isKeyword(token.getType())) {
            int realTokenIndex = findRealTokenIndex(index, token);
            for (int l = realTokenIndex - 1; l >= 0; l--) {
                int previousType = super.get(l).getType();
                if (isEndOfLine(previousType)) {
                    return token;
                }

                if (isKeyword(previousType)) {
                    int commonTokenType = findCommonTokenType();
                    token.setType(commonTokenType);
                    return token;
                }
            }
            return token;
        } else {
            return token;
        }
    }

    /**
     * Searches forward from index for the buffer element equal to the converted token's real
     * object. A token that is not an IConvertedObject, or one with no match, gives -1, which
     * leaves the backward scan empty, so the token keeps its type.
     */
    private int findRealTokenIndex(int index, Token token) {
        if (token instanceof IConvertedObject) {
            IConvertedObject convertedObject = (IConvertedObject) token;
            Object realObject = convertedObject.getRealObject();
            for (int j = index; j >= 0 && j < tokens.size(); j++) {
                if (tokens.get(j).equals(realObject)) {
                    return j;
                }

            }
        }
        return -1;
    }

    private boolean isKeyword(int type) {
        String conventionName = getConventionalName(type);
        if (conventionName == null) {
            return false;
        }
        if (conventionName.endsWith("_COMMAND") || conventionName.endsWith("_KEYWORD")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isEndOfLine(int type) {
        String conventionName = getConventionalName(type);
        if (conventionName == null) {
            return false;
        }
        if (conventionName.equals("END_OF_LINE") || conventionName.startsWith("LINE_COMMENT_")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear search of the name table; returns -1 when no name equals COMMON_TOKEN.
     */
    private int findCommonTokenType() {
        if (getTokenNamesProvider() != null) {
            for (int i = 0; i < getTokenNamesProvider().getTokenNames().length; i++) {
                String conventionName = getConventionalName(i);
                if ("COMMON_TOKEN".equals(conventionName)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Negative types such as ANTLR's EOF (-1) have no name and yield null.
     */
    private String getConventionalName(int type) {
        if (type < 0) {
            return null;
        }
        return getTokenNamesProvider().getTokenNames()[type];
    }

    public ITokenNamesProvider getTokenNamesProvider() {
        return tokenNamesProvider;
    }

    public void setTokenNamesProvider(ITokenNamesProvider tokenNamesProvider) {
        this.tokenNamesProvider = tokenNamesProvider;
    }
}
