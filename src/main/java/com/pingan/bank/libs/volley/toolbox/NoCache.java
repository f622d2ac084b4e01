/*
 * A Cache whose get always returns null and whose remove does nothing. The constructor and the
 * other operations each pass the instance to JniLib1636529382.cV, followed by any arguments and
 * then a distinct integer code.
 */
package com.pingan.bank.libs.volley.toolbox;

import com.fort.andJni.JniLib1636529382;
import com.pingan.bank.libs.volley.Cache;

public class NoCache
  implements Cache
{
  public NoCache()
  {
    JniLib1636529382.cV(this, Integer.valueOf(540));
  }

  public void clear()
  {
    JniLib1636529382.cV(this, Integer.valueOf(536));
  }

  public Cache.Entry get(String paramString)
  {
    // Every lookup misses, whatever key is given.
    return null;
  }

  public void initialize()
  {
    JniLib1636529382.cV(this, Integer.valueOf(537));
  }

  public void invalidate(String paramString, boolean paramBoolean)
  {
    JniLib1636529382.cV(this, new Object[] { paramString, Boolean.valueOf(paramBoolean), Integer.valueOf(538) });
  }

  public void put(String paramString, Cache.Entry paramEntry)
  {
    JniLib1636529382.cV(this, new Object[] { paramString, paramEntry, Integer.valueOf(539) });
  }

  public void remove(String paramString)
  {
  }
}
