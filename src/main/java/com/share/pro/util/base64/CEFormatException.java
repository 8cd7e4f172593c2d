/*
 * Checked IOException subtype that only carries a message string.
 */
package com.share.pro.util.base64;

import java.io.IOException;

public class CEFormatException extends IOException
{
    public CEFormatException(String s) { super(s); }
}
