/*
 * Callback given an int action code and a Message2, returning a boolean.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;

public abstract interface MessageInterceptor
{
  public abstract boolean onAction(int paramInt, Message2 paramMessage2);
}
