/*
 * A Request typed to String that keeps a success listener and passes the error listener to the
 * superclass. deliverResponse hands the string to JniLib1636529382.cV, and parseNetworkResponse
 * casts the result of cL to Response, each with its own integer code.
 */
package com.pingan.bank.libs.volley.toolbox;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.NetworkResponse;
import com.pingan.bank.libs.volley.Request;
import com.pingan.bank.libs.volley.Response;

public class StringRequest extends Request<String>
{
  private final Response.Listener<String> mListener;

  public StringRequest(int paramInt, String paramString, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
  {
    super(paramInt, paramString, paramErrorListener);
    // The success listener is held here because the superclass receives only the error listener.
    this.mListener = paramListener;
  }

  public StringRequest(String paramString, Response.Listener<String> paramListener, Response.ErrorListener paramErrorListener)
  {
    // Fills in method code 0 for the four-argument constructor.
    this(0, paramString, paramListener, paramErrorListener);
  }

  protected void deliverResponse(String paramString)
  {
    JniLib1636529382.cV(this, paramString, Integer.valueOf(53));
  }

  protected Response<String> parseNetworkResponse(NetworkResponse paramNetworkResponse)
  {
    return (Response)JniLib1636529382.cL(this, paramNetworkResponse, Integer.valueOf(54));
  }
}
