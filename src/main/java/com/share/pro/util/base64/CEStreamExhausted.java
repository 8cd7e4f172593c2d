/*
 * Checked IOException subtype with no message and no members.
 */
package com.share.pro.util.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException { }
