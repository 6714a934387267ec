/*
 * VolleyError subtype carrying a parse or server-reported failure message to Volley error
 * listeners.
 */
package com.renvonor.jysmallstore.error;

import com.android.volley.VolleyError;

public class ParseEr extends VolleyError {


    public ParseEr(String exceptionMessage) {
        super(exceptionMessage);
    }

    public ParseEr(String msg, Throwable cause) {
        super(msg, cause);
    }
}
