/*
 * Holds the only JsResultCommand, built when this class first initializes.
 */
package com.ucweb.controller.handler2;

final class JsResultCommandHolder {
  static final JsResultCommand instance = new JsResultCommand((byte) 0);
}
